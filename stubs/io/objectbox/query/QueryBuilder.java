package io.objectbox.query;

/** Stands in for ObjectBox's QueryBuilder(box, storeHandle, entityName); d() = build(). */
public class QueryBuilder<T> {
    private final e.b.c_2<T> box;

    public QueryBuilder(e.b.c_2<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    public Query<T> d() {
        return new Query<>(box);
    }
}
