package com.zalmetix.wxchat.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of an HTTP request, sent as the form field "signature" (net/KK). The server checks it
 * with the same rule:
 * 1. take every request parameter except "signature";
 * 2. sort them by key (String order, ascending);
 * 3. join them as key=value with '&', a null value written as "" (as Kalle sends it);
 * 4. append SECRET ("wxchat-app-secret") with no separator;
 * 5. MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
 * Example: {token=abc, phone=123} gives MD5("phone=123&token=abc" + SECRET).
 */
public class Sign {
    private static final String SECRET = "wxchat-app-secret";

    public static String MakeSignature(Map<String, String> args) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(args).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        sb.append(SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
