// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): an option that names its own text in a picker wheel.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
