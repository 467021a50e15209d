/*
 * Holds one list of PhoneContact entries, with no behavior of its own.
 */
package com.zalmetix.wxchat.net.entitys;

import com.zalmetix.wxchat.model.view.PhoneContact;

import java.util.List;

public class SearchOpenUser {

    public List<PhoneContact> list;
}
