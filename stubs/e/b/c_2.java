package e.b;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;

/**
 * Stands in for ObjectBox's Box: the objects of one entity class, read from the store's file for
 * the class when the box is opened and written back on every change. Every change also hands the
 * new content to the observers subscribed through a query.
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
        File file = store.fileFor(entityClass);
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                List<T> stored = new Gson().fromJson(reader, TypeToken.getParameterized(List.class, entityClass).getType());
                if (stored != null) {
                    items.addAll(stored);
                }
            } catch (IOException ex) {
                throw new IllegalStateException("Cannot read " + file, ex);
            }
        }
    }

    public synchronized boolean e() {
        return items.isEmpty();
    }

    public void j() {
        synchronized (this) {
            items.clear();
            save();
        }
        changed();
    }

    public void f(T entity) {
        synchronized (this) {
            items.add(entity);
            save();
        }
        changed();
    }

    private void save() {
        File file = a.fileFor(b);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Gson().toJson(items, writer);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot write " + file, ex);
        }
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
