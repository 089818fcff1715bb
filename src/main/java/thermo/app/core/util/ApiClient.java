package thermo.app.core.util;

import okhttp3.OkHttpClient;
import prefs.Prefs;
import retrofit2.Retrofit;

/** The HTTP and REST clients shared by the main screen and WeatherService. */
public final class ApiClient {
    /** The setting holding the weather API's base URL. */
    public static final String BASE_URL = "weather_base_url";

    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;

    private ApiClient() {
    }

    public static String baseUrl() {
        return Prefs.getInstance().preferences.getString(BASE_URL, "https://api.openweathermap.org/data/2.5/");
    }
}
