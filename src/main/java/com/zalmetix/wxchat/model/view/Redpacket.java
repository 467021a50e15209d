/*
 * Red packet data: sender avatar and name, amount, note, type, packet count and user id.
 */
package com.zalmetix.wxchat.model.view;

public class Redpacket {
    public int id;
    public String avatarUrl;
    public String nickname;
    public float money;
    public String mark;
    public int type;
    public int redpacketNum;
    public int user_id;
}
