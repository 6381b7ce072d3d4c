/*
 * Notification settings screen with three check boxes and a recommendation row, all read from and
 * written through the presenter, which is created as a PushSettingPresenter and used through the
 * PrivacyView contract. updateViews copies the presenter's state into the boxes and shows the beep
 * and vibrate rows only while notifications are on. A press on a box goes to
 * checkedChangeListener, which asks the presenter to save. onSaveDone and onSaveError then close
 * the waiting dialog and call updateViews again, so the boxes end up matching whatever the
 * presenter holds.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.setting.contract.PrivacyView;
import com.syvitia.android.gamelive.ui.setting.presenter.PushSettingPresenter;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public class MessageNotifyActivity extends BaseActivity implements View.OnClickListener, PrivacyView.PrivacyCallback {

    private CheckBox receiveNoticeCheckBox;
    private CheckBox beepCheckBox;
    private CheckBox vibrateCheckBox;
    private RelativeLayout beepLayout;
    private RelativeLayout vibrateLayout;
    private SettingItemView receiveItemView;

    protected static void startMessageNotify(Activity context) {
        Intent intent = new Intent(context, MessageNotifyActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_message_notify);
        titleBar.setTitleResId(R.string.message_txt_notification);
        titleBar.setBackClickFinish(this);
        receiveNoticeCheckBox = findViewById(R.id.chkbox_notice_receivenotice);
        beepCheckBox = findViewById(R.id.chkbox_notice_beep);
        vibrateCheckBox = findViewById(R.id.chkbox_notice_vibrate);

        beepLayout = findViewById(R.id.rl_notice_beep);
        vibrateLayout = findViewById(R.id.rl_notice_vibrate);
        receiveItemView = findViewById(R.id.siv_not_receive);
        receiveItemView.setOnClickListener(this);

        receiveNoticeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        beepCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        vibrateCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        // Fills the boxes after the listeners are attached; the listener's isPressed check keeps
        // these programmatic changes from saving anything.
        updateViews();
    }


    /**
     * Also runs after each save result, bringing every box and row visibility back in line with
     * the presenter.
     */
    private void updateViews() {
        PrivacyView presenter = (PrivacyView) getPresenter();
        receiveNoticeCheckBox.setChecked(presenter.isNotificationOn());
        if (!receiveNoticeCheckBox.isChecked()) {
            beepLayout.setVisibility(View.GONE);
            vibrateLayout.setVisibility(View.GONE);
        } else {
            beepLayout.setVisibility(View.VISIBLE);
            vibrateLayout.setVisibility(View.VISIBLE);
        }
        beepCheckBox.setChecked(presenter.isPrivateMode());
        vibrateCheckBox.setChecked(presenter.isFollowVisible());

        // The red dot on the recommendation row follows isRecommendOn.
        receiveItemView.setRightRedot(presenter.isRecommendOn());
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new PushSettingPresenter(this);
    }

    @Override
    public void onSaveDone() {
        showWaitingDialog(false);
        updateViews();
    }

    @Override
    public void onSaveError(int error) {
        // Views are refreshed here, so each box goes back to the saved state.
        showWaitingDialog(false);
        ErrorMessages.showErrorToast(error);
        updateViews();
    }

    @Override
    public void onClick(View view) {
        // Opens the PUSH page for the current language, then resets the presenter's settings and
        // clears the red dot without waiting for any result.
        if(view.getId() == R.id.siv_not_receive){
            StatisticsAgent.getInstance().onEvent("04010501");
            BrowserWebActivity.startDefault(this, getString(R.string.sc_notice_txt_noreceive), AppUrls.getCommonUrl("PUSH", SystemConfig.getLanguage()));
            ((PrivacyView) getPresenter()).resetSettings();
            receiveItemView.setRightRedot(false);
        }
    }

    /**
     * A field initializer, so the listener exists before onCreate attaches it to the three boxes.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton paramCompoundButton,
                                     boolean paramBoolean) {
            // setChecked calls from updateViews and from the revert branches below also reach this
            // method; only changes made while the button is pressed go on to be saved.
            if (!paramCompoundButton.isPressed()) {
                return;
            }

            int checkedId = paramCompoundButton.getId();
            PrivacyView presenter = (PrivacyView) getPresenter();
            if(checkedId == R.id.chkbox_notice_receivenotice){
                if(!paramBoolean){
                    com.syvitia.libstatistics.StatisticsAgent.getInstance().onEvent("04010102");
                }

                // If checkLoginOrPrompt returns false, the box is set back to the opposite of the
                // new value and nothing is saved.
                if(!checkLoginOrPrompt(true)){
                    receiveNoticeCheckBox.setChecked(!paramBoolean);
                    return;
                }
                // The waiting dialog stays up until onSaveDone or onSaveError hides it.
                showProgress(getResources().getString(R.string.msg_waiting), true, false);
                presenter.setNotificationOn(paramBoolean);

            } else if(checkedId == R.id.chkbox_notice_beep){

                if(!checkLoginOrPrompt(true)){
                    beepCheckBox.setChecked(!paramBoolean);
                    return;
                }
                showProgress(getResources().getString(R.string.msg_waiting), true, false);
                presenter.setItemEnabled(2, paramBoolean);

            } else if(checkedId == R.id.chkbox_notice_vibrate){
                // The vibrate box has no login check and opens no waiting dialog. It calls
                // setPrivateMode directly and logs an event only when switched on.
                if(paramBoolean){
                    StatisticsAgent.getInstance().onEvent("04080101");
                }

                presenter.setPrivateMode(paramBoolean);
            }
        }
    };

}
