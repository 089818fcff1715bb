package io.objectbox.reactive;

/** Stands in for ObjectBox's Scheduler: runs observer calls on some thread. */
public interface Scheduler {
    void run(Runnable runnable);
}
