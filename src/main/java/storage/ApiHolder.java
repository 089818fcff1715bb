package storage;

import android.content.Context;

import com.google.gson.Gson;
import com.velvovik.internal.RemoteSettings;

/**
 * Mediation settings kept on the device: the last ones applied (cached per manager id) and the
 * defaults the app ships as the string resource ads_default_settings.
 */
public final class ApiHolder {
    private ApiHolder() {
    }

    public static RemoteSettings readCached(Context context, String id) {
        String json = PrefsUtils.getPrefs(context).getString("settings_" + id, null);
        return json == null ? null : new Gson().fromJson(json, RemoteSettings.class);
    }

    public static RemoteSettings readDefault(Context context, String id) {
        int res = context.getResources().getIdentifier("ads_default_settings", "string", context.getPackageName());
        return res == 0 ? null : new Gson().fromJson(context.getString(res), RemoteSettings.class);
    }

    public static void update(Context context, RemoteSettings settings, String id) {
        PrefsUtils.getPrefs(context).edit().putString("settings_" + id, new Gson().toJson(settings)).apply();
    }
}
