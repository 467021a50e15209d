package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Stand-in for PickerView's PickerOptions (com.contrarywind:Android-PickerView, not served): the
 * settings the builders fill in and the picker views read.
 */
public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String textContentTitle = "";
    public int textSizeContent = 18;
    public int textColorCenter = Color.BLACK;
    public int dividerColor = Color.LTGRAY;
    public int bgColor = Color.WHITE;
    public int textColorCancel = Color.GRAY;
    public int textColorConfirm = Color.BLUE;
    public int outSideColor = 0x80000000;
    /** Columns of the time picker: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public int option1;
    public int option2;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean isRestoreItem;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
