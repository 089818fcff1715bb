/*
 * Holds process-wide singletons created once at class load: a Handler bound to the main looper and
 * one shared ThreadAffineExecutor.
 */
package app.consent;

import android.os.Handler;
import android.os.Looper;

public abstract class Threads {

    public static final Handler mainHandler;
    public static final ThreadAffineExecutor backgroundExecutor;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        backgroundExecutor = new ThreadAffineExecutor();
    }
}
