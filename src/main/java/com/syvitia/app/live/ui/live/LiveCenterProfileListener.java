/*
 * Relays the live chat presenter's callbacks into the hosting profile fragment, writing its shared
 * fields (room model, gift queue, dialogs, flags) and forwarding to its child fragments: the
 * current bottom bar, the video fragment, the detail bottom fragment and the clip fragment.
 * Handlers reach into fragment fields directly, so they rely on the fragment having built its
 * views and helpers before callbacks arrive. initVideo stores the room model that later handlers
 * such as showMicState, preparePlay, updateLiveStatus and onLiveEnd read from the fragment.
 * Incoming gifts pass through onGiftReceived into fragment.giftQueue, and deferred work (finishing
 * after a report, the booking timer, resuming after a refresh) is posted on fragment.mHandler.
 * Open dialogs are kept in fragment fields so that a later callback can dismiss or replace them.
 */
package com.syvitia.app.live.ui.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.android.aidlbean.response.ClipVideoResponse;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.CommConfigModule;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.model.GiftBelong;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;
import com.syvitia.app.live.ui.live.presenter.ChatListPresenter;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.app.live.ui.live.presenter.LiveVideoView;
import com.syvitia.app.live.ui.widget.GiftBagFailDialog;
import com.syvitia.app.live.ui.widget.GiftBagSuccessDialog;
import com.syvitia.app.live.ui.widget.LiveRecommendView;
import com.syvitia.app.live.ui.widget.danmaku.DanmakuController;
import com.syvitia.app.live.ui.widget.danmaku.DanmakuMsg;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Passes LiveChatView callbacks on to the fragment and its child fragments. Most handlers do
 * nothing while the child fragment they target is null.
 */
final class LiveCenterProfileListener implements LiveChatView.LiveChatListener {
    /**
     * Target of every handler; assigned once by the constructor and read on each callback.
     */
    final LiveCenterProfileFragment fragment;

    LiveCenterProfileListener(LiveCenterProfileFragment liveCenterProfileFragment) {
        this.fragment = liveCenterProfileFragment;
    }

    @Override
    public final void setGiftBagBtnEnable(int i) {
        // The flag is set before the button refresh, whereas onUnopenedGiftBagsChanged only
        // refreshes the button with its count and leaves giftEnabled unchanged.
        this.fragment.giftEnabled = true;
        this.fragment.updateGiftBagButton(i);
    }

    @Override
    public final void showGiftBagEmpty(final GiftBagItem giftBagItem) {
        FragmentActivity hostActivity = this.fragment.getHostActivity();
        // With no host activity no dialog can be shown, so the empty-bag result is dropped.
        if (hostActivity == null) {
            return;
        }
        // "Other luck" on the failure dialog opens the gift bag detail page through
        // showGiftBagReceived.
        GiftBagFailDialog.showGiftBagFail(hostActivity, giftBagItem.receiveStatus, new GiftBagFailDialog.GiftBagFailListener() {
            @Override
            public final void onOpenFail(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public final void onOtherLuck(Dialog dialog) {
                dialog.dismiss();
                LiveCenterProfileListener.this.showGiftBagReceived(giftBagItem);
            }
        }, this.fragment.orientationHelper);
    }

    @Override
    public final void showGiftBagResult(final GiftBagItem giftBagItem, long takeGold, int level, String userName) {
        FragmentActivity hostActivity;
        // A null item or a detached fragment drops the result before orientation handling is
        // touched, so no enable/disable pair is left half done.
        if (giftBagItem == null || (hostActivity = this.fragment.getHostActivity()) == null) {
            return;
        }
        // Orientation changes stay off while the success dialog is up; the onDismiss callback
        // below turns them back on, so these two calls form a pair.
        this.fragment.orientationHelper.disable();
        // The dialog's return value is kept in floatWindowHelper; the button callbacks below are
        // the only way this method reacts to the user.
        this.fragment.floatWindowHelper = GiftBagSuccessDialog.showGiftBagSuccess(hostActivity, giftBagItem.mGiftBagResponse, takeGold, level, userName, false, new GiftBagSuccessDialog.GiftBagSuccessListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                fragment.orientationHelper.enable();
            }

            @Override
            public final void onOpenSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public final void onFollowClick(Dialog dialog, String userName) {
                // Following needs a login; the bottom presenter sends the follow by user name.
                LiveRoomView roomView = ((LiveChatView) fragment.getPresenter()).getLiveRoomView();
                if (fragment.checkLoginOrPrompt(true) && roomView != null) {
                    roomView.onCommentSent(userName, 0L, 1, true, false);
                }
            }

            @Override
            public final void onOtherLuck(Dialog dialog) {
                dialog.dismiss();
                // Same page as showGiftBagReceived, but the host activity is fetched again at
                // click time rather than captured when the dialog was built.
                GiftbagDetailActivity.start(fragment.getHostActivity(), fragment.liveRoomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
            }
        });
    }

    @Override
    public final void showGiftBagReceived(GiftBagItem giftBagItem) {
        // The detail page is keyed by the room's studio id and the box id; the sender's nick name
        // and avatar URL are passed along for display.
        GiftbagDetailActivity.start(this.fragment.getHostActivity(), this.fragment.liveRoomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
    }

    @Override
    public final void onResolutionChanged(LiveRoomModel liveRoomModel) {
        // Only the video fragment is told about a resolution change; the bottom bar is not.
        if (this.fragment.liveVideoFragment != null) {
            this.fragment.liveVideoFragment.onRoomModelRefresh(liveRoomModel);
        }
    }

    @Override
    public final void initVideo(LiveRoomModel liveRoomModel) {
        // A null model is ignored; otherwise the steps run in this order: bottom bar, screen mode,
        // video fragment, controls, then the model is stored and the config requested.
        if (liveRoomModel != null) {
            if (this.fragment.currentBottomFragment != null) {
                LiveBottomFragment liveBottomFragment = this.fragment.currentBottomFragment;
                ChatListPresenter giftPresenter = ((LiveChatView) this.fragment.getPresenter()).getGiftPresenter();
                // The gift panel is wired to the presenter's gift presenter before the bottom bar
                // receives the room model.
                liveBottomFragment.getPresenter().showGiftPanel(giftPresenter);
                this.fragment.currentBottomFragment.setRoomModel(liveRoomModel);
            }
            this.fragment.applyScreenMode(false, true);
            if (this.fragment.liveVideoFragment != null) {
                LiveVideoFragment liveVideoFragment = this.fragment.liveVideoFragment;
                if (liveVideoFragment.videoView != null) {
                    // The room model's maximum cached duration goes to the player only when the
                    // video view already exists.
                    liveVideoFragment.videoView.setMaxCachedDuration(liveRoomModel.iMaxCachedDuration);
                }
                this.fragment.liveVideoFragment.initLiveRoomData();
                this.fragment.liveVideoFragment.marqueeTitle.setText(liveRoomModel.title);
                this.fragment.liveVideoFragment.updateHideChatButton();
            }
            // Controls are shown and their pending auto-hide cancelled, so they stay visible after
            // a room loads.
            this.fragment.showControls(true);
            this.fragment.cancelHideControls();
            // inForeground is false on the first init and again after onLiveEnd clears it; only
            // then does the second applyScreenMode call run, and the flag is set to true a few
            // lines below.
            if (!this.fragment.inForeground) {
                this.fragment.applyScreenMode(false, false);
            }
            // The layout listener is registered only for rooms whose olstatus is 1.
            if (liveRoomModel.olstatus == 1) {
                this.fragment.detailBottomContainer.getViewTreeObserver().addOnGlobalLayoutListener(this.fragment.globalLayoutListener);
            }
            this.fragment.inForeground = true;
            // The model is stored only after the views are set up; handlers like showMicState,
            // preparePlay and updateLiveStatus read this field later.
            this.fragment.liveRoomModel = liveRoomModel;
            // The gift bag button is refreshed with the presenter's seat count, the same method
            // onUnopenedGiftBagsChanged calls with its unopened count.
            this.fragment.updateGiftBagButton(((LiveChatView) this.fragment.getPresenter()).getSeatCount());
            CommConfigModule commConfigModule = LiveModule.getInstance().getCommConfigModule();
            // true when a config request was sent; the callback refreshes the bottom bar then
            boolean requested = commConfigModule.requestConfig(new CommConfigModule.ConfigCallback(this.fragment.getPresenter().getDelegateHelper()) {
                @Override
                public void onConfigLoaded() {
                    if (fragment.detailBottomFragment != null) {
                        fragment.detailBottomFragment.refreshLiveControls();
                    }
                }
            });
            // Either path refreshes the bottom controls once: if requestConfig returns true the
            // refresh waits for onConfigLoaded; if it returns false the refresh happens right
            // here.
            if (!requested && this.fragment.detailBottomFragment != null) {
                this.fragment.detailBottomFragment.refreshLiveControls();
            }
        }
    }

    @Override
    public final void initRoomSurface(LiveRoomModel liveRoomModel) {
        // A stored default resolution name overrides the model's current one; when it is null the
        // model keeps whatever name it came with.
        if (this.fragment.defaultRevolution != null) {
            LocalLogManager.getInstance().d("LiveCenterProfileFragment", "float window enter init default Rev:" + this.fragment.defaultRevolution);
            liveRoomModel.currRevNameLocal = this.fragment.defaultRevolution;
        }
    }

    @Override
    public final void showCharm(boolean isRefreshCharm, long totalCharm, long shownCharm) {
        if (this.fragment.currentBottomFragment != null) {
            // isRefreshCharm is not used; the bottom bar always receives false together with both
            // charm totals.
            this.fragment.currentBottomFragment.onCharmsChanged(false, totalCharm, shownCharm);
        }
    }

    @Override
    public final void updateFansInfo(long fansCount, long followCount, long sex) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onFansInfoUpdated(fansCount, followCount, sex);
        }
    }

    @Override
    public final void onFollowChanged(int followState, long userId, boolean isAnchor) {
        if (this.fragment.currentBottomFragment != null) {
            // The status update is sent only when isAnchor is true. The count update is always sent.
            if (isAnchor) {
                this.fragment.currentBottomFragment.onStatusUpdated(0, followState, false);
            }
            this.fragment.currentBottomFragment.onFollowStateChanged(userId, followState);
        }
        if (this.fragment.liveVideoFragment != null) {
            // The follow button on the video fragment is updated for any follow change, anchor or
            // not.
            this.fragment.liveVideoFragment.updateFollowButton(followState);
        }
    }

    @Override
    public final void updateViewerCount(long viewerCount, long totalViewCount) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onViewerCountChanged(viewerCount, totalViewCount);
        }
        if (this.fragment.liveVideoFragment != null) {
            LiveVideoFragment liveVideoFragment = this.fragment.liveVideoFragment;
            // The loading drawable is created, attached to the count text with 4 dp padding and
            // started on the first update only; later updates just change the text.
            if (liveVideoFragment.loadingDrawable == null) {
                liveVideoFragment.loadingDrawable = (AnimationDrawable) liveVideoFragment.getResources().getDrawable(R.drawable.live_loading);
                liveVideoFragment.viewCountText.setCompoundDrawablesWithIntrinsicBounds(liveVideoFragment.loadingDrawable, null, null, null);
                liveVideoFragment.viewCountText.setCompoundDrawablePadding(DisplayUtil.dp2px(4.0f));
                liveVideoFragment.loadingDrawable.start();
            }
            // Only totalViewCount is shown here, formatted to one decimal; viewerCount goes to the
            // bottom bar alone.
            liveVideoFragment.viewCountText.setText(NumberFormatUtil.formatOneDecimal(totalViewCount));
        }
    }

    @Override
    public final void onChatListUpdated(boolean hasAnchor, List<ChatMsgBean> list) {
        if (this.fragment.currentBottomFragment != null) {
            // The bottom bar gets the list before types 4 and 10 are removed below; that removal
            // changes this same list object in place.
            this.fragment.currentBottomFragment.onChatHistoryLoaded(hasAnchor, list);
        }
        if (this.fragment.liveVideoFragment != null) {
            LiveVideoFragment liveVideoFragment = this.fragment.liveVideoFragment;
            // Danmaku is skipped for an empty list, when the chat list is hidden, or when there is
            // no danmaku controller.
            if (list == null || list.size() == 0 || liveVideoFragment.callback.isHideChatList() || liveVideoFragment.danmakuController == null) {
                return;
            }
            // Walking backwards keeps the indexes still to be visited valid while removing; types
            // [1, 4, 10] remove index 2, then 1, leaving [1].
            for (int size = list.size() - 1; size >= 0; size--) {
                if (list.get(size).getMsgType().intValue() == 4 || list.get(size).getMsgType().intValue() == 10) {
                    list.remove(size);
                }
            }
            long videoPosition = ((LiveVideoView) liveVideoFragment.getPresenter()).getVideoPosition();
            // A zero video position, or nothing left after filtering, ends the method without
            // touching the danmaku controller.
            if (videoPosition == 0 || list.size() <= 0) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (ChatMsgBean chatMsgBean : list) {
                if (chatMsgBean != null && chatMsgBean.getMsgType().intValue() != 4) {
                    DanmakuMsg danmakuMsg = new DanmakuMsg();
                    // An emoji string, when present, replaces the plain content as the danmaku
                    // text.
                    danmakuMsg.msg = chatMsgBean.emojiStr != null ? chatMsgBean.emojiStr : chatMsgBean.getContent();
                    danmakuMsg.msgType = chatMsgBean.getMsgType();
                    // Only type 1 messages become danmaku entries; every other type is dropped
                    // here.
                    if (chatMsgBean.getMsgType().intValue() == 1) {
                        // isSelf needs a non-zero userid equal to videoPosition, and it selects
                        // which barrage background URL the entry uses.
                        danmakuMsg.isSelf = chatMsgBean.userid != 0 && chatMsgBean.userid == videoPosition;
                        danmakuMsg.color = chatMsgBean.getBarrageColor();
                        danmakuMsg.backgroundUrl = danmakuMsg.isSelf ? chatMsgBean.getBarrageBgSelf() : chatMsgBean.getBarrageBg();
                        arrayList.add(danmakuMsg);
                    }
                }
            }
            DanmakuController danmakuController = liveVideoFragment.danmakuController;
            if (arrayList.size() > 0) {
                Logger.d(DanmakuController.TAG, DanmakuController.TAG + " setListData:" + arrayList.size());
                // New entries go through messageList and are moved into pendingQueue right after,
                // so messageList ends up empty again.
                danmakuController.messageList.addAll(arrayList);
                if (danmakuController.messageList != null && !danmakuController.messageList.isEmpty()) {
                    // at most 100 messages wait to be shown
                    int freeSlots = 100 - danmakuController.pendingQueue.size();
                    if (freeSlots > 0) {
                        // Example: with 97 entries pending and 5 new ones, freeSlots is 3, so the
                        // first 3 are queued and the other 2 are lost when messageList is cleared
                        // next.
                        danmakuController.pendingQueue.addAll(danmakuController.messageList.subList(0, Math.min(freeSlots, danmakuController.messageList.size())));
                    }
                    danmakuController.messageList.clear();
                    // Playback is started and the handler message sent only when something is
                    // queued.
                    if (!danmakuController.pendingQueue.isEmpty()) {
                        danmakuController.startDanmaku();
                        danmakuController.handler.sendEmptyMessage(16755458);
                    }
                }
            }
        }
    }

    @Override
    public final void onGiftReceived(long userId, Gifts gifts, int count) {
        if (!this.fragment.shouldShowGiftBag()) {
            // The gift animation view is hidden before the flag check, so it is hidden even for
            // gifts that end up not queued.
            this.fragment.giftAnimationView.setVisibility(View.GONE);
        }
        // Gifts without this flag are not queued or animated; only the view-hiding step above
        // applies to them.
        if (!RoomHelper.hasSignFlag4(gifts)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Each loop pass is one gift. lastTick is set from the time read once before the loop, so
        // only the first pass can start a new combo. Later passes inside the same second queue an
        // entry only while hasStarted is below 2, and this method only ever increments it.
        // Example: count = 5 after a gap of over 1 s with hasStarted at 0 queues 3 entries. Passes 0,
        // 1 and 2 are queued and passes 3 and 4 are skipped.
        for (int n = 0; n < count; n++) {
            if (currentTimeMillis - this.fragment.lastTick > 1000) {
                this.fragment.lastTick = currentTimeMillis;
            } else {
                if (this.fragment.hasStarted >= 2) {
                    continue;
                }
                this.fragment.hasStarted++;
            }
            GiftBelong giftBelong = new GiftBelong();
            giftBelong.gifts = gifts;
            giftBelong.uin = userId;
            // Each queued entry pairs the gift with the sender's user id, which the sort below
            // compares.
            this.fragment.giftQueue.add(giftBelong);
        }
        RoomAudienceModel currentUser = ((LiveChatView) this.fragment.getPresenter()).getCurrentUser();
        if (currentUser != null) {
            final long currentUserId = currentUser.userid;
            // Collections.sort is stable, so the current user's entries move to the front and all
            // others keep their order; a queue [A, me, B, me] becomes [me, me, A, B].
            Collections.sort(this.fragment.giftQueue, new Comparator<GiftBelong>() {
                @Override
                public int compare(GiftBelong first, GiftBelong second) {
                    if (first.uin == second.uin) {
                        return 0;
                    }
                    // the current user's gifts go first
                    if (first.uin == currentUserId) {
                        return -1;
                    }
                    if (second.uin == currentUserId) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        // playNextGift is called only when the queue has entries and no gift animation is running;
        // otherwise the new entries wait in the queue.
        if (this.fragment.giftQueue.size() <= 0 || this.fragment.giftAnimating) {
            return;
        }
        this.fragment.playNextGift();
    }

    @Override
    public final void showGiftAnimation(RoomAudienceModel roomAudienceModel, Gifts gifts, int comboStart, int comboEnd, int groupCount) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.sendGiftToAudience(roomAudienceModel, gifts, comboStart, comboEnd, groupCount);
        }
    }

    @Override
    public final void updateAudienceList(List<RoomAudienceModel> list) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.setAudiences(list);
        }
    }

    @Override
    public final void onSelfInfoLoaded(ProfileAnchorInfo profileAnchorInfo) {
        // A null anchor info is ignored, not passed on.
        if (profileAnchorInfo != null && this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.setAnchorInfo(profileAnchorInfo);
        }
    }

    @Override
    public final void showRecommendList(List<LiveListBean> arrayList) {
        FragmentActivity hostActivity = this.fragment.getHostActivity();
        if (hostActivity == null) {
            return;
        }
        // The first call creates the recommendation view and moves recommendLayout out of
        // rl_container into videoLayout, filling it; Android does not allow adding a view that
        // still has a parent, so the removal must come first. Later calls reuse the view.
        if (this.fragment.miniWindow == null) {
            this.fragment.miniWindow = new LiveRecommendView(hostActivity, this.fragment.recommendLayout);
            ((ViewGroup) this.fragment.mView.findViewById(R.id.rl_container)).removeView(this.fragment.recommendLayout);
            this.fragment.videoLayout.addView(this.fragment.recommendLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        LiveRecommendView recommendView = this.fragment.miniWindow;
        // The room's neartime and trail are copied onto the recommendation view on every call.
        long neartime = this.fragment.liveRoomModel.neartime;
        String trail = this.fragment.liveRoomModel.trail;
        recommendView.roomSource = neartime;
        recommendView.trail = trail;
        // In landscape the activity is switched to portrait before the list is shown.
        if (this.fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.fragment.setPortrait(hostActivity);
        }
        this.fragment.miniWindow.setData(arrayList);
        this.fragment.miniWindow.container.setVisibility(View.VISIBLE);
        if (this.fragment.liveVideoFragment != null) {
            // With the list shown, the video fragment's loading view is also made visible.
            this.fragment.liveVideoFragment.showLoading(View.VISIBLE);
        }
    }

    @Override
    public final void showBarrage(ChatMsgBean chatMsgBean) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onChatMessage(chatMsgBean);
        }
    }

    @Override
    public final void showEnterEffect(StudioAddMsg studioAddMsg, boolean isGuard, String avatarUrl) {
        // Messages with the global flag bit only drive the VIP effect: user info is set each time,
        // and the effect shows only when a bottom bar exists that is not the full-screen one.
        // These messages are not forwarded to the bottom bar.
        if (RoomHelper.hasFlagBit16(studioAddMsg.iGlobalIDFlag)) {
            this.fragment.vipEffectView.setUserInfo(studioAddMsg.pcFromNickName, avatarUrl);
            if (this.fragment.currentBottomFragment != null) {
                if (this.fragment.currentBottomFragment != this.fragment.fullScreenBottomFragment) {
                    this.fragment.vipEffectView.show();
                    return;
                }
                return;
            }
            return;
        }
        // Other messages are forwarded when isGuard is true or the studio flag is set, and only if a
        // bottom bar exists.
        if (!(isGuard ? true : RoomHelper.hasFlagBit16Alt(studioAddMsg.iStudioIDFlag)) || this.fragment.currentBottomFragment == null) {
            return;
        }
        this.fragment.currentBottomFragment.onStudioMessage(studioAddMsg);
    }

    @Override
    public final void updateNotice(String notice) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onNoticeChanged(notice);
        }
    }

    @Override
    public final void showMicUser(String headImgUrl) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.showMicUserAvatar(headImgUrl);
        }
    }

    @Override
    public final void onClipFailed(String message) {
        if (this.fragment.getHostActivity() != null) {
            // The message is shown in a plain OK dialog; nothing happens while the fragment is
            // detached.
            DialogUtil.showOkDialog(this.fragment.getHostActivity(), message, null).show();
        }
    }

    @Override
    public final void onBalanceUpdated(String balance, String totalSilver) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.showBalance(balance, totalSilver);
        }
    }

    @Override
    public final void onRoomLoadFailed(int errorCode) {
        // Codes -1 and -377 have their own toast strings, all other codes go to ErrorMessages, and
        // the fragment finishes in every case.
        if (errorCode == -1) {
            ToastUtil.showToastRes(R.string.live_scene_toast_errorcode1);
        } else if (errorCode == -377) {
            ToastUtil.showToastRes(R.string.live_errorcode_80082);
        } else {
            ErrorMessages.showError(errorCode);
        }
        this.fragment.finish();
    }

    @Override
    public final void updateLevel(int level) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onLevelChanged(level);
        }
    }

    @Override
    public final void onUnopenedGiftBagsChanged(int unopenedCount) {
        // Only the button is refreshed; giftEnabled is left as it is.
        this.fragment.updateGiftBagButton(unopenedCount);
    }

    @Override
    public final void onPushAddressChanged() {
        if (this.fragment.liveVideoFragment != null) {
            // Sets the initMicDelay flag that showMicState checks and clears, which enables its
            // one-time setup.
            this.fragment.liveVideoFragment.setInitMicDelay(true);
            this.fragment.applyScreenMode(false, true);
            // The stream is resumed only while the fragment is not paused; otherwise playback
            // waits.
            if (!this.fragment.isPaused) {
                this.fragment.liveVideoFragment.resumeIfNotForced();
            }
        }
    }

    @Override
    public final void onChatConfigLoaded() {
        if (this.fragment.liveVideoFragment != null) {
            this.fragment.liveVideoFragment.refreshChatConfigIcon();
        }
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onStreamStarted();
        }
    }

    @Override
    public final void showMicState() {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onLiveStart();
        }
        // This block runs once per setInitMicDelay(true) call, because the flag is cleared inside
        // it.
        if (this.fragment.liveVideoFragment != null && this.fragment.liveVideoFragment.initMicDelay) {
            this.fragment.showControls(true);
            this.fragment.applyScreenMode(false, true);
            this.fragment.liveVideoFragment.setInitMicDelay(false);
            this.fragment.cancelHideControls();
            this.fragment.liveVideoFragment.setViewStatue(1);
            // The studio tip is shown only when livestatus is 1 and the SDK type is not 1, using
            // the local resolution name set by initRoomSurface.
            if (this.fragment.liveRoomModel.livestatus == 1 && this.fragment.liveRoomModel.iLiveSdkType != 1) {
                ((LiveChatView) this.fragment.getPresenter()).onStudioTip(this.fragment.liveRoomModel.currRevNameLocal);
                Logger.d("LiveCenterProfileFragment", "changeRev");
            }
            Logger.d("LiveCenterProfileFragment", "onRefreshMicClose");
        }
    }

    @Override
    public final void onClipSaveFailed() {
        // Closes the waiting dialog opened for the save; nothing else changes.
        this.fragment.showWaitingDialog(false);
    }

    @Override
    public final void onVoipInterrupted() {
        // The previous dialog is dismissed and dropped first, so the field tracks only the newest
        // one; if the fragment is detached the field stays null.
        if (this.fragment.pendingDialog != null && this.fragment.pendingDialog.isShowing()) {
            this.fragment.pendingDialog.dismiss();
            this.fragment.pendingDialog = null;
        }
        FragmentActivity hostActivity = this.fragment.getHostActivity();
        if (hostActivity != null) {
            this.fragment.pendingDialog = DialogUtil.showSimpleDialogRes(hostActivity, R.string.gamelive_conmic_txt_beovertips, R.string.btn_yes, null);
            this.fragment.pendingDialog.show();
        }
    }

    @Override
    public final void setVoipState(boolean mute) {
        if (this.fragment.liveVideoFragment != null) {
            LiveVideoFragment liveVideoFragment = this.fragment.liveVideoFragment;
            if (liveVideoFragment.videoView != null) {
                // Muting applies only once the video view exists; before that the call is dropped.
                liveVideoFragment.videoView.setMute(mute);
            }
        }
    }

    @Override
    public final void setBettingEnabled(boolean enabled) {
        if (this.fragment.currentBottomFragment != null) {
            // The enabled flag is passed to the bottom bar's setCameraEnabled.
            this.fragment.currentBottomFragment.setCameraEnabled(enabled);
        }
    }

    @Override
    public final void onVideoDeleted() {
        if (this.fragment.liveVideoFragment != null) {
            // The video switches to view status 4, is force-paused and its title bar is reset.
            this.fragment.liveVideoFragment.setViewStatue(4);
            this.fragment.liveVideoFragment.forcePause();
            this.fragment.liveVideoFragment.resetTitleBar();
        }
        // Orientation changes are turned off even when there is no video fragment.
        this.fragment.orientationHelper.disable();
    }

    @Override
    public final void onClipExpired() {
        this.fragment.showWaitingDialog(false);
        // Only a visible clip layout is handled: it is hidden, orientation is turned back on after
        // onClipPreviewReady turned it off, and the clip fragment is reset.
        if (this.fragment.clipLayout != null && this.fragment.clipLayout.getVisibility() == View.VISIBLE) {
            this.fragment.clipLayout.setVisibility(View.GONE);
            this.fragment.orientationHelper.enable();
            if (this.fragment.liveClipFragment != null) {
                this.fragment.liveClipFragment.resetView();
            }
        }
    }

    @Override
    public final void onReportResult(boolean success, String message) {
        // After the fragment has finished, the result is ignored and no finish is scheduled.
        if (this.fragment.finished) {
            return;
        }
        this.fragment.showWaitingDialog(false);
        // Success uses a fixed string; a failure shows the server message, or a generic failure
        // string when that message is empty.
        if (success) {
            ToastUtil.showToastRes(R.string.profile_msg_report_succ);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        } else {
            ToastUtil.showToastRes(R.string.shareinapp_sharepop_hint_faile);
        }
        // The runnable is stored in pendingRunnable and finishes the fragment one second later,
        // whatever the result was.
        this.fragment.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                fragment.finish();
            }
        };
        this.fragment.mHandler.postDelayed(this.fragment.pendingRunnable, 1000L);
    }

    @Override
    public final void showSubscribeExpire(long bookExpire) {
        // A zero or negative bookExpire leaves the book button, panels and timer unchanged.
        if (bookExpire > 0) {
            if (this.fragment.liveVideoFragment != null) {
                this.fragment.liveVideoFragment.updateBookButton(true, true);
            }
            if (this.fragment.detailBottomFragment != null) {
                this.fragment.detailBottomFragment.setPanelsEnabled(true);
            }
            // bookExpire is in seconds, so the delay is 1000 * bookExpire ms (60 gives 60000 ms). A timer is
            // scheduled only for bookExpire below 28800. Any earlier pending idleRunnable is removed first,
            // so at most one is queued.
            if (bookExpire < 28800) {
                // 28800 s is 8 hours, so only bookings ending within 8 hours get a timer.
                this.fragment.mHandler.removeCallbacks(this.fragment.idleRunnable);
                this.fragment.mHandler.postDelayed(this.fragment.idleRunnable, 1000 * bookExpire);
            }
        }
    }

    @Override
    public final void updateLiveStatus(long liveStatus) {
        // liveStatus == 2 is ignored. liveStatus == 0 only disables the mic, and only in olstatus 3. liveStatus == 1 picks
        // the view by olstatus and the end flag. Any other value just hides the loading view.
        if (this.fragment.liveVideoFragment != null && liveStatus != 2) {
            if (liveStatus == 0) {
                // With liveStatus 0 and no model, a non-3 olstatus or no bottom bar, nothing
                // changes.
                if (this.fragment.liveRoomModel == null || this.fragment.liveRoomModel.olstatus != 3 || this.fragment.currentBottomFragment == null) {
                    return;
                }
                this.fragment.currentBottomFragment.setMicEnabled(false);
                return;
            }
            if (liveStatus == 1) {
                // With liveStatus 1 and no stored model nothing changes.
                if (this.fragment.liveRoomModel != null) {
                    if (this.fragment.liveRoomModel.olstatus == 3) {
                        if (this.fragment.currentBottomFragment != null) {
                            this.fragment.currentBottomFragment.setMicEnabled(true);
                        }
                        return;
                    } else if (this.fragment.liveRoomModel.isendlive || this.fragment.liveRoomModel.olstatus == 2) {
                        this.fragment.liveVideoFragment.showLoadingText(View.VISIBLE, this.fragment.getString(R.string.live_scene_txt_autoload), true);
                        this.fragment.recommendLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        this.fragment.liveVideoFragment.showLoading(View.GONE);
                        return;
                    }
                }
                return;
            }
            this.fragment.liveVideoFragment.showLoading(View.GONE);
        }
    }

    @Override
    public final void updateRoomInfo(LiveRoomModel liveRoomModel, boolean selfAudience) {
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.onRoomModelUpdated(liveRoomModel, selfAudience);
        }
    }

    @Override
    public final void preparePlay() {
        // Nothing is resumed while paused, without a video fragment or before initVideo has stored
        // a model.
        if (!this.fragment.isPaused && this.fragment.liveVideoFragment != null && this.fragment.liveRoomModel != null) {
            // An ended room with olstatus 1 is not resumed.
            if (this.fragment.liveRoomModel.olstatus == 1 && this.fragment.liveRoomModel.isendlive) {
                return;
            }
            this.fragment.liveVideoFragment.resumeIfNotForced();
        }
    }

    @Override
    public final void onMicClosed() {
        this.fragment.handleMicOff();
    }

    @Override
    public final void onClipPreviewReady(String hlsUrl, String streamInfo, String coverUrl) {
        if (this.fragment.getHostActivity() == null) {
            return;
        }
        // The first preview builds the clip fragment, hands it clipCallback and commits it into
        // fl_live_clip; commitAllowingStateLoss does not throw if the host state was already
        // saved, unlike commit.
        if (this.fragment.liveClipFragment == null) {
            try {
                this.fragment.liveClipFragment = new LiveClipFragment();
                this.fragment.liveClipFragment.addPresenter(this.fragment.clipCallback);
                FragmentTransaction transaction = this.fragment.getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_live_clip, this.fragment.liveClipFragment, LiveClipFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
                // The commit is asynchronous, so data and title are set on the fragment object
                // before its views are created.
                this.fragment.liveClipFragment.setData(hlsUrl, streamInfo, coverUrl);
                LiveClipFragment liveClipFragment = this.fragment.liveClipFragment;
                LiveRoomModel liveRoomModel = this.fragment.liveRoomModel;
                if (liveRoomModel != null && !TextUtils.isEmpty(liveRoomModel.nickname) && !TextUtils.isEmpty(liveRoomModel.title)) {
                    // The title is room title, a dash, then the truncated nickname, cut to 30
                    // characters; a 25-character title with a 10-character name gives 36
                    // characters, of which the first 30 are kept.
                    liveClipFragment.title = liveRoomModel.title + "-" + RoomHelper.truncateName(liveRoomModel.nickname);
                    if (!TextUtils.isEmpty(liveClipFragment.title) && liveClipFragment.title.length() > 30) {
                        liveClipFragment.title = liveClipFragment.title.substring(0, 30);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            // Later previews reuse the existing fragment, resetting its view before loading the
            // new data.
            this.fragment.liveClipFragment.resetView();
            this.fragment.liveClipFragment.setData(hlsUrl, streamInfo, coverUrl);
        }
        this.fragment.clipLayout.setVisibility(View.VISIBLE);
        // Orientation stays off while the clip UI is up; onClipExpired turns it back on.
        this.fragment.orientationHelper.disable();
    }

    @Override
    public final void onClipSaved(boolean shareAfterSave, String clipName, long clipId, String clipCover, long videoId) {
        this.fragment.showWaitingDialog(false);
        // The save button is marked as saved whether or not shareAfterSave is true. This happens only when the
        // clip UI exists.
        if (this.fragment.clipLayout != null && this.fragment.liveClipFragment != null) {
            LiveClipFragment liveClipFragment = this.fragment.liveClipFragment;
            // The fragment is marked edited, the save button turns grey, is relabelled as saved
            // and disabled, and the crop title loses its drawables.
            liveClipFragment.isEdited = true;
            liveClipFragment.saveView.setTextColor(liveClipFragment.getResources().getColor(R.color.text_color_t5));
            liveClipFragment.saveView.setText(liveClipFragment.getResources().getString(R.string.gamelive_txt_savedclip));
            liveClipFragment.saveView.setEnabled(false);
            liveClipFragment.cropTitleView.setCompoundDrawables(null, null, null, null);
        }
        if (shareAfterSave) {
            // Room model and clip response come from the presenter, not from the fragment's stored
            // model.
            LiveRoomModel liveRoomModel = ((LiveChatView) this.fragment.getPresenter()).getLiveRoomModel();
            ClipVideoResponse clipVideo = ((LiveChatView) this.fragment.getPresenter()).getClipVideo();
            // The replay opens only on success with a room model, a clip response and a non-empty
            // clipName. The last argument is AppUrls.getVideoUrl() with the clip id appended, so id 123
            // gives the base URL followed by "123".
            if (liveRoomModel == null || clipVideo == null || TextUtils.isEmpty(clipName)) {
                return;
            }
            LiveBridge.startClipShare(this.fragment.getHostActivity(), videoId, clipId, clipVideo.iRoomId, liveRoomModel.anchorLinkId, liveRoomModel.avtar, liveRoomModel.nickname, clipCover, clipName, true, AppUrls.getVideoUrl() + clipVideo.iClipId);
        }
    }

    @Override
    public final void showThanksSticker(LiveStickerInfo liveStickerInfo, String anchorAvatar) {
        // The sticker and anchor avatar go straight to the current bottom bar.
        this.fragment.currentBottomFragment.showSticker(liveStickerInfo, anchorAvatar);
    }

    @Override
    public final void onVoipInvite(final VoipRoomInfo voipRoomInfo) {
        // Any open invite dialog is dismissed first, so two invites are not stacked.
        if (this.fragment.stopDialog != null && this.fragment.stopDialog.isShowing()) {
            this.fragment.stopDialog.dismiss();
        }
        final FragmentActivity hostActivity = this.fragment.getHostActivity();
        if (hostActivity == null) {
            return;
        }
        // The positive button is handled by RecordPermissionClickListener, given this listener,
        // the activity and the room info; refusing only closes the dialog.
        this.fragment.stopDialog = DialogUtil.showNoticeDialogRes(hostActivity, R.string.gamelive_conmic_txt_invitemsg, R.string.btn_ok, R.string.gamelive_conmic_btn_refuse, new RecordPermissionClickListener(this, hostActivity, voipRoomInfo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        this.fragment.stopDialog.show();
    }

    @Override
    public final void onClipPreviewFailed() {
        FragmentActivity hostActivity = this.fragment.getHostActivity();
        if (hostActivity != null) {
            DialogUtil.showSimpleDialogRes(hostActivity, R.string.live_txt_clip_exception, R.string.btn_ok, null).show();
        }
    }

    @Override
    public final void onLiveEnd() {
        // The full stop path runs unless a model exists with olstatus 3, in which case only the
        // bottom bar's mic is turned off.
        if (this.fragment.liveRoomModel == null || this.fragment.liveRoomModel.olstatus != 3) {
            this.fragment.showControls(true);
            this.fragment.cancelHideControls();
            if (this.fragment.liveVideoFragment != null) {
                this.fragment.liveVideoFragment.showLoading(View.GONE);
                // olstatus 2 ends in view status 6; any other case, including a null model, ends
                // in status 2.
                if (this.fragment.liveRoomModel != null && this.fragment.liveRoomModel.olstatus == 2) {
                    this.fragment.liveVideoFragment.setViewStatue(6);
                } else {
                    this.fragment.liveVideoFragment.setViewStatue(2);
                }
                // Playback is force-paused, the presenter's cache is cleared and the video view
                // stopped, in this order.
                this.fragment.liveVideoFragment.forcePause();
                LiveVideoFragment liveVideoFragment = this.fragment.liveVideoFragment;
                ((LiveVideoView) liveVideoFragment.getPresenter()).clearCache();
                liveVideoFragment.videoView.stopPlayback();
            }
            // Full-screen mode is left before the bottom bar is told the stream stopped.
            if (this.fragment.currentBottomFragment == this.fragment.fullScreenBottomFragment) {
                this.fragment.switchScreenMode(false);
            }
            this.fragment.currentBottomFragment.onStreamStopped();
            this.fragment.orientationHelper.disable();
            // Clearing inForeground makes the next initVideo repeat its second applyScreenMode
            // call.
            this.fragment.inForeground = false;
            this.fragment.videoInited = false;
            // An open stop dialog is closed as well, since the stream it relates to has ended.
            if (this.fragment.stopDialog == null || !this.fragment.stopDialog.isShowing()) {
                return;
            }
            this.fragment.stopDialog.dismiss();
            return;
        }
        if (this.fragment.currentBottomFragment != null) {
            this.fragment.currentBottomFragment.setMicEnabled(false);
        }
    }

    @Override
    public final void onLiveByWeb() {
        if (this.fragment.liveVideoFragment != null) {
            // Playback pauses even when the fragment is detached and no dialog can be shown.
            this.fragment.liveVideoFragment.forcePause();
        }
        FragmentActivity hostActivity = this.fragment.getHostActivity();
        if (hostActivity == null) {
            return;
        }
        Dialog dialog = DialogUtil.showTextDialog(hostActivity, this.fragment.getString(R.string.weblive_scene_tip_txt_multiload2), this.fragment.getResources().getString(R.string.dlg_title_notice), this.fragment.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // Cancelable is turned off and show is called only when the returned dialog is not already
        // showing.
        if (dialog.isShowing()) {
            return;
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public final void onKickedOut(String message) {
        if (this.fragment.liveVideoFragment != null) {
            this.fragment.liveVideoFragment.forcePause();
        }
        FragmentActivity hostActivity = this.fragment.getHostActivity();
        if (hostActivity == null) {
            return;
        }
        // OK finishes the fragment; with cancel and outside-touch turned off below, that button is
        // the only way to close the dialog.
        Dialog dialog = DialogUtil.showSimpleDialog(hostActivity, message, R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fragment.finish();
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void onRecvListRefreshed(boolean success) {
        if (success) {
            // The refresh is skipped while the recommendation list is visible.
            if (this.fragment.recommendLayout.getVisibility() != View.VISIBLE && this.fragment.liveVideoFragment != null) {
                LiveVideoFragment liveVideoFragment = this.fragment.liveVideoFragment;
                LiveRoomModel liveRoomModel = this.fragment.liveRoomModel;
                LocalLogManager.getInstance().d("LVF", "reinit rtmp");
                // Room types 1 and 3 rebuild their stream lists: the presenter gets the new model,
                // the video view reappears unless stopped or user-paused, and rtmp and
                // streamInfoList are cleared and refilled; null arrays in the model leave them
                // empty.
                if (liveVideoFragment.roomType == 1 || liveVideoFragment.roomType == 3) {
                    ((LiveVideoView) liveVideoFragment.getPresenter()).onVideoRoomUpdated(liveRoomModel);
                    if (!liveVideoFragment.isStopped && !liveVideoFragment.isUserPaused) {
                        liveVideoFragment.videoView.setVisibility(View.VISIBLE);
                    }
                    liveVideoFragment.rtmp.clear();
                    liveVideoFragment.streamInfoList.clear();
                    if (liveRoomModel.rtmp != null) {
                        for (String url : liveRoomModel.rtmp) {
                            liveVideoFragment.rtmp.add(url);
                            LocalLogManager.getInstance().d("LVF", "reinit rtmp:" + url);
                        }
                    }
                    if (liveRoomModel.streamInfo != null) {
                        liveVideoFragment.streamInfoList.addAll(liveRoomModel.streamInfo);
                    }
                }
                // Every successful refresh outside the recommendation list updates the video
                // fragment and resumes one second later; the runnable checks again for the video
                // fragment, which may be gone by then.
                this.fragment.liveVideoFragment.onRoomModelRefresh(this.fragment.liveRoomModel);
                this.fragment.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.liveVideoFragment != null) {
                            fragment.liveVideoFragment.resumeIfNotForced();
                        }
                    }
                }, 1000L);
                return;
            }
        } else if (this.fragment.liveVideoFragment != null) {
            LiveVideoFragment liveVideoFragment = this.fragment.liveVideoFragment;
            // The debug toast appears only in debug builds.
            if (DebugFlags.isDebug) {
                ToastUtil.showToast("debug:\u65e0\u6cd5\u83b7\u53d6\u6e05\u6670\u5ea6\u5217\u8868");
            }
            // A failed refresh sets view status 8 and hides the network effect view.
            liveVideoFragment.setViewStatue(8);
            liveVideoFragment.networkEffectView.hide();
        }
    }
}
