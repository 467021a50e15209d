package com.zalmetix.wxchat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions for fragments. The fragment passed to requestFragment must forward its
 * onRequestPermissionsResult here.
 */
public class PermissionHelper {
    private static PermissionHelper instance;
    /**
     * Listeners waiting for an answer, by request code.
     */
    private final Map<Integer, OnSuccessListener> pending = new HashMap<>();
    private int nextCode = 100;

    public static synchronized PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Runs onSuccess at once when the permission is already granted, else asks for it and runs
     * onSuccess once it is granted. A denial does nothing.
     */
    public void requestFragment(Fragment fragment, String permission, OnSuccessListener listener) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess();
            return;
        }
        int code = nextCode++;
        pending.put(code, listener);
        fragment.requestPermissions(new String[]{permission}, code);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnSuccessListener listener = pending.remove(requestCode);
        if (listener == null || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        listener.onSuccess();
    }

    public interface OnSuccessListener {
        void onSuccess();
    }
}
