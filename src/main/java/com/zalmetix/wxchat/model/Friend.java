package com.zalmetix.wxchat.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table(value = "friend")
public class Friend {
    @PrimaryKey(AssignType.BY_MYSELF)
    public int friend_id;      //用户id_pk
    public String nickname;//用户昵称
    public int ask_status=3; //申请状态  1验证 2添加 3正常
    public String user_hobby;//喜好
    public int sex ;     //1、男 2、女
    public String avatarUrl;   //头像链接
    public int friend_type = 0; //0 用户 1群
    public int friend_is_disturb;//是否免打扰
    public int friend_is_top;//是否置顶聊天
    public String chat_id;   //群聊id
    public String group_ids;//群聊id列表，英文逗号分割
    public String friend_moblies;//通讯录手机号 英文逗号分割
    public String name_pinyin;//通讯录名拼音
    public String friend_alias;//用户定义的好友备注
    public String user_mark;//用户个性签名
    public String city;//用户城市
    public String province;//用户省份
    public int friend_is_common_use;//是否常用，有些人是全局的，有些是用户之间不一样
    public int is_need_upload = 0; //是否需要上传，默认不需要上传。

}
