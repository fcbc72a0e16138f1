/*
 * Callback that receives the loaded UpdateInfo from UpdateNotifier.
 */
package com.lantarex.androida.update;

public interface UpdateListener {

    public void onUpdate(UpdateInfo info);

}
