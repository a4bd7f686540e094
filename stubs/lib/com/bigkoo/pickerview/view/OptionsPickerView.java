// Stand-in for Android-PickerView (OptionsPickerView): holds a single-column option list and the picked index, handed to the select listener on returnData.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder options;
    private List<T> items = new ArrayList<>();
    private int selected = 0;

    public OptionsPickerView(OptionsPickerBuilder options) {
        super(options.context, options.layoutRes, options.customListener, options.decorView, options.dialog);
        this.options = options;
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        if (selected >= this.items.size()) {
            selected = 0;
        }
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
    }

    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected, 0, 0, null);
        }
    }
}
