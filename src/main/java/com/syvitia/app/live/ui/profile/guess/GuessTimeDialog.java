/*
 * Shows a bottom dialog with a 24-hour TimePicker preset from a millisecond timestamp. Tapping OK
 * closes it and hands the listener that same calendar date with the picked hour and minute, in
 * epoch milliseconds. Before showing, the picker's inner hour, minute and AM/PM NumberPickers are
 * found by their platform ids, kept out of saved view state, and recolored through reflection so
 * the wheel and its text share one color.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public final class GuessTimeDialog {
    public static Dialog showTimePickerDialog(final Context context, long timestamp, final OnTimeSetListener listener) {
        View rootView = View.inflate(context, R.layout.dialog_guess_time, null);
        final TimePicker timePicker = (TimePicker) rootView.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        TextView tvOk = (TextView) rootView.findViewById(R.id.tv_ok);
        final Dialog dialog = DialogUtil.showBottomDialog(context, rootView, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        // Dividing and then multiplying by 1000 drops sub-second precision, so 1700000000123
        // becomes 1700000000000 before it reaches the calendar.
        timestamp = timestamp / 1000;
        // The OK handler captures this calendar, so its year, month, day and seconds carry into
        // the returned value and only hour and minute are replaced.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        Resources system = Resources.getSystem();
        // The ids are looked up by name in the "android" package at runtime, and the casts below
        // expect each of those views to exist inside this TimePicker.
        int hourNumberPickerId = system.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = system.getIdentifier("minute", "id", "android");
        int ampmNumberPickerId = system.getIdentifier("amPm", "id", "android");
        NumberPicker hourNumberPicker = (NumberPicker) timePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = (NumberPicker) timePicker.findViewById(minuteNumberPickerId);
        NumberPicker ampmNumberPicker = (NumberPicker) timePicker.findViewById(ampmNumberPickerId);
        // With saving off, these pickers neither save nor restore their own values through
        // view-hierarchy state, so a restore cannot overwrite the hour and minute set above.
        hourNumberPicker.setSaveFromParentEnabled(false);
        hourNumberPicker.setSaveEnabled(false);
        minuteNumberPicker.setSaveFromParentEnabled(false);
        minuteNumberPicker.setSaveEnabled(false);
        ampmNumberPicker.setSaveFromParentEnabled(false);
        ampmNumberPicker.setSaveEnabled(false);

        setPickerColor(context, hourNumberPicker);
        setPickerColor(context, minuteNumberPicker);
        setPickerColor(context, ampmNumberPicker);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback receives an
                // already-dismissed dialog; with a null listener the tap only closes it.
                dialog.dismiss();
                if (listener != null) {
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    listener.onTimeSet(dialog, calendar.getTimeInMillis());
                }
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * For each child, writes text_color_t1 into the picker's private mSelectorWheelPaint field and
     * into the child's text, then invalidates the picker so the wheel redraws; a missing field,
     * blocked access or bad argument is only logged under "setColor" and the loop goes on.
     */
    private static void setPickerColor(Context context, NumberPicker picker) {
        int count = picker.getChildCount();
        int color = context.getResources().getColor(R.color.text_color_t1);
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            try {
                Field selectorWheelPaintField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(picker)).setColor(color);
                ((EditText) child).setTextColor(color);
                picker.invalidate();
            } catch (NoSuchFieldException e) {
                Log.w("setColor", e);
            } catch (IllegalAccessException e) {
                Log.w("setColor", e);
            } catch (IllegalArgumentException e) {
                Log.w("setColor", e);
            }
        }
    }

    /**
     * Receives the dialog and the chosen time as epoch milliseconds.
     */
    public interface OnTimeSetListener {
        void onTimeSet(Dialog dialog, long timestamp);
    }
}
