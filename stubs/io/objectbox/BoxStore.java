package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for ObjectBox's BoxStore (its native library does not load on every machine here):
 * one box per entity class, each kept in a JSON file under the given directory. Field p is the
 * store handle, q the entity name by class.
 */
public class BoxStore {
    public long p = 1;
    public final Map<Class<?>, String> q = new HashMap<>();
    private final File directory;
    private final Map<Class<?>, e.b.c_2<?>> boxes = new HashMap<>();

    public BoxStore(File directory) {
        this.directory = new File(directory, "objectbox");
    }

    /** The file that keeps the objects of one entity. */
    public File fileFor(Class<?> entityClass) {
        return new File(directory, entityClass.getSimpleName() + ".json");
    }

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
