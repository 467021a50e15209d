/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.zalmetix.wxchat;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zalmetix.wxchat.permission.JPUSH_MESSAGE";
    }
}
