package e.b.i;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.Scheduler;

/** Stands in for ObjectBox's AndroidScheduler: a() = mainThread(), posting to the main looper. */
public final class a_2 implements Scheduler {
    private static a_2 mainThread;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized a_2 a() {
        if (mainThread == null) {
            mainThread = new a_2();
        }
        return mainThread;
    }

    @Override
    public void run(Runnable runnable) {
        handler.post(runnable);
    }
}
