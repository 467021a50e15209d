/*
 * Pushes locally edited profile, room and friend records to the server as a background WorkManager
 * job. Each run checks the stored token, then uploads from the user, room and friend tables in
 * that order. Each upload sends at most one record marked is_need_upload = 1. Only a successful
 * server response clears the flag and saves the record again. Records that fail or are not picked
 * stay flagged for a later run, so five flagged rooms need five runs.
 */
package com.zalmetix.wxchat.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.DBUtils;
import com.zalmetix.wxchat.utils.ECache;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadDataWork extends Worker {
    /**
     * Read once in the constructor; an empty or missing value blocks every upload in doWork.
     */
    private String token = "";

    /**
     * DBUtils.createDb is called with the stored phone before any query in doWork; the token is
     * captured here and not re-read during the run.
     */
    public UploadDataWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        DBUtils.createDb(context, ECache.get(context).getAsString("phone"));
        token = ECache.get(context).getAsString("token");
    }

    @NonNull
    @Override
    public Result doWork() {
        // Without a stored token (logged out leaves "") nothing is sent, and the run still
        // reports success so the periodic schedule stays in place.
        if (token == null || token.isEmpty())
            return Result.success();
        CLog.e("--------work");
        uploadUser();
        uploadRoom();
        uploadFriend();
        // Success is returned whatever the server answers; a failed upload is retried only because
        // its flag stays set, not through a WorkManager retry.
        return Result.success();
    }

    /**
     * 上传好友信息
     */
    private void uploadFriend() {
        List<Friend> list = Content.liteOrm.query(new QueryBuilder<>(Friend.class).where("is_need_upload = 1"));
        if (list.size() == 0)
            return;
        // Only the first flagged friend is sent this run; the rest wait for later runs.
        Friend friend = list.get(0);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("friend_id", "" + friend.friend_id);
        maps.put("friend_alias", friend.friend_alias);
        maps.put("friend_moblies", friend.friend_moblies);
        maps.put("friend_is_disturb", "" + friend.friend_is_disturb);
        maps.put("friend_is_top", "" + friend.friend_is_top);
        maps.put("friend_is_common_use", "" + friend.friend_is_common_use);
        maps.put("friend_type", "" + friend.friend_type);
        // The flag is cleared inside the callback, so a post that fails or errors leaves the row
        // marked.
        KK.Post(Repo.updateFriendInfo, maps, new DefaultCallBack<String>(null) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    // Writing the same instance back stores the cleared flag, which removes it
                    // from the is_need_upload = 1 query.
                    friend.is_need_upload = 0;
                    Content.liteOrm.save(friend);
                }
            }
        });
    }

    /**
     * 上传房间信息
     */
    private void uploadRoom() {
        List<Room> list = Content.liteOrm.query(new QueryBuilder<>(Room.class).where("is_need_upload = 1"));
        if (list.size() == 0)
            return;
        // One room per run, as with friends.
        Room room = list.get(0);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("room_id", room.room_id + "");
        maps.put("room_name", room.room_name);
        maps.put("room_is_disturb", room.room_is_disturb + "");
        maps.put("room_is_top", room.room_is_top + "");
        maps.put("room_alias", room.room_alias);
        maps.put("room_avatar", room.room_avatar);
        KK.Post(Repo.updateRoom, maps, new DefaultCallBack<String>(null) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    room.is_need_upload = 0;
                    Content.liteOrm.save(room);
                }
            }
        });
    }


    private void uploadUser() {
        // No flag filter here: the first user row is always the one examined, and its own flag
        // decides whether anything is sent.
        List<User> list = Content.liteOrm.query(User.class);
        if (list.size() == 0)
            return;
        User user = list.get(0);
        // Profile already uploaded, so there is nothing to send.
        if (user.is_need_upload == 0)
            return;
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("nickname", user.nickname);
        maps.put("sex", user.sex + "");
        maps.put("province", user.province);
        maps.put("city", user.city);
        maps.put("user_hobby", user.user_hobby);
        maps.put("user_mark", user.user_mark);
        maps.put("avatarUrl", user.avatarUrl);
        KK.Post(Repo.updateUserInfo, maps, new DefaultCallBack<String>(null) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    user.is_need_upload = 0;
                    Content.liteOrm.save(user);
                }
            }
        });
    }
}
