package io.objectbox.reactive;

/** Stands in for ObjectBox's DataObserver: receives the data of a subscribed query. */
public interface DataObserver<T> {
    void onData(T data);
}
