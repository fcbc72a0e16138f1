package com.lantarex.androida.update;

/**
 * Version of the app as the device knows it.
 */
public class UpdateInfo {

    public final int versionCode;
    public final String versionName;

    public UpdateInfo(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
