/*
 * Keeps a use count packed into one Long and a ring-buffer queue of tasks that the loop drains one
 * task at a time. enqueue writes at the tail and grows the array when the tail catches up with the
 * head, and processNextTask takes the task at the head and runs it. decrementUseCount calls the
 * subclass's shutdown once the count drops to zero or below while isCompleted is set.
 */
package app.scheduler

import r0.b_2

abstract class TaskLoop : EventLoopBase() {
    var refCount = 0L
    var isCompleted = false

    abstract val thread: Thread
    var taskQueue: b_2? = null

    /**
     * Subtracts one unconfined unit (2^32). Uses counted in the low bits are never removed here,
     * so the shutdown test compares the whole packed value against zero.
     */
    fun decrementUseCount() {
        this.refCount -= 4294967296L
        if (this.refCount <= 0L && this.isCompleted) {
            this.shutdown()
        }
    }

    // unconfined uses are counted in the upper 32 bits, the others in the lower ones
    fun incrementUseCount(unconfined: Boolean) {
        this.refCount += if(unconfined) 4294967296L else 1L
        if (!unconfined) {
            this.isCompleted = true
        }
    }

    fun enqueue(task: Task) {
        @Suppress("LocalVariableName")
        val _taskQueue = taskQueue?: b_2(6).also { taskQueue = it }
        val elements = _taskQueue.c as Array<Any?>
        val tail = _taskQueue.b
        elements[tail] = task
        // The mask wraps the index only when the array length is a power of two: with length 8,
        // tail 7 gives (7 + 1) and 7 = 0.
        val nextTail = (tail + 1) and (elements.size - 1)
        _taskQueue.b = nextTail
        val head = _taskQueue.a
        // A full queue is grown at once, so head equal to tail always means empty when
        // processNextTask reads it.
        if (nextTail == head) {
            // queue is full: double the capacity and move the elements to the front
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            a9.g_2.l1(elements, newElements, 0, head, 0, 10)
            val current = _taskQueue.c as Array<Any?>
            val currentHead = _taskQueue.a
            a9.g_2.l1(current, newElements, current.size - currentHead, 0, currentHead, 4)
            _taskQueue.c = newElements
            _taskQueue.a = 0
            _taskQueue.b = size
        }
    }

    abstract fun shutdown()

    fun processNextTask(): Boolean {
        val queue = taskQueue
        var next: Task? = null
        if (queue != null) {
            val head = queue.a
            if (head != queue.b) {
                val elements = queue.c as Array<Any?>
                next = elements[head] as Task?
                elements[head] = null
                queue.a = (head + 1) and (elements.size - 1)
            }
        }
        var task: Task? = null
        if(next != null) task = next
        return if (task != null) {
            task.run()
            true
        } else { false }
    }
}
