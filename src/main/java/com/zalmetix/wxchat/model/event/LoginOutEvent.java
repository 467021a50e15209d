package com.zalmetix.wxchat.model.event;

/**
 * token失效事件
 */

public class LoginOutEvent {
}
