package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for ObjectBox's BoxStore (its native library does not load on every machine here):
 * one in-memory box per entity class. Field p is the store handle, q the entity name by class.
 */
public class BoxStore {
    public long p = 1;
    public final Map<Class<?>, String> q = new HashMap<>();
    private final Map<Class<?>, e.b.c_2<?>> boxes = new HashMap<>();

    /** boxFor(entityClass). */
    @SuppressWarnings("unchecked")
    public synchronized <T> e.b.c_2<T> e(Class<T> entityClass) {
        e.b.c_2<T> box = (e.b.c_2<T>) boxes.get(entityClass);
        if (box == null) {
            box = new e.b.c_2<>(this, entityClass);
            boxes.put(entityClass, box);
            q.put(entityClass, entityClass.getSimpleName());
        }
        return box;
    }
}
