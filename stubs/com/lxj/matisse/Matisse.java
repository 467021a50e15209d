package com.lxj.matisse;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Matisse (com.lxj:matisse, not served): reads the path of a captured picture from a
 * camera result, which names the file by its data Uri.
 */
public final class Matisse {
    private Matisse() {
    }

    public static String obtainCaptureImageResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        return uri == null ? null : uri.getPath();
    }
}
