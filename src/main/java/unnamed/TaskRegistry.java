/*
 * Reads and records the position index kept for a priority task queue.
 */
package unnamed;

public interface TaskRegistry {

    int indexOf(PriorityTaskQueue<?> queue);

    void setIndex(PriorityTaskQueue<?> queue, int index);
}
