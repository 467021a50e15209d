/*
 * Writes error-level Logcat entries under one tag, only when Content.isDebug is set, splitting
 * long text into 4000-character slices.
 */
package com.zalmetix.wxchat.log;

import android.util.Log;

import com.zalmetix.wxchat.Content;

public class CLog {
    public static String TAG = "WXChat";
    /**
     * Synchronized, so the slices of one message are not interleaved with another CLog call.
     */
    public static synchronized void e(String content){
        if(!Content.isDebug){
            return;
        }
        // Null becomes empty, and the loop then logs nothing.
        if(content==null) content="";
        while (content.length() > 0) {
            // Example: 9000 characters log as 4000, 4000 and 1000; up to 4001 characters go out in
            // one entry.
            if (content.length() > 4001) {
                Log.e(TAG,""+ content.substring(0, 4000));
                content=content.substring(4000);
            }
            else{
                Log.e(TAG,""+content);
                break;
            }
        }
    }
}
