package io.objectbox.reactive;

import io.objectbox.query.Query;

/**
 * Stands in for ObjectBox's SubscriptionBuilder: on(scheduler) chooses where the observer is
 * called; observer(observer) subscribes and delivers the current result at once.
 */
public class SubscriptionBuilder<T> {
    private final Query<?> query;
    private Scheduler scheduler;
    private DataObserver<T> observer;

    public SubscriptionBuilder(Query<?> query, DataSubscriptionList list) {
        this.query = query;
        list.subscriptions.add(this);
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SubscriptionBuilder<T> observer(DataObserver<T> observer) {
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
