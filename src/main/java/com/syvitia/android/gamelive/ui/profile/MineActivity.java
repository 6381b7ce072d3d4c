/*
 * Runs the signed-in user's own profile screen. It shows a header pager with avatar, name and
 * counts, a blurred cover that stretches on pull and slides away on scroll, a live section hosted
 * in a fragment, a clip strip and a horizontal supporter list. The activity reads cached user info
 * from the presenter made in createPresenter and calls its load methods; results return through
 * the listener callbacks, which fill the pager adapter, the fragment and the layouts. The first
 * onResume binds cached data and starts a pull refresh, and later resumes reload the profile.
 * Avatar changes chain through onActivityResult: album pick, then crop, then the cropped path goes
 * to the presenter, with a waiting dialog until onFollowResult.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.android.gamelive.ui.common.CropImageActivity;
import com.syvitia.android.gamelive.ui.follower.FollowerNavigator;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.profile.adapter.ContributionAdapter;
import com.syvitia.android.gamelive.ui.profile.adapter.ProfilePagerAdapter;
import com.syvitia.android.gamelive.ui.profile.contract.EmptyProfileDetailListener;
import com.syvitia.android.gamelive.ui.profile.contract.ProfileDetailView;
import com.syvitia.android.gamelive.ui.profile.presenter.ProfilePresenter;
import com.syvitia.android.gamelive.ui.profile.view.ProfileLiveFragment;
import com.syvitia.android.gamelive.ui.profile.view.ProfileMyClipLayout;
import com.syvitia.android.gamelive.ui.profile.view.SocialInfoLayout;
import com.syvitia.android.gamelive.ui.widget.progress.ProfileCircularProgress;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.ui.live.LiveClipActivity;
import com.syvitia.app.live.ui.profile.LiveFansListActivity;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.dao.model.UserProfileEntity;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.AgeUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.CustomViewPager;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import in.srain.cube.views.ptr.OnSlideListener;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Profile activity for the current account; it is also the click listener for the title bar edit
 * button, the supporter row and its arrow.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag taken from the simple class name.
     */
    final String TAG = MineActivity.class.getSimpleName();

    private NestedScrollView scrollView;
    /**
     * Cover container whose layout params are rewritten by two listeners: the pull listener
     * changes its size and the scroll listener changes its top margin. Each then calls
     * requestLayout.
     */
    RelativeLayout coverLayout;
    private ImageView coverImage;
    private RecyclerView supporterRecyclerView;

    private PullRefreshHelper pullRefreshHelper;

    /**
     * Set only in bindUserInfo, once non-null user info has been bound. onResume uses it to choose
     * between the first full refresh and a plain profile reload.
     */
    private boolean dataBound = false;

    private RelativeLayout profileHeader;
    /**
     * Captured once in onCreate together with headerHeight. They are the base size the cover
     * stretches from and the basis of the scroll distance that drives title bar alpha.
     */
    int screenWidth;
    int headerHeight;
    CustomViewPager viewPager;
    ProfilePagerAdapter profilePagerAdapter;
    ProfileMyClipLayout myClipLayout;

    PtrClassicFrameLayout pullRefreshLayout;

    ProfileLiveFragment liveFragment;

    RelativeLayout supporterLayout;

    TextView supportTipText;

    ImageView rightSupportImg;

    /**
     * Adapter for the horizontal supporter list; onContributionsLoaded replaces its items.
     */
    ContributionAdapter supporterAdapter;

    private SocialInfoLayout socialInfoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_mine);
        titleBar.setBackClickFinish(this);
        // The title bar starts fully transparent over the cover, and the scroll listener raises
        // its alpha as the page scrolls.
        titleBar.setTitleBarAlpha(0f);
        titleBar.setTitleBackBtnImage(R.drawable.ic_profile_back);
        titleBar.setTitleRightImage(R.drawable.ic_profile_edit);
        // The right image button routes to onClick, where its id opens the edit screen.
        titleBar.setTitleRightImageBtnClickListener(this);

        coverLayout = (RelativeLayout) findViewById(R.id.cover_layout);
        coverImage = (ImageView) findViewById(R.id.iv_user_cover);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        profileHeader = (RelativeLayout) findViewById(R.id.profile_header);

        myClipLayout = (ProfileMyClipLayout) findViewById(R.id.my_clip_layout);

        socialInfoLayout = (SocialInfoLayout) findViewById(R.id.v_social);

        screenWidth = DisplayUtil.getScreenWidth();
        // Read from layout params rather than the measured size, so it is the height declared in
        // the layout and is usable before the first layout pass.
        headerHeight = profileHeader.getLayoutParams().height;

        myClipLayout.setCurrentAccount(true);

        // The presenter's cached user info supplies the user name that keys both the live fragment
        // and the clip layout. With no info, finish() is requested, which only schedules closing,
        // so the rest of onCreate still runs.
        UserInfo userInfo = ((ProfileDetailView) getPresenter()).getUserInfo();
        if (userInfo == null) {
            finish();
        } else {
            String userId = userInfo.getUserName();
            myClipLayout.setUserName(userId);
            liveFragment = ProfileLiveFragment.newInstance(userId);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The tag joins the fragment class name with the user id. commitAllowingStateLoss lets
            // the commit go through even after the state has been saved.
            ft.replace(R.id.live_fl, liveFragment, ProfileLiveFragment.class.getSimpleName() + userId);
            ft.commitAllowingStateLoss();
            // Any change to the live history reloads the clips through the presenter; the
            // usernameChanged flag is not read.
            liveFragment.historyListener = new ProfileLiveFragment.HistoryListener() {
                @Override
                public void onHistoryChanged(boolean usernameChanged) {
                    ((ProfileDetailView) getPresenter()).loadClips();
                }
            };
            myClipLayout.setOnMyClipListener(new ProfileMyClipLayout.MyClipListener() {
                @Override
                public void onClipClick(final ClipInfo info) {
                    // When the presenter reports it is not loading, a confirm dialog comes first.
                    // Confirming stores true under key_un_wifi_always_play, commits the config,
                    // opens the clip and dismisses the dialog; the negative button has no
                    // listener. While loading, the clip opens at once.
                    boolean isLoading = ((ProfileDetailView) getPresenter()).isLoading();
                    if (!isLoading) {
                        DialogUtil.showConfirmDialogRes(MineActivity.this, R.string.welive_list_txt_nowifitip,
                                R.string.dlg_title_notice, R.string.welive_list_txt_resumeplay,
                                R.string.welive_list_txt_playstop, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SystemConfig.getInstance().putBoolean("key_un_wifi_always_play", true);
                                        SystemConfig.getInstance().commit();
                                        LiveClipActivity.startClip(MineActivity.this, info);
                                        dialog.dismiss();
                                    }
                                }, null).show();
                    } else {
                        LiveClipActivity.startClip(MineActivity.this, info);
                    }
                }

                @Override
                public void onTitleClick() {
                    UserInfo userInfo = ((ProfileDetailView) getPresenter()).getUserInfo();
                    if (userInfo != null) {
                        // Request code 2 comes back in onActivityResult, which reloads the clips
                        // when the result is RESULT_OK.
                        ProfileNavigator.startClip(MineActivity.this, 2, userInfo.getUserName());
                    }
                }
            });
        }
        pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);

        // Horizontal drags are left to the pager instead of starting a refresh.
        pullRefreshLayout.disableWhenHorizontalMove = true;

        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        pullRefreshHelper.setHandlers(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Video in the live fragment is stopped before reloading. In this file
                // refreshComplete is called only from onUserInfoResult.
                liveFragment.stopVideoPlayback();
                ((ProfileDetailView) getPresenter()).loadFollowers();
            }
        }, null);

        // Stretch the cover while the pull-to-refresh header is dragged
        pullRefreshLayout.getHeader().setOnSlideListener(new OnSlideListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSlide(boolean isHeadersUp, int headersOrFooterOffset, int offsetChanged) {
                ViewGroup.LayoutParams ll = coverLayout.getLayoutParams();
                // The cover grows by the header offset and keeps the header's width-to-height
                // ratio. With screenWidth 1080, headerHeight 600 and an offset of 120, newHeight
                // is 720 and newWidth is round(1.8 × 720) = 1296. The image widens past the screen
                // instead of distorting, and an offset of 0 returns it to 1080 × 600.
                int newHeight = headersOrFooterOffset + headerHeight;
                int newWidth = Math.round((float)screenWidth/headerHeight*newHeight);

                ll.height = newHeight;
                ll.width = newWidth;

                coverLayout.requestLayout();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Logger.d(TAG,"onCoverScroll:" + scrollY);
                // Alpha is scrollY divided by half the header height (integer division) minus the
                // title bar height. With headerHeight 600 and a 100px bar the divisor is 200, so
                // scrollY 100 gives 0.5 and scrollY 300 gives 1.5, which is passed on unchanged
                // here.
                titleBar.setTitleBarAlpha(((float)scrollY)/(headerHeight/2 - titleBar.getHeight()));
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) coverLayout.getLayoutParams();
                // A negative top margin moves the cover up by exactly the scroll distance, so it
                // leaves the screen together with the content.
                marginParams.topMargin = -scrollY;
                coverLayout.requestLayout();
            }
        });

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        viewPager.setVerticalFadingEdgeEnabled(false);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        viewPager.setFadingEdgeLength(0);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setExtraSpacing(DisplayUtil.dp2px(8.0f));
        profilePagerAdapter = new ProfilePagerAdapter(viewPager, pullRefreshLayout, true);
        viewPager.setAdapter(profilePagerAdapter);
        indicator.setViewPager(viewPager);

        // Turns a short tap on the first page's cover area into an avatar hit test. All other
        // gestures fall through to the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int touchSlop = DisplayUtil.dp2px(5.0f);
            private boolean isClickCandidate = false;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        // A gesture counts as a possible tap only if it starts while page 0 is
                        // showing.
                        isClickCandidate = viewPager.getCurrentItem() == 0;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // CANCEL is treated like UP, so a gesture that ends in a cancel within the
                    // slop can still count as a tap.
                    case MotionEvent.ACTION_UP:
                        if (isClickCandidate) {
                            float x = e.getX();
                            float y = e.getY();
                            // Both axes must move by at most touchSlop (5dp). A drift of 6dp on
                            // either axis skips the test and the event goes to the pager.
                            if (Math.abs(x - downX) <= touchSlop
                                    && Math.abs(y - downY) <= touchSlop) {
                                isClickCandidate = false;
                                // Only a tap inside the adapter's cover area is consumed.
                                // isAvatarTouched is called with x and its return value is not
                                // used; returning true keeps the pager from handling the release.
                                if (profilePagerAdapter.isCoverTouched(y)) {
                                    profilePagerAdapter.isAvatarTouched(x);
                                    return true;
                                }
                            }
                        }
                        // Reset on every UP or CANCEL so the next gesture starts clean.
                        isClickCandidate = false;
                        break;
                }

                // Returning false lets the pager keep its own scrolling and clicks.
                return false;
            }
        });

        profilePagerAdapter.listener = new ProfilePagerAdapter.ProfileHomeListener(){

            @Override
            public void onAvatarClick() {
                String avatar = ((ProfileDetailView) getPresenter()).getAvatarUrl();
                // The view option is added only when an avatar URL exists: three items with one,
                // two with a null or empty URL. The items are string resource ids, and
                // onAvatarMenuItemClick switches on them.
                boolean hasAvatar = !TextUtils.isEmpty(avatar);
                int[] items = hasAvatar ? new int[]{
                        R.string.me_txt_avatar_custom,
                        R.string.me_txt_avatar_official,
                        R.string.me_profile_txt_view,
                } : new int[]{
                        R.string.me_txt_avatar_custom,
                        R.string.me_txt_avatar_official,
                };
                CustomListAdapter adapter = new CustomListAdapter(MineActivity.this, items);

                DialogUtil.showListDialog(MineActivity.this, getString(R.string.btn_cancel), adapter,
                        new MineItemClickListener(MineActivity.this)).show();
                // The statistics event is sent after the dialog is shown.
                StatisticsAgent.getInstance().onEvent("04010201");
            }

            // Left empty on the user's own profile; the same holds for chat and unblack.
            @Override
            public void onAttentionClick() {
            }

            @Override
            public void onChatClick() {
            }

            @Override
            public void onUnblackClick() {
            }

            @Override
            public void onFollowsClick() {
                // Opens the following list with the cached following count. Nothing opens if the
                // user info or its profile is null, but the event is still logged.
                UserInfo data = ((ProfileDetailView) getPresenter()).getUserInfo();
                if (data != null) {
                    UserProfileEntity profile = data.userProfile;
                    if (profile != null) {
                        FollowerNavigator.openFollowerList(MineActivity.this, data.getUserName(), profile.getIFollowingUserCount());
                    }
                }
                StatisticsAgent.getInstance().onEvent("04010206");
            }

            @Override
            public void onFansClick() {
                // Opens the fans list with the followed count under the same null checks; the
                // event is always logged.
                UserInfo data = ((ProfileDetailView) getPresenter()).getUserInfo();
                if (data != null) {
                    UserProfileEntity profile = data.userProfile;
                    if (profile != null) {
                        FollowerNavigator.openFansList(MineActivity.this, data.getUserName(), profile.getIFollowedUserCount());
                    }
                }
                StatisticsAgent.getInstance().onEvent("04010207");
            }

            @Override
            public void onLevelClick(int level) {
                StatisticsAgent.getInstance().onEvent("04010208");
                UserInfo data = ((ProfileDetailView) getPresenter()).getUserInfo();
                if (data != null) {
                    // The dialog needs anchor info for its exp values, while the level itself
                    // comes from the adapter callback.
                    if (data.profileAnchorInfo != null) {
                        MineActivity.this.showLevelDialog(level,
                                data.profileAnchorInfo.getExp(),
                                data.profileAnchorInfo.getNextExp());
                    }
                }

            }

            @Override
            public void onCopyId(String id) {
                // Copies the id, confirms with a toast, then logs the event.
                ClipboardUtil.copyText(MineActivity.this, id);
                ToastUtil.showToastRes(R.string.common_toast_copy);
                StatisticsAgent.getInstance().onEvent("04010205");
            }
        };

        supporterLayout = (RelativeLayout) findViewById(R.id.supporter_layout);
        supportTipText = (TextView) findViewById(R.id.support_tip_txt);
        rightSupportImg = (ImageView) findViewById(R.id.right_support_img);
        supporterRecyclerView = (RecyclerView) findViewById(R.id.supporter_rl);
        // The supporter row, tip and arrow all start hidden until onContributionsLoaded decides
        // which of them to show.
        supporterLayout.setVisibility(View.GONE);
        supportTipText.setVisibility(View.GONE);
        rightSupportImg.setVisibility(View.GONE);

        supporterLayout.setOnClickListener(this);
        rightSupportImg.setOnClickListener(this);
        supporterAdapter = new ContributionAdapter(this, rightSupportImg.getMeasuredWidth());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A horizontal layout manager makes the supporters scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        supporterRecyclerView.setLayoutManager(layoutManager);
        supporterRecyclerView.setAdapter(supporterAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the pager is reset to page 0 and the cached info is bound with
        // refreshCover true, so the cover is not loaded here. autoRefresh then fires
        // onRefreshBegin. Because dataBound flips only for non-null info, a null cache repeats
        // this path on the next resume.
        if (!dataBound) {
            viewPager.setCurrentItem(0);
            bindUserInfo(((ProfileDetailView) getPresenter()).getUserInfo(), true);
            pullRefreshLayout.autoRefresh();
        } else {
            ((ProfileDetailView) getPresenter()).loadProfile();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.title_bar_right_btn:
                // Request 50 comes back in onActivityResult, where a RESULT_OK reloads followers.
                ProfileNavigator.startProfileMeEdit(this, 50);
                StatisticsAgent.getInstance().onEvent("04010200");
                break;
            case R.id.right_support_img:
            case R.id.supporter_layout:
                // Both the row and the arrow open the fans list for the anchor's room id; without
                // anchor info nothing opens and no event is logged.
                ProfileAnchorInfo profileAnchorInfo = ((ProfileDetailView) getPresenter()).getUserInfo().profileAnchorInfo;
                if (profileAnchorInfo != null) {
                    LiveFansListActivity.start(this, profileAnchorInfo.getIRoomId());
                    StatisticsAgent.getInstance().onEvent("04010213");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK is dropped before the switch, so each case below runs
        // only on success.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Returns from the clip screen opened in onTitleClick.
            case 2:
                ((ProfileDetailView) getPresenter()).loadClips();
                break;
            // 91 is the request code passed to startSelectAlbum in onAvatarMenuItemClick.
            case 91: {
                // Image picked for the avatar, go on to cropping
                ImagePicker imagePicker = ImagePicker.getInstance();
                if (imagePicker.getCount() > 0) {
                    PickedImage image = imagePicker.getItem(0);
                    // A null first item gives an empty path, which leads to the toast branch
                    // below.
                    final String imagePath = image != null ? image.path : "";
                    // The picker is a shared instance, and clearing it after reading keeps this
                    // selection from showing up in the next pick. It is also cleared when no image
                    // came back.
                    imagePicker.clearData();
                    Logger.e(TAG, "pick avatar: " + imagePath);
                    if (TextUtils.isEmpty(imagePath)) {
                        ToastUtil.showToastRes(R.string.profile_msg_get_photo);
                    } else {
                        Logger.e(TAG, "crop avatar");
                        // The crop screen reports back under request 94, with 800 passed as its
                        // size argument.
                        CropImageActivity.startAvatar(this, 94, imagePath, 800);
                    }
                } else {
                    imagePicker.clearData();
                }
                break;
            }
            // The cropped image path is read from key_ret_bmp_path. The waiting dialog appears
            // only when the presenter's isValidPassword accepts that path, and onFollowResult
            // hides it.
            case 94: {
                // Cropped avatar ready for upload
                String imagePath = data.getStringExtra("key_ret_bmp_path");
                Logger.e(TAG, "cropped avatar: " + imagePath);
                if (!TextUtils.isEmpty(imagePath)) {
                    if (((ProfileDetailView) getPresenter()).isValidPassword(imagePath)) {
                        showWaitingDialog(true);
                    }
                }
                break;
            }
            // Request 100 comes from SelectGameAvatarActivity, and its two extras are passed on to
            // updateNickname.
            case 100:
                String newName = data.getStringExtra("key_ret_sourceurl");
                String newSign = data.getStringExtra("key_ret_thumburl");
                ((ProfileDetailView) getPresenter()).updateNickname(newName, newSign);
                break;
            // Request 50 comes from the edit screen; 51 is handled the same way and reloads
            // followers.
            case 50:
            case 51:
                ((ProfileDetailView) getPresenter()).loadFollowers();
                break;
            default:
                break;
        }
    }

    void bindUserInfo(UserInfo userInfo, boolean refreshCover) {
        // Null input leaves both the views and dataBound unchanged.
        if (userInfo == null) {
            return;
        }
        this.dataBound = true;
        profilePagerAdapter.setAvatar(userInfo.getPcSmallHeadImgUrl());
        profilePagerAdapter.setName(userInfo.getNickName(), userInfo.getUserName());
        profilePagerAdapter.setGenderAndBadge(userInfo.getSex(), userInfo.getIIdentityFlag());
        profilePagerAdapter.setRoomId(userInfo.getPcLinkId());
        // An age of 0 or less is passed as null. For example, if calculateAge returns 0, the
        // adapter gets no age text.
        int age = AgeUtil.calculateAge(userInfo.getBirthYear(),
                userInfo.getBirthMonth(), userInfo.getBirthDay());
        String location = ProfileNavigator.joinNames(userInfo.getPcCity(), userInfo.getPcCountry());
        profilePagerAdapter.setProfileInfo(userInfo.getPcLinkId(),
                age > 0 ? String.valueOf(age) : null,
                location, userInfo.getPcSignature());
        UserProfileEntity profile = userInfo.userProfile;
        // Follow counts and level are set only when their sub-objects exist; otherwise the values
        // shown before remain.
        if (profile != null) {
            profilePagerAdapter.setFollowCounts(profile.getIFollowingUserCount(),
                    profile.getIFollowedUserCount());
        }
        if (userInfo.profileAnchorInfo != null) {
            ProfileAnchorInfo profileAnchorInfo = userInfo.profileAnchorInfo;
            profilePagerAdapter.setLevel(profileAnchorInfo.getIWealthLevel());
        }
        // The cover is loaded from the big head image only when refreshCover is false. onResume
        // passes true and onUserInfoResult passes false, so the cover appears after the first
        // network result.
        if (!refreshCover) {
            loadCoverImage(userInfo.getPcBigHeadImgUrl());
        }
        socialInfoLayout.setData(userInfo);
    }


    void loadCoverImage(String url) {
        // A null or empty URL shows the gradient drawable. Any other URL is loaded blurred, with
        // the same drawable as its fallback.
        if (TextUtils.isEmpty(url)) {
            coverImage.setImageResource(R.drawable.bg_gradual);
        } else {
            ImageShow.getInstance().displayImageByBlur(this,
                    url, coverImage, 0,
                    R.drawable.bg_gradual);
        }
    }

    void showLevelDialog(int level, String exp, String nextExp) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_profile_level_animator, null);
        ImageView iv_level = (ImageView) v.findViewById(R.id.level_big_img);
        ProfileCircularProgress progressBar = (ProfileCircularProgress) v.findViewById(R.id.level_big_progress);
        TextView lvText = (TextView) v.findViewById(R.id.lv_big_txt);
        TextView expText = (TextView) v.findViewById(R.id.wealth_cur_txt);
        TextView nextText = (TextView) v.findViewById(R.id.wealth_all_txt);
        try {
            // Progress is exp over nextExp as a percentage: "250" and "1000" give 25. A parse
            // error is caught and printed, progress keeps its default, and the dialog still shows.
            progressBar.setAngel((Double.parseDouble(exp)) / Double.parseDouble(nextExp) * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv_level.setImageDrawable(LiveUtils.getAnchorBigIcon(this, level));
        // With level 5, exp "250" and nextExp "1000", the texts read "LV5:", "250" and "/1000".
        lvText.setText("LV" + level + ":");
        expText.setText(exp);
        nextText.setText("/" + nextExp);

        Dialog dialog = DialogUtil.showBottomDialog(this, v, Gravity.BOTTOM);
        // The dialog is built as a bottom dialog and then moved to the center; tapping outside
        // closes it.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // Handles the choice made in the avatar options dialog; the item id is the option's string resource
    void onAvatarMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is cast to int and matched against string resource ids. The view case logs its
        // event and breaks, the two avatar sources log and return, and unknown ids do nothing.
        switch ((int) id) {
            case R.string.me_profile_txt_view: {
                ProfileDetailView presenter = (ProfileDetailView) getPresenter();
                // The browser opens at index 0 with one-element arrays holding the presenter's
                // live id and avatar URL.
                PhotoSelectLauncher.startPhotoBrowser(this, 0, new String[]{presenter.getLiveId()},
                        new String[]{presenter.getAvatarUrl()}, false, "userHead");
                StatisticsAgent.getInstance().onEvent("04010204");
                break;
            }
            case R.string.me_txt_avatar_custom:
                // Opens the album with request 91 and a count of 1; the pick continues in
                // onActivityResult.
                PhotoSelectLauncher.startSelectAlbum(this, 91, 1, true, "Camera");
                StatisticsAgent.getInstance().onEvent("04010202");
                return;
            case R.string.me_txt_avatar_official:
                StatisticsAgent.getInstance().onEvent("04010203");
                // Request 100 returns through onActivityResult to updateNickname.
                SelectGameAvatarActivity.start(this, 100);
                return;
            default:
                break;
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Presenter results can arrive after the activity has closed. Each callback returns early
        // once finished is set, except that onFollowResult first dismisses the waiting dialog.
        return new ProfilePresenter(new EmptyProfileDetailListener() {
            @Override
            public void onContributionsLoaded(List<ContributionInfo> contributeList) {
                if (finished) {
                    return;
                }
                // A null or empty list shows the tip and hides the row and arrow. A non-empty list
                // does the reverse and replaces the adapter items.
                if (contributeList == null || contributeList.isEmpty()) {
                    supportTipText.setVisibility(View.VISIBLE);
                    supporterLayout.setVisibility(View.GONE);
                    rightSupportImg.setVisibility(View.GONE);
                } else {
                    supportTipText.setVisibility(View.GONE);
                    supporterLayout.setVisibility(View.VISIBLE);
                    rightSupportImg.setVisibility(View.VISIBLE);
                    supporterAdapter.setItems(contributeList);
                }
            }

            @Override
            public void onUserInfoResult(int errorCode, String errorMessage, UserInfo userInfo) {
                if (finished) {
                    return;
                }
                // Ends the pull refresh whether the load succeeded or failed, and loadTranscripts
                // is called in both cases.
                pullRefreshLayout.refreshComplete();
                if (errorCode == 0) {
                    // refreshCover false makes bindUserInfo load the cover image as well.
                    bindUserInfo(userInfo, false);
                } else {
                    ErrorMessages.showErrorToast(errorCode);
                }

                ((ProfileDetailView) getPresenter()).loadTranscripts();
            }

            @Override
            public void onProfileChanged(boolean isLive, long anchorRoomId, long liveRoomId, long viewerCount, String coverUrl, String avatarUrl, String nickname, String roomName) {
                if (finished) {
                    return;
                }
                // Live state, room ids and viewer count are passed straight to the fragment.
                liveFragment.updateLiveInfo(isLive, anchorRoomId, liveRoomId, coverUrl, avatarUrl, nickname, viewerCount, roomName);
            }

            @Override
            public void onTranscriptsResult(GetLiveTranscriptsResponse response, long viewerCount, String coverUrl, String avatarUrl, String nickname, String roomName) {
                if (finished) {
                    return;
                }
                // Transcript data goes to the fragment together with the display values the
                // presenter supplied.
                liveFragment.setTranscript(response, coverUrl, avatarUrl, nickname, viewerCount, roomName);
            }

            @Override
            public void onLiveInfoLoaded(long anchorRoomId, long liveRoomId, String coverUrl, String avatarUrl, String nickname, String roomName) {
                if (finished) {
                    return;
                }
                // Room and display details are handed to the fragment's relay display.
                liveFragment.showRelayLive(anchorRoomId, liveRoomId, coverUrl, avatarUrl, nickname, roomName);
            }

            @Override
            public void onClipsLoaded(int clipCount, boolean newClipExist, List<ClipInfo> clipInfos) {
                if (finished) {
                    return;
                }
                // Only the clip list is rendered; the clip count and newClipExist are not read
                // here.
                myClipLayout.renderClips(clipInfos);
            }

            @Override
            public void onFollowResult(boolean ok, String avatarUrl) {
                // The waiting dialog is hidden before the finished check, so it closes even while
                // the screen is closing. On success, avatarUrl sets both the avatar and the cover;
                // on failure, the same parameter is shown as the toast text.
                showWaitingDialog(false);
                if (finished) {
                    return;
                }
                if (ok) {
                    profilePagerAdapter.setAvatar(avatarUrl);
                    loadCoverImage(avatarUrl);
                } else {
                    ToastUtil.showToast(avatarUrl);
                }
            }
        });
    }
}
