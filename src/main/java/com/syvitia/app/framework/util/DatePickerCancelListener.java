/*
 * Closes a DatePickerDialog when one of its buttons is pressed and clears focus from its picker,
 * without reporting any date; the dialog passed in must be a DatePickerDialog, or the cast throws.
 */
package com.syvitia.app.framework.util;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;

public final class DatePickerCancelListener implements DialogInterface.OnClickListener {
    public DatePickerCancelListener() {
        super();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        DatePicker datePicker = ((DatePickerDialog) dialog).getDatePicker();
        datePicker.clearFocus();
    }
}
