// Stand-in for Android-PickerView (IPickerViewData): an item that supplies the text a picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
