/*
 * Base for the bottom area of the live room, shared by the anchor and audience screens. Subclasses
 * implement the abstract UI hooks that the room pushes in, while this class turns user actions
 * into presenter calls and FragmentListener callbacks. Chat taps arrive through chatListener. Taps
 * on an audience avatar open a member menu whose kick, ban, manager and report actions check the
 * target's flags, and ask for confirmation where needed, before reaching the presenter. Like taps
 * are batched through a Handler and sent in one call. Every listener access checks for null, so
 * without setListener several actions silently do nothing.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.golive.dialogs.MemberDialogs;
import com.syvitia.app.live.ui.live.adapter.ChatAdapter;
import com.syvitia.app.live.ui.live.dialog.LiveKickDialog;
import com.syvitia.app.live.ui.live.dialog.LiveSubscribeDialog;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.app.live.ui.live.presenter.model.LiveChatConf;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.widget.report.ReportUserDialog;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * 主播界面与观众界面底部Fragment
 */
public abstract class LiveBottomFragment extends BaseFragment<LiveRoomView> {

    /**
     * Set through setListener and may be null. Each use in this class checks it first.
     */
    protected FragmentListener listener;
    protected Dialog dialog;
    /**
     * Like taps not yet sent to the presenter. The runnable sends the count and resets it to zero.
     */
    private int clickCount;

    protected ChatAdapter.ChatCallback chatListener = new ChatAdapter.ChatCallback() {
        @Override
        public void onProfileClick(ChatMsgBean msg) {
            openUserProfile(msg.userid);
        }

        @Override
        public void onMessageLongClick(ChatMsgBean msg) {
            LiveRoomModel liveRoom = getPresenter().getLiveRoomModel();
            // Long-pressing a message sent by the anchor (its userid equals the room userid) does nothing.
            // Otherwise the mute toggle needs a login.
            if (liveRoom != null && msg.userid != liveRoom.userid) {
                if (checkLoginOrPrompt(true)) {
                    getPresenter().onMuteChanged(msg.userid);
                }
            }
        }

        @Override
        public void onFocusClick() {
            StatisticsAgent.getInstance().onEvent("01010121");
            // The toast branch covers an anchor that is already followed. Otherwise the follow
            // request is sent with follow type 1, since isfollow is not 1 there.
            LiveRoomModel liveRoom = getPresenter().getLiveRoomModel();
            if (liveRoom != null) {
                if (liveRoom.isfollow == 1) {
                    ToastUtil.showToastRes(R.string.live_attention_success);
                } else {
                    getPresenter().onCommentSent(liveRoom.wgusername, liveRoom.userid, liveRoom.isfollow == 1 ? 0 : 1, true, false);
                }
            }
            // Runs even when there is no room model, so the follow control is always made visible.
            onFollowStatusChanged(true);
        }

        @Override
        public void onCaseClick(ChatMsgBean msg) {
            if (listener != null) {
                listener.onChatMessageClicked(msg);
            }
        }

        @Override
        public void onShareClick() {
            StatisticsAgent.getInstance().onEvent("01010120");
            if (listener != null) {
                // Sharing is left to the listener, which receives the host activity.
                listener.onActivityReady(getHostActivity());
            }
        }

        @Override
        public void onGuideClick() {
            refreshChatInput();
        }
    };

    //数据刷新
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends the whole batch of taps in one call, then clears the counter so the next batch
            // starts from zero.
            getPresenter().onMicChanged(false, clickCount);
            clickCount = 0;
            // Clears any other queued copy of this runnable, so an already-sent batch is not sent
            // again with a count of 0.
            mHandler.removeCallbacks(mRunnable);
        }
    };

    /**
     * 获取默认界面状态
     */
    public abstract int getDefaultViewStatus();

    public abstract int getFlag();

    /**
     * Only relationType reaches the listener. Subclasses may override this to react to the other
     * arguments.
     */
    public void onStatusUpdated(int code, int relationType, boolean showDialog) {
        if (listener != null) {
            listener.onIndexSelected(relationType);
        }
    }

    /**
     * 界面关掉（跳页面）
     */
    public abstract void onPageHidden();

    public abstract void onLevelChanged(int level);

    public abstract void showSticker(LiveStickerInfo item, String type);

    public abstract void onCharmsChanged(boolean refreshOnly, long charms, long likeCount);

    public abstract void onFollowStateChanged(long userId, int followState);

    /**
     * 聊天内容消息
     */
    public abstract void onChatHistoryLoaded(boolean smoothScroll, List<ChatMsgBean> list);

    /**
     * 底部区域开启直播
     */
    public abstract void onLiveStart();

    public abstract void onRoomModelUpdated(LiveRoomModel liveRoom, boolean roomChanged);

    /**
     * 设置观看人员（房间/观看人模块等）
     */
    public void setAudiences(List<RoomAudienceModel> roomList) {
        // These three setters forward straight to the presenter and keep no state in the fragment.
        getPresenter().showAudienceList(roomList);
    }

    public void setRoomModel(LiveRoomModel model) {
        getPresenter().onLiveRoomChanged(model);
    }

    public void setAnchorInfo(ProfileAnchorInfo info) {
        getPresenter().showAnchorInfo(info);
    }

    public abstract void showBalance(String balance, String totalSilver);

    public abstract void onChatMessage(ChatMsgBean msg);

    public abstract void onAudienceStateChanged(boolean connected, int count);

    /**
     * The anchor's fans count, follow count and sex.
     */
    public abstract void onFansInfoUpdated(long fansCount, long followCount, long sex);

    public abstract void setMicEnabled(boolean marked);

    public abstract void setCameraEnabled(boolean marked);

    /**
     * 送礼动画
     */
    public abstract void sendGiftToAudience(RoomAudienceModel audience, Gifts gift, int comboStart, int comboEnd, int groupCount);

    /**
     * Shows the avatar of the user connected on the mic.
     */
    public abstract void showMicUserAvatar(String headImgUrl);

    /**
     * 公告变化
     */
    public abstract void onNoticeChanged(String notice);

    /**
     * 禁言后刷新UI
     */
    public abstract void refreshChatInput();

    /**
     * 拉流播放
     */
    public abstract void onStreamStarted();

    /**
     * 停止
     */
    public abstract void onStreamStopped();

    /**
     * 节目单
     */
    public abstract void onStudioMessage(StudioAddMsg msg);

    /**
     * 禁言等头像菜单
     */
    protected final void showAudienceMenu(RoomAudienceModel m, RoomAudienceModel anchor, LiveRoomModel liveRoomModel) {
        // The menu needs a live host activity. If there is none, for example after detaching,
        // nothing is shown.
        if (getHostActivity() == null) {
            return;
        }
        // Passed on to the dialog. It is null when no listener is set.
        OrientationHelper orientionHelper = listener != null ? listener.getOrientionHelper() : null;
        MemberDialogs.showMemberDialog(getHostActivity(), m, anchor, liveRoomModel, new MemberDialogs.Callback() {
            @Override
            public void onDialogReady(Dialog dialog, View dialogView) {

            }

            @Override
            public void onChat(Dialog dialog, RoomAudienceModel m) {
                StatisticsAgent.getInstance().onEvent("01010109");
                // The chat is opened only when the target has a username. This dialog is not
                // dismissed here.
                if (m != null && m.username != null) {
                    LiveBridge.openChatWithNickName(getActivity(), m.username, m.nickname);
                }
            }

            @Override
            public void onHome(Dialog dialog, RoomAudienceModel m) {
                // onFollowStatusChanged only makes the follow control visible before the profile
                // opens.
                dialog.dismiss();
                onFollowStatusChanged(true);
                LiveBridge.openProfile(getHostActivity(), m.username);
            }

            @Override
            public void onKick(Dialog dialog, RoomAudienceModel m, RoomAudienceModel o) {
                dialog.dismiss();
                // If flag bit 8 is set in the target's studioflag, kicking is refused with an
                // explanation dialog.
                if (RoomHelper.hasFlagBit8(m.studioflag)) {
                    DialogUtil.showSimpleDialogRes(getHostActivity(),
                            R.string.live_sence_txt_cantkickout1,
                            R.string.login_txt_account_locked_i_know, null).show();
                    return;
                }
                // A kickTime of 0 or more selects kick type 1, and a negative one selects type 0.
                // The same kickTime is handed to the kick dialog.
                final int kickType = m.kickTime >= 0 ? 1 : 0;
                LiveKickDialog.createDialog(getContext(), kickType, m.kickTime, false, new LiveKickDialog.KickCallback() {
                    @Override
                    public void onKickDuration(long duration) {
                        // A duration of 0 or 24 * 60 * 60 = 86400 seconds logs its own statistics
                        // event for each kick type. Any duration still reaches the presenter.
                        if (kickType == 0) {
                            if (duration == 0) {
                                StatisticsAgent.getInstance().onEvent("01011314");
                            } else if (duration == 24 * 60 * 60) {
                                StatisticsAgent.getInstance().onEvent("01011313");
                            }
                        } else {
                            if (duration == 0) {
                                StatisticsAgent.getInstance().onEvent("01011315");
                            } else if (duration == 24 * 60 * 60) {
                                StatisticsAgent.getInstance().onEvent("01011316");
                            }
                        }
                        getPresenter().onAudienceJoinedAt(liveRoomModel, m, duration);
                    }

                    @Override
                    public void onClearKick() {
                        StatisticsAgent.getInstance().onEvent("01011317");
                        // Clearing the kick passes no duration.
                        getPresenter().onAudienceJoined(liveRoomModel, m);
                    }
                }, null, false).show();
            }

            @Override
            public void onBan(Dialog dialog, RoomAudienceModel m) {
                dialog.dismiss();
                // The ban is refused first for targets with access bit 2, then for a guard of the
                // room, each with its own message.
                if (RoomHelper.hasAccessBit2(m)) {
                    DialogUtil.showSimpleDialogRes(getHostActivity(), R.string.live_sence_txt_cannotbanned1, R.string.login_txt_account_locked_i_know, null).show();
                    return;
                }
                if (RoomHelper.isGuardOfRoom(m)) {
                    DialogUtil.showSimpleDialogRes(getHostActivity(), R.string.live_sence_txt_cannotbanned2, R.string.login_txt_account_locked_i_know, null).show();
                    return;
                }

                //是否被禁言
                boolean muted = RoomHelper.isGaggedAt(m, System.currentTimeMillis() / 1000);

                // Muting needs confirmation; unmuting an already-muted user is sent at once with
                // false.
                if (!muted) {
                    long anchorUserId = getPresenter().getAnchorUserId();
                    // With no anchor id (0) a generic prompt is used; otherwise the anchor id is
                    // put into the message.
                    String content = anchorUserId == 0 ? getResources().getString(R.string.live_scene_txt_suremute2)
                            : getResources().getString(R.string.live_sence_txt_surebanned, String.valueOf(anchorUserId));
                    DialogUtil.showNoticeDialog(
                            getHostActivity(),
                            content,
                            R.string.btn_ok,
                            R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    StatisticsAgent.getInstance().onEvent("01010129");
                                    getPresenter().onAudienceStateChanged(liveRoomModel, m, true);
                                }
                            },
                            null).show();

                } else {
                    getPresenter().onAudienceStateChanged(liveRoomModel, m, false);
                }
            }

            @Override
            public void onManager(Dialog dialog, RoomAudienceModel m) {
                dialog.dismiss();
                // A target with flag bit 8 goes straight to the presenter with false. Otherwise
                // the call carries true, and a target with kickTime of 0 or more must first
                // confirm the release of the kick.
                if (RoomHelper.hasFlagBit8(m.studioflag)) {
                    getPresenter().onAudienceLeft(liveRoomModel, m, false);
                } else {
                    if (m.kickTime >= 0) {
                        DialogUtil.showNoticeDialogRes(
                                getHostActivity(),
                                R.string.live_sence_txt_administrator_release_kickout,
                                R.string.btn_ok,
                                R.string.btn_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getPresenter().onAudienceLeft(liveRoomModel, m, true);
                                    }
                                },
                                null
                        ).show();

                    } else getPresenter().onAudienceLeft(liveRoomModel, m, true);
                }
            }

            @Override
            public void onReport(Dialog dialog, RoomAudienceModel m) {
                dialog.dismiss();
                // If the current user is muted, reporting is blocked with a toast and no dialog
                // opens.
                if (getPresenter().isMuted()) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                } else {
                    ReportUserDialog reportUserDialog = new ReportUserDialog();
                    OrientationHelper orientationHelper = listener != null ? listener.getOrientionHelper() : null;
                    reportUserDialog.show(getActivity(), m, false, new ReportUserDialog.OnReportListener() {
                        @Override
                        public void onReportSubmit(RoomAudienceModel model, int reportType) {
                            // The waiting dialog is shown only when the presenter reports that the
                            // request was accepted.
                            if (getPresenter().onRankChanged(model.userid, reportType)) {
                                showWaitingDialog(true);
                            }
                        }
                    }, orientationHelper);
                }
            }

            @Override
            public void onMic(Dialog dialog, RoomAudienceModel m) {
                if (listener != null) {
                    // The mic action ends in the listener's close request and leaves this dialog
                    // open.
                    listener.onCloseRequested();
                }
            }

            @Override
            public void onStickerSelected(Dialog dialog, RoomAudienceModel m, long sticker) {

            }

            @Override
            public void onDismissed(Dialog dialog) {

            }
        }, orientionHelper, false, false, false);
    }

    /**
     * 预约直播
     */
    public final void showBookProfileDialog(int type) {
        // Without a listener there is no orientation helper to pass, so the dialog is not shown.
        if (listener == null) {
            return;
        }
        LiveRoomModel liveRoom = getPresenter().getLiveRoomModel();
        // The statistics event is logged before the room and context checks, so it is counted even
        // when no dialog opens.
        StatisticsAgent.getInstance().onEvent("01010151");
        Context context = getHostActivity();
        if (liveRoom == null || context == null) {
            return;
        }
        final String pcAnchorName = liveRoom.wgusername;
        LiveSubscribeDialog.SubscribeCallback callback = new LiveSubscribeDialog.SubscribeCallback() {
            @Override
            public void onConfirm(LiveSubscribeInfo book, boolean advance) {
                // The booking type given to this method travels unchanged to the presenter
                // together with the dialog's choice.
                getPresenter().onSubscribeChanged(book, advance, type);
            }
        };
        OrientationHelper orientationHelper = listener.getOrientionHelper();
        LiveSubscribeDialog.showSubscribeDialog(context, pcAnchorName, callback, orientationHelper);
    }

    protected final void openUserProfile(long userId) {
        // Delegates to the presenter's onAnchorLeft with the tapped user's id. Chat profile taps
        // come through here.
        getPresenter().onAnchorLeft(userId);
    }

    /**
     * The argument is not read; a set listener is always asked to show the follow control.
     */
    protected final void onFollowStatusChanged(boolean isFollowed) {
        if (listener != null) {
            listener.setFollowVisible(true);
        }
    }

    public final void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    public final void followUser(long userId, String anchor, int followType) {
        // Sends the follow request with the same last two flags as the chat follow button (true,
        // false). The follow dialog path sends false and the button origin instead.
        getPresenter().onCommentSent(anchor, userId, followType, true, false);
    }

    /**
     * 关注对话框
     */
    public final void showFollowDialog(String wgusername, final long userId, final int isCancel, final boolean fromButton) {
        String content = getString(R.string.live_profile_pop_follow2);
        // The dialog lives in a local that shadows the protected field, so the field is not
        // updated here.
        Dialog dialog = DialogUtil.showDialogWithTitle(
                getHostActivity(),
                content,
                getString(R.string.live_profile_pop_follow1),
                R.string.btn_ok,
                R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The isCancel value is passed through as the follow type, and fromButton
                        // records where the request came from.
                        getPresenter().onCommentSent(wgusername, userId, isCancel, false, fromButton);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The -1 codes signal that the user declined. In the base class only the
                        // -1 relation type reaches the listener.
                        onStatusUpdated(-1, -1, fromButton);
                    }
                });
        // The dialog cannot be dismissed by back or an outside touch, so one of the two buttons
        // always runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 累计点击次数，达到特定数量时立即提交，否则延迟一秒提交
     */
    protected final void scheduleDelayedRefresh() {
        clickCount++;
        // The milestone check counts the presenter's like total plus unsent taps. For example,
        // with 48 likes a first tap gives 49 and is delayed; a second gives 50 and is sent at once
        // with clickCount 2.
        int realCount = getPresenter().getLikeCount() + clickCount;
        if (realCount == 1 || realCount == 50 || realCount == 100 || realCount == 200 || realCount == 300 || realCount == 400 || realCount == 500) {
            // Each tap drops the pending send first, so at most one send is queued.
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        } else {
            mHandler.removeCallbacks(mRunnable);
            // Off the milestones, each new tap pushes the send back by a full second, so steady
            // tapping sends a single batch one second after the last tap.
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * 观看人数 显示
     */
    public abstract void onViewerCountChanged(long viewers, long total);

    /**
     * Callbacks from the bottom fragment to its host. In the code shown, the fragment calls the
     * orientation helper, follow visibility, index, activity-ready, chat-click and close-request
     * methods.
     */
    public interface FragmentListener {
        /**
         * 绑定Fragment
         */
        void attachFragment(LiveBottomFragment fragment);

        /**
         * 页面状态改变
         */
        void onIndexSelected(int value);

        void onActivityReady(Activity host);

        void onStudioMsg(StudioAddMsg item);

        void onRecvGift(RecvGiftModel model);

        void changeActivityScreen(boolean isLayout);

        void setGiftEnabled(boolean enabled);

        void onLiveEnded();

        void onCloseRequested();

        void onGiftBagLoaded(GiftBagResponse gift);

        LiveRoomView getPresenter();

        void onUserInfoLoaded(UserInfo user);

        void setFollowVisible(boolean value);

        void onPrepareLive();

        boolean onChatMessageClicked(ChatMsgBean msg);

        LiveChatConf getChatConfig();

        void onRefreshRequested();

        void onSlotChanged(int slotCount);

        void setOrientationLocked(boolean value);

        void setChatEnabled(boolean enabled);

        boolean isUserBanned(long userId);

        OrientationHelper getOrientionHelper();
    
        void setPanelsEnabled(boolean first, boolean second);
    }
}
