// Stand-in for Android-PickerView (TimePickerView): shows each field the type flags name (year, month, day, hour,
// minute, second) as a plain row "-  value  +" whose taps step it, keeps the date inside the allowed range and hands
// it to the select listener on returnData.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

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
        drawRows();
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            // The view is always null here, while the library passes the view that was clicked.
            options.timeSelectListener.onTimeSelect(date.getTime(), null);
        }
    }

    private void drawRows() {
        LinearLayout list = rows("timepicker");
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            int field = FIELDS[i];
            LinearLayout row = new LinearLayout(context);
            cell(row, "-", 0, v -> step(field, -1));
            cell(row, (date.get(field) + (field == Calendar.MONTH ? 1 : 0)) + UNITS[i], options.textColorCenter, null);
            cell(row, "+", 0, v -> step(field, 1));
            list.addView(row);
        }
    }

    private void step(int field, int by) {
        Calendar next = (Calendar) date.clone();
        next.add(field, by);
        setDate(next);
    }
}
