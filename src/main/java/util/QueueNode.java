/*
 * One link of BoundedQueue's singly linked list; next is null at the tail.
 */
package util;

public final class QueueNode {
    public Object value;
    public QueueNode next;

    public QueueNode(Object value) {
        this.value = value;
    }
}
