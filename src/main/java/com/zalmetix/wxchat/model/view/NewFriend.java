/*
 * Pending friend request with requester name, avatar, message, id, status and how they added.
 */
package com.zalmetix.wxchat.model.view;

/**
 * 新的朋友请求数据类
 */

public class NewFriend {
    public String nick_name;
    public String avatar;
    public String vmsg;
    public int friend_id;
    public int status = 0; // 0等待同意
    public int type; // 1搜索添加，2扫码添加
}
