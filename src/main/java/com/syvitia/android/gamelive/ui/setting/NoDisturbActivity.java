/*
 * Lets the user turn a do-not-disturb mode on or off and pick its daily begin and end times, then
 * saves the choice through the profile presenter. onCreate reads the on/off state and the two
 * stored times from the presenter, converts each from seconds after the start of the UTC day into
 * an hour and minute, and remembers them in the begin/end fields. Back presses and the title-bar
 * back button both go through saveAndExit, which compares the pickers and switch against those
 * remembered values. Turning the mode off is written straight away; a new time range is first
 * confirmed in a dialog and then sent to the presenter. The profile callbacks then hide the
 * waiting dialog, and onProfileCode closes the screen.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syvitia.android.gamelive.ui.setting.contract.ProfileView;
import com.syvitia.android.gamelive.ui.setting.presenter.NoDisturbPresenter;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class NoDisturbActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ProfileView.ProfileCallback {

    private Dialog confirmDialog;

    private CheckBox noDisturbCheckBox;
    private TextView tipText;

    private RelativeLayout timeLayout;
    private TimePicker beginTimePicker;

    private TimePicker endTimePicker;

    /**
     * Hour and minute values loaded in onCreate; saveAndExit compares the pickers against them to
     * decide whether anything changed.
     */
    private int beginHour;
    private int beginMinute;
    private int endHour;
    private int endMinute;

    /**
     * Callers get RESULT_OK after a save, after cancelling the confirm dialog or after leaving
     * with nothing changed. Leaving with the switch off when it was already off finishes without
     * setResult, so the caller sees the default cancelled result.
     */
    protected static void start(Activity context, int requestCode) {
        Intent i = new Intent();
        i.setClass(context, NoDisturbActivity.class);
        context.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_no_disturb);
        titleBar.setTitleResId(R.string.me_setting_txt_notdismode);
        titleBar.setBackClickListener(this);

        noDisturbCheckBox = (CheckBox) findViewById(R.id.chkbox_no_disturb);
        tipText = (TextView) findViewById(R.id.tv_tip);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        beginTimePicker = (TimePicker) findViewById(R.id.time_picker_begin);
        beginTimePicker.setIs24HourView(true);
        // The change listeners do nothing; picker values are read only when the screen is left.
        beginTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            }
        });
        endTimePicker = (TimePicker) findViewById(R.id.time_picker_end);
        endTimePicker.setIs24HourView(true);
        endTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            }
        });
        setupTimePicker(beginTimePicker);
        setupTimePicker(endTimePicker);

        // The listener is attached before setChecked, but onCheckedChanged ignores changes that
        // are not pressed, so updateTipVisibility is called directly to match the initial state.
        noDisturbCheckBox.setOnCheckedChangeListener(this);
        ProfileView presenter = (ProfileView) getPresenter();
        boolean isOn = presenter.isEditable();
        noDisturbCheckBox.setChecked(isOn);
        updateTipVisibility(isOn);

        // Start of the current UTC day in epoch seconds, e.g. a current time of 1000000 s gives
        // 1000000 / 86400 = 11, and 11 * 86400 = 950400.
        long currentTime = System.currentTimeMillis() / 1000;
        long todayTime = currentTime / 86400 * 86400;
        Calendar calenderTime = Calendar.getInstance();

        // The stored value is seconds after the UTC day start. Anything above 86400 is treated as
        // out of range and the picker falls back to 23:00 local time.
        String beginTimeStr = presenter.formatValue("no_disturb_begin");
        if (beginTimeStr != null) {
            int beginTimeInt = ConvertUtil.toInt(beginTimeStr);
            if (beginTimeInt > 86400) {
                calenderTime.set(Calendar.HOUR_OF_DAY, 23);
                calenderTime.set(Calendar.MINUTE, 0);
                calenderTime.set(Calendar.SECOND, 0);
            } else {
                // Example: a stored 3600 becomes 01:00 UTC today. Calendar reports that instant in
                // the device time zone, so in UTC+8 the picker shows 09:00.
                calenderTime.setTimeInMillis((beginTimeInt + todayTime) * 1000L);
            }

            beginHour = calenderTime.get(Calendar.HOUR_OF_DAY);
            beginMinute = calenderTime.get(Calendar.MINUTE);
            beginTimePicker.setCurrentHour(beginHour);
            beginTimePicker.setCurrentMinute(beginMinute);
        }

        String endTimeStr = presenter.formatValue("no_disturb_end");
        if (endTimeStr != null) {
            int endTimeInt = ConvertUtil.toInt(endTimeStr);
            // An out-of-range end time falls back to 07:00. The same Calendar is reused, and it is
            // overwritten here either way.
            if (endTimeInt > 86400) {
                calenderTime.set(Calendar.HOUR_OF_DAY, 7);
                calenderTime.set(Calendar.MINUTE, 0);
                calenderTime.set(Calendar.SECOND, 0);
            } else {
                calenderTime.setTimeInMillis((todayTime + endTimeInt) * 1000L);
            }

            endHour = calenderTime.get(Calendar.HOUR_OF_DAY);
            endMinute = calenderTime.get(Calendar.MINUTE);
            endTimePicker.setCurrentHour(endHour);
            endTimePicker.setCurrentMinute(endMinute);
        }
    }

    /* 关闭时间选择器各列的状态保存，并设置文字颜色 */
    private void setupTimePicker(TimePicker timePicker) {
        // Finds the framework's inner spinners by their system ids. A lookup can return null when
        // the picker layout has no such child, so each spinner is checked before use.
        Resources system = Resources.getSystem();
        int hourPickerId = system.getIdentifier("hour", "id", "android");
        int minuteSpinnerId = system.getIdentifier("minute", "id", "android");
        int amPmSpinnerId = system.getIdentifier("amPm", "id", "android");
        NumberPicker hourSpinner = (NumberPicker) timePicker.findViewById(hourPickerId);
        NumberPicker minuteSpinner = (NumberPicker) timePicker.findViewById(minuteSpinnerId);
        NumberPicker amPmSpinner = (NumberPicker) timePicker.findViewById(amPmSpinnerId);

        if (hourSpinner != null) {
            // Turning off state saving keeps each spinner's own saved value out of state
            // restoration.
            hourSpinner.setSaveFromParentEnabled(false);
            hourSpinner.setSaveEnabled(false);
        }
        if (minuteSpinner != null) {
            minuteSpinner.setSaveFromParentEnabled(false);
            minuteSpinner.setSaveEnabled(false);
        }
        if (amPmSpinner != null) {
            amPmSpinner.setSaveFromParentEnabled(false);
            amPmSpinner.setSaveEnabled(false);
        }

        setPickerColor(hourSpinner);
        setPickerColor(minuteSpinner);
        setPickerColor(amPmSpinner);
    }

    // 使NumberPicker滚动的数字和输入框文字都变色
    private void setPickerColor(NumberPicker picker) {
        if (null == picker) {
            return;
        }
        // The reflective paint lookup runs once per child. Setting mSelectorWheelPaint colours the
        // scrolling digits, and an EditText child is the typed-entry box.
        final int count = picker.getChildCount();
        int color = getResources().getColor(R.color.text_color_t1);
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            try {
                Field wheelpaintField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                wheelpaintField.setAccessible(true);
                ((Paint) wheelpaintField.get(picker)).setColor(color);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(color);
                }
                picker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                // A failed reflective lookup is only logged, and the picker keeps its default
                // colours.
                Log.w("setColor", e);
            }
        }
    }

    private void updateTipVisibility(boolean isOn) {
        // When the mode is on, the time layout is shown and the tip is hidden; when it is off, the
        // reverse.
        if (isOn) {
            tipText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps go further. Programmatic setChecked calls, such as the one in onCreate,
        // do not press the button.
        if (!buttonView.isPressed()) {
            return;
        }
        // When isLogined2 is false, the checkbox still toggles but the layout is not switched.
        if (isLogined2()) {
            int id = buttonView.getId();
            if (id == R.id.chkbox_no_disturb) {
                updateTipVisibility(isChecked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar back button shares the save path with the hardware back key.
        if (id == TitleBarView.BACK_LAYOUT_ID) {
            saveAndExit();
        }
    }

    private void saveAndExit() {
        // Dismissing first means repeated back presses never leave an old confirm dialog showing
        // under a new one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        ProfileView presenter = (ProfileView) getPresenter();
        if (!noDisturbCheckBox.isChecked()) {
            // The switch is off but the presenter reports it on, so "off" is stored locally as 0
            // (and committed), written to the profile, and option 11 is cleared.
            if (presenter.isEditable()) {
                SystemConfig.getInstance().putInt("no_disturb", 0);
                SystemConfig.getInstance().commit();
                presenter.setProfileField("no_disturb", "0");
                presenter.setOptionChecked(11, false);
                setResult(RESULT_OK);
                finish();
                return;
            }
            finish();
        } else if (beginHour != beginTimePicker.getCurrentHour() || beginMinute != beginTimePicker.getCurrentMinute() || endHour != endTimePicker.getCurrentHour() || endMinute != endTimePicker.getCurrentMinute() || (noDisturbCheckBox.isChecked() && (!presenter.isEditable()))) {
            // %n places the range on its own line below the message, e.g. "\n23:00-07:00".
            String timeRange = String.format("%n%s:%s-%s:%s",
                    DateTimeUtils.twoDigits(beginTimePicker.getCurrentHour()), DateTimeUtils.twoDigits(beginTimePicker.getCurrentMinute()),
                    DateTimeUtils.twoDigits(endTimePicker.getCurrentHour()), DateTimeUtils.twoDigits(endTimePicker.getCurrentMinute()));
            // OK converts and saves the range. Cancel finishes with RESULT_OK without saving
            // anything.
            confirmDialog = DialogUtil.showConfirmDialog(this, getResources().getString(R.string.me_setting_notdismode_msg_timetips, new Object[]{timeRange}), R.string.dlg_title_notice, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    ProfileView presenter = (ProfileView) getPresenter();
                    Calendar calenderTime = Calendar.getInstance();
                    calenderTime.set(Calendar.HOUR_OF_DAY, beginTimePicker.getCurrentHour());
                    calenderTime.set(Calendar.MINUTE, beginTimePicker.getCurrentMinute());
                    calenderTime.set(Calendar.SECOND, 0);
                    // Seconds after midnight UTC, the same base that onCreate reads. Example:
                    // 23:00 chosen in UTC+8 is 15:00 UTC, which gives 54000.
                    int timeBegin = (int) ((calenderTime.getTimeInMillis() / 1000) % 86400);
                    calenderTime.set(Calendar.HOUR_OF_DAY, endTimePicker.getCurrentHour());
                    calenderTime.set(Calendar.MINUTE, endTimePicker.getCurrentMinute());
                    calenderTime.set(Calendar.SECOND, 0);
                    int timeEnd = (int) ((calenderTime.getTimeInMillis() / 1000) % 86400);
                    // The waiting dialog stays up until a profile callback hides it. The activity
                    // finishes only in onProfileCode.
                    showWaitingDialog(true);
                    presenter.setPickerValue(timeBegin, timeEnd);
                }
            }, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            ((TextView) this.confirmDialog.findViewById(R.id.dialog_msg)).setGravity(Gravity.CENTER);
            // Because the dialog is not cancelable, the user must pick OK or Cancel.
            confirmDialog.setCancelable(false);
            this.confirmDialog.show();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new NoDisturbPresenter(this);
    }

    @Override
    public final void onProfileSaved() {
        // This callback only hides the waiting dialog; the screen stays open.
        showWaitingDialog(false);
    }

    @Override
    public final void onProfileError(int errCode) {
        // On an error, a toast is shown and the screen stays open so the user can retry.
        ErrorMessages.showErrorToast(errCode);
        showWaitingDialog(false);
    }
    @Override
    public final void onProfileCode(int err) {
        StatisticsAgent.getInstance().onEvent("04010107");
        showWaitingDialog(false);
        // An err of 0 is treated as success with no toast. The screen finishes with RESULT_OK in
        // both cases.
        if (err != 0) {
            ErrorMessages.showErrorToast(err);
        }
        setResult(RESULT_OK);
        finish();
    }
}
