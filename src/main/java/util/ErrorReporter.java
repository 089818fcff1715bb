package util;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import prefs.Prefs;

/**
 * The app's event bus: every screen, service and dialog registers and posts through it. Errors
 * that are caught and swallowed are logged here.
 */
public final class ErrorReporter {
    public static final String API_KEY = "weather_api_key";

    private ErrorReporter() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void report(Throwable error) {
        Log.e("ErrorReporter", String.valueOf(error.getMessage()), error);
    }

    /** The weather API key comes from a setting; the code holds none. */
    public static String getApiKey() {
        return Prefs.getInstance().preferences.getString(API_KEY, "");
    }
}
