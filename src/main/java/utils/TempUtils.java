/*
 * Converts Celsius to Fahrenheit and formats with one decimal; e.g. 25 °C gives 77.0, shown as
 * "77.0°" with a dot.
 */
package utils;

import java.util.Locale;

/** Temperature conversion and display. */
public final class TempUtils {
    private TempUtils() {
    }

    /** Celsius to Fahrenheit. */
    public static double convertTemp(double celsius) {
        return celsius * 9.0 / 5.0 + 32.0;
    }

    public static String formatTemp(float temp) {
        return String.format(Locale.ENGLISH, "%.1f°", temp);
    }
}
