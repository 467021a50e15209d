package com.zalmetix.wxchat.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    /**
     * Writes the bitmap as a JPEG to path, creating its folder. Returns path, or null when the
     * file cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
