/*
 * Shows the account's ID (pcLinkId) and lets the user set it. Once account status flag 256 is on,
 * the field is read-only and no OK button is wired. Otherwise a text watcher turns saving on only
 * while the trimmed text is non-empty and differs from the stored value. OK checks the length and
 * characters, then sends modifyUserInfo. The presenter callback built in createPresenter reacts to
 * a status code: on 0 it sets flag 256, returns RESULT_OK and closes. Back and Cancel ask for
 * confirmation while an unsaved edit exists.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.syvitia.android.gamelive.ui.mine.presenter.InviteCountPresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.account.UserInfoBuilder;
import com.pocketsocial.streamcraft.R;

import java.util.regex.Pattern;

public class SCIDSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The caller gets RESULT_OK through onActivityResult only after a save that reports status 0.
     */
    protected static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, SCIDSettingActivity.class), requestCode);
    }

    private EditText scidEditText;
    private View setTipsView;
    private View unsetTipsView;
    /**
     * Value read from the account when the screen opens. It is the baseline that both the text
     * watcher and goBack compare the edit against, and it may be null (see the setSelection
     * guard).
     */
    String savedScid;
    /**
     * Gates the OK action in onClick. The title-bar button stays clickable either way, and only
     * its color changes.
     */
    private boolean saveEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scid_setting);
        setTitle(R.string.setting_txt_safe_user_name);
        titleBar.setTitleBackText(R.string.btn_cancel);
        titleBar.setTitleBackTextColor(R.color.text_color_t1);
        titleBar.setBackClickListener(this);

        unsetTipsView = findViewById(R.id.layout_tips_unset);
        setTipsView = findViewById(R.id.layout_tips_set);

        scidEditText = (EditText) findViewById(R.id.et_scid);
        scidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nameStr = s.toString().trim();
                // Example: saved "abc", typed " abd " trims to "abd", which differs, so saving
                // turns on. Typing "abc" back turns it off again. If savedScid is empty, saving
                // never turns on.
                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(savedScid) && !nameStr.equals(savedScid)) {
                    setSaveEnabled(true);
                } else {
                    setSaveEnabled(false);
                }
            }
        });
        // Long-press is off, and on API 23+ the insertion callback returns false from
        // onCreateActionMode, which cancels the paste/select menu, so the ID can only be typed.
        scidEditText.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scidEditText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        }

        getPresenter();
        savedScid = ModuleManager.getInstance().getAccountInfo().getPcLinkId();
        scidEditText.setText(savedScid);
        // Puts the cursor after the loaded text. A null savedScid yields position 0 instead of a
        // NullPointerException.
        scidEditText.setSelection(savedScid != null ? savedScid.length() : 0);
        getPresenter();

        boolean isSet = ModuleManager.getInstance().getAccountService().hasStatusFlag256();
        if (isSet) {// SCID已设置
            setTipsView.setVisibility(View.VISIBLE);
            unsetTipsView.setVisibility(View.GONE);
            // In the locked branch no right-button listener is set, so the save path in onClick
            // cannot be reached.
            scidEditText.setTextColor(getResources().getColor(R.color.text_color_t2));
            scidEditText.setEnabled(false);
        } else {
            setTipsView.setVisibility(View.GONE);
            unsetTipsView.setVisibility(View.VISIBLE);
            scidEditText.setTextColor(getResources().getColor(R.color.text_color_t1));
            scidEditText.setEnabled(true);
            titleBar.setRightTextResId(R.string.btn_ok);
            titleBar.setRightTextColorRes(R.color.text_color_t2);
            titleBar.setTitleRightTextBtnClickListener(this);
        }
        // The field starts equal to savedScid, so saving begins off in both branches.
        setSaveEnabled(false);
    }

    /**
     * Only records the flag and recolors the right title text: t3 when enabled, t2 when disabled.
     */
    final void setSaveEnabled(boolean enable) {
        saveEnabled = enable;
        if (saveEnabled) {
            titleBar.setRightTextColorRes(R.color.text_color_t3);
        } else {
            titleBar.setRightTextColorRes(R.color.text_color_t2);
        }
    }

    private void goBack() {
        String scid = scidEditText.getText().toString().trim();
        // Uses the same test as the text watcher, so the discard dialog appears exactly when
        // saving would be enabled.
        if (!TextUtils.isEmpty(scid) && !TextUtils.isEmpty(savedScid) && !scid.equals(savedScid)) {//修改后的scid
            DialogUtil.showDialogWithTitle(this, getString(R.string.id_txt_abandon),
                "", R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, null).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 ignores auto-repeat from a held key, so one press opens at
        // most one dialog. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == TitleBarView.BACK_LAYOUT_ID) {
            // 返回
            goBack();
        } else if (vId == TitleBarView.RIGHT_TXT_BTN_ID) {
            // 保存
            if (saveEnabled) {
                String scid = scidEditText.getText().toString().trim();
                // At least 2 characters after trimming.
                if (scid.length() < 2) {
                    ToastUtil.showToastRes(R.string.id_txt_words);
                    return;
                }
                try {
                    // Accepts only letters, digits and underscore, with at least one letter
                    // somewhere. Example: "ab_12" passes, while "12_3" and "a-b" are rejected.
                    Pattern pa = Pattern.compile("^(([0-9a-zA-Z_]*)([a-zA-Z]+)([0-9a-zA-Z_]*))$");
                    if (pa.matcher(scid).matches() == false) {
                        ToastUtil.showToastRes(R.string.id_txt_conform);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (checkLoginOrPrompt(true)) {
                    // The waiting dialog shown here is hidden in onCount, which runs
                    // showWaitingDialog(false) before checking the status.
                    showDefaultWaiting(true, false);
                    getPresenter();
                    AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                    UserInfoBuilder builder = new UserInfoBuilder();
                    // The request carries bit 0x200 in iBitFlag together with the new pcLinkId.
                    builder.userInfo.iBitFlag |= 0x200L;
                    builder.userInfo.pcLinkId = scid;
                    accountModule.modifyUserInfo(builder);
                }
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Status 0 sets flag 256 locally, so reopening the screen shows the locked state. The
        // codes -28, -14 and -489 each show their own toast and keep the screen open for another
        // try. Any other code shows a generic failure toast.
        return new InviteCountPresenter(new InviteCountPresenter.CountCallback() {
            @Override
            public void onCount(int status) {
                showWaitingDialog(false);
                if (status == 0) {// success
                    getPresenter();
                    ModuleManager.getInstance().getAccountService().setStatusFlag(256L, true); // 设置标记
                    ToastUtil.showToastRes(R.string.id_txt_modification);
                    setResult(RESULT_OK);
                    finish();
                } else if (status == -28) {
                    ToastUtil.showToastRes(R.string.id_txt_failed);
                    return;
                } else if (status == -14) {
                    ToastUtil.showToastRes(R.string.id_txt_occupied);
                    return;
                } else if (status == -489) {
                    ToastUtil.showToast(getString(R.string.nickname_edit_txt_limit3));
                    return;
                } else {
                    ToastUtil.showToast(getString(R.string.sc_privilege_txt_failure));
                }
            }
        });
    }
}
