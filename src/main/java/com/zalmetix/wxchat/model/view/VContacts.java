/*
 * Contact list row. clone() copies fields shallowly, and every field is a primitive or a String,
 * so the copy is independent.
 */
package com.zalmetix.wxchat.model.view;

import androidx.annotation.NonNull;

/**
 * 通讯录好友列表基本结构(通讯录，新的朋友，聊天界面的好友选择列表）
 */

public class VContacts implements Cloneable{
    public int friend_id;
    public String nick_name;
    public String avatar;
    public int new_ask_num = 0; // 未读申请数
    public String pinyin;
    public int friend_is_common_use; // 是否是常用联系人，0普通，1常用联系人
    @NonNull
    @Override
    public VContacts clone() throws CloneNotSupportedException {
        return (VContacts)super.clone();
    }
    /**
     * Yields only the id, for example friend_id 42 gives "42"; name and avatar are left out.
     */
    @NonNull
    @Override
    public String toString() {
        return friend_id + "";
    }
}
