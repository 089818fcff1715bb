package io.objectbox.query;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.reactive.DataSubscriptionList;
import io.objectbox.reactive.SubscriptionBuilder;

/** Stands in for ObjectBox's Query: all objects of its box. */
public class Query<T> {
    private final Box<T> box;

    Query(Box<T> box) {
        this.box = box;
    }

    public SubscriptionBuilder<List<T>> subscribe(DataSubscriptionList subscriptions) {
        return new SubscriptionBuilder<>(this, subscriptions);
    }

    public void subscribe(SubscriptionBuilder<List<T>> subscription) {
        box.subscribe(subscription);
    }
}
