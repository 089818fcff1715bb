/*
 * Executor that runs each task by posting it to a Handler, either one the caller supplies or a new
 * one on the main looper.
 */
package app.consent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor(final Handler handler) {
        this.mode = 0;
        this.handler = handler;
    }

    public MainThreadExecutor() {
        this.mode = 1;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(final Runnable runnable) {
        // Both modes post the same way; mode only records which constructor was used, and tasks
        // never run inline even when execute is called on the handler's thread.
        switch (this.mode) {
            case 0:
                this.handler.post(runnable);
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
