package com.lantarex.androida.core.log.error;

import android.util.Log;

public class ErrorLogger {

    static final String TAG = "ErrorLogger";

    /**
     * Writes the throwable with its stack trace to the Android log.
     */
    public static void log(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
