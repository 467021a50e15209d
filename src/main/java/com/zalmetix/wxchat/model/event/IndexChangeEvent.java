package com.zalmetix.wxchat.model.event;

/**
 * 2. 有新的/对应的消息到达
 */

public class IndexChangeEvent {
}
