/*
 * Wraps a list of Bill objects in one public field, null until assigned.
 */
package com.zalmetix.wxchat.model.view;

import com.zalmetix.wxchat.model.Bill;

import java.util.List;

public class BillList {
    public List<Bill> list;
}
