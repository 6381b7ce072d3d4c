/*
 * Shows an official account's profile for the user name received under "extras_name", restoring it
 * first from saved state. Avatar, name and description are filled in from the
 * ProfileOtherPresenter callbacks. Tapping the avatar opens a photo browser, and the avatar is
 * redrawn on return; the chat button opens a chat. The result stays RESULT_CANCELED unless the
 * presenter reports error -11, which returns code -11 with the user name.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.profile.contract.UserInfoView;
import com.syvitia.android.gamelive.ui.profile.presenter.ProfileOtherPresenter;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.util.ChatIdUtil;
import com.pocketsocial.streamcraft.R;

/** 官方帐号详情
 */
public class ProfileOfficialActivity extends BaseActivity implements View.OnClickListener {

    private AvatarImageView avatarView;// 头像
    OfficeTextView nameView;// 昵称
    TextView aboutView;// 描述

    String userName;// 用户名
    /**
     * Defaults to 1 and is replaced by onUserError; it is used when the avatar is redrawn in
     * onResume.
     */
    int gender = 1;
    private String headUrl;
    private String headName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that every exit except the -11 path in onSwitched reports cancelled.
        setResult(RESULT_CANCELED);

        // Saved state wins over the intent, so a recreated activity keeps the name it had.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("extras_name");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                userName = intent.getStringExtra("extras_name");
            }
        }

        // Checked before the layout is set, so a missing name or a group or room id finishes the
        // screen without inflating any views.
        if (TextUtils.isEmpty(userName) || ChatIdUtil.isGroupOrRoomId(userName)) {
            ToastUtil.showToastRes(R.string.err_msg_login_invalid_account);
            finish();
            return;
        }

        setContentView(R.layout.activity_profile_official);
        // The bar is bound when the layout is inflated; only the back action is set here.
        titleBar.setBackClickFinish(this);

        avatarView = (AvatarImageView) findViewById(R.id.avatar_img);
        nameView = (OfficeTextView) findViewById(R.id.name_txt);
        aboutView = (TextView) findViewById(R.id.about_txt);

        avatarView.setOnClickListener(this);

        findViewById(R.id.chat_btn).setOnClickListener(this);

        // The waiting dialog shows only when the presenter accepts the name; it is hidden by the
        // load callbacks.
        if (((UserInfoView) getPresenter()).isValidNickname(userName)) {
            showWaitingDialog(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only when the photo browser opens, so the avatar is redrawn once on
        // return rather than on every resume.
        if (awaitingPhotoResult) {
            awaitingPhotoResult = false;
            if (!TextUtils.isEmpty(headUrl)) {
                showAvatar(gender, headName, headUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.avatar_img) {
            // The avatar does nothing until a url has arrived through showAvatar.
            if (!TextUtils.isEmpty(headUrl)) {
                PhotoSelectLauncher.startPhotoBrowser(this,0,new String[]{headUrl},new String[]{headName},false,"userHead");
                // 返回时显示最新头像 get latest avatar when back to current activity
                awaitingPhotoResult = true;
            }
        } else if (i == R.id.chat_btn) {
            ChatLauncher.openChat(this, userName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads on recreation.
        outState.putString("extras_name", userName);
    }

    final void showAvatar(int gender, String name, String url) {
        // Name and url are stored before the finishing check, so onResume can redraw with them
        // later.
        headName = name;
        headUrl = url;
        showWaitingDialog(false);
        if (isFinishing()) {
            return;
        }
        avatarView.showAvatarWithDefault(gender, name, url);
    }

    @Override
    public final LifecycleHandler createPresenter() {

        return new ProfileOtherPresenter(new UserInfoView.UserInfoListener() {
            @Override
            public void onUserError(int gender) {
                // This callback only records the gender; nothing is redrawn here.
                ProfileOfficialActivity.this.gender = gender;
            }

            @Override
            public void onUserInfoLoaded(UserInfo userInfo) {
                // 获取用户基本信息回调方法
                showWaitingDialog(false);
                if (isFinishing()) {
                    return;
                }

                nameView.setName(userInfo);
            }

            @Override
            public void onResult(int gender, String name, String avatar) {
                // 获取用户头像回调方法
                showAvatar(gender, name, avatar);
            }

            @Override
            public void onUploaded(String source, int error, String message, String desc) {
                // 显示描述信息
                showWaitingDialog(false);
                if (isFinishing()) {
                    return;
                }
                // Only the desc argument is used; source, error and message are ignored.
                aboutView.setText(ViewUtils.appendZeroWidthSpace(desc));
            }

            @Override
            public void onSwitched(int action, int error) {
                showWaitingDialog(false);
                if (isFinishing()) {
                    return;
                }
                // Any non-zero error is shown as a toast; -11 also returns result code -11 with
                // "result_username" and closes the screen.
                if (error != 0) {
                    ErrorMessages.showErrorToast(error);
                }
                if (error == -11){
                    Intent data = new Intent().putExtra("result_username", userName);
                    setResult(-11, data);
                    finish();
                }
            }
        });
    }

    private boolean awaitingPhotoResult = false;

}
