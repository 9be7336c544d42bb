package com.google.firebase.ml.vision.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Part of the Firebase ML Vision stand-in: runs a recognition off the calling thread, as the cloud call does. */
public final class Recognition {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private Recognition() {
    }

    public static <T> Task<T> run(Callable<T> work) {
        return Tasks.call(WORKER, work);
    }
}
