/*
 * Renders a challenge's three-step progress screen: step 1 shows reservations gathered against a
 * target, with tags, images and the remaining collection time; step 2 lets the host set or edit an
 * open time and start a broadcast in the hour after it; step 3 shows the video attached to the
 * challenge. onCreate asks the presenter for the challenge state, and every answer arrives through
 * the ChallengeVideoListener callbacks, where onChallengeInfoLoaded picks the step and calls
 * updateTabs and showStatusText. Clicks send further presenter requests whose callbacks patch the
 * same views. Requests open a waiting dialog that the answering callback closes, and processStep,
 * modOpenTimeCount and selectedVideoId carry state from one callback to the next.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengePicAdapter;
import com.syvitia.android.gamelive.ui.challenge.dialog.ProcessTimeDialog;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeVideoView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeVideoPresenter;
import com.syvitia.android.gamelive.ui.challenge.view.FaceTextView;
import com.syvitia.android.gamelive.ui.challenge.view.TextLabelLayout;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.NetworkUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click listener for tabs, bottom actions and buttons, dispatching by view id in
 * onClick, and as the presenter's listener through the callback methods below.
 */
public class ChallengeProcessActivity extends BaseActivity implements View.OnClickListener, ChallengeVideoView.ChallengeVideoListener {

    /**
     * Tab labels; tapping one asks the presenter for that step, and updateTabs styles each as
     * shown, reachable or unreachable.
     */
    private TextView                 tab1Text;
    private TextView                 tab2Text;
    private TextView                 tab3Text;
    private TextView                 processTitleText;
    private TextView                 processContentText;
    /**
     * Underline bars under the tabs; updateTabs gives exactly one of them the process_tab_line
     * colour for the shown step and clears the other two.
     */
    private ImageView                line1Image;
    private ImageView                line2Image;
    private ImageView                line3Image;

    /**
     * Tab strip container, made visible only after challenge info loads successfully.
     */
    private LinearLayout             tabProcessLayout;
    /**
     * Step 1 panel; onChallengeInfoLoaded shows it only when processStep is 1 and hides it for the
     * other steps.
     */
    private LinearLayout             tab1Layout;
    private TextView                 tab1DateText;
    private FaceTextView             tab1ContentText;
    private TextLabelLayout          tab1TagLayout;
    private NoScrollGridView         processImgGrid;
    private TextView                 finalNumText;
    private TextView                 targetNumText;
    private TextView                 progressPercentText;
    private ProgressBar              progressBar;
    /**
     * Time row of step 1, hidden when status is 16 or 32 while the challenge is still at step 1.
     */
    private LinearLayout             tab1TimeLayout;

    /**
     * Step 2 panel; shown for step 2 unless status is 16 or 32.
     */
    private LinearLayout             tab2Layout;
    private TextView                 openTimeText;
    private TextView                 openSettingText;
    private TextView                 tab2LastDaysText;
    private TextView                 tab2StateText;
    /**
     * Starts a broadcast for the challenge; onChallengeInfoLoaded and onVideoAdded enable it only
     * from the open time to one hour after it and make it invisible once that hour has passed.
     */
    private Button                   addChallengeButton;
    private TextView                 challengeIntroText;

    /**
     * Step 3 panel holding the video card and the change-video button.
     */
    private RelativeLayout           tab3Layout;
    private LinearLayout             videoInfoLayout;
    private ImageView                tab3VideoImage;
    private TextView                 tab3CountText;
    private FaceTextView             tab3TitleText;
    private FaceTextView             tab3ContentText;
    private Button                   changeVideoButton;

    /**
     * Bottom action entries; edit and delete get disabled icons and grey text for status 8, 16 or
     * 32, matching the onClick checks that ignore taps on them in those states.
     */
    private LinearLayout             bottomEditLayout;
    private LinearLayout             bottomPreviewLayout;
    private LinearLayout             bottomMovementLayout;
    private LinearLayout             bottomDeleteLayout;
    private PressedImageButton       bottomEditButton;
    private PressedImageButton       bottomDeleteButton;
    private TextView                 bottomEditText;
    private TextView                 bottomDeleteText;
    private TextView                 videoInfoText;

    /**
     * Bottom bar of step 3, hidden on each step render and shown by onVideoRemoved when it returns
     * a video.
     */
    private LinearLayout             tab3BottomLayout;

    /**
     * Challenge key read from the launching intent's "intent_extra_video" extra and sent with
     * every setVideoState call and the comment launch; when it is null or empty, onCreate and the
     * reload path request nothing.
     */
    private String                   videoId;
    /**
     * Starts at 0; onChallengeInfoLoaded sets it to the rendered step and showStatusText reads it
     * to choose the header.
     */
    private int                      processStep = 0;//阶段
    /**
     * Image grid adapter, replaced by a fresh instance on every step-1 render that has an image
     * array.
     */
    private ChallengePicAdapter      imgAdapter;
    /**
     * Open-time edit count, copied from iModOpenTimeTimes when step 2 renders and raised by one in
     * onVideoAdded; above 0 the open-time link shows a caution dialog before the picker, and at 2
     * or more the link is hidden.
     */
    private int                      modOpenTimeCount;
    /**
     * Id of the video shown on step 3; 0 means none chosen, so the next step-3 render seeds it
     * from the challenge's iVideoId, while onHistoryVideoLoaded replaces it with a picked video so
     * a later reload requests that one.
     */
    private long selectedVideoId = 0;

    /**
     * Binds every view and wires its click listener before checking the network, so when offline
     * the screen shows only a toast and no presenter request is made.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_process);
        videoId = getIntent().getStringExtra("intent_extra_video");
        setTitle(R.string.wg_h5_txt_challengeprocess);
        titleBar.setBackClickFinish(this);

        tab1Text = findViewById(R.id.txt_tab1);
        tab2Text = findViewById(R.id.txt_tab2);
        tab3Text = findViewById(R.id.txt_tab3);

        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        tab3Text.setOnClickListener(this);

        line1Image = findViewById(R.id.img_process_line1);
        line2Image = findViewById(R.id.img_process_line2);
        line3Image = findViewById(R.id.img_process_line3);

        processTitleText = findViewById(R.id.txt_process_title);
        processContentText = findViewById(R.id.txt_process_content);

        tab1Layout = findViewById(R.id.lay_process_tab1);
        tab1DateText = findViewById(R.id.txt_tab1_date);
        tab1ContentText = findViewById(R.id.txt_tab1_content2);
        tab1TagLayout = findViewById(R.id.txt_tab1_tag);
        processImgGrid = findViewById(R.id.grid_process_img);
        finalNumText = findViewById(R.id.txt_final_num);
        targetNumText = findViewById(R.id.txt_target_num);
        progressPercentText = findViewById(R.id.txt_progress_percent);
        progressBar = findViewById(R.id.progress_process_percent);

        tab2Layout = findViewById(R.id.lay_process_tab2);
        openTimeText = findViewById(R.id.txt_open_time);
        openSettingText = findViewById(R.id.txt_open_setting);
        tab2LastDaysText = findViewById(R.id.txt_tab2_last_days);
        tab2StateText = findViewById(R.id.txt_tab2_state);
        addChallengeButton = findViewById(R.id.btn_add_challenge);
        challengeIntroText = findViewById(R.id.txt_challenge_intro);

        openSettingText.setOnClickListener(this);
        addChallengeButton.setOnClickListener(this);
        challengeIntroText.setOnClickListener(this);

        tab3Layout = findViewById(R.id.lay_process_tab3);
        videoInfoLayout = findViewById(R.id.video_info_up);
        tab3VideoImage = findViewById(R.id.img_tab3_video);
        tab3CountText = findViewById(R.id.txt_tab3_count);
        tab3TitleText = findViewById(R.id.txt_tab3_title);
        tab3ContentText = findViewById(R.id.txt_tab3_content);
        changeVideoButton = findViewById(R.id.btn_change_video);
        changeVideoButton.setOnClickListener(this);

        bottomEditLayout = findViewById(R.id.lay_bottom_tab_edit);
        bottomPreviewLayout = findViewById(R.id.lay_bottom_tab_preview);
        bottomMovementLayout = findViewById(R.id.lay_bottom_tab_movement);
        bottomDeleteLayout = findViewById(R.id.lay_bottom_tab_delete);
        bottomEditButton = findViewById(R.id.btn_bottom_edit);
        bottomDeleteButton = findViewById(R.id.btn_bottom_delete);
        bottomEditLayout.setOnClickListener(this);
        bottomPreviewLayout.setOnClickListener(this);
        bottomMovementLayout.setOnClickListener(this);
        bottomDeleteLayout.setOnClickListener(this);
        bottomEditText = findViewById(R.id.txt_bottom_edit);
        bottomDeleteText = findViewById(R.id.txt_bottom_delete);
        videoInfoText = findViewById(R.id.txt_video_info);
        videoInfoLayout.setOnClickListener(this);

        tab3BottomLayout = findViewById(R.id.layout_tab3_bottom);

        tabProcessLayout = findViewById(R.id.tab_process_layout);
        tab1TimeLayout = findViewById(R.id.tab1_time_layout);

        // The offline return leaves the views bound, so later taps still reach onClick.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showNetworkError();
            return;
        }

        if (!TextUtils.isEmpty(videoId)) {
            // The dialog opened here is closed by onChallengeInfoLoaded on success and on failure
            // alike.
            showWaitingDialog(true);
            // -1 selects the challenge's current step
            ((ChallengeVideoView) getPresenter()).setVideoState(videoId, -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets selectedVideoId to 0, the value meaning no video has been chosen.
        selectedVideoId = 0;
    }

    @Override
    public void onClick(final View v) {
        // Presenter and status are read once per click and shared by every branch below.
        int id = v.getId();
        final ChallengeVideoView presenter = (ChallengeVideoView) getPresenter();
        // 16 and 32 mark a challenge that can no longer be changed
        final long challengeStatus = presenter.getTotalCount();

        // A tab tap requests that step, but onChallengeInfoLoaded only switches to it when the
        // challenge has reached it, so tapping a later tab redraws the step already shown.
        switch (id) {
            case R.id.txt_tab1:
                presenter.setVideoState(videoId, 1);
                break;
            case R.id.txt_tab2:
                presenter.setVideoState(videoId, 2);
                break;
            case R.id.txt_tab3:
                presenter.setVideoState(videoId, 3);
                break;
            case R.id.btn_add_challenge:
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                // Starting a broadcast is refused with a toast for status 16 or 32, after the
                // offline check.
                if (challengeStatus == 16
                        || challengeStatus == 32) {
                    ToastUtil.showToast(getString(R.string.wg_h5_txt_challengealreadycancel));
                    return;
                }
                StatisticsAgent.getInstance().onEvent("06050117");
                // Camera and microphone permissions are requested only on Lollipop and later;
                // older systems get a notice dialog and no broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    PermissionManager.getInstance().requestPermissions(this,
                            new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                            new PermissionCallback() {
                                @Override
                                public void onAllPermissionsGranted() {
                                    // Challenge info is read when permission is granted, not when
                                    // the button was tapped, and its title, id and game fields go
                                    // to the broadcast start screen.
                                    ChallengeInfo cInfo = ((ChallengeVideoView) getPresenter()).getChallengeInfo();
                                    GoLiveStartActivity.startWithTask(ChallengeProcessActivity.this, "", 100,
                                            cInfo.pcTitle, cInfo.llId, String.valueOf(cInfo.iGameId), cInfo.pcGameIcon, cInfo.pcGameName);
                                    // Closes this screen right after the broadcast screen is
                                    // started, so it does not stay behind it.
                                    finish();
                                }

                                @Override
                                public void onPermissionDenied(String permission) {
                                    // A denied permission only shows a notice; the request is not
                                    // repeated.
                                    DialogUtil.showOkDialog(ChallengeProcessActivity.this, getResources().getString(R.string.chat_videocall_msg_limitstips), null).show();
                                }
                            });
                } else {
                    DialogUtil.showOkDialog(ChallengeProcessActivity.this, getResources().getString(R.string.gamelive_app_txt_oldandtips), null).show();
                }
                break;
            case R.id.btn_change_video:
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                if (challengeStatus == 16
                        || challengeStatus == 32) {
                    ToastUtil.showToast(getString(R.string.wg_h5_txt_challengealreadycancel));
                    return;
                }
                // Opens the waiting dialog closed by onVideosLoaded, which forwards the fetched
                // list to the video selection screen.
                showWaitingDialog(true);
                presenter.getVideoList();
                break;
            case R.id.lay_bottom_tab_edit://编辑
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                // Edit and delete ignore taps silently for status 8, 16 or 32, while the
                // broadcast, change-video and open-time actions refuse only 16 and 32, and with a
                // toast.
                if (challengeStatus == 16
                        || challengeStatus == 32
                        || challengeStatus == 8) {
                    return;
                }
                // Edit and preview call no presenter method; after their checks both just show the
                // sc_activity_txt_stop message.
                getPresenter();
                ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
                break;
            case R.id.lay_bottom_tab_preview://预览
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                getPresenter();
                ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
                break;
            case R.id.lay_bottom_tab_movement://动态
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                // Opens the comment screen through launchPublish with this challenge key, needing
                // only the network check.
                StatisticsAgent.getInstance().onEvent("06050115");
                ChallengeCommentActivity.launchPublish(this, videoId);
                break;
            case R.id.lay_bottom_tab_delete://删除
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                if (challengeStatus == 16
                        || challengeStatus == 32
                        || challengeStatus == 8) {
                    return;
                }
                StatisticsAgent.getInstance().onEvent("06050116");
                // Asks for confirmation first; only the OK listener opens the waiting dialog and
                // calls clearVideos.
                DialogUtil.showNoticeDialogRes(this, R.string.wg_h5_txt_surecancelchallenge,
                        R.string.btn_ok, R.string.btn_cancel
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                showWaitingDialog(true);
                                presenter.clearVideos();
                                dialog.dismiss();
                            }
                        }, null)
                        .show();
                break;
            case R.id.txt_open_setting:
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                if (challengeStatus == 16
                        || challengeStatus == 32) {
                    ToastUtil.showToast(getString(R.string.wg_h5_txt_challengealreadycancel));
                    return;
                }
                final ChallengeInfo info = presenter.getChallengeInfo();
                // Times here are seconds; with no open time set the picker starts at the current
                // time, e.g. 12 345 678 ms of system clock becomes 12 345 s.
                long openTime = info.iOpenTime == 0 ? System.currentTimeMillis() / 1000 : info.iOpenTime;
                // Once an open time has been edited, a caution dialog must be acknowledged before
                // the picker opens; the return keeps the direct picker below from opening as well.
                if (modOpenTimeCount > 0) {
                    DialogUtil.showSimpleDialogRes(this, R.string.wg_h5_txt_carefuledit,
                            R.string.login_txt_account_locked_i_know, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Same picker and confirm rule as the direct path below,
                                    // reached only after the caution dialog is dismissed.
                                    ProcessTimeDialog.show(ChallengeProcessActivity.this, openTime,
                                            R.string.wg_h5_txt_opentime, R.string.btn_ok, R.string.btn_cancel, new ProcessTimeDialog.ProcessTimeListener() {
                                                @Override
                                                public void onTimeConfirmed(final long time, final String timeStr) {
                                                    // A confirmed time is sent only when it is positive
                                                    // with a non-empty label; the edit count and system
                                                    // time passed on come from the info read at click
                                                    // time, not from modOpenTimeCount.
                                                    if (time > 0 && !TextUtils.isEmpty(timeStr)) {
                                                        showWaitingDialog(true);
                                                        presenter.addVideo(time, timeStr, (int) info.iModOpenTimeTimes, info.iSystemTime);
                                                    }
                                                }
                                            });
                                }
                            }).show();
                    return;
                }
                ProcessTimeDialog.show(this, openTime,
                        R.string.wg_h5_txt_opentime, R.string.btn_ok, R.string.btn_cancel, new ProcessTimeDialog.ProcessTimeListener() {
                            @Override
                            public void onTimeConfirmed(final long time, final String timeStr) {
                                if (time > 0 && !TextUtils.isEmpty(timeStr)) {
                                    showWaitingDialog(true);
                                    presenter.addVideo(time, timeStr, (int) info.iModOpenTimeTimes, info.iSystemTime);
                                }
                            }
                        });
                break;
            case R.id.txt_challenge_intro:
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    return;
                }
                // The app's language setting is appended to the intro page address as its lang
                // query parameter.
                String localeStr = SystemConfig.getLanguage();
                BrowserWebActivity.start(this, getString(R.string.wg_h5_txt_challengeopenintro)
                        , "http://m.liveapp.example/views/common.html?type=broadcastintro&lang=" + localeStr
                        , true, false);
                break;
            case R.id.video_info_up:
                // Opens playback only when the challenge has a positive iVideoId; otherwise the
                // tap does nothing.
                if (presenter.getChallengeInfo().iVideoId > 0) {
                    LiveNavigator.openHistoryVideo(this, presenter.getChallengeInfo().iVideoId, 0L, 0L);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 turns a count of seconds into days, hours and minutes, dropping leftover seconds:
     * 90061 gives 1 day, 1 hour, 1 minute, since 90061 % 86400 = 3661, 3661 / 3600 = 1 and 3661 %
     * 3600 / 60 = 1; zero or negative gives all zeros. Type 0 formats a timestamp through
     * DateTimeUtil.formatDateTime and returns "" for 0; any other type returns "".
     */
    private String formatTime(long times, int type) {
        StringBuilder stringBuilder = new StringBuilder();
        if (type == 1) {
            if (times > 0) {
                long days = times / (3600 * 24);
                long hours = times % (3600 * 24) / 3600;
                long minutes = times % (3600 * 24) % 3600 / 60;
                stringBuilder.append(getString(R.string.common_txt_days, String.valueOf(days))
                        + getString(R.string.common_txt_hours, String.valueOf(hours))
                        + getString(R.string.common_txt_minutes, String.valueOf(minutes)));

            } else {
                stringBuilder.append(getString(R.string.common_txt_days, "0")
                        + getString(R.string.common_txt_hours, "0")
                        + getString(R.string.common_txt_minutes, "0"));
            }
        } else if (type == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (times != 0) {
                stringBuilder.append(DateTimeUtil.formatDateTime(times));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Styles the tab strip for the shown step and the getNextSkip value n, which makes tabs 1 to n
     * clickable: the shown tab gets no background and text_color_t4, other reachable tabs get the
     * tab background and challenge_time_color, and the rest are grey. Any step other than 1 or 2
     * is styled as step 3.
     */
    private void updateTabs(final int step) {
        long selectRes = ((ChallengeVideoView) getPresenter()).getNextSkip();
        // All three start clickable, so a getNextSkip value outside 1 to 3 leaves every tab
        // clickable.
        tab1Layout.setClickable(true);
        tab2Layout.setClickable(true);
        tab3Layout.setClickable(true);
        if (selectRes == 1) {
            tab1Layout.setClickable(true);
            tab2Layout.setClickable(false);
            tab3Layout.setClickable(false);
        } else if (selectRes == 2) {
            tab1Layout.setClickable(true);
            tab2Layout.setClickable(true);
            tab3Layout.setClickable(false);
        } else if (selectRes == 3) {
            tab1Layout.setClickable(true);
            tab2Layout.setClickable(true);
            tab3Layout.setClickable(true);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.btn_challenge_process_tab_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (step == 1) {
            line1Image.setBackgroundResource(R.color.process_tab_line);
            line2Image.setBackgroundResource(0);
            line3Image.setBackgroundResource(0);
            // With getNextSkip 1 only tab 1 is reachable, so tabs 2 and 3 are grey with no
            // background; 2 makes tab 2 reachable, and any other value styles both later tabs as
            // reachable.
            if (selectRes == 1) {
                tab1Text.setBackgroundResource(0);
                tab2Text.setBackgroundResource(0);
                tab3Text.setBackgroundResource(0);
                tab1Text.setTextColor(getResources().getColor(R.color.text_color_t4));
                tab2Text.setTextColor(getResources().getColor(R.color.challenge_process_tab_gray));
                tab3Text.setTextColor(getResources().getColor(R.color.challenge_process_tab_gray));
            } else if (selectRes == 2) {
                tab1Text.setBackgroundResource(0);
                tab2Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                tab3Text.setBackgroundResource(0);
                tab1Text.setTextColor(getResources().getColor(R.color.text_color_t4));
                tab2Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
                tab3Text.setTextColor(getResources().getColor(R.color.challenge_process_tab_gray));
            } else {
                tab1Text.setBackgroundResource(0);
                tab2Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                tab3Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                tab1Text.setTextColor(getResources().getColor(R.color.text_color_t4));
                tab2Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
                tab3Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
            }
        } else {
            // For step 2 the tab texts change only when getNextSkip is 2 or 3; otherwise only the
            // underline moves.
            if (step == 2) {
                line2Image.setBackgroundResource(R.color.process_tab_line);
                line1Image.setBackgroundResource(0);
                line3Image.setBackgroundResource(0);
                if (selectRes == 2) {
                    tab2Text.setBackgroundResource(0);
                    tab1Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                    tab3Text.setBackgroundResource(0);
                    tab1Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
                    tab2Text.setTextColor(getResources().getColor(R.color.text_color_t4));
                    tab3Text.setTextColor(getResources().getColor(R.color.challenge_process_tab_gray));
                } else if (selectRes == 3) {
                    tab2Text.setBackgroundResource(0);
                    tab1Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                    tab3Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                    tab1Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
                    tab2Text.setTextColor(getResources().getColor(R.color.text_color_t4));
                    tab3Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
                }
            } else {
                // Step 3 styling ignores getNextSkip: tabs 1 and 2 always look reachable.
                line3Image.setBackgroundResource(R.color.process_tab_line);
                line2Image.setBackgroundResource(0);
                line1Image.setBackgroundResource(0);
                tab3Text.setBackgroundResource(0);
                tab1Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                tab2Text.setBackgroundResource(R.drawable.btn_challenge_process_tab);
                tab1Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
                tab2Text.setTextColor(getResources().getColor(R.color.challenge_time_color));
                tab3Text.setTextColor(getResources().getColor(R.color.text_color_t4));
            }
        }
    }

    /**
     * Fills the header for processStep: a per-step title, plus a status line chosen from
     * iChallengeStatus whose colour span covers the whole string. A status with no branch leaves
     * the content text as it was, which onChallengeInfoLoaded has already cleared; a null info
     * returns before anything is shown.
     */
    private void showStatusText(ChallengeInfo info) {
        if (info == null ) {
            return;
        }
        if (processStep == 1) {
            processTitleText.setText(getString(R.string.wg_h5_txt_appointmenting));
            if (info.iChallengeStatus == 1) {
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_rargetcontinue));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_t2)), 0, getString(R.string.wg_h5_txt_rargetcontinue).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                processContentText.setText(spannableString);
            } else if (info.iChallengeStatus == 2) {
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_setchallengetiome));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_suc)), 0, getString(R.string.wg_h5_txt_setchallengetiome).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                processContentText.setText(spannableString);
            } else if (info.iChallengeStatus == 8) {
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_setchallengetiome));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_suc)), 0, getString(R.string.wg_h5_txt_setchallengetiome).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                processContentText.setText(spannableString);
            } else if (info.iChallengeStatus == 16) {
                if (info.iCurChallengeStep == 1) {
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_cancelalready));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_fail)), 0, getString(R.string.wg_h5_txt_cancelalready).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    processContentText.setText(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_setchallengetiome));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_suc)), 0, getString(R.string.wg_h5_txt_setchallengetiome).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    processContentText.setText(spannableString);
                }
            } else if (info.iChallengeStatus == 32) {
                // At step 1, status 32 with orders below the reservation target, e.g. 30 of 40,
                // gets the cancel1 text in the failure colour; once the target is met the text
                // depends on whether the challenge is still at step 1.
                if (info.iOrderedNum < info.iReservationNum) {
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_challengecancel1));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_fail)), 0, getString(R.string.wg_h5_txt_challengecancel1).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    processContentText.setText(spannableString);
                } else {
                    if (info.iCurChallengeStep == 1) {
                        SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_setchallengetiome));
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_fail)), 0, getString(R.string.wg_h5_txt_setchallengetiome).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        processContentText.setText(spannableString);
                    } else {
                        SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_setchallengetiome));
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_suc)), 0, getString(R.string.wg_h5_txt_setchallengetiome).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        processContentText.setText(spannableString);
                    }
                }
            }
        } else if (processStep == 2) {
            processTitleText.setText(getString(R.string.wg_h5_txt_readytoopen));
            if (info.iChallengeStatus == 2) {
                // An open time of 0 means none is set, so step 2 prompts for one instead of
                // showing the on-time text.
                if (info.iOpenTime == 0) {
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_setchallengetiome));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_t2)), 0, getString(R.string.wg_h5_txt_setchallengetiome).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    processContentText.setText(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_ontimeopen));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_suc)), 0, getString(R.string.wg_h5_txt_ontimeopen).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    processContentText.setText(spannableString);
                }
            } else if (info.iChallengeStatus == 16) {
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_alreadycancel));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_fail)), 0, getString(R.string.wg_h5_txt_alreadycancel).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                processContentText.setText(spannableString);
            } else if (info.iChallengeStatus == 32) {
                // Status 32 with an open time gets the failure text, without one the cancel3 text.
                if (info.iOpenTime > 0) {
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_challengefailure));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_fail)), 0, getString(R.string.wg_h5_txt_challengefailure).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    processContentText.setText(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_challengecancel3));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_fail)), 0, getString(R.string.wg_h5_txt_challengecancel3).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    processContentText.setText(spannableString);
                }
            }
        } else if (processStep == 3) {
            // Step 3 uses plain text with no colour span; onVideoRemoved rewrites it when its
            // result arrives.
            processTitleText.setText(getString(R.string.wg_h5_txt_challengecompletion));
            processContentText.setText(getString(R.string.wg_h5_txt_generation));
        }
        // Both header views are made visible even when no status branch matched.
        processTitleText.setVisibility(View.VISIBLE);
        processContentText.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every challenge state load: a non-zero result or null info shows the error and
     * closes the screen; otherwise it picks processStep, styles the tabs and bottom actions, then
     * fills the panel of that step. Callers pass selectStep -1 for the current step or 1 to 3 for
     * a tab.
     */
    @Override
    public final void onChallengeInfoLoaded(int result, ChallengeInfo info, int selectStep) {
        // The dialog opened by the request closes before any check, so it never stays up after a
        // failure.
        showWaitingDialog(false);
        // Any failure closes the activity, including one after a tab tap.
        if (result != 0 || info == null) {
            ErrorMessages.showError(result);
            finish();
            return;
        }
        if (info != null) {
            tabProcessLayout.setVisibility(View.VISIBLE);
            // A tab request is honoured only if the challenge has reached that step; otherwise
            // processStep keeps its value and that panel is redrawn with the new info, e.g. asking
            // for step 3 while at step 2 redraws step 2.
            if (selectStep == -1) {
                processStep = (int) info.iCurChallengeStep;
                updateTabs(processStep);
            } else if (info.iCurChallengeStep >= selectStep) {
                updateTabs(selectStep);
                processStep = selectStep;
            }
            // Clears the status line so a status with no branch in showStatusText shows nothing
            // rather than the previous text.
            processContentText.setText("");
            // Status 8, 16 or 32 greys the edit and delete actions, matching onClick, which
            // ignores their taps in these states.
            if (info.iChallengeStatus == 16
                    || info.iChallengeStatus == 32
                    || info.iChallengeStatus == 8) {
                bottomEditButton.setBackgroundResource(R.drawable.ic_reward_write_disable);
                bottomDeleteButton.setBackgroundResource(R.drawable.ic_reward_delete_diable);
                bottomEditText.setTextColor(getResources().getColor(R.color.challenge_process_bottom_txt));
                bottomDeleteText.setTextColor(getResources().getColor(R.color.challenge_process_bottom_txt));
            } else {
                bottomEditButton.setBackgroundResource(R.drawable.ic_reward_write);
                bottomDeleteButton.setBackgroundResource(R.drawable.ic_reward_delete);
                bottomEditText.setTextColor(getResources().getColor(R.color.text_color_t5));
                bottomDeleteText.setTextColor(getResources().getColor(R.color.text_color_t5));
            }

            // The time row is hidden first and shown again below depending on status.
            if (processStep == 1) {
                tab1TimeLayout.setVisibility(View.GONE);
                // iLeftCollectTime is shown as days, hours and minutes through formatTime type 1.
                tab1DateText.setText(formatTime(info.iLeftCollectTime, 1));
                tab1ContentText.setEmojiText(info.pcTitle);
                targetNumText.setText(String.valueOf(info.iReservationNum));
                finalNumText.setText(String.valueOf(info.iOrderedNum));
                double orderedNum = info.iOrderedNum;
                double reservedNum = info.iReservationNum;
                // The percentage is truncated toward zero after a double division, e.g. 7 of 9
                // orders gives 77.7 and shows 77%; above target it exceeds 100, e.g. 12 of 10
                // shows 120%, while ProgressBar clamps the bar to its maximum.
                int percent = (int) ((orderedNum * 1.0 / reservedNum * 100));
                progressPercentText.setText(String.format("%d%%", percent));
                progressBar.setProgress(percent);
                tab1TagLayout.setVisibility(View.GONE);
                // Tags appear only when iTagCount is positive; each keeps its tag id and its text
                // is wrapped in hash marks, e.g. speedrun becomes #speedrun#. The loop walks
                // ptTagList itself, not iTagCount entries.
                if (info.iTagCount > 0) {
                    List<ChallengeDetailTag> detailTags = new ArrayList<>();
                    for (ChallengeTag challengeTag : info.ptTagList) {
                        ChallengeDetailTag detailTag = new ChallengeDetailTag();
                        detailTag.llId = challengeTag.llTagId;
                        detailTag.pcName = "#" + challengeTag.pcTagContent + "#";
                        detailTags.add(detailTag);
                    }
                    tab1TagLayout.setTags(detailTags);
                    tab1TagLayout.setVisibility(View.VISIBLE);
                }

                // A null image array hides the grid; a non-null one, even empty, gets a new
                // adapter and a visible grid.
                if (info.ptImgList != null) {
                    imgAdapter = new ChallengePicAdapter(this, true);
                    imgAdapter.setItems(Arrays.asList(info.ptImgList));
                    processImgGrid.setAdapter(imgAdapter);
                    processImgGrid.setVisibility(View.VISIBLE);
                } else {
                    processImgGrid.setVisibility(View.GONE);
                }
                // Keeps the time row hidden when status is 16 or 32 while still at step 1, and
                // shows it in every other case.
                if ((info.iChallengeStatus == 16
                        || info.iChallengeStatus == 32)
                        && info.iCurChallengeStep == 1) {
                    tab1TimeLayout.setVisibility(View.GONE);
                } else {
                    tab1TimeLayout.setVisibility(View.VISIBLE);
                }
                showStatusText(info);
                tab1Layout.setVisibility(View.VISIBLE);
                tab2Layout.setVisibility(View.GONE);
                tab3Layout.setVisibility(View.GONE);
                tab3BottomLayout.setVisibility(View.GONE);
            } else if (processStep == 2) {
                // Remaining challenge time is appended to the label as days, hours and minutes.
                tab2LastDaysText.setText(getString(R.string.wg_h5_txt_challengeremaindays) + formatTime(info.iLeftChallengeTime, 1));
                tab2LastDaysText.setVisibility(View.VISIBLE);
                // A positive open time is shown as a formatted date in challenge_time_color;
                // otherwise a placeholder string in grey.
                if (info.iOpenTime > 0) {
                    tab2StateText.setTextColor(getResources().getColor(R.color.challenge_time_color));
                    tab2StateText.setText(formatTime(info.iOpenTime, 0));
                    tab2StateText.setVisibility(View.VISIBLE);
                } else {
                    tab2StateText.setTextColor(getResources().getColor(R.color.challenge_time_gray));
                    tab2StateText.setText(R.string.setting_linkid_txt_null);
                    tab2StateText.setVisibility(View.VISIBLE);
                }

                // Link text reads "go set" when there is no open time and no edit, "edit" when a
                // time exists and fewer than two edits were made; other cases keep the text it
                // already had.
                modOpenTimeCount = (int) info.iModOpenTimeTimes;
                if (info.iOpenTime == 0
                        && modOpenTimeCount == 0) {
                    openSettingText.setText(getString(R.string.wg_h5_txt_gosettime));
                } else if (info.iOpenTime != 0
                        && modOpenTimeCount < 2) {
                    openSettingText.setText(getString(R.string.wg_h5_txt_editopentime));
                }
                // Status 16 or 32, or no open time, disables the button; whenever the button stays
                // visible below, the time-window check sets its final enabled state.
                if ((info.iChallengeStatus == 16
                        || info.iChallengeStatus == 32)
                        || info.iOpenTime == 0) {
                    addChallengeButton.setBackgroundResource(R.drawable.ic_golive_guide_btn_disable);
                    addChallengeButton.setTextColor(getResources().getColor(R.color.text_color_t5));
                    addChallengeButton.setEnabled(false);
                } else {
                    addChallengeButton.setBackgroundResource(R.drawable.btn_golive_guide_bg);
                    addChallengeButton.setTextColor(getResources().getColor(R.color.general_color_0));
                    addChallengeButton.setEnabled(true);
                }
                showStatusText(info);

                // The open-time link disappears for status 8, 16 or 32, or once two edits are
                // counted.
                if (info.iChallengeStatus == 16
                        || info.iChallengeStatus == 32
                        || info.iChallengeStatus == 8
                        || info.iModOpenTimeTimes >= 2) {
                    openSettingText.setVisibility(View.GONE);
                } else {
                    openSettingText.setVisibility(View.VISIBLE);
                }

                // Integer division truncates toward zero, so the button becomes invisible only
                // once system time is a full hour past the open time: with open time 10000, system
                // time 13599 gives -3599 / 3600 = 0 and stays, 13600 gives -1 and hides. With no
                // open time (0), any system time of 3600 or more hides it.
                if ((info.iOpenTime - info.iSystemTime) / 3600 <= -1) {
                    addChallengeButton.setVisibility(View.INVISIBLE);
                } else {
                    if (info.iSystemTime > 0) {
                        // Enabled only inside the hour from the open time, e.g. open 10000 enables
                        // it for system times 10000 to 13599; earlier it shows but stays disabled,
                        // as it does when iSystemTime is not positive.
                        if (info.iOpenTime != 0
                                && info.iSystemTime >= info.iOpenTime
                                && info.iSystemTime <= info.iOpenTime + 3600) {
                            addChallengeButton.setBackgroundResource(R.drawable.btn_golive_guide_bg);
                            addChallengeButton.setTextColor(getResources().getColor(R.color.general_color_0));
                            addChallengeButton.setEnabled(true);
                        } else {
                            addChallengeButton.setBackgroundResource(R.drawable.ic_golive_guide_btn_disable);
                            addChallengeButton.setTextColor(getResources().getColor(R.color.text_color_t5));
                            addChallengeButton.setEnabled(false);
                        }
                    } else {
                        addChallengeButton.setBackgroundResource(R.drawable.ic_golive_guide_btn_disable);
                        addChallengeButton.setTextColor(getResources().getColor(R.color.text_color_t5));
                        addChallengeButton.setEnabled(false);
                    }
                    addChallengeButton.setVisibility(View.VISIBLE);
                }
                // The whole step-2 panel is hidden for status 16 or 32, leaving only the header
                // text.
                if (info.iChallengeStatus == 16
                        || info.iChallengeStatus == 32) {
                    tab2Layout.setVisibility(View.GONE);
                } else {
                    tab2Layout.setVisibility(View.VISIBLE);
                }
                tab1Layout.setVisibility(View.GONE);
                tab3Layout.setVisibility(View.GONE);
                tab3BottomLayout.setVisibility(View.GONE);
            } else if (processStep == 3) {
                // Header text is set first; the video card stays hidden until a callback supplies
                // a video.
                showStatusText(info);
                videoInfoLayout.setVisibility(View.GONE);
                tab3Layout.setVisibility(View.VISIBLE);
                tab1Layout.setVisibility(View.GONE);
                tab2Layout.setVisibility(View.GONE);
                tab3BottomLayout.setVisibility(View.GONE);
                // The waiting dialog opened here is left for the callback answering removeVideo to
                // close.
                showWaitingDialog(true);
                // Seeds the shown video from the challenge only when none was chosen, so a video
                // picked earlier survives a reload.
                if (selectedVideoId == 0) {
                    selectedVideoId = info.iVideoId;
                }
                ((ChallengeVideoView) getPresenter()).removeVideo(selectedVideoId);
                // Change button background differs for status 16 or 32; onClick refuses its taps
                // in those states.
                if (info.iChallengeStatus == 16
                        || info.iChallengeStatus == 32) {
                    changeVideoButton.setBackgroundResource(R.drawable.btn_general_level_2_selector_nocorner);
                } else {
                    changeVideoButton.setBackgroundResource(R.drawable.btn_general_level_1_selector);
                }
            }
        }
    }

    /**
     * Runs after an open time is saved: a non-zero result, non-positive time or empty label shows
     * the error and leaves the panel unchanged. On success it shows the new time, counts one more
     * edit and reapplies the one-hour broadcast window from onChallengeInfoLoaded using the
     * returned system time.
     */
    @Override
    public final void onVideoAdded(int result, int openTime, String openTimeStr, int openNum, long systemTime) {
        showWaitingDialog(false);
        if (result != 0 || openTime <= 0 || TextUtils.isEmpty(openTimeStr)) {
            ErrorMessages.showError(result);
            return;
        }
        tab2StateText.setTextColor(getResources().getColor(R.color.challenge_time_color));
        tab2StateText.setText(formatTime((long) openTime, 0));
        tab2StateText.setVisibility(View.VISIBLE);
        // Example: a first save raises the count from 0 to 1 and the edit link stays; a second
        // save gives 2 and hides it.
        modOpenTimeCount += 1;
        if (modOpenTimeCount < 2) {
            openSettingText.setText(getString(R.string.wg_h5_txt_editopentime));
            openSettingText.setVisibility(View.VISIBLE);
        } else {
            openSettingText.setVisibility(View.GONE);
        }
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.wg_h5_txt_ontimeopen));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.challenge_cotent_suc)), 0, getString(R.string.wg_h5_txt_ontimeopen).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        processContentText.setText(spannableString);

        // Same window as on load: open 10000 with system 9000 leaves the button visible but
        // disabled, 10500 enables it and 13600 hides it.
        if ((openTime - systemTime) / 3600 <= -1) {
            addChallengeButton.setVisibility(View.INVISIBLE);
        } else {
            if (systemTime > 0) {
                if (openTime != 0
                        && systemTime >= openTime
                        && systemTime <= openTime + 3600) {
                    addChallengeButton.setBackgroundResource(R.drawable.btn_golive_guide_bg);
                    addChallengeButton.setTextColor(getResources().getColor(R.color.general_color_0));
                    addChallengeButton.setEnabled(true);
                } else {
                    addChallengeButton.setBackgroundResource(R.drawable.ic_golive_guide_btn_disable);
                    addChallengeButton.setTextColor(getResources().getColor(R.color.text_color_t5));
                    addChallengeButton.setEnabled(false);
                }
            } else {
                addChallengeButton.setBackgroundResource(R.drawable.ic_golive_guide_btn_disable);
                addChallengeButton.setTextColor(getResources().getColor(R.color.text_color_t5));
                addChallengeButton.setEnabled(false);
            }
            addChallengeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success passes the count and list to the selection screen; on failure only shows the
     * error.
     */
    @Override
    public final void onVideosLoaded(int result, int videoCount, final ArrayList<HistoryVideoItem> videos) {
        showWaitingDialog(false);
        if (result != 0) {
            ErrorMessages.showError(result);
            return;
        }
        ChallengeSelectVideoActivity.start(this, videoCount, videos);
    }

    @Override
    public final void onVideoStateChanged(int result, String processState) {
        showWaitingDialog(false);
        // Only a zero result shows the cancelled toast and closes with RESULT_OK; otherwise the
        // waiting dialog just closes with no message.
        if (result == 0) {
            ToastUtil.showToast(getString(R.string.wg_h5_txt_challengealreadycancel));
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Records the picked video as selectedVideoId, so later step-3 renders request it, and fills
     * the card; a null video hides the card and clears title and duration.
     */
    @Override
    public final void onHistoryVideoLoaded(int result, final HistoryVideoItem video) {
        showWaitingDialog(false);
        if (video != null) {
            selectedVideoId = video.iVideoId;
            // Duration iLength passes through Long.valueOf and ConvertUtil.toInt before
            // LiveUtils.formatDuration and follows the live-video label and two spaces.
            tab3ContentText.setText(getString(R.string.live_scene_txt_livevideo) + ":  " + LiveUtils.formatDuration(ConvertUtil.toInt(Long.valueOf(video.iLength))));
            tab3TitleText.setEmojiText(video.pcVideoTitle);
            ImageShow.getInstance().displayImage(this, video.pcVideoCover, tab3VideoImage, R.drawable.ic_live_bg);
            tab3CountText.setText(String.valueOf(video.iViewCount));
            videoInfoLayout.setVisibility(View.VISIBLE);
            videoInfoText.setVisibility(View.VISIBLE);
            videoInfoText.setVisibility(View.VISIBLE);
        } else {
            videoInfoLayout.setVisibility(View.GONE);
            videoInfoText.setVisibility(View.GONE);
            videoInfoText.setVisibility(View.GONE);
            tab3TitleText.setEmojiText("");
            tab3ContentText.setText("");
        }
    }

    /**
     * The first back press, not its auto-repeats, sets RESULT_OK and finishes, so the caller gets
     * OK whether or not anything changed; the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For request code 51 the returned intent carries the chosen video under "challege_video";
        // a non-null one is attached through addHistoryVideo with the presenter's challenge id.
        if (requestCode == 51) {
            HistoryVideoItem video = data.getParcelableExtra("challege_video");
            final ChallengeVideoView presenter = (ChallengeVideoView) getPresenter();
            if (video != null) {
                showWaitingDialog(true);
                presenter.addHistoryVideo(presenter.getChallengeId(), video.iVideoId, video);
            }
            return;
        }
        // Request code 2000 reloads the challenge at its current step, with the same network and
        // empty-key checks as onCreate.
        if (requestCode == 2000) {
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                ToastUtil.showNetworkError();
                return;
            }
            if (!TextUtils.isEmpty(videoId)) {
                showWaitingDialog(true);
                ((ChallengeVideoView) getPresenter()).setVideoState(videoId, -1);
            }
        } else if (requestCode == 2001) {
            // Request code 2001 passes result code 2001 on to this screen's caller and closes.
            setResult(2001);
            finish();
        }
    }

    /**
     * Renders the step-3 card: success with no video hides the card, change button and bottom bar
     * and shows the generation text; success with a video fills the card, and openNum above 1 also
     * shows the change button and info text. A failure only hides the card.
     */
    @Override
    public final void onVideoRemoved(int result, HistoryVideoItem video, final int openNum) {
        showWaitingDialog(false);
        if (result == 0) {
            if (video == null) {
                videoInfoLayout.setVisibility(View.GONE);
                tab3TitleText.setVisibility(View.GONE);
                videoInfoText.setVisibility(View.GONE);
                processTitleText.setText(getString(R.string.wg_h5_txt_challengecompletion));
                processContentText.setText(getString(R.string.wg_h5_txt_generation));
                tab3ContentText.setText("");
                changeVideoButton.setVisibility(View.GONE);
                tab3BottomLayout.setVisibility(View.GONE);
            } else {
                processTitleText.setText(getString(R.string.wg_h5_txt_challengecompletion));
                processContentText.setText(getString(R.string.wg_h5_txt_thistimevideo));
                ImageShow.getInstance().displayImage(this, video.pcVideoCover, tab3VideoImage, R.drawable.ic_live_bg);
                tab3CountText.setText(String.valueOf(video.iViewCount));
                tab3TitleText.setEmojiText(video.pcVideoTitle);
                tab3ContentText.setText(getString(R.string.live_scene_txt_livevideo) + ":  " + LiveUtils.formatDuration(ConvertUtil.toInt(Long.valueOf(video.iLength))));
                videoInfoLayout.setVisibility(View.VISIBLE);
                tab3TitleText.setVisibility(View.VISIBLE);
                // Example: openNum 1 hides the change button but keeps the bottom bar, openNum 2
                // shows both.
                if (openNum > 1) {
                    videoInfoText.setVisibility(View.VISIBLE);
                    changeVideoButton.setVisibility(View.VISIBLE);
                    tab3BottomLayout.setVisibility(View.VISIBLE);
                } else {
                    videoInfoText.setVisibility(View.GONE);
                    changeVideoButton.setVisibility(View.GONE);
                    tab3BottomLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            videoInfoLayout.setVisibility(View.GONE);
        }
        // Runs on failure too, so the tab strip always ends styled for step 3 after this callback.
        updateTabs(3);
    }

    /**
     * Every getPresenter result in this class is cast to ChallengeVideoView, so the object built
     * here with this activity must implement that type.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new ChallengeVideoPresenter(this);
    }
}
