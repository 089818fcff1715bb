package registry;

import com.velvovik.mediation.NetworkAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The network adapters linked into the app, by network name. The adapter of network N is the
 * class com.velvovik.adapters.NAdapter; it is created the first time N is looked up.
 */
public final class NetworkRegistry {
    public static List<String> lockedNetworks;
    public static final Map<String, NetworkAdapter> adapters = new HashMap<>();
    /** Keeps the ad layer from starting; off unless the app sets it. */
    public static boolean adsDisabled;
    public static Object initState;

    private NetworkRegistry() {
    }

    public static NetworkAdapter findAdapter(String network) {
        NetworkAdapter adapter = adapters.get(network);
        if (adapter == null && network != null) {
            try {
                adapter = (NetworkAdapter) Class.forName("com.velvovik.adapters." + network + "Adapter")
                        .getDeclaredConstructor().newInstance();
                adapters.put(network, adapter);
            } catch (ReflectiveOperationException e) {
                // Not linked into this app.
            }
        }
        return adapter;
    }

    public static boolean isAdsDisabled() {
        return adsDisabled;
    }

    public static Map<String, NetworkAdapter> getMediationAdapters() {
        return adapters;
    }
}
