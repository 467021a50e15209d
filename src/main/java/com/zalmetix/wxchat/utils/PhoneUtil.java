package com.zalmetix.wxchat.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zalmetix.wxchat.model.view.PhoneDto;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's phone book (needs READ_CONTACTS). Numbers are reduced to their digits, with a
 * leading 86 country code dropped from 13-digit numbers, so "+86 138-0013-8000" reads
 * "13800138000", the form the server keeps phones in.
 */
public class PhoneUtil {
    private final Context context;
    private List<PhoneDto> phones;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * One entry per stored number: contact name and normalised number. Read once.
     */
    public List<PhoneDto> getPhone() {
        if (phones != null) return phones;
        phones = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("\\D", "");
                if (number.length() == 13 && number.startsWith("86")) number = number.substring(2);
                if (!number.isEmpty()) phones.add(new PhoneDto(cursor.getString(0), number));
            }
            cursor.close();
        }
        return phones;
    }

    /**
     * The distinct numbers joined with commas, e.g. "13800138000,13900139000"; null when there are
     * none.
     */
    public String getPhones() {
        Set<String> numbers = new LinkedHashSet<>();
        for (PhoneDto dto : getPhone()) {
            numbers.add(dto.telPhone);
        }
        return numbers.isEmpty() ? null : TextUtils.join(",", numbers);
    }
}
