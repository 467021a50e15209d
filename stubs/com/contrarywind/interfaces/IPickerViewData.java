package com.contrarywind.interfaces;

/**
 * Stand-in for PickerView's IPickerViewData (com.contrarywind:wheelview, not served): the text an item
 * shows in an options picker.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
