/*
 * Holds one title and content text pair, both public and initially null.
 */
package com.zalmetix.wxchat.model.view;

public class BillDetailItem {
    public String title;
    public String content;
}
