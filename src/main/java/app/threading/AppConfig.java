/*
 * Serialises tasks: execute wraps each runnable as a kind-0 NativeAdLoadTask, whose finally block
 * calls scheduleNext, so the next queued task reaches the delegate only after the previous one
 * ends.
 */
package app.threading;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on the delegate executor.
public final class AppConfig implements Executor {

    public final Executor delegate;
    public final ArrayDeque tasks = new ArrayDeque();

    public final Object lock = new Object();
    public Runnable active;

    public AppConfig(ThreadExecutor threadExecutor) {
        delegate = threadExecutor;
    }

    public final void scheduleNext() {
        synchronized (lock) {
            active = (Runnable) tasks.poll();
            if (active != null) {
                delegate.execute(active);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (lock) {
            tasks.add(new NativeAdLoadTask(0, this, runnable));
            // Starts a run only when nothing is active.
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
