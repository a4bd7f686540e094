// Stand-in for Android-PickerView (TimePickerView): holds the picked date (kept inside the allowed range) and hands it to the select listener on returnData.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final TimePickerBuilder options;
    private Calendar date;

    public TimePickerView(TimePickerBuilder options) {
        super(options.context, options.layoutRes, options.customListener, options.decorView, options.dialog);
        this.options = options;
        setDate(options.date);
    }

    public void setDate(Calendar date) {
        Calendar picked = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        if (options.startDate != null && picked.before(options.startDate)) {
            picked = (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && picked.after(options.endDate)) {
            picked = (Calendar) options.endDate.clone();
        }
        this.date = picked;
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), null);
        }
    }
}
