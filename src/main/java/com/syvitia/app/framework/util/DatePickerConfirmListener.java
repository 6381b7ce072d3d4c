/*
 * Dialog button handler that closes a DatePickerDialog and then passes the picker's current year,
 * month and day to the OnDateSetListener given at construction, if there is one.
 */
package com.syvitia.app.framework.util;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;

public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final DatePickerDialog.OnDateSetListener dateSetListener;

    public DatePickerConfirmListener(final DatePickerDialog.OnDateSetListener dateSetListener) {
        super();
        this.dateSetListener = dateSetListener;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(final DialogInterface dialog, final int which) {
        // The dismiss and clear-focus steps happen before the date is read, so the listener sees
        // the picker's values as they stand once the dialog has closed.
        dialog.dismiss();
        DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
        datePicker.clearFocus();
        DatePickerDialog.OnDateSetListener listener = dateSetListener;
        // A null listener is allowed, and the press then only closes the dialog; the month passed
        // on is zero-based, as DatePicker returns it, so 0 means January.
        if (listener != null) {
            listener.onDateSet(datePicker, datePicker.getYear(),
                    datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
