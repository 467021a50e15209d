/*
 * Picker entry with a name and a list of area strings; the picker shows only the name.
 */
package com.zalmetix.wxchat.model.view;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * picker使用的 数据类
 */

public class City implements IPickerViewData {
    public String name;
    public List<String> area;

    /**
     * Returning the name alone means the area list never affects the displayed text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
