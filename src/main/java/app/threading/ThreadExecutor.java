/*
 * Runs each task on a newly created thread, with no pooling or queueing.
 */
package app.threading;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    public ThreadExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
