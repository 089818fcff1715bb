/*
 * Helpers for the ad mediation layer: a fixed retry delay and a map from numeric ad error codes to
 * the messages the layer reports.
 */
package util;

import com.velvovik.internal.impl.AdConfigHolder;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** First wait before a failed load is retried, in ms. */
    public static int retryIntervalOf(AdConfigHolder settings) {
        // Whatever the settings hold, the result is 10000.
        return 10000;
    }

    public static String errorCodeToMessage(int code) {
        switch (code) {
            case 0: return "Internal error";
            case 2: return "No internet connection detected";
            case 3: return "No Fill";
            case 6: return "Invalid configuration";
            case 1001: return "No Fill";
            case 1002: return "Manager is not initialized";
            case 1004: return "Not enough space to display ads";
            case 2001: return "Interval between impressions not yet passed";
            case 2002: return "Another ad is already displayed";
            case 2003: return "Application is paused";
            // Codes not listed come back as, for example, "Error 5".
            default: return "Error " + code;
        }
    }
}
