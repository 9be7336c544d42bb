package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the SendBird (legacy) SDK's client of one host: its dispatcher of calls. */
public class HostClient {
    public final Dispatcher dispatcher = new Dispatcher();

    /** Runs calls one after another on a worker thread and tells which are waiting or running. */
    public static class Dispatcher {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            final Thread thread = new Thread(r, "SendBird-local");
            thread.setDaemon(true);
            return thread;
        });
        private final List<HttpCall> queued = new ArrayList<>();
        private final List<HttpCall> running = new ArrayList<>();

        synchronized void enqueue(final HttpCall call) {
            queued.add(call);
            executor.execute(() -> {
                synchronized (Dispatcher.this) {
                    queued.remove(call);
                    running.add(call);
                }
                try {
                    call.run();
                } finally {
                    synchronized (Dispatcher.this) {
                        running.remove(call);
                    }
                }
            });
        }

        public synchronized List<HttpCall> queuedCalls() {
            return new ArrayList<>(queued);
        }

        public synchronized List<HttpCall> runningCalls() {
            return new ArrayList<>(running);
        }
    }
}
