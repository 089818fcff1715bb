package io.objectbox.reactive;

import java.util.ArrayList;
import java.util.List;

/** Stands in for ObjectBox's DataSubscriptionList: the subscriptions made for one owner. */
public class DataSubscriptionList {
    final List<SubscriptionBuilder<?>> subscriptions = new ArrayList<>();

    /** Ends every subscription: their observers get no more data. */
    public void cancel() {
        for (SubscriptionBuilder<?> subscription : subscriptions) {
            subscription.cancel();
        }
    }
}
