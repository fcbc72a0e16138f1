/*
 * Loads update info on whichever thread runs this Runnable, then posts an UpdateNotifier to the
 * TaskScheduler. That notifier passes the info to the listener. Any failure while loading or
 * posting is logged instead of thrown.
 */
package com.lantarex.androida.update;

import android.content.Context;

import com.lantarex.androida.core.log.error.ErrorLogger;
import com.lantarex.androida.core.util.thread.TaskScheduler;

public class UpdateChecker implements Runnable {

    UpdateListener listener;
    private Context context;

    public UpdateChecker(Context context, UpdateListener listener) {
        // Keeps only the application context; a null listener makes construction throw
        // NullPointerException.
        this.context = context.getApplicationContext();
        if (listener == null || this.context == null) {
            throw new NullPointerException();
        }
        this.listener = listener;
    }

    // Loads the update info, then hands it to the listener through the scheduler
    @Override
    public void run() {
        try {
            final UpdateInfo info = UpdateLoader.load(context);
            TaskScheduler.getInstance().post(new UpdateNotifier(this, info));
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

}
