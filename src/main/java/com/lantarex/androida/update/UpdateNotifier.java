/*
 * Runnable that UpdateChecker posts to deliver the loaded info to its listener; any exception the
 * listener throws is logged instead of passed on.
 */
package com.lantarex.androida.update;

import com.lantarex.androida.core.log.error.ErrorLogger;

class UpdateNotifier implements Runnable {

    final UpdateChecker owner;
    final UpdateInfo info;

    UpdateNotifier(UpdateChecker owner, UpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            owner.listener.onUpdate(info);
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }
}
