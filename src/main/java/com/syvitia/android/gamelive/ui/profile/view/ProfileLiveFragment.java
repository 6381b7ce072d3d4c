/*
 * Shows one user's live-broadcast state on a profile screen. That state is one of three: an
 * embedded player while live, an ended summary with transcript figures, or an offline or empty
 * placeholder. Under it sit a list of past videos and a notice text. The host builds the fragment
 * with newInstance, then feeds state through updateLiveInfo, setTranscript or showRelayLive. The
 * LiveVideoPresenter built in createPresenter supplies user data and calls back with history,
 * follow and error results. The shared fields isLive, liveStudioId, roomId, transcript, isEnded
 * and historyCount decide which layout is visible. EventBus is registered in onCreateView and
 * unregistered in onDestroy.
 */
package com.syvitia.android.gamelive.ui.profile.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.android.gamelive.ui.profile.presenter.LiveVideoPresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.eventbus.model.LiveRoomEvent;
import com.syvitia.app.live.model.AgoraInfo;
import com.syvitia.app.live.ui.live.LiveVideoFragment;
import com.syvitia.app.live.ui.live.presenter.model.SimpleVideoCallback;
import com.syvitia.app.live.ui.search.LiveHistoryVideoActivity;
import com.syvitia.app.live.ui.widget.CenteredImageSpan;
import com.syvitia.app.live.ui.widget.ExpandableTextView;
import com.syvitia.app.live.ui.widget.floatwindow.FloatWindowManager;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for two views: the history title row and the score layout. The
 * video player and the history rows use their own callbacks.
 */
public class ProfileLiveFragment extends BaseFragment
        implements View.OnClickListener {
    /**
     * Set by updateLiveInfo. onPause and onResume only act on the player while this is true.
     */
    private boolean             isLive = false;
    private String              userName;
    /**
     * The anchor's room id. When it equals roomId, the user is in their own room; otherwise the
     * user is relaying. A value of 0 makes showOfflineState show the empty placeholder.
     */
    private long               liveStudioId;
    /**
     * The room opened by the navigator calls. It is also returned by the player's getRoomId and
     * handed to the presenter's setUserId.
     */
    long               roomId;
    String                      avatarUrl;
    String                      nickname;
    String                      coverUrl;
    /**
     * Becomes non-null in setTranscript. While it is set, updateLiveInfo(false, ...) takes the
     * ended-summary branch instead of showOfflineState, and the score layout becomes clickable
     * into a replay.
     */
    private GetLiveTranscriptsResponse transcript;
    private LinearLayout memberCountLayout;
    private RelativeLayout liveInfoLayout;
    private FrameLayout liveContainer;
    LiveVideoFragment         liveVideoFragment;
    private View                liveLayout;
    private PressedImageView liveBgImage;
    private TextView            liveTitleText;
    private TextView liveTipText;
    private RelativeLayout liveScoreLayout;
    private TextView liveDurationText;
    private TextView            subscribeText;
    private TextView            viewCountText;
    private TextView            newFansCountText;
    private TextView profitCountText;
    private ExpandableTextView noticeText;
    private TextView noticeTipText;
    private TextView memberCountText;
    private TextView roomNameText;
    private LinearLayout relayUserLayout;
    private AvatarImageView relayAvatar;
    private TextView            relayNicknameText;
    private TextView relayRoomNameText;
    private ImageView           liveAnimImage;
    /**
     * Taken from liveAnimImage's drawable with a cast, so the layout must give that image an
     * AnimationDrawable. Otherwise onCreateView throws.
     */
    private AnimationDrawable   liveAnimation;
    LinearLayout historyLayout;
    private TextView historyMoreText;
    TextView            historyTipText;
    /**
     * Built from the activity in onCreateView and used later to inflate history rows.
     */
    LayoutInflater inflater;
    // -1 until the history list has been loaded once
    int historyCount = -1;
    /**
     * Set from outside. While true, clicks on the video, the history title and each history row
     * only show a toast.
     */
    public boolean              inBlacklist               = false;
    /**
     * Told after every history load whether historyCount is above zero.
     */
    public HistoryListener historyListener;
    /**
     * Set to true only by showRelayLive. It chooses the ended text in showOfflineState when
     * liveStudioId is non-zero.
     */
    private boolean             isEnded                   = false;

    /**
     * Stores userName under the key that onCreate reads back.
     */
    public static ProfileLiveFragment newInstance(String userName) {
        ProfileLiveFragment profileLiveFragment = new ProfileLiveFragment();
        Bundle args = new Bundle();
        args.putString("extras_user_name", userName);

        profileLiveFragment.setArguments(args);
        return profileLiveFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter passes userName to LiveVideoPresenter, so it has to be set before the
        // presenter is built. A fragment made without newInstance has no arguments, and
        // getArguments() then returns null here.
        userName=getArguments().getString("extras_user_name");
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater kept for history rows comes from the activity. The root view uses the
        // passed inflater with a null parent, so the root gets no layout params from the
        // container.
        this.inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_profile_live, null);
        this.liveTitleText = (TextView)view.findViewById(R.id.live_title_txt);
        this.liveInfoLayout = (RelativeLayout)view.findViewById(R.id.live_info_layout);
        this.liveContainer = (FrameLayout)view.findViewById(R.id.fl_live);
        this.liveTipText = (TextView)view.findViewById(R.id.live_tip_txt);
        this.liveLayout = view.findViewById(R.id.live_layout);
        this.liveBgImage = (PressedImageView)view.findViewById(R.id.pi_live_bg);
        this.memberCountLayout = (LinearLayout)view.findViewById(R.id.live_membercount_layout);
        this.liveAnimImage = (ImageView)view.findViewById(R.id.live_anim);
        this.liveAnimation = (AnimationDrawable)liveAnimImage.getDrawable();
        this.memberCountText = (TextView)view.findViewById(R.id.tv_membercount_live);
        this.roomNameText = (TextView)view.findViewById(R.id.tv_roomname_live);
        this.relayUserLayout = (LinearLayout)view.findViewById(R.id.relay_user_layout);
        this.relayAvatar = (AvatarImageView)view.findViewById(R.id.iv_avatar_relay);
        this.relayNicknameText = (TextView)view.findViewById(R.id.tv_nickname_relay);
        this.relayRoomNameText = (TextView)view.findViewById(R.id.tv_roomname_relay);
        this.liveScoreLayout = (RelativeLayout)view.findViewById(R.id.live_score_layout);
        this.liveDurationText = (TextView)view.findViewById(R.id.tv_live_whenlong);
        this.subscribeText = (TextView)view.findViewById(R.id.tv_live_subscribe);
        this.viewCountText = (TextView)view.findViewById(R.id.tv_view_count);
        this.newFansCountText = (TextView)view.findViewById(R.id.tv_newfans_count);
        this.profitCountText = (TextView)view.findViewById(R.id.tv_profit_count);
        this.historyLayout = (LinearLayout)view.findViewById(R.id.history_layout);
        this.historyMoreText = (TextView)view.findViewById(R.id.history_more_text);
        this.historyTipText = (TextView)view.findViewById(R.id.history_tip_txt);
        this.noticeText = (ExpandableTextView)view.findViewById(R.id.expand_notice_live);
        this.noticeTipText = (TextView)view.findViewById(R.id.notice_tip_txt);
        // 16:9 video area, 20dp narrower than the screen
        liveInfoLayout.getLayoutParams().height = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20)) * 9 / 16;
        // A new player child fragment is made on every onCreateView. embedCallback supplies its
        // data and callback handles its events.
        liveVideoFragment = new LiveVideoFragment();
        liveVideoFragment.embedCallback = new LiveVideoFragment.EmbedDataSource() {
            // The RTMP list comes from the presenter's getFollowers, the stream-info list from
            // getFollowings, and the title from getSignature.
            public final List<String> getRtmpList() {
                return ((LiveVideoPresenter) ProfileLiveFragment.this.getPresenter()).getFollowers();
            }

            public final List<String> getStreamInfoList() {
                return ((LiveVideoPresenter) ProfileLiveFragment.this.getPresenter()).getFollowings();
            }

            public final long getRoomId() {
                return ProfileLiveFragment.this.roomId;
            }

            // Calls getPresenter but always returns null, so the player never gets AgoraInfo from
            // here.
            public final AgoraInfo getAgoraInfo() {
                ProfileLiveFragment.this.getPresenter();
                return null;
            }

            public final String getTitle() {
                return ((LiveVideoPresenter) ProfileLiveFragment.this.getPresenter()).getSignature();
            }
        };
        liveVideoFragment.callback = new SimpleVideoCallback() {
            public final void onClickVideo(boolean fromUser, boolean switchFullScreen) {
                // A blacklisted profile returns before the forcePause below, so playback is not
                // paused on this path.
                if (ProfileLiveFragment.this.inBlacklist){
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                     return;
                }
                // When the presenter reports isLoading(), the live center opens at once. Otherwise
                // a confirm dialog comes first, and only its positive button navigates; the other
                // button has a null listener.
                if (((LiveVideoPresenter) ProfileLiveFragment.this.getPresenter()).isLoading()) {
                    LiveNavigator.openLiveCenterById(ProfileLiveFragment.this.getActivity(), ProfileLiveFragment.this.roomId,
                            ProfileLiveFragment.this.avatarUrl, ProfileLiveFragment.this.nickname, ProfileLiveFragment.this.coverUrl);
                } else {
                    int titleRes = R.string.dlg_title_notice;
                    int msgRes = R.string.welive_list_txt_nowifitip;
                    int leftRes = R.string.welive_list_txt_resumeplay;
                    int rightRes = R.string.welive_list_txt_playstop;

                    DialogUtil.showConfirmDialogRes(ProfileLiveFragment.this.getHostActivity(), msgRes, titleRes,
                            leftRes, rightRes, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    // The preference is stored and saved before navigation, so it
                                    // is persisted even if the opened screen replaces this one.
                                    SystemConfig.getInstance().putBoolean("key_un_wifi_always_play", true);
                                    SystemConfig.getInstance().save();
                                    LiveNavigator.openLiveCenterById(ProfileLiveFragment.this.getActivity(),
                                            ProfileLiveFragment.this.roomId, ProfileLiveFragment.this.avatarUrl, ProfileLiveFragment.this.nickname, ProfileLiveFragment.this.coverUrl);
                                    dialog.dismiss();
                                }
                            }, null).show();
                }
                // Runs after either branch, so the embedded player pauses even while the dialog is
                // still showing.
                if (ProfileLiveFragment.this.liveVideoFragment != null) {
                    ProfileLiveFragment.this.liveVideoFragment.forcePause();
                }
            }

            public final String getDefaultVideoThumb() {
                return ProfileLiveFragment.this.coverUrl;
            }

            // When the player reports that the broadcast ended, the same offline view is shown as
            // for a lost follow.
            public final void endBroadcast() {
                ProfileLiveFragment.this.showOfflineState();
            }
        };
        Bundle args = new Bundle();
        // The "embed" flag is passed to the player's arguments.
        args.putBoolean("embed", true);
        this.liveVideoFragment.setArguments(args);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The player is placed into fl_live under its class name. commitAllowingStateLoss avoids
        // the exception a plain commit throws after the state has been saved.
        ft.replace(R.id.fl_live, this.liveVideoFragment, LiveVideoFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
        // Every state-dependent section starts hidden until updateLiveInfo or setTranscript picks
        // one.
        liveTipText.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        historyTipText.setVisibility(View.GONE);
        liveLayout.setVisibility(View.GONE);
        noticeText.setVisibility(View.GONE);
        noticeTipText.setVisibility(View.GONE);
        view.findViewById(R.id.history_title_layout).setOnClickListener(this);
        liveScoreLayout.setOnClickListener(this);
        // onCreateView can run again on the same instance when the view is recreated. The check
        // stops a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreateView. Because it sits in onDestroy, events still
        // arrive between view teardown and fragment destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the presenter is loading, the user is live, a player exists and no
        // float window is visible. Any one of these failing leaves the player paused.
        if (((LiveVideoPresenter) getPresenter()).isLoading() && isLive && liveVideoFragment != null && !FloatWindowManager.isVisible()) {
            liveVideoFragment.resumeFromForcePause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while live, which mirrors the isLive check in onResume.
        if (isLive && liveVideoFragment != null) {
            liveVideoFragment.forcePause();
        }
    }

    /**
     * Frees the player for the host. Unlike forcePause, it is not undone by the resume paths here.
     */
    public final void stopVideoPlayback() {
        if (this.liveVideoFragment != null) {
            this.liveVideoFragment.releasePlayer();
        }
    }

    /**
     * Stores the values, then picks one of three layouts: live (isLive), ended summary (transcript
     * set), or showOfflineState. After that it always refreshes the notice and followers.
     */
    public final void updateLiveInfo(boolean isLive, long anchorRoomId, long liveRoomId, String coverUrl,
                               String avatarUrl, String nickname, long memberCount, String roomName) {
        // Fields are written before any branch because showOfflineState and the click handlers
        // read liveStudioId, roomId and coverUrl.
        this.isLive = isLive;
        this.liveStudioId = anchorRoomId;
        this.roomId = liveRoomId;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.coverUrl = coverUrl;
        if (this.isLive) {
            liveScoreLayout.setVisibility(View.GONE);
            liveTipText.setVisibility(View.GONE);
            liveLayout.setVisibility(View.VISIBLE);
            this.memberCountLayout.setVisibility(View.VISIBLE);
            this.relayAvatar.setAvatar(avatarUrl);
            liveBgImage.setLiveImage(coverUrl, R.drawable.ic_live_bg);
            this.relayNicknameText.setText(nickname);
            this.relayRoomNameText.setText(roomName);
            // memberCount is shown through LiveUtils.formatCount, not as a raw number.
            this.memberCountText.setText(LiveUtils.formatCount(memberCount));
            liveAnimation.start();
            // a different room id means the user is relaying someone else's live
            if (this.liveStudioId == liveRoomId) {
                // Example: ids 100 and 100 show the room name with the living title. Ids 100 and
                // 200 hide the room name and show the relay avatar, nickname and room name set
                // above.
                this.relayUserLayout.setVisibility(View.GONE);
                this.roomNameText.setVisibility(View.VISIBLE);
                liveTitleText.setText(R.string.live_scene_txt_living);
                this.roomNameText.setText(roomName);
            } else {
                this.roomNameText.setVisibility(View.GONE);
                this.relayUserLayout.setVisibility(View.VISIBLE);
                liveTitleText.setText(R.string.follow_txt_relaylivesign);
            }
            // Only the live branch runs show() on the player fragment. The ended and offline paths
            // run hide() on it instead.
            getChildFragmentManager().beginTransaction().show(this.liveVideoFragment).commitAllowingStateLoss();
            ((LiveVideoPresenter) getPresenter()).setUserId(this.roomId);
        } else if (transcript != null) {
            liveTipText.setVisibility(View.GONE);
            relayUserLayout.setVisibility(View.GONE);
            memberCountLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.VISIBLE);
            liveScoreLayout.setVisibility(View.VISIBLE);
            roomNameText.setVisibility(View.VISIBLE);
            roomNameText.setText(roomName);
            relayAvatar.setAvatar(avatarUrl);
            liveBgImage.setLiveImage(coverUrl, R.drawable.ic_live_bg);
            relayNicknameText.setText(nickname);
            relayRoomNameText.setText(roomName);
            if (liveAnimation.isRunning()) {
                liveAnimation.stop();
            }
            liveTitleText.setText(R.string.sc_perprofile_txt_end);
            getChildFragmentManager().beginTransaction().hide(liveVideoFragment).commitAllowingStateLoss();
        } else {
            showOfflineState();
        }
        // The notice is the presenter's user's pcLiveNotice. A missing user or an empty notice
        // shows the tip text instead and gives the hidden view the t5 color.
        String content = null;
        UserInfo userInfo = ((LiveVideoPresenter) this.getPresenter()).getUserInfo();
        if (userInfo != null) {
            content = userInfo.getPcLiveNotice();
        }
        if (TextUtils.isEmpty(content)) {
            noticeText.setVisibility(View.GONE);
            noticeTipText.setVisibility(View.VISIBLE);
            noticeText.setContentTextColor(R.color.skin_color_t5);
        } else {
            noticeTipText.setVisibility(View.GONE);
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(content);
            noticeText.setContentTextColor(R.color.skin_color_t1);
        }
        ((LiveVideoPresenter) this.getPresenter()).refreshFollowers();
    }

    /**
     * Also reached from the player's endBroadcast and from onFollowChanged(false). Stopping the
     * animation and running hide() on the player happen first, whatever text is chosen next.
     */
    final void showOfflineState() {
        if (liveAnimation.isRunning()) {
            liveAnimation.stop();
        }
        getChildFragmentManager().beginTransaction().hide(liveVideoFragment).commitAllowingStateLoss();
        // A zero anchor id means there is no studio. The untutored text appears both as title and
        // room name, over the empty image.
        if (liveStudioId == 0L) {
            liveTipText.setVisibility(View.GONE);
            memberCountLayout.setVisibility(View.GONE);
            relayUserLayout.setVisibility(View.GONE);
            liveScoreLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.VISIBLE);
            liveTitleText.setText(R.string.welive_profile_txt_untutored);
            roomNameText.setVisibility(View.VISIBLE);
            roomNameText.setText(R.string.welive_profile_txt_untutored);
            liveBgImage.setImageResource(R.drawable.ic_profile_live_empty);
        } else if (this.isEnded) {
            liveTipText.setVisibility(View.GONE);
            memberCountLayout.setVisibility(View.GONE);
            relayUserLayout.setVisibility(View.GONE);
            liveScoreLayout.setVisibility(View.GONE);
            liveLayout.setVisibility(View.VISIBLE);
            roomNameText.setVisibility(View.VISIBLE);
            liveTitleText.setText(R.string.sc_perprofile_txt_end);
            roomNameText.setText(R.string.sc_perprofile_txt_end);
            if (TextUtils.isEmpty(coverUrl)) {
                liveBgImage.setImageResource(R.drawable.ic_profile_live_empty);
            } else {
                liveBgImage.setLiveImage(coverUrl, R.drawable.ic_live_bg);
            }
        } else {
            // The default case collapses the whole live layout and shows only the tip text.
            liveLayout.setVisibility(View.GONE);
            liveTipText.setVisibility(View.VISIBLE);
            liveTipText.setText(R.string.welive_profile_txt_end);
        }
    }

    /**
     * transcript must be non-null, since its fields are read before anything else. It is stored
     * first so that updateLiveInfo takes the ended branch. iDuration is cast to int for
     * formatTime, and fGetCrystal is shown with one decimal.
     */
    public final void setTranscript(GetLiveTranscriptsResponse transcript, String coverUrl, String avatarUrl, String nickname, long viewerCount, String roomName) {
        this.transcript = transcript;
        liveDurationText.setText(DateTimeUtils.formatTime((int) transcript.iDuration, false));
        subscribeText.setText(String.valueOf(transcript.iSubscribeNum));
        viewCountText.setText(String.valueOf(transcript.iCumulativeNum));
        newFansCountText.setText(String.valueOf(transcript.iAddFans));
        profitCountText.setText(NumberFormatUtil.formatOneDecimal(transcript.fGetCrystal));
        // The studio id is passed as both anchor and room id, so liveStudioId equals roomId
        // afterwards.
        updateLiveInfo(false, transcript.iStudioId, transcript.iStudioId, coverUrl, avatarUrl, nickname, viewerCount, roomName);
    }

    /**
     * Marks the state as ended and shows it as not live with a member count of 0. showOfflineState
     * is reached only while no transcript has been set.
     */
    public final void showRelayLive(long anchorRoomId, long liveRoomId, String coverUrl,
                              String avatarUrl, String nickname, String roomName) {
        this.isEnded = true;
        updateLiveInfo(false, anchorRoomId, liveRoomId, coverUrl, avatarUrl, nickname, 0, roomName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_title_layout:
                // A historyCount of 0 means a load already came back empty, so the tap is ignored.
                // The initial -1 still lets the tap through.
                if (this.historyCount == 0) {
                    return;
                }
                if (this.inBlacklist){
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                    return;
                }
                UserInfo userInfo = ((LiveVideoPresenter) this.getPresenter()).getUserInfo();
                // The activity starts only when the user info includes profileAnchorInfo. The
                // statistics event is sent only in that case. Request code 1 matches the check in
                // onActivityResult.
                if (userInfo != null && userInfo.profileAnchorInfo != null) {
                    LiveHistoryVideoActivity.startFromFragment(this, 1, userInfo.getUserName(),
                            userInfo.profileAnchorInfo.getICAUId().longValue(), userInfo.getPcSmallHeadImgUrl(),
                            userInfo.getNickName(), false);

                    StatisticsAgent.getInstance().onEvent("04010209");
                }
                break;
            case R.id.live_score_layout:
                // Needs a transcript that has video info. A non-empty pcVideoUrl opens that
                // replay, with the follow flag set to 1 when the profile's userName is among the
                // follow contacts. Otherwise the live center opens by roomId.
                if (transcript != null && transcript.tVideoInfo != null) {
                    HistoryVideoItem video = this.transcript.tVideoInfo;
                    if (!TextUtils.isEmpty(video.pcVideoUrl)) {
                        FollowContactEntity contactEntity = ModuleManager.getInstance().getFollowContactModule().getFollowContact(this.userName);
                        LiveNavigator.openLiveCenter(this.getActivity(), video.iVideoId,
                                video.pcVideoUrl, video.iRoomID, video.pcVideoCover, video.pcAdminNickName,
                                video.pcAdminHeadImg, (int) video.iViewCount, contactEntity != null ? 1 : 0,
                                video.pcAdminUserName, (int) video.iAdminLevel, video.pcVideoTitle, video.tVideoTag.iTagId);
                    } else {
                        LiveNavigator.openLiveCenterById(this.getActivity(), roomId, avatarUrl, nickname, coverUrl);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 1, the history screen started above, refreshes
        // followers.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            ((LiveVideoPresenter) this.getPresenter()).refreshFollowers();
        }
    }

    public interface HistoryListener {
        /**
         * hasHistory is true when the last load left historyCount above zero.
         */
        void onHistoryChanged(boolean hasHistory);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveRoomEvent event) {
        // Type 1 pauses the player. Type 5 resumes it under the same checks as onResume except
        // isLive. All other types are ignored.
        switch (event.eventType) {
            case 1:
                if (liveVideoFragment != null) {
                    liveVideoFragment.forcePause();
                }
                break;
            case 5:
                if (liveVideoFragment != null && ((LiveVideoPresenter) getPresenter()).isLoading() && !FloatWindowManager.isVisible()) {
                    liveVideoFragment.resumeFromForcePause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports the player's isVideoReady flag, and false when there is no player.
     */
    public final boolean isPlaying() {
        if (this.liveVideoFragment != null) {
            return this.liveVideoFragment.isVideoReady;
        }
        return false;
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new LiveVideoPresenter(userName, new LiveVideoPresenter.HistoryViewListener() {
            public final void onHistoryLoaded(int size, List<HistoryVideoItem> list) {
                // Results that arrive after the fragment has lost its host activity are dropped,
                // and historyListener is not told.
                if (ProfileLiveFragment.this.getHostActivity() == null) {
                    return;
                }
                boolean isEmpty = true;
                if (list != null && !list.isEmpty()) {
                    isEmpty = false;
                }
                // An empty result is skipped when the list is already known to be empty
                // (historyCount 0). Example: the first empty load moves -1 to 0 and shows the tip;
                // a second empty load changes nothing.
                if (!(isEmpty && ProfileLiveFragment.this.historyCount == 0)) {
                    // Old rows are cleared first, so each load replaces the list rather than
                    // adding to it.
                    ProfileLiveFragment.this.historyLayout.removeAllViews();
                    if (isEmpty) {
                        ProfileLiveFragment.this.historyLayout.setVisibility(View.GONE);
                        ProfileLiveFragment.this.historyTipText.setVisibility(View.VISIBLE);
                        ProfileLiveFragment.this.historyCount = 0;
                    } else {
                        ProfileLiveFragment.this.historyMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
                        ProfileLiveFragment.this.historyLayout.setVisibility(View.VISIBLE);
                        ProfileLiveFragment.this.historyTipText.setVisibility(View.GONE);
                        ProfileLiveFragment.this.historyCount = list.size();
                        // A 1dp divider goes after every item except the last. For example, 3
                        // items add 5 children.
                        for (int i = 0, historySize = list.size(); i < historySize; i++) {
                            HistoryVideoItem history = list.get(i);
                            View itemView = ProfileLiveFragment.this.inflater.inflate(R.layout.item_profile_video, null);
                            ImageView liveImage = (ImageView) itemView.findViewById(R.id.live_img);
                            TextView countText = (TextView) itemView.findViewById(R.id.count_txt);
                            TextView titleText = (TextView) itemView.findViewById(R.id.title_txt);
                            TextView contentText = (TextView) itemView.findViewById(R.id.content_txt);
                            itemView.findViewById(R.id.sel_img).setVisibility(View.GONE);
                            ImageShow.getInstance().displayImage(ProfileLiveFragment.this.getActivity(), history.pcVideoCover, liveImage, R.drawable.ic_live_bg);
                            countText.setText(String.valueOf(history.iViewCount));
                            // Recommended videos get three leading spaces. The span then replaces
                            // the first of them with a 12dp replay icon, and the other two stay as
                            // a gap before the title.
                            if (history.iVideoRecommendFlag == 1L) {
                                // leading spaces leave room for the replay icon span
                                SpannableString spanString = new SpannableString("   " + history.pcVideoTitle);
                                Drawable d = ProfileLiveFragment.this.getResources().getDrawable(R.drawable.ic_replay);
                                d.setBounds(0, 0, DisplayUtil.dp2px(12), DisplayUtil.dp2px(12));
                                CenteredImageSpan span = new CenteredImageSpan(d);
                                spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                titleText.setText(spanString);
                            } else {
                                titleText.setText(history.pcVideoTitle);
                            }
                            contentText.setText(history.tVideoTag.pcTagName);
                            ProfileLiveFragment.this.historyLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            if (i != historySize - 1) {
                                View view = new View(ProfileLiveFragment.this.getContext());
                                view.setBackgroundResource(R.color.list_divider);
                                ProfileLiveFragment.this.historyLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(1)));
                            }
                            // The tag carries the item, and the click handler reads it back from
                            // the clicked view.
                            itemView.setTag(history);
                            itemView.setOnClickListener(new View.OnClickListener() {
                                public final void onClick(View view) {
                                    HistoryVideoItem data = (HistoryVideoItem) view.getTag();
                                    if (ProfileLiveFragment.this.inBlacklist){
                                        ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                                        return;
                                    }
                                    // Unlike the score layout, the follow flag here checks the
                                    // video admin's user name, not the profile's userName.
                                    FollowContactEntity contactEntity = ModuleManager.getInstance().getFollowContactModule().getFollowContact(data.pcAdminUserName);
                                    LiveNavigator.openLiveCenter(ProfileLiveFragment.this.getActivity(), data.iVideoId,
                                            data.pcVideoUrl, data.iRoomID, data.pcVideoCover, data.pcAdminNickName,
                                            data.pcAdminHeadImg, (int) data.iViewCount, contactEntity != null ? 1 : 0,
                                            data.pcAdminUserName, (int) data.iAdminLevel, data.pcVideoTitle, data.tVideoTag.iTagId);
                                }
                            });
                        }
                    }
                }
                // Runs after every load, including a skipped empty one, so the host always hears
                // the current history state.
                if (ProfileLiveFragment.this.historyListener != null) {
                    ProfileLiveFragment.this.historyListener.onHistoryChanged(ProfileLiveFragment.this.historyCount > 0);
                }
            }

            // Gaining a follow releases the player and reinitializes its room data, then resumes
            // under the usual loading and float-window checks. Losing a follow shows the offline
            // view.
            public final void onFollowChanged(boolean following) {
                if (following) {
                    if (ProfileLiveFragment.this.liveVideoFragment != null) {
                        ProfileLiveFragment.this.liveVideoFragment.releasePlayer();
                        ProfileLiveFragment.this.liveVideoFragment.initLiveRoomData();
                        if (((LiveVideoPresenter) ProfileLiveFragment.this.getPresenter()).isLoading() && !FloatWindowManager.isVisible()) {
                            ProfileLiveFragment.this.liveVideoFragment.resumeFromForcePause();
                        }
                    }
                } else {
                    ProfileLiveFragment.this.showOfflineState();
                }
            }

            public final void onError(int what) {
                // Code 1 pauses the player. Code 0 resumes it under the loading and float-window
                // checks. Any other code does nothing.
                switch (what) {
                    case 1:
                        if (ProfileLiveFragment.this.liveVideoFragment != null) {
                            ProfileLiveFragment.this.liveVideoFragment.forcePause();
                            return;
                        }
                        return;
                    case 0:
                        if (ProfileLiveFragment.this.liveVideoFragment != null && ((LiveVideoPresenter) ProfileLiveFragment.this.getPresenter()).isLoading() && !FloatWindowManager.isVisible()) {
                            ProfileLiveFragment.this.liveVideoFragment.resumeFromForcePause();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
    }
}
