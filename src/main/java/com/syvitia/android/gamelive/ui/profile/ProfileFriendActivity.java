/*
 * Shows another user's profile page, identified by a user name taken from the launching intent or
 * from saved state. onCreate wires a header pager, a hidden live fragment, a clip list and a
 * pull-to-refresh header, and routes taps and menu choices to a ProfilePresenter. Results come
 * back through the EmptyProfileDetailListener callbacks built in createPresenter, and those
 * callbacks update the views. The shared fields blocked and relationState decide which actions are
 * allowed and which controls show. The first onResume binds any cached user info and starts an
 * auto refresh, whose pull handler asks the presenter for followers.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.android.gamelive.ui.follower.FollowerNavigator;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.profile.adapter.ProfilePagerAdapter;
import com.syvitia.android.gamelive.ui.profile.contract.EmptyProfileDetailListener;
import com.syvitia.android.gamelive.ui.profile.presenter.ProfilePresenter;
import com.syvitia.android.gamelive.ui.profile.view.ProfileLiveFragment;
import com.syvitia.android.gamelive.ui.profile.view.ProfileMyClipLayout;
import com.syvitia.android.gamelive.ui.profile.view.SocialInfoLayout;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.live.LiveClipActivity;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.dao.model.UserProfileEntity;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.AgeUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.CustomViewPager;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.OnSlideListener;

public class ProfileFriendActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = ProfileFriendActivity.class.getSimpleName();
    /**
     * Request code passed to ProfileNavigator.startReport and matched again in onActivityResult.
     */
    private final int REQUEST_REPORT = 81;

    String userName;
    /**
     * Set only by bindUserInfo when it gets non-null info. Until then, each onResume resets the
     * pager and starts another auto refresh.
     */
    private boolean dataLoaded = false;
    /**
     * Guards goBack against re-entry, so stopping playback and finishing happen at most once even
     * if back is pressed repeatedly.
     */
    private boolean isExiting;
    private PullRefreshHelper pullRefreshHelper;
    private NestedScrollView scrollView;
    private RelativeLayout profileHeader;
    PtrClassicFrameLayout pullRefreshLayout;
    RelativeLayout coverLayout;
    private ImageView coverImage;
    LinearLayout noDataLayout;
    TextView noDataText;
    private ImageView editImage;
    ProfileMyClipLayout myClipLayout;
    private SocialInfoLayout socialInfoLayout;
    CustomViewPager viewPager;
    ProfilePagerAdapter profileAdapter;
    ProfileLiveFragment liveFragment;

    /**
     * screenWidth and headerHeight are captured once in onCreate. The cover-stretch ratio and the
     * title bar fade distance are both computed from them.
     */
    int screenWidth;
    int headerHeight;
    /**
     * Starts at -1, so onDetailError's equality check does not skip the first reported state
     * unless that state is also -1.
     */
    int relationState = -1;
    /**
     * Updated by onUserInfoResult. While true, clip playback, copying the id, following and chat
     * are refused with a toast.
     */
    boolean blocked = false;

    /**
     * Kept so onFinish can remove the delayed exit posted by goBack if the activity ends first.
     */
    private Runnable finishRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // userName is resolved before super.onCreate. createPresenter passes it to the
        // ProfilePresenter constructor, so it must already be set when the presenter is built.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("name");
        } else {
            userName = getIntent().getStringExtra("name");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_friend);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        coverLayout = (RelativeLayout) findViewById(R.id.cover_layout);
        coverImage = (ImageView) findViewById(R.id.iv_user_cover);
        profileHeader = (RelativeLayout) findViewById(R.id.profile_header);
        editImage = (ImageView) findViewById(R.id.edit_img);
        myClipLayout = (ProfileMyClipLayout) findViewById(R.id.clip_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_txt);
        socialInfoLayout = (SocialInfoLayout) findViewById(R.id.v_social);

        screenWidth = DisplayUtil.getScreenWidth();
        // Taken from the layout params instead of the measured height, because views have not been
        // measured yet during onCreate.
        headerHeight = profileHeader.getLayoutParams().height;

        // With transcripts the edit menu is hidden and gets no click listener. Otherwise a tap
        // opens the report and blacklist list from onClick.
        if (((ProfilePresenter) getPresenter()).hasTranscripts()) {
            editImage.setVisibility(View.GONE);
        } else {
            editImage.setOnClickListener(this);
        }
        noDataLayout.setVisibility(View.GONE);
        findViewById(R.id.back_img).setOnClickListener(this);

        myClipLayout.setUserName(userName);

        // The fragment is added hidden, with a tag that includes the user name. It becomes visible
        // when history changes, when profile info arrives, or when a blocked user still has a live
        // notice.
        liveFragment = ProfileLiveFragment.newInstance(userName);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.live_fl, liveFragment, ProfileLiveFragment.class.getSimpleName() + userName);
        fm.hide(liveFragment);
        fm.commitAllowingStateLoss();

        // On a history change the fragment is shown if it is hidden, and the presenter is asked to
        // reload clips.
        liveFragment.historyListener = new ProfileLiveFragment.HistoryListener() {
            @Override
            public final void onHistoryChanged(boolean isEditMode) {
                if (liveFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(liveFragment).commitAllowingStateLoss();
                }
                ((ProfilePresenter) getPresenter()).loadClips();
            }
        };
        myClipLayout.setOnMyClipListener(new ProfileMyClipLayout.MyClipListener() {
            @Override
            public final void onClipClick(ClipInfo clipInfo) {
                if (blocked) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                    return;
                }
                // When the presenter is not loading, a confirmation dialog comes first. Confirming
                // stores key_un_wifi_always_play as true, commits it and starts the clip, while
                // cancelling does nothing. When it is loading, the clip starts directly.
                if (!((ProfilePresenter) getPresenter()).isLoading()) {
                    DialogUtil.showConfirmDialogRes(ProfileFriendActivity.this,
                            R.string.welive_list_txt_nowifitip, R.string.dlg_title_notice,
                            R.string.welive_list_txt_resumeplay, R.string.welive_list_txt_playstop,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    SystemConfig.getInstance().putBoolean("key_un_wifi_always_play", true);
                                    SystemConfig.getInstance().commit();
                                    LiveClipActivity.startClip(ProfileFriendActivity.this, clipInfo);
                                    dialog.dismiss();
                                }
                            }, null).show();
                    return;
                }
                LiveClipActivity.startClip(ProfileFriendActivity.this, clipInfo);
            }

            @Override
            public final void onTitleClick() {
                if (blocked) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                    return;
                }
                // Opens the clip list with -1 and the user name read from the presenter's user
                // info.
                ProfileNavigator.startClip(ProfileFriendActivity.this, -1,
                        ((ProfilePresenter) getPresenter()).getUserInfo().getUserName());
            }
        });
        myClipLayout.setVisibility(View.GONE);

        pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        // Stops horizontal swipes in the header pager from being taken as a pull-down.
        pullRefreshLayout.disableWhenHorizontalMove = true;
        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        // A pull, or the autoRefresh from onResume, loads followers. The refresh ends in
        // onClipsLoaded, or in the blocked branch of onUserInfoResult.
        pullRefreshHelper.setHandlers(new PtrDefaultHandler() {
            @Override
            public final void onRefreshBegin(PtrFrameLayout frame) {
                ((ProfilePresenter) getPresenter()).loadFollowers();
            }
        }, null);
        pullRefreshLayout.getHeader().setOnSlideListener(new OnSlideListener() {
            @Override
            public final void onSlide(boolean isUnderTouch, int currentPos, int lastPos) {
                // Stretch the cover proportionally while the header is pulled down
                ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
                int newHeight = headerHeight + currentPos;
                // Keeps the cover's aspect ratio. With headerHeight 600 and screenWidth 1080, a
                // pull of 60 gives height 660 and width round(1.8 × 660) = 1188.
                int newWidth = Math.round((screenWidth / (float) headerHeight) * newHeight);
                layoutParams.height = newHeight;
                layoutParams.width = newWidth;
                coverLayout.requestLayout();
            }

            @Override
            public final void onComplete() {
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY,
                                             int oldScrollX, int oldScrollY) {
                // headerHeight / 2 is integer division. With headerHeight 600 and a title bar 150
                // tall, hideOffset is 150, so scrollY 75 gives alpha 0.5, and scrolls past 150
                // pass values above 1.
                final float hideOffset = headerHeight / 2 - titleBar.getHeight();
                titleBar.setTitleBarAlpha(scrollY / hideOffset);
                ((ViewGroup.MarginLayoutParams) coverLayout.getLayoutParams()).topMargin = -scrollY;
                coverLayout.requestLayout();
            }
        });

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        viewPager.setVerticalFadingEdgeEnabled(false);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        viewPager.setFadingEdgeLength(0);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setExtraSpacing(DisplayUtil.dp2px(8.0F));
        profileAdapter = new ProfilePagerAdapter(viewPager, pullRefreshLayout, false);
        viewPager.setAdapter(profileAdapter);
        indicator.setViewPager(viewPager);
        // Detects a tap on the first pager page. DOWN records the position; UP or CANCEL within
        // the slop checks the cover and avatar hit areas in the adapter. Returning false in every
        // other case leaves swipes to the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int touchSlop = DisplayUtil.dp2px(5.0F);
            private boolean isTapCandidate = false;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        // Only page 0 can produce a tap, since the cover and avatar hit tests
                        // apply to that page.
                        isTapCandidate = (viewPager.getCurrentItem() == 0);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isTapCandidate) {
                            float upX = event.getX();
                            float upY = event.getY();
                            // Both axes must stay within 5 dp. For example, with a down at (100,
                            // 40), an up at (103, 44) qualifies, but an up at (108, 40) does not.
                            if (Math.abs(upX - downX) <= touchSlop && Math.abs(upY - downY) <= touchSlop) {
                                isTapCandidate = false;
                                if (profileAdapter.isCoverTouched(upY)) {
                                    if (profileAdapter.isAvatarTouched(upX)) {
                                        ProfilePresenter detailView = (ProfilePresenter) getPresenter();
                                        PhotoSelectLauncher.startPhotoBrowser(ProfileFriendActivity.this,
                                                0, new String[]{detailView.getLiveId()}, new String[]{detailView.getAvatarUrl()},
                                                false, "userHead");
                                    }
                                    // Any tap on the cover is consumed, so the pager does not also
                                    // act on it, whether or not the avatar was hit.
                                    return true;
                                }
                            }
                        }
                        isTapCandidate = false;
                        break;
                }
                return false;
            }
        });

        profileAdapter.listener = new ProfilePagerAdapter.ProfileHomeListener() {
            @Override
            public final void onAvatarClick() {
                ProfilePresenter detailView = (ProfilePresenter) getPresenter();
                // With no avatar URL there is nothing to browse, so the tap is ignored.
                if (TextUtils.isEmpty(detailView.getAvatarUrl())) {
                    return;
                }
                PhotoSelectLauncher.startPhotoBrowser(ProfileFriendActivity.this,
                        0, new String[]{detailView.getLiveId()}, new String[]{detailView.getAvatarUrl()},
                        false, "userHead");
            }

            @Override
            public final void onLevelClick(int level) {
            }

            @Override
            public final void onCopyId(String text) {
                if (blocked) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                    return;
                }
                ClipboardUtil.copyText(ProfileFriendActivity.this, text);
                ToastUtil.showToastRes(R.string.common_toast_copy);
            }

            @Override
            public final void onAttentionClick() {
                // Nothing happens unless checkLoginOrPrompt(true) returns true.
                if (checkLoginOrPrompt(true)) {
                    boolean follow = ((ProfilePresenter) getPresenter()).isFollowed();
                    // These two refusals apply only when not yet followed, so unfollowing stays
                    // possible while isFollowing is true or the user is blocked.
                    if (((ProfilePresenter) getPresenter()).isFollowing() && !follow) {
                        ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                        return;
                    }
                    if (blocked && !follow) {
                        ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                        return;
                    }
                    if (!follow) {
                        StatisticsAgent.getInstance().onEvent("04010215");
                    }
                    // Unfollowing needs confirmation, while following proceeds at once. Both paths
                    // show the waiting dialog and call the presenter's loadContributions.
                    if (follow) {
                        DialogUtil.showConfirmDialogRes(ProfileFriendActivity.this,
                                R.string.live_follow_txt_cancel,
                                R.string.profile_follow_pop_unfollow,
                                R.string.btn_ok, R.string.btn_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showWaitingDialog(true);
                                        ((ProfilePresenter) getPresenter()).loadContributions();
                                    }
                                }, null).show();

                    } else {
                        showWaitingDialog(true);
                        ((ProfilePresenter) getPresenter()).loadContributions();
                    }
                }
            }

            @Override
            public final void onChatClick() {
                // The isFollowing check comes before the blocked check, so when both are true only
                // the blacklist1 toast shows.
                if (((ProfilePresenter) getPresenter()).isFollowing()) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                    return;
                }
                if (blocked) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist2);
                } else {
                    StatisticsAgent.getInstance().onEvent("04010216");
                    UserInfo userInfo = ((ProfilePresenter) getPresenter()).getUserInfo();
                    // Without loaded user info no chat is opened, though the statistics event has
                    // already been logged.
                    if (userInfo != null) {
                        ChatLauncher.openChatWithNickName(ProfileFriendActivity.this, userInfo.getUserName(), userInfo.getNickName());
                    }
                }
            }

            @Override
            public final void onUnblackClick() {
                // The waiting dialog appears only when toggleFollow(false) returns true; the
                // statistics event is logged regardless.
                if (((ProfilePresenter) getPresenter()).toggleFollow(false)) {
                    showWaitingDialog(true);
                }
                StatisticsAgent.getInstance().onEvent("04010219");
            }

            @Override
            public final void onFollowsClick() {
                UserInfo userInfo = ((ProfilePresenter) getPresenter()).getUserInfo();
                // The list opens only when both the user info and its profile are loaded, because
                // the count comes from the profile.
                if (userInfo != null && userInfo.userProfile != null) {
                    FollowerNavigator.openFollowerList(ProfileFriendActivity.this, userInfo.getUserName(),
                            userInfo.userProfile.getIFollowingUserCount());
                }
            }

            @Override
            public final void onFansClick() {
                UserInfo userInfo = ((ProfilePresenter) getPresenter()).getUserInfo();
                if (userInfo != null && userInfo.userProfile != null) {
                    FollowerNavigator.openFansList(ProfileFriendActivity.this, userInfo.getUserName(),
                            userInfo.userProfile.getIFollowedUserCount());
                }
            }
        };
        // With transcripts, the follow and chat buttons in the adapter are hidden as well as the
        // edit menu.
        if (((ProfilePresenter) getPresenter()).hasTranscripts()) {
            profileAdapter.attentionText.setVisibility(View.GONE);
            profileAdapter.chatText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this binds whatever user info the presenter already holds, passing
        // setCover true so no cover image is loaded, and then triggers the pull refresh. If that
        // info is null, dataLoaded stays false and the next resume repeats this.
        if (!dataLoaded) {
            viewPager.setCurrentItem(0);
            bindUserInfo(((ProfilePresenter) getPresenter()).getUserInfo(), true);
            pullRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                goBack();
                break;
            case R.id.edit_img:
                // The items are string resource ids. onMenuItemClick compares the clicked item's
                // id with these same ids to choose report or blacklist.
                final CustomListAdapter adapter = new CustomListAdapter(this,
                        new int[]{R.string.friend_profile_menu_txt_report, R.string.welive_blacklist_txt_join});
                DialogUtil.showListDialog(this,
                        getString(R.string.btn_cancel), adapter,
                        new FriendItemClickListener(this)).show();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString("name", userName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_REPORT:
                // The report extra defaults to -1, which means nothing was chosen. A chosen value
                // shows the waiting dialog only when isValidTab accepts it, and the isFollowing
                // case refuses it first.
                int report = data.getIntExtra("report", -1);
                if (report != -1) {
                    if (((ProfilePresenter) getPresenter()).isFollowing()) {
                        ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                        return;
                    }
                    if (((ProfilePresenter) getPresenter()).isValidTab(report)) {
                        showWaitingDialog(true);
                    }
                }
                break;
        }
    }


    @Override
    public final LifecycleHandler createPresenter() {
        // Most callbacks return early once the activity is finished or finishing, so late
        // presenter results do not touch views.
        return new ProfilePresenter(userName, new EmptyProfileDetailListener() {
            @Override
            public final void onUserInfoResult(int result, String errorMsg, UserInfo userInfo) {
                if (finished) {
                    return;
                }
                // Success binds with setCover false, so the cover image is loaded. The error toast
                // checks blocked before it is reassigned below, so it shows for the first -401 but
                // not for repeats.
                if (result == 0) {
                    bindUserInfo(userInfo, false);
                } else if (!blocked) {
                    ErrorMessages.showErrorToast(result);
                }
                // -401: this user has put the current user on the blacklist
                blocked = result == -401;
                // Mirrored into the fragment so it knows the viewer is blacklisted.
                liveFragment.inBlacklist = blocked;
                if (blocked) {
                    String liveNotice = null;
                    if (userInfo != null) {
                        bindUserInfo(userInfo, false);
                        liveNotice = userInfo.getPcLiveNotice();
                    }
                    myClipLayout.setVisibility(View.GONE);
                    // Without a live notice the fragment is hidden and the blacklist message is
                    // shown. With one, the fragment stays visible.
                    if (TextUtils.isEmpty(liveNotice)) {
                        getSupportFragmentManager().beginTransaction().hide(liveFragment).commitAllowingStateLoss();
                        noDataText.setText(R.string.welive_public_msg_blacklist2);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        getSupportFragmentManager().beginTransaction().show(liveFragment).commitAllowingStateLoss();
                    }
                    // The blocked path never calls loadTranscripts, so the pull refresh has to end
                    // here.
                    pullRefreshLayout.refreshComplete();
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    ((ProfilePresenter) getPresenter()).loadTranscripts();
                }
            }

            @Override
            public final void onCountChanged(int result, long follow) {
                if (finished) {
                    return;
                }
                // follow == 1 means the user is now followed. That shows the success toast and
                // sets the adapter's follow button; any other value shows the cancel toast.
                showWaitingDialog(false);
                if (result == 0) {
                    if (follow == 1) {
                        ToastUtil.showToastRes(R.string.live_scene_msg_successfollow);
                    } else {
                        ToastUtil.showToastRes(R.string.me_game_txt_canceltis);
                    }
                    profileAdapter.setFollowState(follow == 1);
                } else {
                    ErrorMessages.showErrorToast(result);
                }
            }

            @Override
            public final void onProfileChanged(boolean isLive, long anchorRoomId, long liveRoomId, long viewerCount,
                                               String coverUrl, String avatarUrl, String nickname, String roomName) {
                if (finished) {
                    return;
                }
                liveFragment.updateLiveInfo(isLive, anchorRoomId, liveRoomId, coverUrl,
                        avatarUrl, nickname, viewerCount, roomName);
                // Shows the fragment the first time live info arrives, since it was added hidden.
                if (liveFragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().show(liveFragment).commitAllowingStateLoss();
                }
            }

            @Override
            public final void onTranscriptsResult(GetLiveTranscriptsResponse response, long viewerCount, String coverUrl,
                                                  String avatarUrl, String nickname, String roomName) {
                if (finished) {
                    return;
                }
                liveFragment.setTranscript(response, coverUrl, avatarUrl, nickname, viewerCount, roomName);
            }

            @Override
            public final void onLiveInfoLoaded(long anchorRoomId, long liveRoomId, String coverUrl,
                                                String avatarUrl, String nickname, String roomName) {
                if (finished) {
                    return;
                }
                liveFragment.showRelayLive(anchorRoomId, liveRoomId, coverUrl, avatarUrl, nickname, roomName);
            }

            @Override
            public final void onClipsLoaded(int result, boolean editing, List<ClipInfo> data) {
                if (finished) {
                    return;
                }
                myClipLayout.renderClips(data);
                // Clips are the last step of a normal refresh, so the pull indicator is released
                // here.
                pullRefreshLayout.refreshComplete();
            }

            @Override
            public final void onBlockResult(boolean success, String msg) {
                // The waiting dialog is hidden before the finishing check, so it is dismissed even
                // while the activity is closing.
                showWaitingDialog(false);
                if (isFinishing()) {
                    return;
                }
                if (success) {
                    ToastUtil.showToastRes(R.string.profile_msg_report_succ);
                } else {
                    // A server message is preferred; without one a generic failure string is
                    // shown.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg);
                    } else {
                        ToastUtil.showToastRes(R.string.shareinapp_sharepop_hint_faile);
                    }
                }
            }

            @Override
            public final void onRefreshFinished() {
                showWaitingDialog(false);
            }

            @Override
            public final void onPageChanged(int clipCount, int result) {
                showWaitingDialog(false);
                if (isFinishing()) {
                    return;
                }
                if (result != 0) {
                    ErrorMessages.showErrorToast(result);
                }
                // A result of -11 first shows its error toast, since it is non-zero. It then
                // returns result code -11 with the user name in result_username and closes the
                // page.
                if (result == -11) {
                    Intent intent = new Intent();
                    intent.putExtra("result_username", userName);
                    setResult(-11, intent);
                    finish();
                }
            }

            @Override
            public final void onDetailError(int relationState) {
                if (isFinishing()) {
                    return;
                }
                // Repeated reports of the same state are skipped, so the adapter and edit menu are
                // not reset.
                if (ProfileFriendActivity.this.relationState == relationState) {
                    return;
                }
                setRelationState(relationState);
            }
        });
    }

    /**
     * Does nothing for null info. The cover image is loaded only when setCover is false: onResume
     * passes true and leaves the cover alone, while presenter results pass false.
     */
    final void bindUserInfo(UserInfo userInfo, boolean setCover) {
        if (userInfo == null) {
            return;
        }
        dataLoaded = true;
        profileAdapter.setAvatar(userInfo.getPcSmallHeadImgUrl());
        profileAdapter.setName(userInfo.getNickName(), userInfo.getUserName());
        profileAdapter.setGenderAndBadge(userInfo.getSex(), userInfo.getIIdentityFlag());
        profileAdapter.setRoomId(userInfo.getPcLinkId());

        int age = AgeUtil.calculateAge(userInfo.getBirthYear(),
                userInfo.getBirthMonth(), userInfo.getBirthDay());
        String location = ProfileNavigator.joinNames(userInfo.getPcCity(), userInfo.getPcCountry());
        // Age is shown only when calculateAge returns a positive value; zero or negative becomes
        // null.
        profileAdapter.setProfileInfo(userInfo.getPcLinkId(), age > 0 ? String.valueOf(age): null, location, userInfo.getPcSignature());

        UserProfileEntity userProfile = userInfo.userProfile;
        if (userProfile != null) {
            profileAdapter.setFollowCounts(userProfile.getIFollowingUserCount(), userProfile.getIFollowedUserCount());
            // The follow state is refreshed only together with the counts, when profile data is
            // present.
            profileAdapter.setFollowState(((ProfilePresenter) getPresenter()).isFollowed());
        }

        ProfileAnchorInfo profileAnchorInfo = userInfo.profileAnchorInfo;
        if (profileAnchorInfo != null) {
            profileAdapter.setLevel(profileAnchorInfo.getIWealthLevel());
        }

        if (!setCover) {
            String coverUrl = userInfo.getPcBigHeadImgUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                // Loads a blurred cover, with bg_gradual as the fallback; an empty URL uses
                // bg_gradual directly.
                ImageShow.getInstance().displayImageByBlur(this, coverUrl,
                        coverImage, 0, R.drawable.bg_gradual);
            } else {
                coverImage.setImageResource(R.drawable.bg_gradual);
            }
        }

        if (!((ProfilePresenter) getPresenter()).hasTranscripts()) {
            // Without transcripts, the relation state is taken from the presenter's live status.
            setRelationState(((ProfilePresenter) getPresenter()).getLiveStatus());
        }

        socialInfoLayout.setData(userInfo);
    }

    final void setRelationState(int relationState) {
        // Stored so onDetailError can ignore a state it has already applied. Every value other
        // than 5 maps to adapter state 0 and shows the edit menu.
        this.relationState = relationState;
        // State 5 hides the edit menu and switches the adapter to state 3
        if (relationState == 5) {
            profileAdapter.setRelationState(3);
            editImage.setVisibility(View.GONE);
        } else {
            profileAdapter.setRelationState(0);
            editImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing happens until user info is loaded. The item id is cast back to a resource id.
     * Blacklist opens a confirmation whose message depends on isFollowed and whose OK runs
     * BlockDialogListener. Report is refused while isFollowing, and otherwise opens the report
     * screen for REQUEST_REPORT.
     */
    final void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((ProfilePresenter) getPresenter()).getUserInfo() != null) {
            int itemId = (int) id;
            if (itemId != R.string.friend_profile_menu_txt_report) {
                if (itemId == R.string.welive_blacklist_txt_join) {
                    StatisticsAgent.getInstance().onEvent("04010218");
                    DialogUtil.showConfirmDialog(this,
                            ((ProfilePresenter) getPresenter()).isFollowed()
                                    ? getString(R.string.live_profile_pop_blacklist2)
                                    : getString(R.string.live_txt_defriend2),
                            R.string.perprofile_block_txt_pop1,
                            R.string.btn_ok, R.string.btn_cancel,
                            new BlockDialogListener(this), null).show();
                }
            } else {
                if (((ProfilePresenter) getPresenter()).isFollowing()) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                    return;
                }
                ProfileNavigator.startReport(this, REQUEST_REPORT);
                StatisticsAgent.getInstance().onEvent("04010217");
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * If video is playing, playback stops and the exit waits 500 ms. Otherwise the exit runs at
     * once. Both paths open the go-live profile while pushing, or the live home when the main
     * activity is not running, and then finish.
     */
    private void goBack() {
        if (isExiting) {
            return;
        }
        isExiting = true;
        if (liveFragment.isPlaying()) {
            liveFragment.stopVideoPlayback();
            finishRunnable = new Runnable() {
                @Override
                public final void run() {
                    if (PushRecordService.isPushing()) {
                        LiveNavigator.startGoLiveProfile(ProfileFriendActivity.this);
                    } else if (!LiveBridge.isMainActivityRunning()) {
                        LiveBridge.openLiveHome(ProfileFriendActivity.this);
                    }
                    finish();
                }
            };
            // Posted on a view so onFinish can remove it with removeCallbacks if the activity ends
            // before it runs.
            pullRefreshLayout.postDelayed(finishRunnable, 500);
        } else {
            if (PushRecordService.isPushing()) {
                LiveNavigator.startGoLiveProfile(this);
            } else if (!LiveBridge.isMainActivityRunning()) {
                LiveBridge.openLiveHome(this);
            }
            finish();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // Drops a pending delayed exit so it cannot start screens or call finish after the
        // activity is gone.
        if (finishRunnable != null && pullRefreshLayout != null) {
            pullRefreshLayout.removeCallbacks(finishRunnable);
        }
    }

}
