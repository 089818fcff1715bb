package e.b.l;

import java.util.ArrayList;
import java.util.List;

/** Stands in for ObjectBox's DataSubscriptionList: the subscriptions made for one owner. */
public class e_2 {
    final List<i_2<?>> subscriptions = new ArrayList<>();

    /** Ends every subscription: their observers get no more data. */
    public void cancel() {
        for (i_2<?> subscription : subscriptions) {
            subscription.cancel();
        }
    }
}
