/*
 * Contact record for address-book search: pinyin name, profile fields, remark and friend flag.
 */
package com.zalmetix.wxchat.model.view;

/**
 * 通讯录检索所需的基本联系人结构
 */

public class PhoneContact {
    public int id;
    public String name_pinyin;
    public String nickname;
    public String avatarUrl;
    /**
     * A null remark is the marker for "not added", separate from is_friend.
     */
    public String user_mark; // 备注，为null表示未添加过
    public String chat_id;
    public int sex;
    public String province;
    public String city;
    public String user_hobby;
    public String phone;
    public boolean is_friend = false;
}
