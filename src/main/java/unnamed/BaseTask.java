package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs its work on a background thread once a callback is set, and answers on the main thread. */
public class BaseTask<T> implements Task<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public final Callable<T> work;

    public BaseTask(Callable<T> work) {
        this.work = work;
    }

    @Override
    public Task<T> setCallback(final ResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                T result = null;
                try {
                    result = work.call();
                } catch (Exception e) {
                    failure = e;
                }
                final Exception caught = failure;
                final T value = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(caught, value);
                    }
                });
            }
        });
        return this;
    }
}
