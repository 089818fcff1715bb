package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.Scheduler;

/** Stands in for ObjectBox's AndroidScheduler: mainThread() posts to the main looper. */
public final class AndroidScheduler implements Scheduler {
    private static AndroidScheduler mainThread;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AndroidScheduler mainThread() {
        if (mainThread == null) {
            mainThread = new AndroidScheduler();
        }
        return mainThread;
    }

    @Override
    public void run(Runnable runnable) {
        handler.post(runnable);
    }
}
