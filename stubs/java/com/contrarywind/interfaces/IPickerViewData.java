// Stand-in for Android-PickerView's IPickerViewData (not served here): an item a picker can list.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    /**
     * The text the picker shows for the item.
     */
    String getPickerViewText();
}
