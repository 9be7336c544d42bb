package unnamed;

/** Hands an AsyncTask2's result to its callback (posted to the main thread). */
public class ResultRunnable implements Runnable {
    public final AsyncTask2 task;

    public ResultRunnable(AsyncTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onResult(task.result);
    }
}
