package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stands in for the small key/value store the main screen keeps: values are saved as Gson JSON
 * in shared preferences.
 */
public class Storage {
    public final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public Storage(Context context) {
        preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public <T> T get(String key, Class<T> type, T defaultValue) {
        String json = preferences.getString(key, null);
        return json == null ? defaultValue : gson.fromJson(json, type);
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
