/*
 * Shows a dialog with date and time pickers for choosing a moment up to a week ahead, and reports
 * the choice in epoch seconds. show supplies the title and the OK/Cancel label resources, then
 * delegates to buildDialog. buildDialog fills a ProcessTimeDialog holder with the views, starts
 * both pickers at the current time and keeps the subtitle in step with them; each picker's change
 * listener reads the other picker to rebuild the full date and time. Cancel only dismisses the
 * dialog, while OK dismisses it and passes the selection to ProcessTimeListener.onTimeConfirmed.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

import java.util.Calendar;
import java.util.Date;

public final class ProcessTimeDialog {
    TextView subTitleView;
    private TextView titleView;
    private TextView okButton;
    private TextView cancelButton;
    DatePicker datePicker;
    ProcessTimeListener listener;
    TimePicker timePicker;

    /**
     * Returns the dialog that buildDialog has already shown.
     */
    public static Dialog show(Context context, long defaultTime, int positiveStringId, int negativeStringId, int neutralStringId, ProcessTimeListener listener) {
        String title = context.getResources().getString(R.string.wg_h5_txt_opentime);
        return buildDialog(context, defaultTime, title, R.string.btn_ok, R.string.btn_cancel, listener);
    }

    private static Dialog buildDialog(Context context, long time, String title, int okTextRes, int cancelTextRes, ProcessTimeListener listener) {
        // The instance only holds view and listener references. The anonymous listeners below
        // reach them through this final local.
        final ProcessTimeDialog processTimeDialog = new ProcessTimeDialog();

        View rootView = View.inflate(context, R.layout.dialog_challenge_process_time, null);

        processTimeDialog.titleView = (TextView)rootView.findViewById(R.id.tv_title);
        processTimeDialog.subTitleView = (TextView)rootView.findViewById(R.id.tv_sub_title);
        processTimeDialog.okButton = (Button)rootView.findViewById(R.id.dialog_btn_ok);
        processTimeDialog.cancelButton = (Button)rootView.findViewById(R.id.dialog_btn_cancel);

        Calendar current = Calendar.getInstance();

        Calendar max = Calendar.getInstance();
        Calendar start = Calendar.getInstance();

        long currentTimeMillis=current.getTimeInMillis();
        // Both values come from the same Calendar reading, so the one-week limit is measured from
        // the same instant as the starting selection.
        long maxTimeMillis=current.getTimeInMillis();

        // Start at the current time
        start.setTimeInMillis(currentTimeMillis);
        start.add(Calendar.HOUR_OF_DAY, 0);

        // Latest selectable date is one week from now
        max.setTimeInMillis(maxTimeMillis);
        max.add(Calendar.DAY_OF_MONTH, 7);

        // Date picker
        processTimeDialog.datePicker = (DatePicker)rootView.findViewById(R.id.date_picker);
        // setMinDate and setMaxDate exist only from API 11, so older devices get no range limit.
        // The minimum sits one second before now, which keeps today, the initial selection, inside
        // the range.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            processTimeDialog.datePicker.setMinDate(System.currentTimeMillis() - 1000L);
            processTimeDialog.datePicker.setMaxDate(max.getTimeInMillis());
        }
        // Calendar and DatePicker both number months from zero, so the month passes through
        // unchanged.
        processTimeDialog.datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            // Each change listener keeps its own Calendar and overwrites only year, month, day,
            // hour and minute. Seconds and milliseconds keep the values from when the listener was
            // created.
            private Calendar mc = Calendar.getInstance();
            public void onDateChanged(DatePicker datePickerView, int year, int month, int day) {
                // Modify calendar
                mc.set(Calendar.YEAR, year);
                mc.set(Calendar.MONTH, month);
                mc.set(Calendar.DAY_OF_MONTH, day);
                // The hour and minute come from the time picker, so the subtitle reflects the full
                // selection and not just the date.
                mc.set(Calendar.HOUR_OF_DAY, processTimeDialog.timePicker.getCurrentHour());
                mc.set(Calendar.MINUTE, processTimeDialog.timePicker.getCurrentMinute());

                // Refresh subtitle date
                Date selected = new Date(mc.getTimeInMillis());
                processTimeDialog.subTitleView.setText(DateTimeUtil.formatDateAndWeekday(context, selected));
            }
        });

        // Time picker
        processTimeDialog.timePicker = (TimePicker)rootView.findViewById(R.id.time_picker);
        // This is a 24-hour display. setCurrentHour takes 0 to 23 in either mode, which matches
        // HOUR_OF_DAY.
        processTimeDialog.timePicker.setIs24HourView(Boolean.TRUE);
        processTimeDialog.timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        processTimeDialog.timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        processTimeDialog.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            private Calendar mc = Calendar.getInstance();
            public void onTimeChanged(TimePicker timePickerView, int hour, int minute) {
                // Modify calendar
                mc.set(Calendar.YEAR, processTimeDialog.datePicker.getYear());
                mc.set(Calendar.MONTH, processTimeDialog.datePicker.getMonth());
                mc.set(Calendar.DAY_OF_MONTH, processTimeDialog.datePicker.getDayOfMonth());
                mc.set(Calendar.HOUR_OF_DAY, hour);
                mc.set(Calendar.MINUTE, minute);

                // Refresh subtitle date
                Date selected = new Date(mc.getTimeInMillis());
                processTimeDialog.subTitleView.setText(DateTimeUtil.formatDateAndWeekday(context, selected));
            }
        });


        // subtitle
        Date selected = new Date(start.getTimeInMillis());
        // The time listener is attached only after setCurrentHour and setCurrentMinute, so those
        // calls do not reach it, and the starting subtitle is set here instead.
        processTimeDialog.subTitleView.setText(DateTimeUtil.formatDateAndWeekday(context, selected));

        processTimeDialog.listener = listener;

        // Title and buttons
        processTimeDialog.titleView.setText(title);
        processTimeDialog.okButton.setText(R.string.btn_ok);
        processTimeDialog.cancelButton.setText(R.string.btn_cancel);

        // Create dialog
        final Dialog dialog = DialogUtil.showCustomViewDialog(context, null, null, rootView, 0, 0, null, null);
        processTimeDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Cancel closes the dialog without notifying the listener.
                dialog.dismiss();
            }
        });

        processTimeDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The dialog is dismissed before the listener is notified, so the listener runs
                // with it already closed.
                dialog.dismiss();
                if(null != processTimeDialog.listener) {
                    // The result is built on a fresh Calendar with seconds set to zero. Its
                    // milliseconds keep the current value, but the division by 1000 drops them.
                    // For example, picking 20:30 yields the epoch seconds of exactly 20:30:00 in
                    // the default time zone.
                    Calendar mcOk = Calendar.getInstance();
                    mcOk.set(Calendar.YEAR, processTimeDialog.datePicker.getYear());
                    mcOk.set(Calendar.DATE, processTimeDialog.datePicker.getDayOfMonth());
                    mcOk.set(Calendar.MONTH, processTimeDialog.datePicker.getMonth());
                    mcOk.set(Calendar.HOUR_OF_DAY, processTimeDialog.timePicker.getCurrentHour());
                    mcOk.set(Calendar.MINUTE, processTimeDialog.timePicker.getCurrentMinute());
                    mcOk.set(Calendar.SECOND, 0);
                    // The second argument is the subtitle text as displayed, so it matches what
                    // the user last saw.
                    processTimeDialog.listener.onTimeConfirmed((mcOk.getTimeInMillis())/1000L, processTimeDialog.subTitleView.getText().toString());
                }
            }
        });

        // Let the dialog's inputs use the soft keyboard
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();

        return dialog;
    }

    public interface ProcessTimeListener {
        /**
         * secondsUtc is Calendar.getTimeInMillis divided by 1000, rounded down.
         */
        public void onTimeConfirmed(long secondsUtc, String dateFriendly);
    }
}
