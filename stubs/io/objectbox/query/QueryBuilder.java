package io.objectbox.query;

import io.objectbox.Box;

/** Stands in for ObjectBox's QueryBuilder(box, storeHandle, entityName). */
public class QueryBuilder<T> {
    private final Box<T> box;

    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    public Query<T> build() {
        return new Query<>(box);
    }
}
