package com.zalmetix.wxchat.utils;

import android.content.Context;
import android.widget.Toast;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.websocket.SocketHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * File uploads through Qiniu. A file is stored under a fresh key (32 hex digits plus its
 * extension) and is then served at Repo.ImageHost + key.
 * The upload host comes from the system property wxchat.uploadHost (default: Qiniu's upload
 * host), reached over https unless wxchat.scheme is http. The token is the upload_token the
 * server gave at login.
 */
public class UploadUtils {
    /**
     * Messages whose file has been handed to Qiniu, so a re-bind does not upload it again. Only
     * touched on the main thread.
     */
    private static final Set<Long> uploading = new HashSet<>();

    public static void init() {
        // Qiniu's usage statistics would be sent to Qiniu's own servers.
        Config.isRecord = false;
        Config.isUpload = false;
        String host = System.getProperty("wxchat.uploadHost", "upload.qiniup.com");
        Content.uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(Repo.Scheme.equals("https"))
                .build());
    }

    /**
     * Uploads the file at path and gives its URL to the listener on the main thread. A failure is
     * only toasted.
     */
    public static void upload(Context context, String path, OnUploadListener listener) {
        put(context, path, listener, null);
    }

    /**
     * Uploads the local file of a picture, video or voice message once, then sends the message
     * with the file's URL. The saved row gets the URL; on failure it is marked failed
     * (send_type 1) and a later bind tries again.
     */
    public static void upload(Context context, Msg msg) {
        if (!uploading.add(msg.messageId)) return;
        String path = MsgType.isVoice(msg.type) ? msg.voiceUrl : MsgType.isVideo(msg.type) ? msg.videoUrl : msg.imageUrl;
        put(context, path, new OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                if (MsgType.isImage(msg.type)) {
                    SocketHelper.sendImageMsg(msg, url);
                } else {
                    if (MsgType.isVoice(msg.type)) {
                        msg.voiceUrl = url;
                    } else {
                        msg.videoUrl = url;
                    }
                    Content.liteOrm.save(msg);
                    SocketHelper.sendMsg(msg);
                }
                // The open chat rebinds the bubble with the remote URL.
                EventBus.getDefault().postSticky(msg);
            }
        }, msg);
    }

    private static void put(Context context, String path, OnUploadListener listener, Msg msg) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        String key = UUID.randomUUID().toString().replace("-", "")
                + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
        Content.uploadManager.put(path, key, ECache.get(context).getAsString("upload_token"), (k, info, response) -> {
            if (info.isOK()) {
                listener.onSuccess(Repo.ImageHost + key);
                return;
            }
            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
            if (msg != null) {
                uploading.remove(msg.messageId);
                msg.send_type = 1;
                Content.liteOrm.save(msg);
                EventBus.getDefault().postSticky(msg);
            }
        }, null);
    }

    public interface OnUploadListener {
        void onSuccess(String url);
    }
}
