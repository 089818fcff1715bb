package e.b.l;

import io.objectbox.query.Query;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.Scheduler;

/**
 * Stands in for ObjectBox's SubscriptionBuilder: b(scheduler) = on(scheduler), a(observer) =
 * observer(observer), which subscribes and delivers the current result at once.
 */
public class i_2<T> {
    private final Query<?> query;
    private Scheduler scheduler;
    private DataObserver<T> observer;

    public i_2(Query<?> query, e_2 list) {
        this.query = query;
        list.subscriptions.add(this);
    }

    public i_2<T> b(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public i_2<T> a(DataObserver<T> observer) {
        this.observer = observer;
        ((Query) query).subscribe(this);
        return this;
    }

    /** Drops the observer: later data reaches it no more. */
    void cancel() {
        observer = null;
    }

    /** Hands new data to the observer on the chosen scheduler, unless it is cancelled. */
    public void deliver(T data) {
        if (scheduler == null) {
            onData(data);
        } else {
            scheduler.run(() -> onData(data));
        }
    }

    private void onData(T data) {
        DataObserver<T> target = observer;
        if (target != null) {
            target.onData(data);
        }
    }
}
