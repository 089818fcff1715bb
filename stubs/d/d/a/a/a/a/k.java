package d.d.a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stands in for the small key/value store the main screen keeps (an obfuscated library class):
 * values are saved as Gson JSON in shared preferences. a(key, type, default) reads,
 * b(key, value) writes, c(key) removes; field a is the SharedPreferences.
 */
public class k {
    public final SharedPreferences a;
    private final Gson gson = new Gson();

    public k(Context context) {
        a = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public <T> T a(String key, Class<T> type, T defaultValue) {
        String json = a.getString(key, null);
        return json == null ? defaultValue : gson.fromJson(json, type);
    }

    public void b(String key, Object value) {
        a.edit().putString(key, gson.toJson(value)).apply();
    }

    public void c(String key) {
        a.edit().remove(key).apply();
    }
}
