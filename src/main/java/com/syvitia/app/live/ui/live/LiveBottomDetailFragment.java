/*
 * Drives the lower half of a live or replay room as a tab pager whose panels are fixed in
 * onCreateView by the "oltype" argument: 3 builds comment and detail tabs, and other values build
 * chat, rank, record and anchor tabs. Presenter results arrive through the LiveRoomListener
 * methods, and each one forwards its data to whichever panels exist, which is why panel fields are
 * null-checked. The inner callback classes carry panel requests back to the presenter or to the
 * inherited host listener, and all of them share PagerCallbacks. Follow state is mirrored across
 * the follow strip, the anchor panel and the supporter panel. EventBus is registered between
 * onStart and onStop in comment mode only.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.AdvItem;
import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.android.aidlbean.response.AcceptRewardResponse;
import com.syvitia.android.aidlbean.response.GetBettingRankingListResponse;
import com.syvitia.app.common.util.NumberFormatUtils;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.NotificationGuide;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.eventbus.model.LiveShareEvent;
import com.syvitia.app.live.model.AdvItemBean;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.app.live.ui.golive.dialogs.FilterSwitchDialog;
import com.syvitia.app.live.ui.live.adapter.ChatAdapter;
import com.syvitia.app.live.ui.live.adapter.ChatSpanBuilder;
import com.syvitia.app.live.ui.live.adapter.ReplayTabAdapter;
import com.syvitia.app.live.ui.live.dialog.WatchRewardDialog;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.app.live.ui.live.presenter.impl.LiveBottomPresenter;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.app.live.ui.profile.betbalance.GetBetCoinActivity;
import com.syvitia.app.live.ui.profile.guess.LiveGuessDialogs;
import com.syvitia.app.live.ui.profile.privilege.MyMedalActivity;
import com.syvitia.app.live.ui.widget.AnchorDetailView;
import com.syvitia.app.live.ui.widget.LiveGiftView;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.eventbus.model.ModUserInfosEvent;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view. The presenter is bound through setView in onCreateView and again
 * each time the fragment is shown, and clicks on the follow strip come in through onClick.
 */
public class LiveBottomDetailFragment extends LiveBottomFragment implements View.OnClickListener, LiveRoomView.LiveRoomListener {
    /**
     * Record tab of the four-tab layout, null in comment mode. Its pending flag makes the
     * contribution and fan lists load once per visit to the tab.
     */
    private LiveBottomDetailRecordView recordPanel;
    /**
     * Anchor tab of the four-tab layout, null in comment mode. It mirrors follow results, fan
     * counts, notices and the anchor's live list.
     */
    private LiveBottomDetailLiverView anchorPanel;
    /**
     * Chat tab, the first page of the four-tab layout and null in comment mode. Most presenter
     * callbacks touch it, and gift effects, mic avatars, ads and viewer numbers are drawn inside
     * it.
     */
    LiveBottomChatView chatPanel;
    /**
     * Detail tab of the comment layout, null in the four-tab layout. Like the chat tab, it
     * receives gifts, balances, live lists and follow results.
     */
    private LiveBottomDetailView supporterPanel;
    /**
     * Comment tab, the first page of the comment layout and null otherwise. It is given the target
     * comment and reply ids from the arguments.
     */
    ReplayChatView commentPanel;
    /**
     * Rank tab of the four-tab layout, null in comment mode. onFinish removes its guard countdown
     * task from its handler.
     */
    private AudienceGuardView rankPanel;

    /**
     * Builds one panel per listener it is given and exposes them through its tabs array, which
     * onCreateView casts by index. setCounts feeds it the tab titles.
     */
    private ReplayTabAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private IndexViewPager viewPager;
    /**
     * Holds one title per tab, two or four, and starts as nulls. In comment mode
     * updateCommentCount writes the formatted comment count into index 0 and hands the whole array
     * back to the adapter.
     */
    private String[] tabTitles;

    /**
     * The follow strip views are looked up only when a host activity existed in onCreateView.
     * Later methods such as onRoomModelUpdated and onFansInfoUpdated use them without a null
     * check, so they assume that setup ran.
     */
    private LinearLayout followButton;
    private TextView followText;
    private TextView fansCountText;

    /**
     * Root layout returned from onCreateView. It also posts the delayed hideTipRunnable after a
     * successful guard purchase, and onFinish removes it.
     */
    private View mView;

    /**
     * Set once in onCreateView from the "oltype" argument. It decides which panels exist, whether
     * EventBus is registered, whether selecting a tab has side effects and whether
     * updateCommentCount does anything.
     */
    private boolean isCommentMode;
    /**
     * Guards the single jump to tab 3 in setRoomModel, so later room updates with the same status
     * do not pull the user off the tab they chose.
     */
    private boolean initialTabSelected;

    /**
     * The base class's view is discarded, and this fragment inflates and returns its own layout.
     * Binding the presenter before the pager is built means early callbacks already reach this
     * fragment; the panel fields are still null then, so the null checks skip them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_live_bottom_detail, container, false);
        LiveRoomView presenter = getPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
        // Without a host activity nothing below runs. The fragment returns the bare layout, and
        // the pager, tab strip and follow views stay null.
        if (getHostActivity() != null) {
            Bundle args = getArguments();
            // An "oltype" of 3 selects the comment layout. Any other value selects the four-tab
            // layout, including a missing key, which reads as 0.
            int pageMode = args.getInt("oltype");
            args.getLong("intostudiostatus");
            LiveBottomBaseView.LiveBottomBaseListener[] callbacks;
            // Mode 3 shows the comment and detail tabs, every other mode the four live tabs
            if (pageMode == 3) {
                isCommentMode = true;
                tabTitles = new String[2];
                callbacks = new LiveBottomBaseView.LiveBottomBaseListener[] {new CommentCallbacks(), new SupporterCallbacks()};
                // The casts below assume the adapter put a ReplayChatView at index 0 and a
                // LiveBottomDetailView at index 1. Any other layout of the tabs array would throw
                // ClassCastException here.
                pagerAdapter = new ReplayTabAdapter((BaseActivity) getHostActivity(), 175, callbacks);
                commentPanel = (ReplayChatView) pagerAdapter.tabs[0];
                supporterPanel = (LiveBottomDetailView) pagerAdapter.tabs[1];
                // Both ids default to 0 when the arguments lack them, and the comment panel
                // receives that pair as its target.
                long commentId = args.getLong("comment_id", 0L);
                long replyId = args.getLong("reply_comment_id", 0L);
                commentPanel.setTargetComment(commentId, replyId);
            } else {
                isCommentMode = false;
                tabTitles = new String[4];
                callbacks = new LiveBottomBaseView.LiveBottomBaseListener[] {new ChatCallbacks(), new RankCallbacks(), new RecordCallbacks(), new AnchorCallbacks()};
                // The four casts below depend on the adapter's tabs matching chat, rank, record
                // and anchor in that order. Each panel is kept in a field so presenter callbacks
                // can reach it directly.
                pagerAdapter = new ReplayTabAdapter((BaseActivity) getHostActivity(), 478, callbacks);
                chatPanel = (LiveBottomChatView) pagerAdapter.tabs[0];
                chatPanel.setAdapterCallback(chatListener);
                rankPanel = (AudienceGuardView) pagerAdapter.tabs[1];
                recordPanel = (LiveBottomDetailRecordView) pagerAdapter.tabs[2];
                anchorPanel = (LiveBottomDetailLiverView) pagerAdapter.tabs[3];
            }
            viewPager = mView.findViewById(R.id.pager);
            // With the offscreen limit equal to the tab count, the ViewPager keeps every page
            // alive. The panels held in the fields are therefore not torn down when the user
            // swipes away from them.
            viewPager.setOffscreenPageLimit(tabTitles.length);
            // Titles are passed before the adapter is attached. In comment mode updateCommentCount
            // later replaces index 0 and calls setCounts again.
            pagerAdapter.setCounts(tabTitles);
            viewPager.setAdapter(pagerAdapter);
            tabStrip = mView.findViewById(R.id.view_pager_strip);
            // A transparent indicator hides the strip's underline, while the strip still drives
            // page changes.
            tabStrip.setIndicatorColor(getResources().getColor(R.color.transparent));
            tabStrip.setViewPager(viewPager);
            // Only page selection matters here. Each selected position goes through selectTab with
            // force false, which does nothing in comment mode.
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    selectTab(position, false);
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }
            });
            // The pager opens on the first tab. setRoomModel may later move it to tab 3, once.
            viewPager.setCurrentItem(0);
            followButton = mView.findViewById(R.id.ll_follow_btn);
            followText = mView.findViewById(R.id.tv_follow);
            fansCountText = mView.findViewById(R.id.tv_follower_num);
            // Taps on the strip's follow button arrive in onClick below.
            followButton.setOnClickListener(this);
        }
        return mView;
    }

    /**
     * The inherited host listener is told about this fragment as soon as it attaches, before any
     * view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener != null) {
            listener.attachFragment(this);
        }
    }

    /**
     * Becoming visible re-binds the presenter and replays its current room model, anchor, chat
     * list and chat config into the panels. Becoming hidden only refreshes the chat panel's gift
     * panel and hides its anchor detail.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LiveRoomView presenter = getPresenter();
            if (presenter != null) {
                presenter.setView(this);
                LiveRoomModel liveRoomModel = presenter.getLiveRoomModel();
                if (liveRoomModel != null) {
                    // Passing refreshOnly true with a like count of 0 redraws the stored charm
                    // value without adding likes.
                    onCharmsChanged(true, liveRoomModel.charms, 0L);
                    ProfileAnchorInfo anchorInfo = presenter.getAnchorInfo();
                    if (anchorInfo != null) {
                        // asGuest is true when the room's user id equals the anchor's ICAUId.
                        // Without anchor info, the panel rebinding is skipped.
                        onRoomModelUpdated(liveRoomModel, liveRoomModel.userid == anchorInfo.getICAUId());
                    }
                    // The same styling runs inside onRoomModelUpdated just above, but this copy
                    // still applies when anchor info was missing and that call was skipped.
                    // isfollow 1 shows the unfollow text in the t2 colour; any other value shows
                    // the follow styling.
                    if (followButton.getVisibility() != View.GONE) {
                        if (liveRoomModel.isfollow == 1) {
                            followText.setText(R.string.profile_btn_unfollow);
                            followText.setTextColor(getResources().getColor(R.color.text_color_t2));
                            fansCountText.setTextColor(getResources().getColor(R.color.text_color_t2));
                            followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_followwith, 0, 0, 0);
                            followButton.setBackgroundResource(R.drawable.btn_general_level_2_selector_nocorner);
                        } else {
                            followText.setText(R.string.profile_btn_follow);
                            followText.setTextColor(getResources().getColor(R.color.btn_level_6_normal));
                            fansCountText.setTextColor(getResources().getColor(R.color.btn_level_6_normal));
                            followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_follow, 0, 0, 0);
                            followButton.setBackgroundResource(R.drawable.btn_general_level_6_selector);
                        }
                        fansCountText.setText(NumberFormatUtil.formatOneDecimal(liveRoomModel.fanscount));
                    }
                    // Only rooms with olstatus 3 touch the mic state. They pass the opposite of
                    // isendlive, so an ended live gives false.
                    if (liveRoomModel.olstatus == 3) {
                        setMicEnabled(!liveRoomModel.isendlive);
                    }
                    if (chatPanel != null) {
                        // An empty or null mic user name hides the mic strip; otherwise the strip
                        // shows that user's head image.
                        if (TextUtils.isEmpty(liveRoomModel.micUserName)) {
                            chatPanel.connectMicLayout.setVisibility(View.GONE);
                        } else {
                            chatPanel.connectMicLayout.setVisibility(View.VISIBLE);
                            chatPanel.connectAvatar.setAvatar(liveRoomModel.micUserHead);
                        }
                        // Betting is shown only when bettingSwitch is exactly 1.
                        chatPanel.setBettingVisible(liveRoomModel.bettingSwitch == 1L);
                    }
                    // A null gift list, null rewards or an empty rewards array leaves the watch
                    // item unchanged. At least one reward is needed to update it.
                    if (liveRoomModel.mWatchGifts != null && liveRoomModel.mWatchGifts.rewards != null) {
                        if (liveRoomModel.mWatchGifts.rewards.length > 0) {
                            if (chatPanel != null) {
                                chatPanel.updateWatchItem(liveRoomModel.mWatchGifts, true);
                            }
                        }
                    }
                }
                if (chatPanel != null) {
                    chatPanel.refreshBookState();
                    chatPanel.setChatMessages(presenter.getChatMessages());
                    // Drop the cached display text so every message is formatted again
                    for (ChatMsgBean chatMessage : chatPanel.chatAdapter.items) {
                        chatMessage.displayStr = null;
                    }
                    // A full rebind is used because only the cached strings changed, not the size
                    // or order of the list.
                    chatPanel.chatAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        chatPanel.updateChatConfig(listener.getChatConfig());
                    }
                    chatPanel.setAnchorDetailVisible(true);
                }
                if (supporterPanel != null) {
                    supporterPanel.refreshBookState();
                }
            }
        } else if (chatPanel != null) {
            // The comment-mode panels have nothing to do when the fragment is hidden, so only the
            // chat panel reacts.
            chatPanel.refreshGiftPanel();
            chatPanel.setAnchorDetailVisible(false);
        }
    }

    /**
     * Shows the first-recharge strip when the account lacks the status flag checked below and the
     * cached switch is on. Otherwise the chat strip is hidden, while the comment strip is only
     * ever made visible here. The ModUserInfosEvent handler calls this, and that event arrives
     * only while the fragment is registered in comment mode.
     */
    public final void refreshLiveControls() {
        if (chatPanel != null) {
            if (!ModuleManager.getInstance().getAccountService().hasStatusFlag32768() && LiveConfigCache.isFirstRechargeSwitchOn()) {
                chatPanel.firstRechargeLayout.setVisibility(View.VISIBLE);
            } else {
                chatPanel.firstRechargeLayout.setVisibility(View.GONE);
            }
        }
        if (commentPanel != null) {
            if (!ModuleManager.getInstance().getAccountService().hasStatusFlag32768() && LiveConfigCache.isFirstRechargeSwitchOn()) {
                commentPanel.firstRechargeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The sticker plays through the chat panel's thanks effect with the avatar enabled. Comment
     * mode has no chat panel, so there it shows nothing.
     */
    @Override
    public final void showSticker(LiveStickerInfo stickerInfo, String reqstr) {
        if (chatPanel != null) {
            chatPanel.thanksEffectView.setNoAvatar(false);
            chatPanel.thanksEffectView.addThanks(stickerInfo, reqstr);
        }
    }

    /**
     * Handles the follow strip only. A room that is already followed gets a toast and no request.
     * Otherwise the button is disabled before the login check. It stays disabled until
     * onStatusUpdated re-enables it, or is re-enabled at once if the login check fails.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_follow_btn) {
            LiveRoomModel liveRoomModel = getPresenter().getLiveRoomModel();
            if (liveRoomModel == null) {
                return;
            }
            if (liveRoomModel.isfollow == 1) {
                ToastUtil.showToastRes(R.string.live_attention_success);
                return;
            }
            StatisticsAgent.getInstance().onEvent("01011301");
            followButton.setEnabled(false);
            if (checkLoginOrPrompt(true)) {
                // Because isfollow 1 returned above, the ternary here gives 1. For example,
                // isfollow 0 sends 1 to the presenter along with the user name and id.
                getPresenter().onCommentSent(liveRoomModel.wgusername, liveRoomModel.userid, liveRoomModel.isfollow == 1 ? 0 : 1, true, true);
            } else {
                followButton.setEnabled(true);
            }
        }
    }

    /**
     * Runs tab side effects in the four-tab layout and does nothing in comment mode. Position 2
     * logs a statistics event and loads the record lists if they are not pending. Position 1 asks
     * the host listener to refresh. The chat panel's anchor detail is shown on tab 0 and hidden on
     * every other tab.
     */
    final void selectTab(int position, boolean force) {
        if (!isCommentMode) {
            if (position == 2) {
                StatisticsAgent.getInstance().onEvent("01010106");
                // The record lists load only the first time their tab is shown
                if (!recordPanel.pending) {
                    // Setting pending before the loads stops repeated selections from reloading.
                    // onPageClosed clears the flag so the next visit loads again.
                    recordPanel.pending = true;
                    recordPanel.contributeView.refresh();
                    recordPanel.fansView.loadData();
                }
            } else if (position == 1) {
                if (listener != null) {
                    listener.onRefreshRequested();
                }
            }
            if (chatPanel != null) {
                if (position == 0) {
                    chatPanel.setAnchorDetailVisible(true);
                } else {
                    chatPanel.setAnchorDetailVisible(false);
                }
            }
        }
    }

    /**
     * Takes the status from the chat panel in the four-tab layout and from the comment panel in
     * comment mode. Returns 0 when neither was built.
     */
    @Override
    public final int getDefaultViewStatus() {
        if (chatPanel != null) {
            return chatPanel.getDefaultViewStatus();
        }
        if (commentPanel != null) {
            return commentPanel.getDefaultViewStatus();
        }
        return 0;
    }

    /**
     * Resets each existing input panel to its default state and hides the detail tab's gift view.
     * showFanClubJoined calls this after opening the medal page.
     */
    @Override
    public final void onPageHidden() {
        if (chatPanel != null) {
            chatPanel.restoreDefaultStatus();
        }
        if (commentPanel != null) {
            commentPanel.resetViewStatus();
        }
        if (supporterPanel != null) {
            supporterPanel.hideGiftView();
        }
    }

    /**
     * Only the chat panel shows charms, so comment mode ignores this.
     */
    @Override
    public final void onCharmsChanged(boolean refreshOnly, long charms, long likeCount) {
        if (chatPanel != null) {
            chatPanel.updateCharms(refreshOnly, charms, likeCount);
        }
    }

    @Override
    public final void onAudienceSwap(RoomAudienceModel audience, RoomAudienceModel oldAudience, LiveRoomModel liveRoomModel) {
        showAudienceMenu(audience, oldAudience, liveRoomModel);
    }

    @Override
    public final void onMessageAdded(String userName, long userId, int relationType, boolean showDialog) {
        showFollowDialog(userName, userId, relationType, showDialog);
    }

    /**
     * The waiting dialog is closed before the host check, so it closes even after the activity is
     * gone. Success shows the report toast, a non-empty error string is shown as it is, and an
     * empty or null one falls back to the generic failure text.
     */
    @Override
    public final void onResultReceived(boolean success, String error) {
        showWaitingDialog(false);
        if (getHostActivity() == null) {
            return;
        }
        if (success) {
            ToastUtil.showToastRes(R.string.profile_msg_report_succ);
        } else if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        } else {
            ToastUtil.showToastRes(R.string.shareinapp_sharepop_hint_faile);
        }
    }

    /**
     * errCode 0 shows a text dialog with the success line and the validity end formatted by
     * DateTimeUtil, then turns the book icons on here and in the host listener. Any other code
     * shows the mapped error and leaves the icons unchanged.
     */
    @Override
    public final void onVoteResult(int errCode, long periodEndTime, int result) {
        if (errCode == 0) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                DialogUtil.showTextDialog(activity, getString(R.string.sc_subscription_txt_success) + "\n" + getString(R.string.sc_subscription_txt_validity, DateTimeUtil.formatDateTime(periodEndTime)), null, getString(R.string.btn_ok), null).show();
            }
            setPanelsEnabled(true);
            if (listener != null) {
                listener.setPanelsEnabled(true, true);
            }
        } else {
            ErrorMessages.showError(errCode);
        }
    }

    /**
     * The flag goes unchanged to setBookIcon on the chat and detail panels. A panel missing from
     * the current layout is skipped.
     */
    public final void setPanelsEnabled(boolean enableCamera) {
        if (chatPanel != null) {
            chatPanel.setBookIcon(enableCamera);
        }
        if (supporterPanel != null) {
            supporterPanel.setBookIcon(enableCamera);
        }
    }

    /**
     * Shows the mic strip with the given head image. onLiveStart hides the strip again.
     */
    @Override
    public final void showMicUserAvatar(String headImgUrl) {
        if (chatPanel != null) {
            chatPanel.connectMicLayout.setVisibility(View.VISIBLE);
            chatPanel.connectAvatar.setAvatar(headImgUrl);
        }
    }

    @Override
    public final void onLiveStart() {
        if (chatPanel != null) {
            chatPanel.connectMicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a host activity no dialog is shown. Confirming first dismisses the dialog, resets
     * both input panels to their default state, then opens the book profile dialog with panel 2.
     * Cancel does nothing.
     */
    @Override
    public final void onSubscriptionRequired() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        DialogUtil.showConfirmDialogRes(activity, R.string.sc_subscription_txt_gif, 0, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (chatPanel != null) {
                    chatPanel.restoreDefaultStatus();
                }
                if (commentPanel != null) {
                    commentPanel.resetViewStatus();
                }
                showBookProfileDialog(2);
            }
        }, null).show();
    }

    /**
     * In the four-tab layout this returns at once. In comment mode only index 0 of the titles
     * changes: a count of 42 becomes NumberFormatUtils.format(42) as the comment tab's title, and
     * the full array goes to setCounts again.
     */
    private void updateCommentCount(long count) {
        if (!isCommentMode) {
            return;
        }
        tabTitles[0] = NumberFormatUtils.format(count);
        pagerAdapter.setCounts(tabTitles);
    }

    /**
     * The waiting dialog is closed first in every case. errCode 0 opens the guess dialog with the
     * betting data and ranking, and -461 opens the same dialog with both set to null. In both, a
     * bet shows the waiting dialog and goes to placeBet with the dialog's own listener. Other
     * codes show the mapped error.
     */
    @Override
    public final void showBettingRanking(int errCode, BettingInfo bettingInfo, GetBettingRankingListResponse rankingInfo) {
        showWaitingDialog(false);
        if (errCode == 0) {
            LiveGuessDialogs.show(getHostActivity(), bettingInfo, rankingInfo, new LiveGuessDialogs.OnBetListener() {
                @Override
                public final void onBet(long amount, long optionId, LiveGuessDialogs.OnBettingInfoListener listener) {
                    showWaitingDialog(true);
                    getPresenter().placeBet(amount, optionId, listener);
                }
            }, listener.getOrientionHelper());
        } else if (errCode == -461) {
            LiveGuessDialogs.show(getHostActivity(), null, null, new LiveGuessDialogs.OnBetListener() {
                @Override
                public final void onBet(long amount, long optionId, LiveGuessDialogs.OnBettingInfoListener listener) {
                    showWaitingDialog(true);
                    getPresenter().placeBet(amount, optionId, listener);
                }
            }, listener.getOrientionHelper());
        } else {
            ErrorMessages.showError(errCode);
        }
    }

    /**
     * Closes the waiting dialog and needs a host activity. errCode 0 shows the success dialog,
     * -463 shows a notice whose confirm button opens GetBetCoinActivity, and other codes show the
     * mapped error.
     */
    @Override
    public final void onBettingPlaced(int errCode) {
        showWaitingDialog(false);
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (errCode == 0) {
            DialogUtil.showTitledDialogRes(activity, R.string.sc_quiz_txt_successful2, R.string.sc_quiz_txt_successful, R.string.btn_ok, null).show();
        } else if (errCode == -463) {
            DialogUtil.showNoticeDialogRes(activity, R.string.sc_quiz_txt_inadequate, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The activity is looked up again at click time, because the fragment may have
                    // lost its host while the notice was open.
                    FragmentActivity activity = getHostActivity();
                    if (activity != null) {
                        GetBetCoinActivity.start(activity);
                    }
                }
            }, null).show();
        } else {
            ErrorMessages.showError(errCode);
        }
    }

    @Override
    public final void onBettingPermissionResult(int errCode, long permission, String message) {
        // On success the waiting dialog is closed and the message shown only when permission is 0.
        // Other results leave both untouched.
        if (errCode == 0) {
            if (permission == 0L) {
                showWaitingDialog(false);
                ToastUtil.showToast(message);
            }
        } else {
            showWaitingDialog(false);
            ErrorMessages.showError(errCode);
        }
    }

    /**
     * Closes the waiting dialog and gives the chat panel the new watch list. Only a new request
     * opens the reward dialog, and only when both the host listener and the activity exist. The
     * dialog is kept in the inherited dialog field so onRewardAccepted can refresh its list and
     * onStreamStopped can dismiss it.
     */
    @Override
    public final void onSeatChanged(WatchGiftList item, boolean newRequest) {
        showWaitingDialog(false);
        if (chatPanel != null) {
            chatPanel.updateWatchItem(item, true);
        }
        if (newRequest) {
            if (listener != null && getHostActivity() != null) {
                dialog = WatchRewardDialog.showWatchRewardDialog(getHostActivity(), item, new WatchRewardDialog.WatchRewardListener() {
                    @Override
                    public final void onRewardSelected(WatchLiveReward watchLiveReward) {
                        showWaitingDialog(true);
                        getPresenter().showWatchReward(watchLiveReward);
                    }

                    @Override
                    public final void onDismiss() {
                        if (chatPanel != null) {
                            LiveBottomChatView chatView = chatPanel;
                            if (chatView.giftWatchHelper != null) {
                                chatView.giftWatchHelper.refreshGiftStatus();
                            }
                        }
                        // Clearing the field on dismiss stops onRewardAccepted and onStreamStopped
                        // from reaching a dialog that is already closed.
                        dialog = null;
                    }
                }, listener.getOrientionHelper());
            }
        }
    }

    /**
     * A failing code shows a toast, but an open reward dialog's list is refreshed either way so
     * its items redraw. The dialog must contain the rv_list view with an adapter set.
     */
    @Override
    public final void onRewardAccepted(int errCode, AcceptRewardResponse acceptRewardResponse) {
        showWaitingDialog(false);
        if (errCode != 0) {
            ErrorMessages.showErrorToast(errCode);
        }
        if (dialog != null) {
            RecyclerView recyclerView = dialog.findViewById(R.id.rv_list);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onGiftBagShow(GiftBagResponse giftBagResponse) {
        if (listener != null) {
            listener.onGiftBagLoaded(giftBagResponse);
        }
    }

    /**
     * Each panel that exists shows its own quiz shortage prompt.
     */
    @Override
    public final void showSilverShortage(double silverNeeded) {
        if (chatPanel != null) {
            chatPanel.showQuizNotEnough();
        }
        if (supporterPanel != null) {
            supporterPanel.showQuizDialog();
        }
    }

    /**
     * The join tip is inserted into the message text. The go-now button opens the medal page,
     * dismisses the notice and resets the panels through onPageHidden.
     */
    @Override
    public final void showFanClubJoined(String tip) {
        DialogUtil.showNoticeDialog(getHostActivity(), getString(R.string.sc_fans_txt_join, tip), R.string.wg_h5_txt_gonow, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                MyMedalActivity.launch(getHostActivity());
                dialog.dismiss();
                onPageHidden();
            }
        }, null).show();
    }

    /**
     * Confirming dismisses the notice and tells the presenter to hide its loading state.
     */
    @Override
    public final void showGiftUnavailable() {
        DialogUtil.showNoticeDialog(getHostActivity(), getString(R.string.sc_gift_txt_join1), R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getPresenter().hideLoading();
            }
        }, null).show();
    }

    /**
     * Refreshes the record tab's fan state from the current audience's studio flag and the room's
     * selfaudience flag; this needs both the audience and the room model. It then clears pending
     * so the next visit to tab 2 loads the lists again.
     */
    @Override
    public final void onPageClosed() {
        if (recordPanel != null) {
            RoomAudienceModel audience = getPresenter().getCurrentAudience();
            LiveRoomModel liveRoomModel = getPresenter().getLiveRoomModel();
            if (audience != null && liveRoomModel != null) {
                recordPanel.updateFans(RoomHelper.hasFlagBit32(audience.studioflag), liveRoomModel.selfaudience);
            }
            recordPanel.pending = false;
        }
    }

    /**
     * Needs a non-null list. An empty list hides the ad view and its back button, a non-empty one
     * shows them, and the anchor detail's own listener is told of the change. setAds then runs in
     * both cases with the display times. Without a chat panel or anchor detail, nothing happens.
     */
    @Override
    public final void showAdvList(List<AdvItemBean> advData, long xDisTime, long yDisTIme) {
        if (chatPanel != null) {
            if (chatPanel.anchorDetail != null) {
                AnchorDetailView anchorDetail = chatPanel.anchorDetail;
                if (advData.size() == 0) {
                    anchorDetail.adsView.setVisibility(View.GONE);
                    anchorDetail.backButton.setVisibility(View.GONE);
                    if (anchorDetail.listener != null) {
                        anchorDetail.listener.onAdsVisibilityChanged(false);
                    }
                } else {
                    anchorDetail.adsView.setVisibility(View.VISIBLE);
                    anchorDetail.backButton.setVisibility(View.VISIBLE);
                    if (anchorDetail.listener != null) {
                        anchorDetail.listener.onAdsVisibilityChanged(true);
                    }
                }
                anchorDetail.adsView.setAds(advData, true, xDisTime, yDisTIme);
            }
        }
    }

    /**
     * Only a refresh rewrites the comment tab's title with the total count. Loading a further page
     * just passes the items to onHistoryLoaded.
     */
    @Override
    public final void showComments(long totalCount, List<HistoryVideoCommentInfo> list, boolean hasMore, boolean isRefresh) {
        if (commentPanel != null) {
            if (isRefresh) {
                updateCommentCount(totalCount);
            }
            commentPanel.onHistoryLoaded(list, hasMore, isRefresh);
        }
    }

    /**
     * Same fallback as getDefaultViewStatus: the chat panel first, then the comment panel,
     * otherwise 0.
     */
    @Override
    public final int getFlag() {
        if (chatPanel != null) {
            return chatPanel.getFlag();
        }
        if (commentPanel != null) {
            return commentPanel.getFlag();
        }
        return 0;
    }

    @Override
    public final void onStudioMessage(StudioAddMsg addMsg) {
        if (chatPanel != null) {
            chatPanel.comeEffect.show(addMsg);
        }
    }

    /**
     * Plays a gift's effect in the chat panel's two effect slots. This happens only when the host
     * listener does not report the sender as banned and the gift carries the sign flag checked
     * below; other gifts are ignored here. bubbleThreshold, the number of usable slots, is
     * measured below.
     */
    @Override
    public final void onGiftReceived(RecvGiftModel recvGiftModel) {
        if (listener != null) {
            if (!listener.isUserBanned(recvGiftModel.userId)) {
                if (chatPanel != null) {
                    if (RoomHelper.hasSignFlag2(recvGiftModel.gift)) {
                        // Work out how many effect rows fit above the keyboard
                        if (chatPanel.sceneFlag != chatPanel.keyboardHeight) {
                            chatPanel.bubbleThreshold = 0;
                            int[] vLocation = new int[2];
                            chatPanel.effectLayout.getLocationOnScreen(vLocation);
                            // Example: a 2000 px screen, the effect layout's top at 1500 and no
                            // keyboard leave 500 px. With an effect height of 150 px, that passes
                            // 150 for one slot and 300 plus 10 dp for two, so bubbleThreshold ends
                            // at 2.
                            int height = DisplayUtil.getScreenHeight() - vLocation[1] - chatPanel.keyboardHeight;
                            int effectHeight = chatPanel.getResources().getDimensionPixelSize(R.dimen.live_gift_effect_height);
                            if (height > effectHeight) {
                                chatPanel.bubbleThreshold = 1;
                            }
                            if (height > effectHeight + effectHeight + DisplayUtil.dp2px(10.0F)) {
                                chatPanel.bubbleThreshold = 2;
                            }
                            // Storing the keyboard height in sceneFlag lets later gifts skip this
                            // measurement until the keyboard height changes.
                            chatPanel.sceneFlag = chatPanel.keyboardHeight;
                        }
                        // With two slots, a gift first goes to the slot already showing that
                        // sender, then to a hidden slot. When both slots are busy with other
                        // senders, slot 1 takes slot 2's gift and slot 2 takes the new one.
                        if (chatPanel.bubbleThreshold == 2) {
                            if (chatPanel.effectView1.getTemp() != null && chatPanel.effectView1.getTemp().userId == recvGiftModel.userId) {
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView1, recvGiftModel);
                            } else if (chatPanel.effectView2.getTemp() != null && chatPanel.effectView2.getTemp().userId == recvGiftModel.userId) {
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView2, recvGiftModel);
                            } else if (chatPanel.effectView1.getVisibility() == View.GONE) {
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView1, recvGiftModel);
                            } else if (chatPanel.effectView2.getVisibility() == View.GONE) {
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView2, recvGiftModel);
                            } else {
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView1, chatPanel.effectView2.getTemp());
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView2, recvGiftModel);
                            }
                        } else if (chatPanel.bubbleThreshold == 1) {
                            // With one slot, both branches play the gift in effectView1.
                            if (chatPanel.effectView1.getTemp() != null && chatPanel.effectView1.getTemp().userId == recvGiftModel.userId) {
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView1, recvGiftModel);
                            } else {
                                LiveBottomChatView.playGiftEffect(chatPanel.effectView1, recvGiftModel);
                            }
                        } else {
                            // When there is no room for an effect, both slots are hidden and this
                            // gift is not shown.
                            chatPanel.effectView1.setVisibility(View.GONE);
                            chatPanel.effectView2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Online, guest and blocked lists all go through setAudiences, so the rank panel shows
     * whichever list arrived last.
     */
    @Override
    public final void showOnlineAudience(List<RoomAudienceModel> audiences) {
        setAudiences(audiences);
    }

    @Override
    public final void showGuestAudience(List<RoomAudienceModel> guests) {
        setAudiences(guests);
    }

    @Override
    public final void showBlockedAudience(List<RoomAudienceModel> blocked) {
        setAudiences(blocked);
    }

    /**
     * Each gift view that exists gets the new level. In comment mode that is the detail panel's
     * view; in the four-tab layout it is the chat panel's.
     */
    @Override
    public final void onLevelChanged(int level) {
        if (chatPanel != null) {
            if (chatPanel.liveGiftView != null) {
                chatPanel.liveGiftView.setLevel(level);
            }
        }
        if (supporterPanel != null) {
            if (supporterPanel.giftView != null) {
                supporterPanel.giftView.setLevel(level);
            }
        }
    }

    /**
     * Gifts reported as sent go to the host listener, while sendGiftToAudience below plays a
     * locally built gift through onGiftReceived.
     */
    @Override
    public final void onGiftSent(RecvGiftModel recvGiftModel) {
        if (listener != null) {
            listener.onRecvGift(recvGiftModel);
        }
    }

    @Override
    public final void sendGiftToAudience(RoomAudienceModel audience, Gifts gift, int comboStart, int comboEnd, int groupCount) {
        // The presenter turns the audience, gift and combo range into a RecvGiftModel. That model
        // then goes through the same ban, flag and slot rules as a received gift.
        onGiftReceived(getPresenter().buildRecvGift(audience, gift, comboStart, comboEnd, groupCount));
    }

    @Override
    public final void onStudioMsg(StudioAddMsg addMsg) {
        if (listener != null) {
            listener.onStudioMsg(addMsg);
        }
    }

    /**
     * Same fan-out as updateBalance: the chat panel's gift notice and the detail panel's gift text
     * both get the balance and total silver strings.
     */
    @Override
    public final void showBalance(String balance, String totalSilver) {
        if (chatPanel != null) {
            chatPanel.showGiftNotice(balance, totalSilver);
        }
        if (supporterPanel != null) {
            supporterPanel.setGiftText(balance, totalSilver);
        }
    }

    /**
     * The flag goes to setAnchorEnded on the chat panel and to setLiveState on the detail panel.
     * For olstatus 3 rooms, onHiddenChanged passes the opposite of isendlive.
     */
    @Override
    public final void setMicEnabled(boolean enabled) {
        if (chatPanel != null) {
            chatPanel.setAnchorEnded(enabled);
        }
        if (supporterPanel != null) {
            supporterPanel.setLiveState(enabled);
        }
    }

    /**
     * Binds the room to each existing panel with the asGuest flag, then restyles the follow strip
     * unless it is gone. The fan count uses formatOneDecimal. followButton must exist, which needs
     * the setup in onCreateView.
     */
    @Override
    public final void onRoomModelUpdated(LiveRoomModel liveRoomModel, boolean asGuest) {
        if (chatPanel != null) {
            chatPanel.bindRoomModel(liveRoomModel, asGuest);
        }
        if (anchorPanel != null) {
            anchorPanel.setData(liveRoomModel, asGuest);
        }
        if (supporterPanel != null) {
            supporterPanel.updateRoom(liveRoomModel, asGuest);
        }
        if (followButton.getVisibility() != View.GONE) {
            if (liveRoomModel.isfollow == 1) {
                followText.setText(R.string.profile_btn_unfollow);
                followText.setTextColor(getResources().getColor(R.color.text_color_t2));
                fansCountText.setTextColor(getResources().getColor(R.color.text_color_t2));
                followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_followwith, 0, 0, 0);
                followButton.setBackgroundResource(R.drawable.btn_general_level_2_selector_nocorner);
            } else {
                followText.setText(R.string.profile_btn_follow);
                followText.setTextColor(getResources().getColor(R.color.btn_level_6_normal));
                fansCountText.setTextColor(getResources().getColor(R.color.btn_level_6_normal));
                followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_follow, 0, 0, 0);
                followButton.setBackgroundResource(R.drawable.btn_general_level_6_selector);
            }
            fansCountText.setText(NumberFormatUtil.formatOneDecimal(liveRoomModel.fanscount));
        }
    }

    /**
     * The strip shows the fan count through formatOneDecimal, while the anchor panel shows both
     * counts as plain numbers, e.g. 12345 as "12345". A sex of 2 puts the female icon after the
     * name, 1 puts the male icon, and any other value clears it.
     */
    @Override
    public final void onFansInfoUpdated(long fansCount, long followCount, long sex) {
        fansCountText.setText(NumberFormatUtil.formatOneDecimal(fansCount));
        if (anchorPanel != null) {
            anchorPanel.fansNumView.setText(String.valueOf(fansCount));
            anchorPanel.followNumView.setText(String.valueOf(followCount));
            if (sex == 2L) {
                anchorPanel.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
            } else if (sex == 1L) {
                anchorPanel.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
            } else {
                anchorPanel.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        if (supporterPanel != null) {
            supporterPanel.updateFansAndSex(fansCount, sex);
        }
    }

    /**
     * The chat panel gets both the edit state and the keyboard height; the comment panel gets only
     * the edit state.
     */
    @Override
    public final void onAudienceStateChanged(boolean isEdit, int keyboardHeight) {
        if (chatPanel != null) {
            chatPanel.onKeyboardStatus(isEdit, keyboardHeight);
        }
        if (commentPanel != null) {
            commentPanel.onInputFocusChanged(isEdit);
        }
    }

    /**
     * Only the chat panel's anchor detail shows viewer numbers. It is used without a null check,
     * so the chat panel must have built it. The online count is shown plain, and the total goes
     * into the browse-number string.
     */
    @Override
    public final void onViewerCountChanged(long onlineCount, long onlineTotal) {
        if (chatPanel != null) {
            AnchorDetailView anchorDetailView = chatPanel.anchorDetail;
            anchorDetailView.onlineNumView.setText(String.valueOf(onlineCount));
            anchorDetailView.viewNumView.setText(anchorDetailView.mContext.getString(R.string.live_mainblock_txt_browsenumber, String.valueOf(onlineTotal)));
        }
    }

    /**
     * Runs the base handling first, then spreads the room into the panels. Comment mode needs
     * interactInfo to be set for the title count. The four-tab layout also sets the record lists'
     * user ids, the rank room, the start tab, the ads and the follow button.
     */
    @Override
    public final void setRoomModel(LiveRoomModel data) {
        super.setRoomModel(data);
        if (isCommentMode) {
            updateCommentCount(data.interactInfo.iCommentCount);
        }
        if (chatPanel != null) {
            chatPanel.updateRoomInfo(true, data);
        }
        if (commentPanel != null) {
            commentPanel.setRoomModel(data);
        }
        if (supporterPanel != null) {
            supporterPanel.hideGiftView();
        }
        if (!isCommentMode) {
            if (recordPanel != null) {
                // Both record lists store the room's user id for their later loads.
                long userId = data.userid;
                recordPanel.contributeView.userid = userId;
                recordPanel.fansView.userid = userId;
                RoomAudienceModel audience = getPresenter().getCurrentAudience();
                if (audience != null) {
                    recordPanel.updateFans(RoomHelper.hasFlagBit32(audience.studioflag), data.selfaudience);
                }
            }
            if (rankPanel != null) {
                rankPanel.setRoomInfo(data, null);
            }
            // olstatus 2 moves the pager to tab 3 the first time only and clears the chat panel's
            // watch item. Every other status sets the presenter's muted state to false.
            if (data.olstatus == 2) {
                if (!initialTabSelected) {
                    initialTabSelected = true;
                    viewPager.setCurrentItem(3);
                }
                if (chatPanel != null) {
                    chatPanel.updateWatchItem(null, false);
                }
            } else {
                getPresenter().setMuted(false);
            }
            // A selected tab other than the first is selected again so its side effects run for
            // the new room. For example, tab 2 reloads the record lists when they are not pending.
            if (tabStrip.getSelectedPosition() != 0) {
                selectTab(tabStrip.getSelectedPosition(), true);
            }
            // isInitRoom is a static flag on LiveRoomModel. Only when it is set are ads fetched
            // for olstatus 1 or 2, and is the follow button shown or hidden.
            if (LiveRoomModel.isInitRoom) {
                if (data.olstatus == 1 || data.olstatus == 2) {
                    getPresenter().fetchAdvList();
                }
                // The button is hidden when selfaudience is set and on followed rooms. Otherwise
                // it is shown with the follow text and the level-6 background.
                if (data.selfaudience) {
                    followButton.setVisibility(View.GONE);
                } else if (data.isfollow == 1) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    followText.setText(R.string.profile_btn_follow);
                    followButton.setBackgroundResource(R.drawable.btn_general_level_6_selector);
                }
            }
        }
    }

    /**
     * Closes the waiting dialog first. Success refreshes the rank panel's guard info, shows the
     * success toast and, when needUpdate is set, posts hideTipRunnable two seconds later; onFinish
     * removes it. Error -379 offers the purchase page, started for result with request code 7563.
     * Other codes show a toast.
     */
    @Override
    public final void onPraiseChanged(int errCode, boolean needUpdate) {
        showWaitingDialog(false);
        if (errCode == 0) {
            if (rankPanel != null) {
                rankPanel.refreshGuardInfo();
            }
            ToastUtil.showToastRes(R.string.live_scene_msg_successguard);
            if (needUpdate) {
                if (mView != null) {
                    mView.postDelayed(hideTipRunnable, 2000L);
                }
            }
        } else {
            if (errCode == -379) {
                DialogUtil.showNoticeDialogRes(getActivity(), R.string.live_scene_button_coinsout, R.string.live_scene_button_gorecharge, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PurchaseActivity.startForResult(getHostActivity(), 7563);
                    }
                }, null).show();
            } else {
                ErrorMessages.showErrorToast(errCode);
            }
        }
    }

    /**
     * While resumed, the chat panel's gift panel flag is set to false. The anchor detail is shown
     * only when the fragment is visible and the pager is on tab 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (chatPanel != null) {
            chatPanel.setGiftPanelEnabled(false);
            if (!isHidden() && viewPager.getCurrentItem() == 0) {
                chatPanel.setAnchorDetailVisible(true);
            }
        }
    }

    /**
     * Reverses onResume: the gift panel flag goes back to true, and a visible fragment hides the
     * anchor detail.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (chatPanel != null) {
            chatPanel.setGiftPanelEnabled(true);
            if (!isHidden()) {
                chatPanel.setAnchorDetailVisible(false);
            }
        }
    }

    /**
     * The flag controls the chat panel's betting visibility. Comment mode has no chat panel and
     * ignores it.
     */
    @Override
    public final void setCameraEnabled(boolean enabled) {
        if (chatPanel != null) {
            chatPanel.setBettingVisible(enabled);
        }
    }

    /**
     * Switches the presenter to landscape mode, then reapplies the host listener's chat config to
     * the chat panel when both exist.
     */
    @Override
    public final void onStreamStarted() {
        getPresenter().setLandscapeMode(true);
        if (listener != null) {
            if (chatPanel != null) {
                chatPanel.updateChatConfig(listener.getChatConfig());
            }
        }
    }

    // Hint shown a while after the anchor was guarded successfully
    private Runnable hideTipRunnable = BottomDetailRunnable.INSTANCE;

    /**
     * Refreshes the gift panel and dismisses a reward dialog that is still open.
     */
    @Override
    public final void onStreamStopped() {
        if (chatPanel != null) {
            chatPanel.refreshGiftPanel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onNoticeChanged(String notice) {
        if (anchorPanel != null) {
            anchorPanel.setNotice(notice);
        }
    }

    /**
     * The chat panel gets the total and the mode. With useActivePoint, the detail panel's book
     * view is hidden; without it, the view is shown and its state refreshed.
     */
    @Override
    public final void onStateChanged(long total, boolean useActivePoint) {
        if (chatPanel != null) {
            chatPanel.updateChatLimit(total, useActivePoint);
        }
        if (supporterPanel != null) {
            if (useActivePoint) {
                supporterPanel.bookView.setVisibility(View.GONE);
            } else {
                supporterPanel.bookView.setVisibility(View.VISIBLE);
                supporterPanel.refreshBookState();
            }
        }
    }

    /**
     * A live room enables the chat panel's gift button and loads the list. A room that is not live
     * loads nothing there, and switches the chat panel to view status 2 only when its gift view
     * already holds gifts. The detail panel receives the list and the flag either way.
     */
    @Override
    public final void showGiftList(List<Gifts> giftsList, boolean isLive) {
        if (chatPanel != null) {
            if (isLive) {
                chatPanel.giftEnabled = true;
                chatPanel.giftButton.setVisibility(View.VISIBLE);
                chatPanel.liveGiftView.setData(giftsList);
            } else {
                if (chatPanel.liveGiftView.hasGifts()) {
                    chatPanel.setViewStatue(2);
                }
            }
        }
        if (supporterPanel != null) {
            supporterPanel.showGifts(giftsList, isLive);
        }
    }

    /**
     * The base class receives the list first, and then the rank panel shows it in the four-tab
     * layout.
     */
    @Override
    public final void setAudiences(List<RoomAudienceModel> audiences) {
        super.setAudiences(audiences);
        if (rankPanel != null) {
            rankPanel.setAudienceList(audiences);
        }
    }

    @Override
    public final void updateBalance(String balance, String totalSilver) {
        if (chatPanel != null) {
            chatPanel.showGiftNotice(balance, totalSilver);
        }
        if (supporterPanel != null) {
            supporterPanel.setGiftText(balance, totalSilver);
        }
    }

    /**
     * Each panel that exists shows its own coin shortage prompt with the deficit.
     */
    @Override
    public final void showCoinShortage(double deficit) {
        if (chatPanel != null) {
            chatPanel.showCoinsNotEnough(deficit);
        }
        if (supporterPanel != null) {
            supporterPanel.showCoinsDialog(deficit);
        }
    }

    /**
     * Applies a follow result after the base handling, and needs a host activity. relationType -1
     * only re-enables the strip button. With code 0, relationType 1 shows the unfollow styling
     * and, if showDialog is set, the notification guide; other relation types show the follow
     * styling. A non-zero code keeps the current styling but still re-enables the buttons.
     */
    @Override
    public final void onStatusUpdated(int code, int relationType, boolean showDialog) {
        super.onStatusUpdated(code, relationType, showDialog);
        if (getHostActivity() == null) {
            return;
        }
        if (relationType == -1) {
            followButton.setEnabled(true);
            return;
        }
        if (code == 0) {
            if (relationType == 1) {
                followText.setText(R.string.profile_btn_unfollow);
                followText.setTextColor(getResources().getColor(R.color.text_color_t2));
                fansCountText.setTextColor(getResources().getColor(R.color.text_color_t2));
                followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_followwith, 0, 0, 0);
                followButton.setBackgroundResource(R.color.btn_level_2_normal);
                if (showDialog) {
                    FragmentActivity activity = getHostActivity();
                    if (activity != null) {
                        NotificationGuide.showFollowTip(activity);
                    }
                }
            } else {
                followText.setText(R.string.profile_btn_follow);
                followText.setTextColor(getResources().getColor(R.color.btn_level_6_normal));
                fansCountText.setTextColor(getResources().getColor(R.color.btn_level_6_normal));
                followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_follow, 0, 0, 0);
                followButton.setBackgroundResource(R.drawable.btn_general_level_6_selector);
            }
        }
        followButton.setEnabled(true);
        // The anchor panel mirrors the strip with its own level-2 or level-1 styling and is
        // re-enabled whatever the code. The detail panel handles the same code and relation type
        // itself.
        if (anchorPanel != null) {
            if (relationType != -1) {
                if (code == 0) {
                    if (relationType == 1) {
                        anchorPanel.followButton.setText(R.string.profile_btn_unfollow);
                        anchorPanel.followButton.setBackgroundResource(R.drawable.btn_general_level_2_selector);
                        anchorPanel.followButton.setTextColor(anchorPanel.getResources().getColor(R.color.text_color_t2));
                    } else {
                        anchorPanel.followButton.setText(R.string.profile_btn_follow);
                        anchorPanel.followButton.setBackgroundResource(R.drawable.btn_general_level_1_selector);
                        anchorPanel.followButton.setTextColor(anchorPanel.getResources().getColor(R.color.text_color_t1));
                    }
                }
            }
            anchorPanel.followButton.setEnabled(true);
        }
        if (supporterPanel != null) {
            supporterPanel.onFollowResult(code, relationType);
        }
    }

    /**
     * Updates the followed state of every contribution entry for that user, then redraws the list.
     * The waiting dialog is closed through the contribution view's context, which must be a
     * BaseActivity.
     */
    @Override
    public final void onFollowStateChanged(long userId, int followState) {
        if (recordPanel != null) {
            LiveBottomDetailRecordContributeView contributeView = recordPanel.contributeView;
            ((BaseActivity) contributeView.mContext).showWaitingDialog(false);
            for (ContributionInfo info : contributeView.adapter.items) {
                if (info.iUin == userId) {
                    info.iIsFollowed = followState;
                }
            }
            contributeView.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws a message in place only when it is the very same object as the last list item and
     * that row is on screen as a text holder. Any other message is ignored here, and an empty list
     * is skipped by the lastPosition check.
     */
    @Override
    public final void onChatMessage(ChatMsgBean chatMessage) {
        if (chatPanel != null) {
            int lastPosition = chatPanel.chatAdapter.getItemCount() - 1;
            if (lastPosition >= 0) {
                ChatMsgBean lastMessage = chatPanel.chatAdapter.items.get(lastPosition);
                if (lastMessage == chatMessage) {
                    RecyclerView.ViewHolder holder = chatPanel.chatList.findViewHolderForAdapterPosition(lastPosition);
                    if (holder instanceof ChatAdapter.ChatTextHolder) {
                        ChatAdapter.ChatTextHolder messageHolder = (ChatAdapter.ChatTextHolder) holder;
                        messageHolder.contentView.setText(chatMessage.getContent());
                    }
                }
            }
        }
    }

    /**
     * Base handling runs first. In the four-tab layout, the anchor id becomes the owner id of each
     * record adapter that is built, and the rank panel gets the anchor with a null room. Balance
     * and total silver are formatted with formatDecimalTrim for whichever gift panel exists.
     */
    @Override
    public final void setAnchorInfo(ProfileAnchorInfo anchorInfo) {
        super.setAnchorInfo(anchorInfo);
        if (!isCommentMode) {
            if (recordPanel != null) {
                long anchorId = anchorInfo.getICAUId();
                LiveBottomDetailRecordContributeView contributeView = recordPanel.contributeView;
                if (contributeView.adapter != null) {
                    contributeView.adapter.setOwnerId(anchorId);
                }
                LiveBottomDetailRecordFansView fansView = recordPanel.fansView;
                if (fansView.adapter != null) {
                    fansView.adapter.setOwnerId(anchorId);
                }
            }
            if (rankPanel != null) {
                rankPanel.setRoomInfo(null, anchorInfo);
            }
        }
        if (chatPanel != null) {
            chatPanel.showGiftNotice(NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance()),
                    NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
        }
        if (supporterPanel != null) {
            supporterPanel.setGiftText(NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance()),
                    NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
        }
    }

    /**
     * The presenter stores the history before the chat panel appends it. The detail panel's
     * marquee then takes the gift messages, when its gift view exists and its marquee is enabled.
     */
    @Override
    public final void onChatHistoryLoaded(boolean hasHistory, List<ChatMsgBean> pendingHistory) {
        getPresenter().addChatMessages(pendingHistory);
        if (chatPanel != null) {
            chatPanel.appendChatMessages(hasHistory, pendingHistory);
        }
        if (supporterPanel != null) {
            if (pendingHistory != null) {
                if (!pendingHistory.isEmpty()) {
                    if (supporterPanel.giftView != null) {
                        LiveGiftView giftView = supporterPanel.giftView;
                        if (giftView.marqueeEnabled) {
                            // Gift messages (type 4) scroll through the marquee
                            List<ChatMsgBean> chatMessages = new ArrayList<>();
                            for (ChatMsgBean chatMessage : pendingHistory) {
                                if (chatMessage.getMsgType() == 4) {
                                    chatMessages.add(chatMessage);
                                }
                            }
                            for (ChatMsgBean message : chatMessages) {
                                GiftMarquee marquee = giftView.marquee;
                                // Text views are reused from the marquee's recycled queue. A new
                                // one, white, 14 sp and vertically centred at the right, is made
                                // only when the queue is empty.
                                TextView giftView2 = marquee.recycledViews.poll();
                                if (giftView2 == null) {
                                    giftView2 = new TextView(marquee.getContext());
                                    giftView2.setTextColor(Color.WHITE);
                                    giftView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                                    giftView2.setLayoutParams(params);
                                }
                                // The span builder is created on first use and kept on the marquee
                                // for later messages.
                                if (marquee.presenter == null) {
                                    marquee.presenter = new ChatSpanBuilder(marquee.getContext(), null, 0);
                                    marquee.presenter.initColors(marquee.getContext());
                                }
                                giftView2.setText(marquee.presenter.buildContent(message, giftView2.getContext(), true));
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) giftView2.getLayoutParams();
                                lp.gravity = Gravity.RIGHT;
                                // A negative right margin equal to the text width pushes the view
                                // past the right edge. For example, a 240 px wide text gets a
                                // margin of -240, so it sits just outside the edge when queued.
                                lp.rightMargin = -GiftMarquee.measureTextWidth(giftView2);
                                giftView2.setLayoutParams(lp);
                                marquee.pendingViews.offer(giftView2);
                                marquee.prepare();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void showReplyComments(List<ReplyCommentInfo> replyList, long commentId, long loginId, long commentCount) {
        if (commentPanel != null) {
            commentPanel.onRepliesLoaded(replyList, commentId, loginId, commentCount);
        }
    }

    /**
     * The comment panel shows the sent comment; the title update acts only in comment mode.
     */
    @Override
    public final void onCommentResult(SendCommentBean bean, long serverTimestamp) {
        if (commentPanel != null) {
            updateCommentCount(serverTimestamp);
            commentPanel.showCommentSuccess(bean);
        }
    }

    @Override
    public final void showWarningTip(String tip) {
        DialogUtil.showSimpleDialog(getContext(), tip, R.string.btn_ok, null).show();
    }

    /**
     * The flag is passed on to the host listener as a slot change.
     */
    @Override
    public final void onPageSelected(int flag) {
        if (listener != null) {
            listener.onSlotChanged(flag);
        }
    }

    /**
     * On success, the load-more flag is set to hasMore, refreshing to its opposite, and an empty
     * adapter shows the no-supporters text. On failure, the pull refresh ends, the error is shown,
     * the list is cleared and the service-error text appears.
     */
    @Override
    public final void onContributionList(int errCode, List<ContributionInfo> contributors, boolean hasMore) {
        if (recordPanel != null) {
            LiveBottomDetailRecordContributeView contributeView = recordPanel.contributeView;
            if (errCode == 0) {
                contributeView.loadingFlag = hasMore;
                contributeView.adapter.setItems(contributors);
                contributeView.setRefreshing(!hasMore);
                if (contributeView.adapter.items.size() == 0) {
                    contributeView.emptyText.setVisibility(View.VISIBLE);
                    contributeView.emptyText.setText(R.string.live_mylive_title_nosupporters);
                } else {
                    contributeView.emptyText.setVisibility(View.GONE);
                }
            } else {
                contributeView.refreshLayout.refreshComplete();
                ErrorMessages.showError(errCode);
                contributeView.adapter.clear();
                contributeView.setRefreshing(false);
                contributeView.emptyText.setVisibility(View.VISIBLE);
                contributeView.emptyText.setText(R.string.common_txt_serviceerror);
            }
        }
    }

    /**
     * The list part follows onContributionList, except that -476 clears the list and shows its own
     * text with no error dialog. The hint part then depends on isTabTip, isFans and rank: for a
     * fan with rank 5 and value 12000, hintText shows the ranking string with "5" and
     * formatGroupedLong(12000).
     */
    @Override
    public final void showContributionPage(int errCode, List<ContributionInfo> fans, boolean hasMore, long rank, long value, boolean isTabTip) {
        if (recordPanel != null) {
            LiveBottomDetailRecordFansView fansView = recordPanel.fansView;
            if (errCode == 0) {
                fansView.isLoadingMore = hasMore;
                fansView.adapter.setItems(fans);
                fansView.setRefreshing(!hasMore);
                if (fansView.adapter.items.size() == 0) {
                    fansView.noDataLayout.setVisibility(View.VISIBLE);
                    fansView.noDataText.setText(R.string.sc_fans_txt_noone);
                } else {
                    fansView.noDataLayout.setVisibility(View.GONE);
                }
            } else {
                if (-476 == errCode) {
                    fansView.ptrLayout.refreshComplete();
                    fansView.adapter.clear();
                    fansView.setRefreshing(false);
                    fansView.noDataLayout.setVisibility(View.VISIBLE);
                    fansView.noDataText.setText(R.string.sc_fans_txt_no);
                } else {
                    fansView.ptrLayout.refreshComplete();
                    ErrorMessages.showError(errCode);
                    fansView.adapter.clear();
                    fansView.setRefreshing(false);
                    fansView.noDataLayout.setVisibility(View.VISIBLE);
                    fansView.noDataText.setText(R.string.common_txt_serviceerror);
                }
            }
            // Without the tab tip, a non-fan sees the no-medal text, and the hint is hidden after
            // -476 or when the list is empty. With the tab tip, only the total value is shown, in
            // the lighter t4 colour.
            if (!isTabTip) {
                fansView.hintText.setTextColor(fansView.getResources().getColor(R.color.text_color_t2));
                if (fansView.isFans) {
                    if (rank == 0L) {
                        fansView.notFansText.setText(R.string.sc_fans_txt_noranking);
                        fansView.notFansText.setVisibility(View.VISIBLE);
                        fansView.hintText.setText(fansView.getResources().getString(R.string.sc_fans_txt_num, NumberFormatUtil.formatGroupedLong(value)));
                        fansView.hintText.setVisibility(View.VISIBLE);
                    } else {
                        fansView.notFansText.setVisibility(View.GONE);
                        fansView.hintText.setText(fansView.getResources().getString(R.string.sc_fans_txt_ranking, String.valueOf(rank), NumberFormatUtil.formatGroupedLong(value)));
                        fansView.hintText.setVisibility(View.VISIBLE);
                    }
                } else {
                    fansView.notFansText.setVisibility(View.VISIBLE);
                    fansView.notFansText.setText(R.string.sc_fans_txt_nomedal);
                    if (-476 == errCode) {
                        fansView.hintText.setVisibility(View.GONE);
                    } else if (fansView.adapter.items.size() == 0) {
                        fansView.hintText.setVisibility(View.GONE);
                    } else {
                        fansView.hintText.setText(fansView.getResources().getString(R.string.sc_fans_txt_num, NumberFormatUtil.formatGroupedLong(value)));
                        fansView.hintText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                fansView.notFansText.setVisibility(View.GONE);
                fansView.hintText.setTextColor(fansView.getResources().getColor(R.color.text_color_t4));
                fansView.hintText.setText(fansView.getResources().getString(R.string.sc_fans_txt_num, NumberFormatUtil.formatGroupedLong(value)));
                fansView.hintText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each panel that exists gets the list on success. One item shows a plain title, two or more
     * add the arrow and the pressable background, and a null or empty list shows the no-data view
     * instead. Each panel shows its own toast on failure.
     */
    @Override
    public final void showLiveList(int errCode, List<LiveListBean> list) {
        if (anchorPanel != null) {
            if (errCode == 0) {
                anchorPanel.adapter.setItems(list);
                if (list != null && list.size() != 0) {
                    if (list.size() < 2) {
                        anchorPanel.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        anchorPanel.titleView.setBackgroundColor(anchorPanel.getResources().getColor(R.color.transparent));
                    } else {
                        anchorPanel.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
                        anchorPanel.titleView.setBackgroundResource(R.drawable.btn_general_level_5_selector);
                    }
                    anchorPanel.noDataView.setVisibility(View.GONE);
                    anchorPanel.titleView.setVisibility(View.VISIBLE);
                } else {
                    anchorPanel.noDataView.setVisibility(View.VISIBLE);
                    anchorPanel.titleView.setVisibility(View.GONE);
                }
            } else {
                ErrorMessages.showErrorToast(errCode);
            }
        }
        if (supporterPanel != null) {
            if (errCode == 0) {
                supporterPanel.adapter.setItems(list);
                if (list != null) {
                    if (list.size() != 0) {
                        if (list.size() < 2) {
                            supporterPanel.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            supporterPanel.titleView.setBackgroundColor(supporterPanel.getResources().getColor(R.color.transparent));
                        } else {
                            supporterPanel.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
                            supporterPanel.titleView.setBackgroundResource(R.drawable.btn_general_level_5_selector);
                        }
                        supporterPanel.noDataView.setVisibility(View.GONE);
                        supporterPanel.titleView.setVisibility(View.VISIBLE);
                        // This return ends the method; the detail panel block is the last step, so
                        // nothing after it is skipped.
                        return;
                    }
                }
                supporterPanel.noDataView.setVisibility(View.VISIBLE);
                supporterPanel.titleView.setVisibility(View.GONE);
            } else {
                ErrorMessages.showErrorToast(errCode);
            }
        }
    }

    @Override
    public final void onUserUpdated(UserInfo userInfo) {
        if (listener != null) {
            listener.onUserInfoLoaded(userInfo);
        }
    }

    @Override
    public final void onInteractUpdated(int type, InteractInfo info) {
        if (supporterPanel != null) {
            supporterPanel.updateInteraction(type, info);
        }
    }

    /** Closes the soft keyboard of the chat input, if the chat panel exists. */
    public final void hideKeyboard() {
        if (chatPanel != null) {
            chatPanel.hideKeyboard();
        }
    }

    /**
     * Acts as if the chat input was tapped. Comment mode has no chat panel, so nothing happens
     * there.
     */
    @Override
    public final void refreshChatInput() {
        if (chatPanel != null) {
            chatPanel.onInputClicked();
        }
    }

    /**
     * Teardown after the base handling: the rank countdown task is removed from its handler, the
     * gift panel is refreshed and any pending hideTipRunnable is cancelled.
     */
    @Override
    public final void onFinish() {
        super.onFinish();
        if (rankPanel != null) {
            rankPanel.mHandler.removeCallbacks(rankPanel.guardCountdownTask);
        }
        if (chatPanel != null) {
            chatPanel.refreshGiftPanel();
        }
        if (mView != null) {
            mView.removeCallbacks(hideTipRunnable);
        }
    }

    /**
     * Registration depends on isCommentMode, which is fixed in onCreateView, so onStop unregisters
     * what onStart registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isCommentMode) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isCommentMode) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The presenter gets the activity and this fragment as its view.
     */
    @Override
    public final LiveRoomView createPresenter() {
        return new LiveBottomPresenter(getActivity(), this);
    }

    /**
     * In comment mode, a share event reports interaction type 3 for the event's video id, with no
     * interaction info. Events arrive only while registered in comment mode, so the check repeats
     * that condition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveShareEvent e) {
        if (e != null) {
            if (isCommentMode) {
                getPresenter().onInteractReceived(3, e.videoId, null);
            }
        }
    }

    /**
     * Account changes re-evaluate the first-recharge strips.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModUserInfosEvent event) {
        refreshLiveControls();
    }

    /**
     * Serves the chat panel. Reads come from the presenter, gift and room actions go to the
     * presenter, and layout or live-state requests go to the host listener, which may be null.
     */
    public final class ChatCallbacks extends PagerCallbacks implements LiveBottomChatView.LiveBottomChatListener {
        @Override
        public final ProfileAnchorInfo getAnchorInfo() {
            return getPresenter().getAnchorInfo();
        }

        @Override
        public final void onGiftSend(Gifts gift, int count, boolean combo) {
            getPresenter().showGiftEffect(gift, count, combo);
        }

        /**
         * Returns whatever the presenter's blocked-word check reports for the content.
         */
        @Override
        public final boolean sendMessage(String content) {
            return getPresenter().isBlockedWord(content);
        }

        @Override
        public final void onLikeClicked() {
            scheduleDelayedRefresh();
        }

        @Override
        public final void sendGift(int observerTag, long itemTag1, long itemTag2) {
            getPresenter().onRoomStatusChanged(observerTag, itemTag1, itemTag2);
        }

        @Override
        public final void setGiftPanelShown(boolean show) {
            getPresenter().setLandscapeMode(show);
        }

        @Override
        public final List<ChatMsgBean> getPendingMessages() {
            return getPresenter().getChatMessages();
        }

        @Override
        public final void setInputEnabled(boolean enabled) {
            if (listener != null) {
                listener.setFollowVisible(true);
            }
        }

        @Override
        public final void onChatShown() {
            if (listener != null) {
                listener.onLiveEnded();
            }
        }

        @Override
        public final OrientationHelper getOrientionHelper() {
            if (listener != null) {
                return listener.getOrientionHelper();
            }
            return null;
        }

        @Override
        public final boolean isBooked() {
            return getPresenter().isLiveStarted();
        }

        @Override
        public final void onPanelSwitched(int panelId) {
            showBookProfileDialog(panelId);
        }

        @Override
        public final void onConnectMicClick() {
            if (listener != null) {
                listener.onPrepareLive();
            }
        }

        /**
         * Logs a statistics event, then opens the room's challenge through LiveBridge. This
         * happens only when the room model exists, the challenge id is non-empty and the bridge
         * service is set.
         */
        @Override
        public final void onChallengeClick() {
            StatisticsAgent.getInstance().onEvent("06050112");
            LiveRoomModel roomModel = getPresenter().getLiveRoomModel();
            if (roomModel != null) {
                String challengeId = roomModel.pcChallengeId;
                if (!TextUtils.isEmpty(challengeId)) {
                    FragmentActivity activity = getHostActivity();
                    if (LiveBridge.service != null) {
                        LiveBridge.service.openChallenge(activity, challengeId);
                    }
                }
            }
        }

        /**
         * Needs a logged-in user. The waiting dialog is shown before the room refresh starts.
         */
        @Override
        public final void onGuessClick() {
            if (checkLoginOrPrompt(true)) {
                showWaitingDialog(true);
                getPresenter().refreshRoom();
            }
        }

        @Override
        public final List<ChatMsgBean> getChatMessages() {
            return getPresenter().getChatMessages();
        }

        @Override
        public final void onWatchGiftClick(WatchGiftList watchGiftList) {
            showWaitingDialog(true);
            getPresenter().setMuted(true);
        }

        @Override
        public final boolean canShowPurchase() {
            return getPresenter().isLiveStarted();
        }

        /**
         * Opens the filter dialog with the host listener's current chat config. A changed flag
         * logs one of two statistics events, one for non-zero and one for zero, and goes to the
         * presenter. The chat panel then reads the config back from the host listener.
         */
        @Override
        public final void onChatConfigClick() {
            if (listener != null) {
                new FilterSwitchDialog().show(getHostActivity(), listener.getChatConfig(), new FilterSwitchDialog.FilterSwitchListener() {
                    @Override
                    public final void onSwitchChanged(long flag) {
                        if (flag != 0L) {
                            StatisticsAgent.getInstance().onEvent("01010157");
                        } else {
                            StatisticsAgent.getInstance().onEvent("01010158");
                        }
                        getPresenter().onAudienceKicked(flag);
                        if (chatPanel != null) {
                            chatPanel.updateChatConfig(listener.getChatConfig());
                        }
                    }
                }, listener.getOrientionHelper());
            }
        }

        /**
         * The ad goes to the presenter along with the fixed value 200103.
         */
        @Override
        public final void onAdSelected(AdvItem advItem) {
            getPresenter().showAdvItem(advItem, 200103);
        }

        /**
         * Showing ads locks the host's orientation; hiding them unlocks it.
         */
        @Override
        public final void onAdsVisibilityChanged(boolean show) {
            if (listener != null) {
                listener.setOrientationLocked(show);
            }
        }
    }

    /**
     * Serves the record tab: contribution and fan loads, the current audience and page opening go
     * through the presenter. Screen orientation and room pages need a host activity.
     */
    public final class RecordCallbacks extends PagerCallbacks implements LiveBottomDetailRecordView.RecordEventListener {
        @Override
        public final void onContributeChanged(boolean requireMore) {
            getPresenter().loadContributionList(true);
        }

        @Override
        public final void onFansChanged(boolean requireMore) {
            getPresenter().loadFans(requireMore);
        }

        @Override
        public final RoomAudienceModel getAudienceModel() {
            return getPresenter().getCurrentAudience();
        }

        /**
         * False when no room model is loaded; otherwise the room's selfaudience flag.
         */
        @Override
        public final boolean isFanListVisible() {
            LiveRoomModel room = getPresenter().getLiveRoomModel();
            return room != null && getPresenter().getLiveRoomModel().selfaudience;
        }

        /**
         * Returns the presenter's screen orientation value for the host, or 0 when there is no
         * host.
         */
        @Override
        public final int getTabIndex() {
            if (getHostActivity() != null) {
                return getPresenter().getScreenOrientation(getHostActivity());
            }
            return 0;
        }

        @Override
        public final void onTabSelected(int requestCode) {
            if (getHostActivity() != null) {
                getPresenter().openRoomPage(getHostActivity(), requestCode);
            }
        }
    }

    /**
     * Serves the rank tab: guard purchases, page opening and the audience list go to the
     * presenter, while refreshes and the orientation helper come from the host listener.
     */
    public final class RankCallbacks extends PagerCallbacks implements AudienceGuardView.Callback {
        @Override
        public final void onGuardPurchase(long packageId) {
            getPresenter().onRoomClosed(packageId);
        }

        @Override
        public final void openPage(Activity activity, String type) {
            getPresenter().showShareDialog(activity, type);
        }

        @Override
        public final List<RoomAudienceModel> getAudiences() {
            return getPresenter().getAudienceList();
        }

        @Override
        public final OrientationHelper getOrientionHelper() {
            if (listener != null) {
                return listener.getOrientionHelper();
            }
            return null;
        }

        @Override
        public final void onRefreshRequested() {
            if (listener != null) {
                listener.onRefreshRequested();
            }
        }
    }

    /**
     * Serves the comment tab by passing sends and page loads to the presenter. Its load-more flag
     * toggles the waiting dialog.
     */
    public final class CommentCallbacks extends PagerCallbacks implements ReplayChatView.ReplayChatListener {

        @Override
        public final boolean sendComment(SendCommentBean chatBean) {
            return getPresenter().sendComment(chatBean);
        }

        @Override
        public final void loadComments(long anchorId, boolean isReplay) {
            getPresenter().loadComments(anchorId, isReplay);
        }

        @Override
        public final void loadCommentsFrom(long userId, long sequence) {
            getPresenter().reloadCommentsFrom(userId, sequence);
        }

        @Override
        public final void loadMoreReplies(long userId, long sequence, long nextToken) {
            getPresenter().loadReplyComments(userId, sequence, nextToken);
        }

        @Override
        public final void setLoadMoreEnabled(boolean enabled) {
            showWaitingDialog(enabled);
        }

        @Override
        public final OrientationHelper getOrientionHelper() {
            if (listener != null) {
                return listener.getOrientionHelper();
            }
            return null;
        }
    }

    public final class AnchorCallbacks extends PagerCallbacks implements LiveBottomDetailLiverView.LiverEventListener {
        @Override
        public final void onLiverNameChanged(String name) {
            getPresenter().showNotice(name);
        }
    }

    /**
     * Serves the detail tab. Purchase availability comes from fan-club membership, while gift
     * sending and booking both depend on whether the live has started.
     */
    public final class SupporterCallbacks extends PagerCallbacks implements LiveBottomDetailView.LiveBottomDetailListener {
        @Override
        public final void onAnchorLoaded(String name) {
            getPresenter().showNotice(name);
        }

        @Override
        public final void onBookClick() {
            showBookProfileDialog(0);
        }

        @Override
        public final boolean canShowPurchase() {
            return getPresenter().isFanClubMember();
        }

        @Override
        public final boolean canSendGift() {
            return getPresenter().isLiveStarted();
        }

        @Override
        public final boolean isBooked() {
            return getPresenter().isLiveStarted();
        }

        @Override
        public final void onGiftToggle(boolean show) {
            getPresenter().setLandscapeMode(show);
        }

        @Override
        public final void onGiftSent(Gifts gift, int count, boolean combo) {
            getPresenter().showGiftEffect(gift, count, combo);
        }

        @Override
        public final void onInteract(int tab, long anchorId, InteractInfo interactInfo) {
            getPresenter().onInteractReceived(tab, anchorId, interactInfo);
        }

        /**
         * Starts a video share from the room's current video, stream, studio, anchor and display
         * fields. The user id is passed as a string.
         */
        @Override
        public final void onShare(LiveRoomModel roomModel) {
            LiveBridge.startVideoShare(getActivity(), roomModel.curVideoId, roomModel.m3u8, roomModel.studioid, roomModel.anchorLinkId, roomModel.thumb,
                    roomModel.nickname, roomModel.avtar, roomModel.viewer, roomModel.isfollow, roomModel.wgusername, roomModel.alv,
                    roomModel.title, roomModel.gameid, String.valueOf(roomModel.userid), roomModel.link);
        }

        @Override
        public final void onWatchLive(long id, String streamUrl, long mode) {
        }

        @Override
        public final void onOpenReplay(long id) {
        }

    }

    /**
     * Base of every panel listener created in onCreateView, supplying the tab-switch, follow and
     * profile handling they share.
     */
    public class PagerCallbacks implements LiveBottomBaseView.LiveBottomBaseListener {
        @Override
        public final void onTabSwitch(int tab) {
            // Tab 2 locks pager swiping and turns chat on in the host listener. Tab 3 locks
            // swiping and leaves chat as it is. Any other tab unlocks swiping and turns chat off.
            if (tab == 2) {
                viewPager.setCanScroll(false);
                if (listener != null) {
                    listener.setChatEnabled(true);
                }
            } else if (tab == 3) {
                viewPager.setCanScroll(false);
            } else {
                viewPager.setCanScroll(true);
                if (listener != null) {
                    listener.setChatEnabled(false);
                }
            }
        }

        /**
         * A follow request from any panel goes to the presenter the same way as the strip's follow
         * button, with level in the position where onClick passes the follow value.
         */
        @Override
        public final void onFollowRequest(String name, long userId, int level, boolean blockList) {
            getPresenter().onCommentSent(name, userId, level, true, blockList);
        }

        /**
         * Opens the profile for the given id through the inherited openUserProfile.
         */
        @Override
        public final void onSeek(long virtualId) {
            openUserProfile(virtualId);
        }
    }
}
