package com.zalmetix.wxchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small persistent key/value store (token, phone, upload_token, per-phone flags) kept in the
 * app's SharedPreferences, so a Worker or a receiver in a fresh process reads the same values.
 * A value may carry an expiry: it is stored with its deadline (epoch ms, 0 = never) under
 * key + ".deadline" and reads as null once that has passed.
 */
public class ECache {
    private final SharedPreferences sp;

    private ECache(Context context) {
        sp = context.getSharedPreferences("ECache", Context.MODE_PRIVATE);
    }

    public static ECache get(Context context) {
        return new ECache(context);
    }

    /**
     * null when the key is absent or expired.
     */
    public String getAsString(String key) {
        long deadline = sp.getLong(key + ".deadline", 0);
        if (deadline != 0 && System.currentTimeMillis() > deadline) {
            sp.edit().remove(key).remove(key + ".deadline").apply();
            return null;
        }
        return sp.getString(key, null);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).remove(key + ".deadline").apply();
    }

    public void put(String key, String value, int saveTimeSeconds) {
        sp.edit().putString(key, value)
                .putLong(key + ".deadline", System.currentTimeMillis() + saveTimeSeconds * 1000L).apply();
    }
}
