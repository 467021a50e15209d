/*
 * Pairs one red packet with the list of its receive log entries.
 */
package com.zalmetix.wxchat.model.view;

import java.util.List;

public class PacketInfo {
    public Redpacket packet; // 红包本人
    public List<RedpacketLog> packet_logs;
}
