/*
 * Local settings record stored through the ORM with a self-assigned primary key. Every instance
 * starts with id 1, so all of them map to the same row. All flags default to true except
 * friend_recommend.
 */
package com.zalmetix.wxchat.model.view;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 用户的本地设置
 */

public class LocalSetting {
    // 你放心，只会存一个
    @PrimaryKey(AssignType.BY_MYSELF)
    public int id = 1;

    public boolean new_msg_notify = true; // 新消息提醒
    public boolean new_msg_detail = true; // 新消息通知显示详情
    public boolean new_msg_voice = true; // 新消息提醒时声音提示
    public boolean new_msg_zhendong = true; // 新消息提醒时震动提醒
    public boolean friend_verification = true; // 加好友验证
    public boolean phone_search = true; // 通过手机号查找到我
    public boolean friend_recommend = false; // 将我推荐给可能认识的人
    public boolean chat_id_search = true; // 聊天号搜索到我
}
