/*
 * DatePickerDialog that keeps the picker from moving past the date when this object was created.
 * It always uses the MyDatePickerStyle theme, whatever theme is passed in.
 */
package com.syvitia.app.framework.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.pocketsocial.streamcraft.R;

import java.util.Calendar;

public final class LimitedDatePickerDialog extends DatePickerDialog {

    // Latest date that can be picked: the time this dialog was created
    Calendar maxDate = Calendar.getInstance();
    /**
     * A single scratch calendar that is reused on each change; set() changes only the year, month
     * and day and keeps the time fields.
     */
    Calendar pickedDate = Calendar.getInstance();

    public LimitedDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                                   int year, int monthOfYear, int dayOfMonth) {
        super(context, R.style.MyDatePickerStyle, callBack, year, monthOfYear, dayOfMonth);
    }

    /**
     * A later date makes the picker jump back to maxDate's year, month and day, and the method
     * returns without calling super, so the rejected date is not handled as a change.
     */
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        pickedDate.set(year, month, day);
        if (pickedDate.compareTo(maxDate) > 0) {
            view.updateDate(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
            return;
        }
        super.onDateChanged(view, year, month, day);
    }
}
