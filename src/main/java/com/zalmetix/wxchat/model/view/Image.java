package com.zalmetix.wxchat.model.view;

import android.net.Uri;

/**
 * A picture from the device's media store. The picker's camera cell is an Image with every field
 * null.
 */
public class Image {
    private String path;
    private long time;
    private String name;
    private String mimeType;
    private Uri uri;

    public Image(String path, long time, String name, String mimeType, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Two images with the same file path are the same picture, so the picker's and the preview's
     * selection lists can hold different instances of it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image) || path == null) return false;
        return path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? super.hashCode() : path.hashCode();
    }
}
