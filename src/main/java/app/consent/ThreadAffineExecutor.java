/*
 * Single-thread executor backed by a ThreadPoolExecutor with one thread and an unbounded
 * LinkedBlockingQueue. Tasks submitted from other threads run one at a time in submission order,
 * and a thread comparison in execute decides between inline and queued execution.
 */
package app.consent;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.threading.NamedThreadFactory;

public final class ThreadAffineExecutor implements Executor {
    public final ThreadPoolExecutor pool;
    public final AtomicInteger threadCounter;

    public WeakReference ownerThread;

    public ThreadAffineExecutor() {
        this.threadCounter = new AtomicInteger(1);
        // ownerThread starts empty, so until it is set every task is queued, because the current
        // thread is never null.
        this.ownerThread = new WeakReference(null);
        final NamedThreadFactory threadFactory = new NamedThreadFactory(this);
        this.pool = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // The lone thread may exit after 30 idle seconds; the pool then starts a new one through
        // the factory for the next queued task.
        this.pool.allowCoreThreadTimeOut(true);
    }

    // Runs inline when already on the pool's own thread, otherwise queues the task
    @Override
    public final void execute(final Runnable runnable) {
        // On the owner thread, a task submitted from within a running task executes immediately,
        // ahead of anything still in the queue, rather than waiting behind it.
        if (Thread.currentThread() == this.ownerThread.get()) {
            runnable.run();
        } else {
            this.pool.execute(runnable);
        }
    }
}
