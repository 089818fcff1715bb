/*
 * Posts tasks to the main looper, each through a new Handler, and returns a CancellableTask that
 * can withdraw the task before it runs. Plain Runnables and Callables are wrapped in a Job with
 * period 0. An AdCallable Job posts itself again after its first delay for as long as invoke
 * returns Boolean.TRUE. The single-argument post variants all delegate to post, so each of them
 * runs on the main looper after zero delay.
 */
package com.velvovik.sdk.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;

/** Runs the mediation layer's tasks, in order, on the main looper. */
public final class AdsExecutor {

    private AdsExecutor() {
    }

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    public static CancellableTask schedule(int delayMs, Runnable task) {
        // A task that is already a CancellableTask is posted as it is, so its own cancel works;
        // any other task is wrapped.
        CancellableTask job = task instanceof CancellableTask ? (CancellableTask) task : new Job(task, 0);
        Handler handler = handler();
        job.setHandler(handler);
        // Negative delays are clamped to zero, so -5 posts the task for the next looper pass.
        handler.postDelayed(job, Math.max(0, delayMs));
        return job;
    }

    public static CancellableTask schedule(int delayMs, AdCallable task) {
        // The delay doubles as the repeat period: an AdCallable scheduled at 1000 ms first runs
        // after 1000 ms and then every 1000 ms while it returns true.
        return schedule(delayMs, new Job(task, delayMs));
    }

    public static void runDelayed(long delayMs, Callable<?> task) {
        // The long delay is narrowed to int, and call logs any exception from the Callable instead
        // of rethrowing it; the Callable's result is dropped.
        schedule((int) delayMs, () -> call(task));
    }

    public static void scheduleTask(long delayMs, Callable<?> task) {
        runDelayed(delayMs, task);
    }

    public static void postTaskDelayed(int delayMs, Runnable task) {
        schedule(delayMs, task);
    }

    public static void post(Runnable task) {
        schedule(0, task);
    }

    public static void runAsync(Runnable task) {
        post(task);
    }

    public static void runOn(Runnable task) {
        post(task);
    }

    public static void runOnMainThread(Runnable task) {
        post(task);
    }

    public static void runInBackground(Runnable task) {
        post(task);
    }

    public static void execute(Runnable task) {
        post(task);
    }

    public static void executeTask(Runnable task) {
        post(task);
    }

    public static void postTask(Runnable task) {
        post(task);
    }

    private static void call(Callable<?> task) {
        try {
            task.call();
        } catch (Exception e) {
            Log.e("CAS.AI", "Task failed", e);
        }
    }

    /** A plain task, or a repeating AdCallable re-posted while it asks for it. */
    private static final class Job implements CancellableTask {
        private final Object task;
        private final int period;
        private Handler handler;

        Job(Object task, int period) {
            this.task = task;
            this.period = period;
        }

        @Override
        public void run() {
            if (task instanceof AdCallable) {
                // The handler check stops the repeat once cancel has nulled the handler, even if
                // invoke returned true.
                if (Boolean.TRUE.equals(((AdCallable) task).invoke()) && handler != null) {
                    handler.postDelayed(this, period);
                    return;
                }
            } else {
                ((Runnable) task).run();
            }
            // Clearing the handler after the final run makes isActive report false.
            handler = null;
        }

        @Override
        public void cancel() {
            if (handler != null) handler.removeCallbacks(this);
            handler = null;
        }

        @Override
        public boolean isActive() {
            return handler != null;
        }

        @Override
        public void setHandler(Handler handler) {
            this.handler = handler;
        }
    }
}
