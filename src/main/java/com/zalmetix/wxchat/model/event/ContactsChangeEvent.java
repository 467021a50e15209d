package com.zalmetix.wxchat.model.event;

/**
 * 1. 联系人有增减修改
 */

public class ContactsChangeEvent {
}
