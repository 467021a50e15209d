/*
 * Reports whether the device runs Android 10 (API level Q) or newer.
 */
package com.zalmetix.wxchat.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isAndroidQ(){
        return   Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q;
    }
}
