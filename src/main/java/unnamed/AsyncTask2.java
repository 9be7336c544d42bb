/*
 * Runs a Task2 off the main thread and delivers its result on the main thread. execute wraps
 * compute in a Runnable that stores the value in result and then, if a callback is set, posts a
 * ResultRunnable to the shared mainHandler. task, callback and executor must be set before
 * execute, which does nothing without a task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

public class AsyncTask2<JobResult> {

    public interface Task2<ActionResult> {
        ActionResult compute();
    }

    public interface Callback2<ActionResult> {
        void onResult(ActionResult result);
    }

    public Task2<JobResult> task;
    public Callback2<JobResult> callback;
    public JobResult result;

    public ExecutorService executor;
    public Thread worker;

    public void execute() {
        if (task == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                result = task.compute();
                if (callback != null) {
                    mainHandler.post(new ResultRunnable(AsyncTask2.this));
                }
            }
        };

        // A supplied executor takes precedence; only without one is a dedicated Thread created and
        // kept in worker.
        if (executor != null) {
            FutureTask<?> future = (FutureTask) executor.submit(runnable);
            return;
        }
        worker = new Thread(runnable);
        worker.start();
    }

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

}
