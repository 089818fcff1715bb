package registry;

import com.velvovik.mediation.NetworkAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network adapters linked into the app, by network name. An adapter registers itself here
 * when it is created.
 */
public final class NetworkRegistry {
    public static List<String> lockedNetworks;
    public static final Map<String, NetworkAdapter> adapters = new HashMap<>();
    public static boolean adsDisabled;
    public static Object initState;

    private NetworkRegistry() {
    }

    public static NetworkAdapter findAdapter(String network) {
        return adapters.get(network);
    }

    public static Map<String, NetworkAdapter> getMediationAdapters() {
        return adapters;
    }

    public static boolean isAdsDisabled() {
        return adsDisabled;
    }
}
