/*
 * Writes errors and warnings under the CAS.AI tag, logging the message followed by the error's
 * string form, with the stack trace of cause.
 */
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void logError(Throwable error, String message, Throwable cause) {
        Log.e("CAS.AI", message + error, cause);
    }

    public static void warn(Throwable error, String message, Throwable cause) {
        Log.w("CAS.AI", message + error, cause);
    }
}
