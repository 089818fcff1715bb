package e.b;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;

/**
 * Stands in for ObjectBox's Box: the objects of one entity class, kept in memory. Every change
 * hands the new content to the observers subscribed through a query.
 * Fields: a store, b entityClass. Methods: e() isEmpty, j() removeAll, f(T) put.
 */
public class c_2<T> {
    public final BoxStore a;
    public final Class<T> b;
    private final List<T> items = new ArrayList<>();
    private final List<e.b.l.i_2<List<T>>> subscriptions = new ArrayList<>();

    public c_2(BoxStore store, Class<T> entityClass) {
        a = store;
        b = entityClass;
    }

    public synchronized boolean e() {
        return items.isEmpty();
    }

    public void j() {
        synchronized (this) {
            items.clear();
        }
        changed();
    }

    public void f(T entity) {
        synchronized (this) {
            items.add(entity);
        }
        changed();
    }

    private synchronized List<T> getAll() {
        return new ArrayList<>(items);
    }

    private void changed() {
        List<e.b.l.i_2<List<T>>> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscriptions);
        }
        for (e.b.l.i_2<List<T>> subscription : copy) {
            subscription.deliver(getAll());
        }
    }

    /** Registers a query subscription and hands it the current content. */
    public void subscribe(e.b.l.i_2<List<T>> subscription) {
        synchronized (this) {
            subscriptions.add(subscription);
        }
        subscription.deliver(getAll());
    }
}
