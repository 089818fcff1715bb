package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for ObjectBox's BoxStore (its native library does not load on every machine here):
 * one box per entity class, each kept in a JSON file under the given directory.
 */
public class BoxStore {
    public long handle = 1;
    public final Map<Class<?>, String> dbNameByClass = new HashMap<>();
    private final File directory;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    public BoxStore(File directory) {
        this.directory = new File(directory, "objectbox");
    }

    /** The file that keeps the objects of one entity. */
    public File fileFor(Class<?> entityClass) {
        return new File(directory, entityClass.getSimpleName() + ".json");
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            box = new Box<>(this, entityClass);
            boxes.put(entityClass, box);
            dbNameByClass.put(entityClass, entityClass.getSimpleName());
        }
        return box;
    }
}
