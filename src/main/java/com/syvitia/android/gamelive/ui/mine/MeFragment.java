/*
 * Builds the "me" screen and keeps its profile header, verify-email row and red dots in step with
 * a presenter. onCreateView inflates the layout, points every row's click at onClick and registers
 * with EventBus; onFinish unregisters. onClick routes by view id to a screen and sometimes clears
 * a red dot. refreshBadges reads the presenter's flags and then asks it for account info and
 * invite stats. The results come back through the MeView callbacks, and EventBus profile-change
 * events run refreshBadges again.
 */
package com.syvitia.android.gamelive.ui.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.response.GetInviteStatsResponse;
import com.syvitia.android.gamelive.ui.event.EventListActivity;
import com.syvitia.android.gamelive.ui.mine.presenter.MePresenter;
import com.syvitia.android.gamelive.ui.mine.invite.share.MinePresenter;
import com.syvitia.android.gamelive.ui.mission.LiveMissionActivity;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.setting.AnchorSettingActivity;
import com.syvitia.android.gamelive.ui.setting.MyCollectionActivity;
import com.syvitia.android.gamelive.ui.setting.MyInviteActivity;
import com.syvitia.android.gamelive.ui.setting.PurseActivity;
import com.syvitia.android.gamelive.ui.setting.SettingNavigator;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.ui.profile.book.LiveBookActivity;
import com.syvitia.app.live.ui.profile.guess.LiveGuessActivity;
import com.syvitia.app.live.ui.profile.mall.MallActivity;
import com.syvitia.app.live.ui.profile.privilege.PrivilegeActivity;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.eventbus.model.ModUserInfosEvent;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MeView so the presenter can push loaded data and red-dot keys straight into these
 * widgets.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, MePresenter.MeView {

    /**
     * Package-private so the debug long-press listener can reach it; it normally shows the
     * formatted link id.
     */
    TextView accountIdText;
    private AvatarImageView avatarView;
    /**
     * Filled by onAccountInfoLoaded and copied to the clipboard by the copy button; it stays null
     * until account info arrives.
     */
    private String accountLinkId;
    private OfficeTextView nickNameView;
    private SettingItemView feedbackItem;
    private SettingItemView settingItem;
    private SettingItemView myInviteItem;
    private SettingItemView myCollectionItem;
    private SettingItemView myGuessItem;
    private SettingItemView bookerItem;
    private SettingItemView eventItem;
    private SettingItemView purseItem;
    private SettingItemView missionItem;
    private SettingItemView privilegeItem;
    private SettingItemView mallItem;
    private LinearLayout profileLayout;
    private SettingItemView emailVerifyItem;
    private SettingItemView anchorItem;
    private View emailVerifyLine;
    /**
     * Filled only in debug builds; otherwise it stays 0 and is only shown by the debug long press.
     */
    long userId;
    /**
     * Set from account info and passed to the profile screen and to markRedDotRead; it is null
     * before the first load.
     */
    private String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating without a parent means the container's layout params are not applied to the
        // root view.
        View root = inflater.inflate(R.layout.fragment_me, null);

        feedbackItem = (SettingItemView) root.findViewById(R.id.siv_feedback);
        emailVerifyItem = (SettingItemView) root.findViewById(R.id.siv_email_verify_tip);
        emailVerifyLine = root.findViewById(R.id.v_email_verify_line);
        settingItem = (SettingItemView) root.findViewById(R.id.siv_setting);
        purseItem = (SettingItemView) root.findViewById(R.id.siv_purse);
        profileLayout = (LinearLayout) root.findViewById(R.id.ll_profile);
        avatarView = (AvatarImageView) root.findViewById(R.id.iv_avatar);
        accountIdText = (TextView) root.findViewById(R.id.tv_account_id);
        nickNameView = (OfficeTextView) root.findViewById(R.id.tv_nickName);
        myInviteItem = (SettingItemView) root.findViewById(R.id.siv_my_invite);
        myCollectionItem = (SettingItemView) root.findViewById(R.id.siv_my_collection);

        myGuessItem = (SettingItemView) root.findViewById(R.id.siv_my_guess);

        bookerItem = (SettingItemView) root.findViewById(R.id.siv_booker);
        missionItem = (SettingItemView) root.findViewById(R.id.siv_mission);
        anchorItem = (SettingItemView) root.findViewById(R.id.siv_anchor);
        eventItem = (SettingItemView) root.findViewById(R.id.siv_event);
        privilegeItem = (SettingItemView) root.findViewById(R.id.siv_privilege);
        privilegeItem.setOnClickListener(this);
        mallItem = (SettingItemView) root.findViewById(R.id.siv_mall);
        mallItem.setOnClickListener(this);

        // The copy button is not kept as a field, because only its click is needed.
        root.findViewById(R.id.tv_account_id_copy).setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        emailVerifyItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        purseItem.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        myInviteItem.setOnClickListener(this);
        myCollectionItem.setOnClickListener(this);
        myGuessItem.setOnClickListener(this);
        bookerItem.setOnClickListener(this);
        eventItem.setOnClickListener(this);
        missionItem.setOnClickListener(this);
        anchorItem.setOnClickListener(this);

        if (DebugFlags.DEBUG) {
            // Debug builds show the internal user id on long press
            profileLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    accountIdText.setText("ID: " + userId);
                    return true;
                }
            });
        }

        // Registration here must be matched by the unregister in onFinish, since EventBus throws
        // if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        DisplayUtil.getScreenWidth();
        return root;
    }

    /**
     * Dot flags are read from the presenter and replace the current state, so a dot set by
     * onRedDotPush is cleared if the presenter now reports false. It ends by requesting fresh
     * account info and invite stats.
     */
    private void refreshBadges() {
        MePresenter presenter = (MePresenter) getPresenter();
        // A verified email hides both the tip row and its divider line, and an unverified one
        // shows both again.
        if (presenter.isEmailVerified()) {
            EventRouter.track("verify", 1, null);
            emailVerifyItem.setVisibility(View.GONE);
            emailVerifyLine.setVisibility(View.GONE);
            EventRouter.track("verify", 2, null);
        } else {
            emailVerifyItem.setVisibility(View.VISIBLE);
            emailVerifyLine.setVisibility(View.VISIBLE);
        }
        MePresenter mePresenter = (MePresenter) getPresenter();
        purseItem.setRightRedot(mePresenter.hasPurseRedDot());
        bookerItem.setRightRedot(mePresenter.hasBookerRedDot());
        myGuessItem.setRightRedot(mePresenter.hasGuessRedDot());
        myInviteItem.setRightRedot(mePresenter.hasInviteRedDot());
        eventItem.setRightRedot(mePresenter.hasEventRedDot());
        missionItem.setRightRedot(mePresenter.hasMissionRedDot());
        settingItem.setRightRedot(mePresenter.hasSettingRedDot());
        mallItem.setRightRedot(mePresenter.hasMallRedDot());
        presenter.requestAccountInfo();
        presenter.requestInviteStats();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing refreshes until the presenter holds account info, so a resume before the first
        // load does no work.
        if (((MePresenter) getPresenter()).getAccountInfo() == null) {
            return;
        }
        // The null check covers a resume before onCreateView has run, and hidden fragments wait
        // for onHiddenChanged.
        if (!isHidden() && profileLayout != null) {
            refreshBadges();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refresh only when the fragment becomes visible; being hidden leaves the rows as they
        // are.
        if (!hidden) {
            refreshBadges();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one row id, and ids without a branch are ignored.
        int id = v.getId();
        if (id == R.id.siv_feedback) {
            SettingNavigator.openFeedback(getHostActivity());

        } else if (id == R.id.siv_email_verify_tip) {
            // A pending verification reopens the verify screen; otherwise the user is sent to set
            // an email first.
            if (((MePresenter) getPresenter()).isVerifyPending()) {
                SettingNavigator.openVerifyEmail(getHostActivity());
            } else {
                SettingNavigator.openSetEmail(getHostActivity());
            }

        } else if (id == R.id.siv_setting) {
            StatisticsAgent.getInstance().onEvent("04010100");
            SettingNavigator.openSettings(getHostActivity());

        } else if (id == R.id.ll_profile) {
            StatisticsAgent.getInstance().onEvent("04010222");
            ProfileNavigator.openProfile(getHostActivity(), userName);

        } else if (id == R.id.siv_my_invite) {
            StatisticsAgent.getInstance().onEvent("04090001");
            MyInviteActivity.start(getHostActivity());
            // The dot is cleared on screen at once and marked read with the same "invite_" prefix
            // that onRedDotPush matches.
            myInviteItem.setRightRedot(false);
            ((MePresenter) getPresenter()).markRedDotRead("invite_", userName);

        } else if (id == R.id.siv_my_collection) {
            MyCollectionActivity.start(getHostActivity());

        } else if (id == R.id.siv_my_guess) {
            StatisticsAgent.getInstance().onEvent("01010162");
            LiveGuessActivity.start(getHostActivity());

        } else if (id == R.id.tv_account_id_copy) {
            // Before account info loads, accountLinkId is null and that is what gets copied.
            ClipboardUtil.copyText(getActivity(), accountLinkId);
            ToastUtil.showToast(getString(R.string.chat_link_post_succeed_txt));

        } else if (id == R.id.siv_booker) {
            LiveBookActivity.start(getHostActivity(), false);

        } else if (id == R.id.siv_event) {
            StatisticsAgent.getInstance().onEvent("04010301");
            EventListActivity.start(getHostActivity());
            ((MePresenter) getPresenter()).clearEventRedDot();

        } else if (id == R.id.siv_purse) {
            StatisticsAgent.getInstance().onEvent("04010402");
            PurseActivity.start(getHostActivity());

        } else if (id == R.id.siv_privilege) {
            PrivilegeActivity.launch(getHostActivity());

        } else if (id == R.id.siv_mall) {
            StatisticsAgent.getInstance().onEvent("04010401");
            MallActivity.start(getHostActivity());
            ((MePresenter) getPresenter()).clearMallRedDot();
            mallItem.setRightRedot(false);

        } else if (id == R.id.siv_mission) {
            StatisticsAgent.getInstance().onEvent("04010406");
            LiveMissionActivity.start(getHostActivity());

        } else if (id == R.id.siv_anchor) {
            AnchorSettingActivity.start(getHostActivity());
        }
    }

    @Override
    public final void onAccountInfoLoaded(AccountInfo infoWrapper) {
        // A null result is ignored, and the header keeps its previous values.
        if (infoWrapper == null) {
            return;
        }

        if (DebugFlags.DEBUG) {

            // The internal id is read only when the debug long press can show it.
            userId = infoWrapper.getAccountHelpInfo().getUserId();
        }
        userName = infoWrapper.getUserName();
        String url = infoWrapper.getPcSmallHeadImgUrl();
        String bigUrl = infoWrapper.getPcBigHeadImgUrl();

        avatarView.showAvatarWithCategory(infoWrapper.getSex(), url, bigUrl, R.drawable.ic_contact_default_male);
        accountLinkId = infoWrapper.getPcLinkId();
        // The link id is kept for copying and also formatted into the header text through a string
        // resource.
        accountIdText.setText(getResources().getString(R.string.setting_txt_user_name, infoWrapper.getPcLinkId()));
        nickNameView.setNameWithUserType(infoWrapper.getNickName(), infoWrapper.getUserName());
    }

    @Override
    public final void onInviteStatsLoaded(GetInviteStatsResponse inviteStatsResponse, boolean hasRedDot) {
        // The invitee total is shown as text, so a count of 3 shows "3". The response is used
        // without a null check.
        myInviteItem.setRightText(String.valueOf(inviteStatsResponse.iInviteeTotalCount));
        myInviteItem.setRightRedot(hasRedDot);
    }

    @Override
    public final void showInviteTips(final String tips) {
        // An empty or missing tip shows no dialog and leaves the pref untouched.
        if (tips == null || TextUtils.isEmpty(tips)) {
            return;
        }
        StatisticsAgent.getInstance().onEvent("04090301");
        // The first-time pref is set false before the dialog appears, so it counts as seen
        // whichever button is pressed.
        LivePrefs.putPref(getHostActivity(), "key_my_invite_first", false);
        String msg = getString(R.string.me_invite_txt_autolivetips, tips);
        DialogUtil.showNoticeDialog(getHostActivity(), msg, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                StatisticsAgent.getInstance().onEvent("04090302");
                dialog.dismiss();
                MyInviteActivity.start(MeFragment.this.getHostActivity());
                myInviteItem.setRightRedot(false);
                LivePrefs.saveMyInviteCode(getHostActivity(), tips);
            }
        }, null).show();

    }

    @Override
    public final void onRedDotPush(String redDotKey) {
        // Keys are matched by substring in this order, and the first match wins. For example,
        // "invite_42" lights the invite row, unknown keys change nothing, and a null key is not
        // checked.
        if (redDotKey.contains("bookme_")) {
            bookerItem.setRightRedot(true);
        } else if (redDotKey.contains("earingred_")) {
            purseItem.setRightRedot(true);
        } else if (redDotKey.contains("invite_")) {
            myInviteItem.setRightRedot(true);
        } else if (redDotKey.contains("vsrecord_")) {
            myGuessItem.setRightRedot(true);
        } else if (redDotKey.contains("mission_")) {
            missionItem.setRightRedot(true);
        } else if (redDotKey.contains("active_")) {
            eventItem.setRightRedot(true);
        } else if (redDotKey.contains("mall_")) {
            mallItem.setRightRedot(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModUserInfosEvent event){
        // A detached fragment has no host activity, so the event is dropped rather than touching
        // views.
        if (getHostActivity() == null) {
            return;
        }
        refreshBadges();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new MinePresenter(this);
    }
}
