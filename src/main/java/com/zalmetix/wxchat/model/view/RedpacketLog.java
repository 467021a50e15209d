/*
 * One receive record: receiver avatar, name, amount, user id and time text.
 */
package com.zalmetix.wxchat.model.view;

/**
 * 这里的数据类就是 packet_log
 */

public class RedpacketLog {
    public String avatarUrl;
    public String nickname;
    public float money;
    public int receive_user_id;
    public String received_time;
}
