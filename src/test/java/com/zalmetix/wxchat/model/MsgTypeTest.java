/*
 * Checks MsgType's classification helpers against type numbers, and the summary text getTypeMsg
 * builds for a Msg, which changes when the sender is Content.user.
 */
package com.zalmetix.wxchat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmetix.wxchat.Content;

import org.junit.Test;

public class MsgTypeTest {

    /**
     * Sets only type, sender and content, the three fields the summary cases vary.
     */
    private static Msg of(int type, int from, String content) {
        Msg msg = new Msg();
        msg.type = type;
        msg.from = from;
        msg.content = content;
        return msg;
    }

    @Test
    public void roomTypesAndKinds() {
        assertTrue(MsgType.isRoom(MsgType.videoroup.type));
        assertTrue(MsgType.isRoom(MsgType.getpacketgroup.type));
        assertFalse(MsgType.isRoom(MsgType.transfer.type));
        assertTrue(MsgType.isImage(10) && MsgType.isVideo(15) && MsgType.isCard(14) && MsgType.isVoice(7));
        assertTrue(MsgType.isPacketEvent(18) && MsgType.isTransferEvent(19) && MsgType.isEvent(1002));
    }

    @Test
    public void summariesOfEachType() {
        // getTypeMsg compares the sender with Content.user. With id 5, sender 5 gets the "你" texts
        // for types 17 and 19, while sender 6 on type 18 gets text built from the content.
        Content.user = new User();
        Content.user.id = 5;
        assertEquals("你好", MsgType.getTypeMsg(of(1, 6, "你好")));
        assertEquals("[图片消息]", MsgType.getTypeMsg(of(10, 6, null)));
        // Empty content on type 3 still gives the fixed red-packet greeting.
        assertEquals("【红包】恭喜发财", MsgType.getTypeMsg(of(3, 6, "")));
        assertEquals("撤回", MsgType.getTypeMsg(of(13, 6, "x")));
        assertEquals("你领取了一个红包", MsgType.getTypeMsg(of(17, 5, "小明")));
        assertEquals("小明红包", MsgType.getTypeMsg(of(18, 6, "小明")));
        assertEquals("你接收了一个转账", MsgType.getTypeMsg(of(19, 5, "")));
    }
}
