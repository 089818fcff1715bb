package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The mediation layer's own preferences file. */
public final class PrefsUtils {
    private static final int VERSION = 1;

    private PrefsUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ads_mediation", Context.MODE_PRIVATE);
    }

    /** True when the stored values are of this version; else the editor is set to clear them. */
    public static boolean verify(SharedPreferences.Editor editor, SharedPreferences prefs) {
        if (prefs.getInt("prefs_version", 0) == VERSION) return true;
        editor.clear().putInt("prefs_version", VERSION);
        return false;
    }

    public static void saveEnabledTypes(SharedPreferences prefs, int types) {
        prefs.edit().putInt("enabled_types", types).apply();
    }
}
