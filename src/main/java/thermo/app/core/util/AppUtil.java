package thermo.app.core.util;

/** The units the weather service is asked for: "metric" or "imperial". */
public final class AppUtil {
    public static String units = "metric";

    private AppUtil() {
    }
}
