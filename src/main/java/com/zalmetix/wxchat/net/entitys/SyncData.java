/*
 * Groups one User with lists of Friend, Group, Room and Message objects; each Message keeps its
 * raw JSON until getMsg is called.
 */
package com.zalmetix.wxchat.net.entitys;

import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;

import java.util.List;

public class SyncData {

    public User user;

    public List<Friend> friends;

    public List<Group> groups;

    public List<Room> rooms;

    public List<Message> msgs;
}
