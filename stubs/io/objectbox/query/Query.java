package io.objectbox.query;

import java.util.List;

/** Stands in for ObjectBox's Query: all objects of its box. e(list) = subscribe(list). */
public class Query<T> {
    private final e.b.c_2<T> box;

    Query(e.b.c_2<T> box) {
        this.box = box;
    }

    public e.b.l.i_2<List<T>> e(e.b.l.e_2 subscriptions) {
        return new e.b.l.i_2<>(this, subscriptions);
    }

    public void subscribe(e.b.l.i_2<List<T>> subscription) {
        box.subscribe(subscription);
    }
}
