package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served): one
 * column for each field the type shows, starting at the current time. Fields not shown keep the
 * current time's values.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void createColumns() {
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mPickerOptions.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            final String label = LABELS[i];
            NumberPicker picker = addColumn();
            picker.setMinValue(field == Calendar.YEAR ? 1900 : now.getMinimum(field));
            picker.setMaxValue(field == Calendar.YEAR ? 2100 : now.getMaximum(field));
            picker.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + label);
            picker.setValue(now.get(field));
            mPickers[i] = picker;
        }
    }

    @Override
    protected void returnData(View v) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The day is set last, within the chosen month, so that e.g. the 31st never rolls over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] == null) {
                continue;
            }
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                day = mPickers[i].getValue();
            } else {
                calendar.set(FIELDS[i], mPickers[i].getValue());
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), v);
    }
}
