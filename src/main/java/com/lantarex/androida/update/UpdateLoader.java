package com.lantarex.androida.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UpdateLoader {

    /**
     * Loads the update info of the context's package; throws when the device doesn't know it.
     */
    public static UpdateInfo load(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return new UpdateInfo(info.versionCode, info.versionName);
    }
}
