package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for PickerView's BasePickerView (com.contrarywind:Android-PickerView, not served): shows the
 * picker's columns as NumberPickers in a dialog; 确定 answers the choice to the listener, 取消 closes.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private LinearLayout mColumns;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
    }

    /** Adds the columns with addColumn. */
    protected abstract void createColumns();

    /** Answers the chosen values to the listener. */
    protected abstract void returnData(View v);

    /**
     * The library lays its own wheel views and title bar into the activity's window, while this
     * stub shows plain NumberPickers in an AlertDialog and rebuilds the columns on every call.
     */
    public void show() {
        Context context = mPickerOptions.context;
        mColumns = new LinearLayout(context);
        mColumns.setBackgroundColor(mPickerOptions.bgColor);
        createColumns();
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setTitle(mPickerOptions.textContentTitle)
                .setView(mColumns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> returnData(dialog[0].getButton(which)))
                .create();
        dialog[0].show();
        dialog[0].getWindow().setDimAmount(Color.alpha(mPickerOptions.outSideColor) / 255f);
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mPickerOptions.textColorConfirm);
        dialog[0].getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mPickerOptions.textColorCancel);
    }

    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text colour, size and the hidden divider apply here only from Android 10, where
        // NumberPicker has these setters; the library's wheels take them on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mPickerOptions.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    picker.getResources().getDisplayMetrics()));
            if (Color.alpha(mPickerOptions.dividerColor) == 0) {
                picker.setSelectionDividerHeight(0);
            }
        }
        mColumns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
