package com.zalmetix.wxchat.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalmetix.wxchat.model.view.Image;

import java.util.ArrayList;

/**
 * Reads the device's pictures from the media store.
 */
public class ImageLoader {

    /**
     * Queries on a background thread, newest first, and answers on that thread: the caller moves
     * to the UI thread itself. Needs the storage permission.
     */
    public static void loadImageForSDCard(final Context context, final DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Image> images = new ArrayList<>();
                Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.MIME_TYPE};
                Cursor cursor = context.getContentResolver().query(base, projection, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(1);
                        if (path == null) continue;
                        // DATE_ADDED is in seconds.
                        images.add(new Image(path, cursor.getLong(2) * 1000, cursor.getString(3),
                                cursor.getString(4), ContentUris.withAppendedId(base, cursor.getLong(0))));
                    }
                    cursor.close();
                }
                callback.onSuccess(images);
            }
        }).start();
    }

    public interface DataCallback {
        void onSuccess(ArrayList<Image> images);
    }
}
