/*
 * Holds a group chat keyed by room_id, read from JSON as "id", with member IDs as a comma string.
 * The flags default to 0 and the avatar defaults to empty.
 */
package com.zalmetix.wxchat.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class Room {
    @PrimaryKey(AssignType.BY_MYSELF)
    @JSONField(name = "id")
    public int room_id;      //群id_pk
    public String room_alias;//用户定义的群备注
    public String room_name;//群名称
    public String room_user_ids;//群用户id，逗号分隔
    public int created_user_id;   //群创建者user_id
    public int room_is_disturb = 0;//是否免打扰
    public int room_is_top = 0;//是否置顶聊天
    public int is_need_upload = 0;
    public String room_avatar = "";
}
