package app.thermo.core.managers;

import android.content.Context;

import com.dornetec.therm.App;

/**
 * Stand-in for the remote config service (a Firebase-like key/value service): each value is the
 * setting "key_<n>" in the "remote_config" preferences, else the default below.
 * Keys: 1 purchase button text ("1": trial text), 3/4 rating prompt delay in seconds (first
 * launch / later launches), 9 promo interstitial on, 10 ads on, 11 onboarding interstitial on,
 * 12/13 monthly/yearly SKU id.
 */
public final class RemoteConfigManager {
    private static RemoteConfigManager instance;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    static String defaultValue(int key) {
        switch (key) {
            case 3: return "60";
            case 4: return "30";
            case 9: case 10: case 11: return "0";
            case 12: return "premium_monthly";
            case 13: return "premium_yearly";
            default: return "";
        }
    }

    public String getString(int key) {
        return App.context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("key_" + key, defaultValue(key));
    }

    public long getLong(int key) {
        String value = getString(key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
