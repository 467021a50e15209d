package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for PickerView's OnOptionsSelectListener (com.contrarywind:Android-PickerView, not served):
 * the index chosen in each column (0 for a column not shown).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
