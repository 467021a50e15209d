package com.zalmetix.wxchat.model.event;

/**
 * 3. 有新的添加好友消息到达
 */

public class NewAskEvent {
}
