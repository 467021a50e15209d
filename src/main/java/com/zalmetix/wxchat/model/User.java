package com.zalmetix.wxchat.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class User{
    @PrimaryKey(AssignType.BY_MYSELF)
    public int id;      //用户id_pk
    public String nickname;//用户昵称
    public String real_name;
    public String real_code;
    public String user_hobby;//喜好
    public int sex ;     //1、男 2、女
    public String avatarUrl;   //头像链接
    public String chat_id;   //群聊id
    public String phone;//手机号
    public String name_pinyin;//通讯录名拼音
    public String user_mark;//用户个性签名
    public String city;//用户城市
    public String province;//用户省份
    public float wallet;//钱包余额
    public String walletUserNo;//钱包用户号
    public int is_need_upload = 0; //是否需要上传，默认不需要上传。






}
