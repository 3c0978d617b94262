// Stand-in for Android-PickerView's IPickerViewData (not served by any registry): an item that
// supplies its own label for OptionsPickerView.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
