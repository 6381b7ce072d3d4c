/*
 * Shows the signed-in user's profile rows and lets each one be edited through a date picker, a
 * gender list, text input dialogs or other screens. Each choice goes to the presenter through
 * EditProfileView, and a waiting dialog appears when that call returns true. The presenter answers
 * through the EditProfileListener callbacks, which hide the waiting dialog and write the new value
 * into the matching row unless the activity is finishing. Request codes 80, 81, 96 and 97 tag text
 * dialogs handled by inputListener, while 95 and 103 tag started screens handled in
 * onActivityResult.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.syvitia.android.gamelive.ui.common.CitySelectActivity;
import com.syvitia.android.gamelive.ui.profile.contract.EditProfileView;
import com.syvitia.android.gamelive.ui.profile.presenter.ProfileMePresenter;
import com.syvitia.android.gamelive.ui.profile.view.ProfileItemView;
import com.syvitia.android.gamelive.ui.qrcode.PersonQRCodeActivity;
import com.syvitia.android.gamelive.ui.setting.SettingNavigator;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TextInputDialog;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

/** 我的个人信息
 */
public class ProfileMeEditActivity extends BaseActivity implements View.OnClickListener, EditProfileView.EditProfileListener {

    /**
     * Rows bound in onCreate; each view's id is also what onClick switches on.
     */
    private ProfileItemView nicknameItem;
    private ProfileItemView idItem;
    private ProfileItemView codeItem;
    private ProfileItemView genderItem;
    private ProfileItemView birthdayItem;
    private ProfileItemView cityItem;
    private ProfileItemView aboutItem;
    // 通告
    private ProfileItemView noticeItem;
    // 预告
    private ProfileItemView trailItem;

    private final String TAG = ProfileMeEditActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_profile_me_edit);
        setTitle(R.string.profile_edit_txt_title);
        genderItem = (ProfileItemView) findViewById(R.id.item_gender);
        birthdayItem = (ProfileItemView) findViewById(R.id.item_birthday);
        cityItem = (ProfileItemView) findViewById(R.id.item_city);
        aboutItem = (ProfileItemView) findViewById(R.id.item_about);
        codeItem = (ProfileItemView) findViewById(R.id.item_code);
        idItem = (ProfileItemView) findViewById(R.id.item_id);
        nicknameItem = (ProfileItemView) findViewById(R.id.item_nickname);
        noticeItem = (ProfileItemView) findViewById(R.id.item_notice);
        trailItem = (ProfileItemView) findViewById(R.id.item_trail);
        // Free-text rows are clipped to two lines; the full text is reread from the row when its
        // dialog opens.
        aboutItem.setMaxLines(2);
        noticeItem.setMaxLines(2);
        trailItem.setMaxLines(2);
        codeItem.itemImage.setImageResource(R.drawable.skin_ic_me_code);
        codeItem.itemImage.setVisibility(View.VISIBLE);
        nicknameItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        genderItem.setOnClickListener(this);
        cityItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        codeItem.setOnClickListener(this);
        idItem.setOnClickListener(this);
        noticeItem.setOnClickListener(this);
        trailItem.setOnClickListener(this);
        // Back goes through finish(), so the result set in the override below is also returned
        // this way.
        titleBar.setBackClickFinish(this);
        // 隐藏二维码
        codeItem.setVisibility(View.GONE);
        ((EditProfileView) getPresenter()).saveProfile();
    }

    @Override
    public void finish() {
        // The result is computed when the screen closes: RESULT_OK when isCountryValid is true,
        // otherwise RESULT_CANCELED, and the "base.info.changed" extra carries isNicknameValid.
        setResult(((EditProfileView) getPresenter()).isCountryValid() ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra("base.info.changed", ((EditProfileView) getPresenter()).isNicknameValid()));
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so every row registered in onCreate must have a branch here or
        // its click does nothing.
        int i = v.getId();
        if (i == R.id.item_birthday) {// 出生日期
            int year = ((EditProfileView) getPresenter()).getYear();
            int month = ((EditProfileView) getPresenter()).getMonth();
            int day = ((EditProfileView) getPresenter()).getDay();
            // A zero in any part counts as unset, so the picker then opens on 1 January 2000
            // instead of an invalid date.
            if (year == 0 || month == 0 || day == 0) {
                year = 2000;
                month = 1;
                day = 1;
            }

            // These parameters shadow the outer year, month and day; the month comes from the
            // platform picker zero-based and is passed to isValidDate unchanged.
            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    EditProfileView presenter = (EditProfileView) getPresenter();
                    // The waiting dialog appears only when the presenter accepted the date; it is
                    // hidden again in onBirthdaySaved or onPasswordError.
                    if (presenter != null && presenter.isValidDate(year, month, day)) {
                        showWaitingDialog(true);
                    }
                    StatisticsAgent.getInstance().onEvent("04010011");
                    // datePickerDialog is assigned below before show(), so it is set by the time
                    // this callback runs.
                    datePickerDialog.dismiss();
                }
            };
            // The presenter's month is treated as 1-based here: a stored month of 3 opens the
            // picker at index 2, and the default month 1 opens at index 0.
            datePickerDialog = new DatePickerDialog(this, onDateSetListener, year, month - 1, day);
            datePickerDialog.show();
            StatisticsAgent.getInstance().onEvent("04010010");
        } else if (i == R.id.item_gender) {// 性别
            // showGenderSelectDialog already shifts the row index, so which arrives here as 1 or
            // 2.
            showGenderSelectDialog(ProfileMeEditActivity.this, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (((EditProfileView) getPresenter()).isValidGender(which)) {
                        showWaitingDialog(true);
                    }
                }
            });
            StatisticsAgent.getInstance().onEvent("04010009");
        } else if (i == R.id.item_id) {// 个人ID
            // The ID screen opens only when isChanged is true; its RESULT_OK comes back under
            // request code 103.
            if (((EditProfileView) getPresenter()).isChanged()) {
                SettingNavigator.openScidSetting(this, 103);
            }else{
                ToastUtil.showToastRes(R.string.id_txt_unable);
            }
            StatisticsAgent.getInstance().onEvent("04010410");
        } else {
            EditProfileView presenter = (EditProfileView) getPresenter();
            if (i == R.id.item_city) {// 居住城市
                // Request 95 is matched in onActivityResult, which reads the chosen country and
                // city names.
                CitySelectActivity.start(this, presenter.getCountry(), presenter.getBirthday(), 95);
                StatisticsAgent.getInstance().onEvent("04010012");
            } else if (i == R.id.item_about) {// 个人简介
                // The about dialog starts from the row's displayed text, whereas the nickname
                // dialog starts from the presenter's value.
                TextInputDialog.showAboutInput(this, aboutItem.getContent(), 81, inputListener);
                StatisticsAgent.getInstance().onEvent("04010014");
            } else if (i == R.id.item_nickname) {// 昵称
                TextInputDialog.showNameInput(this, presenter.getNickname(), 80, inputListener);
                StatisticsAgent.getInstance().onEvent("04010007");
            } else if (i == R.id.item_code) {
                // 二维码
                PersonQRCodeActivity.launch(this, presenter.getUserName());
                StatisticsAgent.getInstance().onEvent("04010005");
            } else if (i == R.id.item_notice) {
                // 直播通告
                noticeDialog = TextInputDialog.showNoticeInput(this, noticeItem.getContent(), 96, inputListener);
            } else if (i == R.id.item_trail) {
                // 直播预告
                trailDialog = TextInputDialog.showAnnouncementInput(this, trailItem.getContent(), 97, inputListener);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, but super still runs for every request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 95:
                    // On RESULT_OK the extras "country_name" and "city_name" are read from data
                    // and passed to validatePassword.
                    if (((EditProfileView) getPresenter()).validatePassword(data.getStringExtra("country_name"),
                            data.getStringExtra("city_name"))) {
                        showWaitingDialog(true);
                    }
                    StatisticsAgent.getInstance().onEvent("04010013");
                    break;
                // Returning from the ID screen with RESULT_OK calls showDatePicker on the
                // presenter.
                case 103:
                    ((EditProfileView) getPresenter()).showDatePicker();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Kept as a field so that the date callback can dismiss the dialog that invoked it.
     */
    DatePickerDialog datePickerDialog;

    /**
     * Male/female list; the listener gets the account's sex value (1 male, 2 female), not the
     * row index.
     */
    static void showGenderSelectDialog(Context context, final DialogInterface.OnClickListener listener) {
        // Row order fixes the mapping in the listener below: row 0 is male, row 1 is female.
        CharSequence[] items = {context.getString(R.string.profile_gender_txt_male),
                context.getString(R.string.profile_gender_txt_female)};
        new android.app.AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 becomes 1 and row 1 becomes 2, so callers receive the sex value
                        // directly.
                        listener.onClick(dialog, which + 1);
                    }
                })
                .show();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter gets this activity as its listener; every getPresenter() cast to
        // EditProfileView in this class relies on this presenter type.
        return new ProfileMePresenter(this);
    }

    @Override
    public final void onBirthdaySaved(String birthday) {
        // 保存出生日期成功
        showWaitingDialog(false);
        // Each save callback hides the waiting dialog before this check, so the dialog is closed
        // even when the screen is finishing and the row is left alone.
        if (isFinishing()) {
            return;
        }
        birthdayItem.setContentText(birthday);
    }

    @Override
    public final void onVerified(String address, boolean result) {
        showWaitingDialog(false);
        if (isFinishing()) {
            return;
        }
        // Only the address is shown in the ID row; the result flag is not read.
        idItem.setContentText(address);
    }

    @Override
    public final void onCountrySaved(String country) {
        // 保存城市成功
        showWaitingDialog(false);
        if (isFinishing()) {
            return;
        }
        // The string passed in is shown in the city row.
        cityItem.setContentText(country);
    }

    @Override
    public final void onPasswordError(int error) {
        showWaitingDialog(false);

        if (isFinishing()) {
            return;
        }

        // Code -448 is checked against whichever dialog is still showing, with notice checked
        // first; if neither is showing, -448 falls through to ErrorMessages.showError.
        if(noticeDialog != null && noticeDialog.isShowing() && error == -448){//直播通告
            DialogUtil.showSimpleDialogRes(this, R.string.sc_web_announcement_txt_illegalword, R.string.btn_ok, null).show();
        }else if(trailDialog != null && trailDialog.isShowing() && error == -448){//直播预告
            DialogUtil.showSimpleDialogRes(this, R.string.welive_txt_prohibited_words, R.string.btn_ok, null).show();
        }else if (error != 0 ) {
            if(error==-446){
                DialogUtil.showSimpleDialogRes(this, R.string.sc_nickname_hint_repetition, R.string.btn_ok, null).show();
            }else {
                ErrorMessages.showError(error);
            }
        }
    }

    @Override
    public final void onNicknameSaved(String nickname) {
        // 保存个人简介成功
        showWaitingDialog(false);
        if (isFinishing()) {
            return;
        }
        // The text received here is written into the about row.
        aboutItem.setContentText(nickname);
    }

    @Override
    public final void onGenderChanged(int gender) {
        // 保存性别成功
        showWaitingDialog(false);
        if (isFinishing()) {
            return;
        }

        int img = 0;
        int text = 0;

        // Only 1 and 2 are recognised; any other value leaves both ids at 0.
        if (gender == 2) {
            // 女
            img = (R.drawable.ic_female);
            text = (R.string.profile_gender_txt_female);
        } else if(gender == 1) {
            // 男
            img = (R.drawable.ic_male);
            text = (R.string.profile_gender_txt_male);
        }

        // For an unrecognised gender this passes 0 as the image resource.
        genderItem.setRightImage(img);

        // A known gender sets the string resource on the text view; otherwise the row content is
        // cleared.
        if (text != 0) {
            genderItem.contentText.setText(text);
        } else {
            genderItem.setContentText(null);
        }
    }

    @Override
    public final void onUserInfoChanged(String nickname, String url) {
        // 保存信息成功
        showWaitingDialog(false);
        if (isFinishing()) {
            return;
        }
        // The nickname gets a zero-width space appended before display; the url argument is not
        // used.
        nicknameItem.setContentText(ViewUtils.appendZeroWidthSpace(nickname));
    }

    /**
     * Set when the notice or trail dialog opens and never reset, which is why callers also check
     * isShowing.
     */
    private Dialog noticeDialog;
    private Dialog trailDialog;

    @Override
    public final void onNameSaved(String content) {
        // 保存信息成功

        showWaitingDialog(false);
        // The notice dialog is dismissed before the finishing check, so it closes even when the
        // row is not updated.
        if(noticeDialog != null){
            noticeDialog.dismiss();
        }
        if (isFinishing()) {
            return;
        }
        noticeItem.setContentText(content);
    }

    @Override
    public final void onSaved(String content, boolean isProfessionalAnchor) {
        // 保存信息成功
        showWaitingDialog(false);
        // Dismissed before the finishing check for the same reason as in onNameSaved.
        if(trailDialog != null){
            trailDialog.dismiss();
        }
        if (isFinishing()) {
            return;
        }
        trailItem.setContentText(content);
        // The success toast appears only when isProfessionalAnchor is true.
        if(isProfessionalAnchor){
            ToastUtil.showToastRes(R.string.welive_txt_successfully_saved);
        }

    }

    /**
     * 个人资料通用输入框监听
     */
    private TextInputDialog.InputConfirmCallback inputListener = new TextInputDialog.InputConfirmCallback() {
        // Nickname, about and unknown codes return true once handled, while notice and trail
        // return false; their dialogs are instead closed by onNameSaved and onSaved after a
        // successful save.
        @Override
        public boolean onConfirm(int requestCode, String text) {
            EditProfileView p = (EditProfileView) getPresenter();
            // Starts false, so each early return below reports the input as not accepted.
            boolean result = false;// 在方法执行完成才取消响应监听
            switch (requestCode) {
                case 80:
                    // 修改昵称
                    if (TextUtils.isEmpty(text.trim())) {
                        // 昵称不能为空
                        ToastUtil.showToastRes(R.string.me_err_nonename);
                        // Empty or whitespace-only names return false after the toast, without
                        // calling the presenter or logging an event.
                        return result;
                    }
                    // The event below is logged whether or not the presenter accepted the name.
                    if (p.isValidName(text)) {
                        showWaitingDialog(true);
                    }
                    StatisticsAgent.getInstance().onEvent("04010008");
                    // 取消响应监听
                    result = true;
                    break;
                case 81:
                    // 修改个人简介
                    if (p.isValidEmail(text)) {
                        showWaitingDialog(true);
                    }
                    StatisticsAgent.getInstance().onEvent("04010015");
                    // 取消响应监听
                    result = true;
                    break;
                // Forbidden words are rejected before the presenter is called, and false is
                // returned after the message dialog.
                case 96:
                    //直播通告不能含有emoji
                    if (StringUtils.containsForbiddenWord(text)) {
                        DialogUtil.showSimpleDialogRes(ProfileMeEditActivity.this, R.string.sc_web_announcement_txt_emoji, R.string.btn_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return result;
                    }
                    // When the presenter accepts, the waiting dialog shows until onNameSaved or
                    // onPasswordError.
                    if (p.isValidPhone(text)) {
                        showWaitingDialog(true);
                    }
                    StatisticsAgent.getInstance().onEvent("04010223");
                    result = false;
                    break;
                case 97:
                    //直播预告不能含有emoji
                    if (StringUtils.containsForbiddenWord(text)) {
                        DialogUtil.showSimpleDialogRes(ProfileMeEditActivity.this, R.string.sc_web_announcement_txt_emoji, R.string.btn_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return result;
                    }
                    // Unlike the other cases, the trail text logs no statistics event.
                    if (p.isValidAddress(text)) {
                        showWaitingDialog(true);
                    }
                    result = false;
                    break;
                // Unrecognised request codes are accepted without any action.
                default:
                    result = true;
                    break;
            }
            return result;
        }
    };

}
