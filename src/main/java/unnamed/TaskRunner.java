/*
 * Adapts a TaskController to Runnable for threads or executors, discarding any exception its
 * execute method throws.
 */
package unnamed;

public final class TaskRunner implements Runnable {
    public final TaskController task;

    public TaskRunner(TaskController taskController) {
        task = taskController;
    }

    @Override
    public void run() {
        try {
            task.execute();
        } catch (Exception e) {
        }
    }
}
