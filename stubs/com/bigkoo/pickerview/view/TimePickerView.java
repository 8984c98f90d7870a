// Stand-in for Android-PickerView's TimePickerView: a dialog with a DatePicker limited to the range; OK picks.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends AlertDialog {
    private final DatePicker datePicker;

    public TimePickerView(Context context, final OnTimeSelectListener listener, final Calendar start, final Calendar end, Calendar date, final boolean[] type) {
        super(context);
        datePicker = new DatePicker(getContext());
        if (start != null) {
            datePicker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            datePicker.setMaxDate(end.getTimeInMillis());
        }
        final Calendar initial = date != null ? date : Calendar.getInstance();
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hidden columns keep the start date's value; the result is kept within the range.
                Calendar picked = (Calendar) initial.clone();
                picked.set(datePicker.getYear(),
                        type[1] ? datePicker.getMonth() : initial.get(Calendar.MONTH),
                        type[2] ? datePicker.getDayOfMonth() : initial.get(Calendar.DAY_OF_MONTH));
                if (start != null && picked.before(start)) {
                    picked = start;
                }
                if (end != null && picked.after(end)) {
                    picked = end;
                }
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), datePicker);
                }
            }
        });
    }

    /** The date wheel; set it with updateDate, then click the positive button to pick. */
    public DatePicker getDatePicker() {
        return datePicker;
    }
}
