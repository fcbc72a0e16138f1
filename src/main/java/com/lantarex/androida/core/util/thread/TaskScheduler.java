/*
 * A single shared instance hands runnables to the main thread's queue, building a fresh Handler on
 * the main Looper for every post.
 */
package com.lantarex.androida.core.util.thread;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return instance;
    }

    /**
     * Runs the runnable on the main thread.
     */
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
