/*
 * One row of the conversation list: counterpart, last message text and time, unread count and
 * display flags. clone() is a shallow field copy, so a copy shares the same Date object in
 * timestamp with the original; replacing timestamp on one does not affect the other, but mutating
 * the shared Date does.
 */
package com.zalmetix.wxchat.model.view;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * index会话列表的数据类（并且保存在liteorm里）
 */

public class LastMsg implements Cloneable{
    public int type;
    public int send_type = 1; // 背景：1灰色，2红色
    public String chat_id; // room:房间号
    public String avatar; // 头像。群为群头像，好友为好友头像
    public String nickname;
    public String last_msg; // 最后消息
    public Date timestamp; // 最后消息更新时间
    public int to; // to_id, 群 为群房间号，好友为 用户id
    public int from; // 消息发送人（群专用）
    public int not_read_num = 0; // 未读消息数
    public int is_pinbi = 0; // 消息免击
    public boolean isRoom = false; // 是否为群
    /**
     * Object.clone cannot throw here because the class implements Cloneable.
     */
    @NonNull
    @Override
    public LastMsg clone() throws CloneNotSupportedException {
        return (LastMsg)super.clone();
    }
}
