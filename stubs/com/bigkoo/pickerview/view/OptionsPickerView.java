package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not served): one
 * column of options1 and, when given, a linked column showing options2.get(chosen option1).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private NumberPicker mPicker1;
    private NumberPicker mPicker2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /**
     * The library also offers a one-list and a three-list setPicker and setNPicker; this stub has
     * only this form, where a null second list gives one column and the third index is always
     * answered as 0.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
    }

    @Override
    protected void createColumns() {
        mPicker1 = addColumn();
        setItems(mPicker1, mOptions1, mPickerOptions.option1, mPickerOptions.cyclic1);
        if (mOptions2 != null) {
            mPicker2 = addColumn();
            setItems(mPicker2, mOptions2.get(mPicker1.getValue()), mPickerOptions.option2, mPickerOptions.cyclic2);
            mPicker1.setOnValueChangedListener((picker, oldVal, newVal) -> setItems(mPicker2, mOptions2.get(newVal),
                    mPickerOptions.isRestoreItem ? 0 : mPicker2.getValue(), mPickerOptions.cyclic2));
        }
    }

    private static void setItems(NumberPicker picker, List<?> items, int value, boolean cyclic) {
        String[] texts = new String[Math.max(items == null ? 0 : items.size(), 1)];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(value, texts.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
    }

    @Override
    protected void returnData(View v) {
        mPickerOptions.optionsSelectListener.onOptionsSelect(mPicker1.getValue(),
                mPicker2 == null ? 0 : mPicker2.getValue(), 0, v);
    }
}
