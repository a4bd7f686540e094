// Stand-in for Android-PickerView (OptionsPickerView): shows a single-column option list as plain rows (an item's
// IPickerViewData text, else its toString); a tap on a row picks it, returnData hands the picked index to the select listener.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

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
        drawRows();
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
        drawRows();
    }

    public void returnData() {
        if (options.optionsSelectListener != null) {
            // The second and third indexes are fixed at 0 here, while the library reads all three
            // from its wheels.
            options.optionsSelectListener.onOptionsSelect(selected, 0, 0, null);
        }
    }

    private void drawRows() {
        LinearLayout list = rows("optionspicker");
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            int index = i;
            LinearLayout row = new LinearLayout(context);
            cell(row, text, i == selected ? options.textColorCenter : options.textColorOut, v -> {
                selected = index;
                drawRows();
            });
            list.addView(row);
        }
    }
}
