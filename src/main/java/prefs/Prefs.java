package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornetec.therm.App;
import com.google.gson.Gson;

import model.ModeSettings;

/**
 * The app's settings in the "THERMO" shared preferences. Callers name a setting by its number;
 * the numbers map to the stored keys below.
 */
public final class Prefs {
    private static Prefs instance;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("THERMO", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs(App.context);
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    static String key(int id) {
        switch (id) {
            case 1: return "new_city";
            case 8: return "cities";
            case 9: return "units";
            case 10: return "show_notification";
            case 11: return "current_weather";
            case 12: return "current_city";
            case 13: return "last_location";
            case 16: return "rate_done";
            case 21: return "show_continue";
            default: return "key_" + id;
        }
    }

    public boolean getBoolean(int id, boolean def) {
        return preferences.getBoolean(key(id), def);
    }

    public String getString(int id) {
        return preferences.getString(key(id), null);
    }

    public void save(int id, String value) {
        preferences.edit().putString(key(id), value).apply();
    }

    public void update(int id, boolean value) {
        preferences.edit().putBoolean(key(id), value).apply();
    }

    /** The units of key 9; metric with hPa and m/s until the user picks others. */
    public ModeSettings getModeSettings() {
        String json = getString(9);
        return json == null ? new ModeSettings(0, 0, 0) : new Gson().fromJson(json, ModeSettings.class);
    }

    /** The calibration offset the temperature dialog saves, added to the inside temperature. */
    public float getTempOffset() {
        return preferences.getFloat("adjust_temp", 0f);
    }
}
