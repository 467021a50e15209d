/*
 * Name and telephone string pair, set together through the only constructor.
 */
package com.zalmetix.wxchat.model.view;

public class PhoneDto {
    public String name;
    public String telPhone;

    public PhoneDto(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }
}
