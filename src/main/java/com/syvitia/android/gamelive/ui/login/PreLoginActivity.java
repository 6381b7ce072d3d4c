/*
 * Drives the pre-login screen: a row of sign-in buttons over a still image that gives way to a
 * looping background video, plus a server selector on non-release builds. Button clicks go to the
 * SocialLoginPresenter built in createPresenter, and its callback turns the numeric result into a
 * toast, a retry dialog or, on 0, a jump to the main screen. The retry dialog and the radio group
 * call back into onRetryConfirmed, onRetryCancelled and onIpChecked through small listener
 * classes. The lifecycle methods and the player listeners share video state through videoFinished
 * and the inherited paused flag.
 */
package com.syvitia.android.gamelive.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.android.gamelive.ui.login.view.LoginResultView;
import com.syvitia.android.gamelive.ui.login.presenter.SocialLoginPresenter;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.android.gamelive.ui.widget.CustomVideoView;
import com.syvitia.android.gamelive.ui.widget.PreLoginBottomBtn;
import com.syvitia.android.gamelive.ui.widget.PreLoginMainBtn;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.ui.widget.floatwindow.FloatWindowManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.RequestHelper;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.SignStepReport;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import java.io.IOException;

@SuppressLint("ResourceAsColor")
public class PreLoginActivity extends BaseActivity implements View.OnClickListener {

    ImageView preImage;
    CustomVideoView videoView;

    /**
     * Set to false by both player listeners; no code here reads it.
     */
    boolean pendingStop = false;
    /**
     * Becomes true once the video is prepared. While it is true, onResume returns before the
     * permission request and media setup, so a playing video is not reloaded. The error listener
     * resets it so the next resume tries again.
     */
    boolean videoFinished = false;
    @Override
    public final int getStatusBarColorRes() {
        return android.R.color.black;
    }

    /**
     * getPresenter elsewhere returns this object and casts it to LoginResultView, so the presenter
     * built here must implement that interface.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new SocialLoginPresenter(this, new LoginResultView.LoginResultViewCallback() {
            @Override
            public void showLoading(boolean loading) {
                showWaitingDialog(loading);
            }

            @Override
            public void onResult(int commRet, int loginType) {
                // The inherited finished flag stops results that arrive after the screen is
                // closing from showing toasts or dialogs.
                if(finished){
                    return;
                }
                showWaitingDialog(false);
                // Example: commRet -65534 shows the connect-failure toast, -112 the system-error
                // toast, and any code without its own case shows the text ErrorMessages gives for
                // it.
                switch (commRet) {
                    case -65538:
                    case -65534:
                        ToastUtil.showToastRes(R.string.err_txt_connect_server_fail);
                        break;
                    case -112:
                    case -1:
                        ToastUtil.showToastRes(R.string.err_txt_sys);
                        break;
                    case -65535:
                        // 网络错误
                        ToastUtil.showToastRes(R.string.nearby_travel_error_network);
                        break;
                    case -402:
                        // The OK listener carries loginType so the same sign-in can be retried.
                        // Both outcomes route back through onRetryConfirmed and onRetryCancelled.
                        Dialog dialog = DialogUtil.showConfirmDialogRes(PreLoginActivity.this, R.string.welive_login_txt_cacellogintip, R.string.dlg_title_notice, R.string.login_btn_ok, R.string.qrcode_btn_cancel,
                                new PreLoginItemClickListener(PreLoginActivity.this, loginType),
                                new PreLoginDialogClickListener(PreLoginActivity.this));
                        // Back press and outside taps cannot dismiss it, so the user must choose
                        // OK or cancel.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;
                    case 0:
                        // On success, any open register and login screens are closed before the
                        // main screen starts, so they do not stay on the back stack under it.
                        ActivityStack.getInstance().finishActivitiesOfClass(RegisterActivity.class);
                        ActivityStack.getInstance().finishActivitiesOfClass(LoginActivity.class);
                        MainActivityLauncher.startMainFromLogin(PreLoginActivity.this);
                        finish();
                        break;
                    case -58:
                        SignStepReport.report("fbRegFail", "-58");
                        String toast = ErrorMessages.errorMessage(commRet);
                        ToastUtil.showToast(toast);
                        break;
                    // There is no break after the report, so -109 also runs the default branch and
                    // shows the mapped error text.
                    case -109:
                        SignStepReport.report("googleRegFail", "-109");
                    default:
                        String toastStr = ErrorMessages.errorMessage(commRet);
                        ToastUtil.showToast(toastStr);
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin);
        // The floating window is hidden while this screen is showing.
        if (FloatWindowManager.isVisible()) {
            FloatWindowManager.hide(this);
        }
        PreLoginMainBtn btnGoogle = findViewById(R.id.btn_google);
        PreLoginMainBtn btnFacebook = findViewById(R.id.btn_facebook);
        PreLoginBottomBtn btnWeGamers = findViewById(R.id.btn_wegamers);
        preImage = findViewById(R.id.pre_img);
        videoView = findViewById(R.id.pre_videoview);
        PreLoginMainBtn btnEmail = findViewById(R.id.btn_email);
        PreLoginBottomBtn btnTwitter = findViewById(R.id.btn_twitter);
        PreLoginBottomBtn btnVk = findViewById(R.id.btn_vk);
        btnGoogle.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnWeGamers.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btnVk.setOnClickListener(this);

        // This view is taken out of the root layout and never shown.
        TextView btnTest = findViewById(R.id.tv_ad_test);
        ((ViewGroup) findViewById(R.id.rl_root)).removeView(btnTest);

        RadioGroup radioIp = findViewById(R.id.layout_ip_select);
        // Release builds drop the server selector. Other builds pre-check the radio button that
        // matches the stored status, for example 22 checks chk_ip_dev. An unknown value such as 0
        // leaves all three unchecked.
        if (DebugFlags.isRelease) {
            ((ViewGroup) findViewById(R.id.rl_root)).removeView(radioIp);
        } else {
            int ipStatus = SystemConfig.getInstance().getInt("key_curr_ip_status", 0);
            switch (ipStatus) {
                case 11:
                    ((RadioButton) findViewById(R.id.chk_ip_out)).setChecked(true);
                    break;
                case 22:
                    ((RadioButton) findViewById(R.id.chk_ip_dev)).setChecked(true);
                    break;
                case 33:
                    ((RadioButton) findViewById(R.id.chk_ip_qa)).setChecked(true);
                    break;
            }
            // The listener is attached only after the pre-check, so that setChecked call does not
            // trigger onIpChecked and a restart.
            radioIp.setOnCheckedChangeListener(new PreLoginRadioListener(this));
        }
        RequestHelper.setSocketConfig(this, 0L, null, false);
        SignStepReport.report("guide");

        // Marks the button of the previous sign-in. Types 0, 1 and 2 also replace the label with
        // the stored nickname when one exists. Type 3, 4 and 6 only get the marker, and -1 or any
        // other value marks nothing.
        int lastUserType = SystemConfig.getInstance().getInt("KEY_LAST_LOGIN_USER_TYPE", -1);
        String lastNickName = SystemConfig.getInstance().getString("KEY_LAST_LOGIN_NICK_NAME", "");
        switch (lastUserType) {
            case 0:
                btnEmail.setLastLogin(true);
                if (!TextUtils.isEmpty(lastNickName)) {
                    btnEmail.setText(lastNickName);
                }
                break;
            case 1:
                btnFacebook.setLastLogin(true);
                if (!TextUtils.isEmpty(lastNickName)) {
                    btnFacebook.setText(lastNickName);
                }
                break;
            case 2:
                btnGoogle.setLastLogin(true);
                if (!TextUtils.isEmpty(lastNickName)) {
                    btnGoogle.setText(lastNickName);
                }
                break;
            case 3:
                btnWeGamers.setLastLogin(true);
                break;
            case 4:
                btnTwitter.setLastLogin(true);
                break;
            case 6:
                btnVk.setLastLogin(true);
                break;
        }
    }

    @Override
    public void onResume() {

        // Runs before super.onResume, while the inherited paused flag still reflects the pause.
        // The video is restarted only if it is not already playing.
        if (paused) {
            if (videoView != null && !videoView.isPlaying( )){
                videoView.start();
            }
        }

        super.onResume();
        KeyboardUtils.hideSoftInput(this.getCurrentFocus());
        // Once the video has been prepared, later resumes skip the permission request and the
        // image and video setup.
        if (videoFinished) {
            return;
        }
        // The still image and video are loaded only after storage permission is granted. Denial
        // leaves the screen without them.
        PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onAllPermissionsGranted() {
                String preImnPath = SystemConfig.getInstance().getString("app_start_login_pre_img", null);
                // Falls back to a fixed image URL when no start image has been stored.
                if (TextUtils.isEmpty(preImnPath)) {//本地存的启动图 为空 使用测试图
                    preImnPath = "http://statics.media.example/test/QA/system_source/1506671902_t1506671567_test.png";//测试图
                }

                ImageShow.getInstance().displayImage(PreLoginActivity.this, preImnPath, preImage, R.color.transparent);

                // When the video is disabled (no start-page video stored by AppStartupModule), only
                // the still image is shown.
                if (TextUtils.isEmpty(SystemConfig.getInstance().getString("app_start_login_pre_video", null))) {
                    return;
                }
                String preVideo = SystemConfig.getInstance().getString("app_start_login_pre_video", null);
                if (TextUtils.isEmpty(preVideo)) {
                    preVideo = "http://statics.media.example/test/QA/system_source/1506672107_t1506671771_test.mp4";//测试
                }
                // A throwaway MediaPlayer checks the data source. A NullPointerException ends
                // setup, an IOException is only logged and setup continues, and the player is
                // released in every case.
                MediaPlayer player = null;
                final Uri uriVideo = Uri.parse(preVideo);
                try {
                    player = new MediaPlayer();
                    player.setDataSource(PreLoginActivity.this, uriVideo);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (player != null) {
                        player.release();
                    }
                }

                // The video is sized to the full screen.
                videoView.setVideoWidth(DisplayUtil.getScreenWidth());
                videoView.setVideoHeight(DisplayUtil.getScreenHeight());

                // When the video is prepared, the still image behind it is hidden.
                videoView.setOnPreparedListener(mp -> {
                    pendingStop = false;
                    videoFinished = true;
                    preImage.setVisibility(View.GONE);
                });

                // Returning true marks the error as handled. Because videoFinished goes back to
                // false, the next onResume runs the setup again.
                videoView.setOnErrorListener((mp, what, extra) -> {
                    pendingStop = false;
                    videoFinished = false;
                    return true;
                });

                // Restarts the video on completion so it loops, unless the activity is paused.
                videoView.setOnCompletionListener(mp -> {
                    if (!paused) {
                        videoView.start();
                    }
                });
                videoView.setVideoURI(uriVideo);
                videoView.start();
            }

            @Override
            public void onPermissionDenied(String permission) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a playing video. onResume starts it again.
        if (videoView != null &&videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(videoView != null) {
            // Stopping playback here means a later resume has to start the video again.
            videoView.stopPlayback();
        }
    }

    protected static void launch(Context context) {
        final Intent intent = new Intent(context, PreLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance and closes the screens above it.
        // Android requires NEW_TASK when an activity is started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each social button passes its own fixed number to the presenter's onLoginFailed. The
        // email button opens the PreLoginDlg bottom sheet instead, tagged with the class's simple
        // name.
        switch (view.getId()) {
            case R.id.btn_google:
                ((LoginResultView) getPresenter()).onLoginFailed(711);
                break;
            case R.id.btn_facebook:
                ((LoginResultView) getPresenter()).onLoginFailed(360);
                break;
            case R.id.btn_wegamers:
                ((LoginResultView) getPresenter()).onLoginFailed(472);
                break;
            case R.id.btn_email:
                PreLoginDlg preLoginDlg = new PreLoginDlg();
                preLoginDlg.show(getSupportFragmentManager(), preLoginDlg.getClass().getSimpleName());
                break;
            case R.id.btn_twitter:
                ((LoginResultView) getPresenter()).onLoginFailed(597);
                break;
            case R.id.btn_vk:
                ((LoginResultView) getPresenter()).onLoginFailed(939);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started by the presenter are handed back to it through
        // onActivityResult2.
        super.onActivityResult(requestCode, resultCode, data);
        ((LoginResultView) getPresenter()).onActivityResult2(requestCode, resultCode, data);
    }

    /**
     * Server selector of non-release builds.
     */
    final void onIpChecked(RadioGroup group, int checkedId) {
        if (!DebugFlags.isRelease) {
            // makes sure the module manager is created
            ModuleManager.getInstance();
        }
        // Maps the checked button to a stored status: dev 22, out 11, qa 33, otherwise 0. These
        // are the same values onCreate uses to pre-check the buttons.
        int newStatus;
        switch (checkedId) {
            case R.id.chk_ip_dev:
                newStatus = 22;
                break;
            case R.id.chk_ip_out:
                newStatus = 11;
                break;
            case R.id.chk_ip_qa:
                newStatus = 33;
                break;
            default:
                newStatus = 0;
                break;
        }
        SystemConfig config = SystemConfig.getInstance();
        // A change only has effect when the status differs from the stored one. For example,
        // picking qa while 11 is stored writes 33, clears the stored server address, logs out and
        // restarts the app. Picking the same server again does nothing.
        if (config.getInt("key_curr_ip_status", 0) != newStatus) {
            NativeBridge.logout(true);
            config.remove("server_addr_curr");
            config.putInt("key_curr_ip_status", newStatus);
            config.commit();
            if (!DebugFlags.isRelease) {
                AppInitializer.initIpStatus();
            }
            AppInitializer.logoutAndRestart(PreLoginActivity.this, true);
        }
    }

    /**
     * OK on the retry dialog hands the same loginType back to onLoginFailed.
     */
    final void onRetryConfirmed(int loginType, DialogInterface dialogInterface, int which) {
        ((LoginResultView) getPresenter()).onLoginFailed(loginType);
        // Dismisses the dialog after the retry has been handed to the presenter.
        dialogInterface.dismiss();
    }

    final void onRetryCancelled(DialogInterface dialogInterface, int which) {
        ((LoginResultView) getPresenter()).clearRetryFlag(false);
        dialogInterface.dismiss();
    }
}
