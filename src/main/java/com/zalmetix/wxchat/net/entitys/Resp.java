/*
 * Plain response holder with a numeric code, a message and a data string.
 */
package com.zalmetix.wxchat.net.entitys;

public class Resp {

    public int code;

    public String msg;

    public String data;

}
