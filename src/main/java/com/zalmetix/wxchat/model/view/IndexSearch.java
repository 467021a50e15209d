package com.zalmetix.wxchat.model.view;

/**
 * 通用搜索数据类（index界面）
 */

public class IndexSearch {
    public int type = 0; // 0好友/群，1个好友记录，2群聊,4去好友聊天/群聊
    public String icon; // 这个只在 type == 0,2,4才有
    public String name;
    public int to; // type == 1的时候有， 0聊天记录
    public String desc; // 描述
    public int count = 0;// 统计这个用户的消息记录数
}
