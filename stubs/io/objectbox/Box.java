package io.objectbox;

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

import io.objectbox.reactive.SubscriptionBuilder;

/**
 * Stands in for ObjectBox's Box: the objects of one entity class, read from the store's file for
 * the class when the box is opened and written back on every change. Every change also hands the
 * new content to the observers subscribed through a query.
 */
public class Box<T> {
    public final BoxStore store;
    public final Class<T> entityClass;
    private final List<T> items = new ArrayList<>();
    private final List<SubscriptionBuilder<List<T>>> subscriptions = new ArrayList<>();

    public Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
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

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public void removeAll() {
        synchronized (this) {
            items.clear();
            save();
        }
        changed();
    }

    public void put(T entity) {
        synchronized (this) {
            items.add(entity);
            save();
        }
        changed();
    }

    private void save() {
        File file = store.fileFor(entityClass);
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
        List<SubscriptionBuilder<List<T>>> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscriptions);
        }
        for (SubscriptionBuilder<List<T>> subscription : copy) {
            subscription.deliver(getAll());
        }
    }

    /** Registers a query subscription and hands it the current content. */
    public void subscribe(SubscriptionBuilder<List<T>> subscription) {
        synchronized (this) {
            subscriptions.add(subscription);
        }
        subscription.deliver(getAll());
    }
}
