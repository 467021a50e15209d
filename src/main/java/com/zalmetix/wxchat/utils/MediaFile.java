/*
 * Both checks reduce the path to its lower-case extension and look it up in a fixed set, so a path
 * with no usable extension matches neither.
 */
package com.zalmetix.wxchat.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells pictures from videos by the file extension.
 */
public class MediaFile {
    private static final Set<String> IMAGES = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "wbmp", "webp", "heic", "heif"));
    private static final Set<String> VIDEOS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "ts", "avi", "flv", "mov",
            "wmv", "asf", "mpg", "mpeg"));

    public static boolean isImageFileType(String path) {
        return IMAGES.contains(extension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEOS.contains(extension(path));
    }

    /**
     * Lower-case extension without the dot, "" when there is none.
     */
    private static String extension(String path) {
        // A null path yields "", so both checks answer false instead of throwing.
        if (path == null) return "";
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "/a.b/c" gives "" while
        // "/x/A.JPG" gives "jpg"; a trailing dot also gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }
}
