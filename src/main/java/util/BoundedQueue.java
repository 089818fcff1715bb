package util;

/** A linked queue of at most capacity entries; the oldest drops out first. */
public final class BoundedQueue<T> {
    public final int capacity;
    public Object head;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public void add(T value) {
        QueueNode node = new QueueNode(value);
        int count = 1;
        if (head == null) {
            head = node;
            return;
        }
        QueueNode last = (QueueNode) head;
        for (; last.next != null; last = last.next) count++;
        last.next = node;
        if (count >= capacity) head = ((QueueNode) head).next;
    }
}
