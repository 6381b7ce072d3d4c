/*
 * Builds the floating assist panel used while broadcasting: a menu bar (stop, admin, share, gift,
 * pause, and a collapsible child menu for camera, mute, message and notice management) above a
 * content area holding the chat view. Nearly all state is read from and written to the
 * GoLivePresenter singleton, which may be null, so most steps check it first. Room events reach
 * the panel through the listener returned by getGoLiveProfileView, while onClick routes every menu
 * tap. Settings and gift-detail screens are stacked onto the container with the menu hidden, until
 * their close listener removes them.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.eventbus.model.LiveEvent;
import com.syvitia.app.live.ui.golive.MemberSettingView;
import com.syvitia.app.live.ui.golive.ChatFilterView;
import com.syvitia.app.live.ui.golive.GoLiveMsgSettingView;
import com.syvitia.app.live.ui.golive.dialogs.MemberDialogs;
import com.syvitia.app.live.ui.golive.model.LiveRoomView;
import com.syvitia.app.live.ui.golive.popups.AudienceActions;
import com.syvitia.app.live.ui.golive.presenter.GoLiveConfPresenter;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.golive.presenter.MemberSettingPresenter;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter2;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.live.GiftBagDetailView;
import com.syvitia.app.live.ui.live.adapter.ChatAdapter;
import com.syvitia.app.live.ui.live.dialog.SendGiftBagDialog;
import com.syvitia.app.live.ui.live.presenter.impl.GiftBagPresenter;
import com.syvitia.app.live.ui.sticker.EmojiPagerView;
import com.syvitia.app.live.ui.sticker.LiveEmojiView;
import com.syvitia.app.live.ui.widget.floatwindow.FloatCameraManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener of every menu view, of the container, the content mask
 * and its own background, so onClick dispatches all of them.
 */
public final class GoLiveAssistView2 extends FrameLayout implements android.view.View.OnClickListener {
    /**
     * Package-visible so the close listeners can remove the overlay views they own from it; its
     * size is rewritten on rotation and on portrait height changes.
     */
    FrameLayout containerLayout;
    private TextView stopTimeText;
    private ImageView adminButton;
    private ImageView moreButton;
    private View dividerView;
    private ViewGroup childMenuLayout;
    private ImageView cameraButton;
    private ImageView muteButton;
    private ImageView messageManageButton;
    private ImageView pauseButton;
    private ViewGroup contentLayout;
    private View contentMaskView;
    private GoLiveChatView chatView;
    private MemberSettingView adminChatView;
    /**
     * Package-visible menu and content layout, hidden while a settings or gift-detail view covers
     * the container and shown again by the close listeners.
     */
    View assistLayout;
    private FloatGoLiveToast toastView;
    private Dialog giftDialog;
    /**
     * Last observed portrait height of this view; 0 means no layout has been recorded yet.
     */
    private int mCurrentHeight;
    /**
     * Cleared for one second after each camera toggle so repeated taps are dropped.
     */
    private boolean cameraToggleEnabled = true;
    /**
     * Uses the looper of the thread that constructs the view; it posts the delayed re-enable of
     * camera toggling.
     */
    private Handler mHandler = new Handler();

    public GoLiveAssistView2(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_golive_assist, this);

        // Clicks on the background hide the assist
        setOnClickListener(this);
        // With focus allowed in touch mode, the requestFocus in show can take focus, so back key
        // events reach onKeyDown.
        setFocusableInTouchMode(true);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only portrait adjusts the container here; landscape sizing is left to
                // updateLayoutForRotation.
                if (!GoLiveFloatManager.getInstance().isPortrait) {
                    return;
                }
                // The first layout only records the baseline height.
                if (mCurrentHeight == 0) {
                    mCurrentHeight = getHeight();
                } else {
                    ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
                    int minTargetSize = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                    // When the view grows, the container goes back to the shorter screen side;
                    // when it shrinks from that side, it drops by 160dp. Example: on a 1080x1920
                    // screen the side is 1080; at 3 px per dp a shrink sets 1080 - 480 = 600, and
                    // the next growth restores 1080. Checking params.height keeps each change to a
                    // single setLayoutParams call.
                    if (getHeight() > mCurrentHeight && params.height != minTargetSize) {
                        params.height = minTargetSize;
                        containerLayout.setLayoutParams(params);
                    } else if (getHeight() < mCurrentHeight  && params.height == minTargetSize) {
                        params.height = minTargetSize - DisplayUtil.dp2px(160.0F);
                        containerLayout.setLayoutParams(params);
                    }
                    // The baseline follows every layout, so the next comparison is against the
                    // latest height.
                    mCurrentHeight = getHeight();
                }
            }
        });

        // Container layout
        containerLayout = (FrameLayout) findViewById(R.id.layout_container);
        // With its own listener the container consumes taps inside it, so they go to the chat
        // input handling in onClick and do not reach this view's listener, which hides the panel.
        containerLayout.setOnClickListener(this);

        assistLayout = findViewById(R.id.layout_assist);

        stopTimeText = (TextView) findViewById(R.id.tv_stop);
        stopTimeText.setText("00:00");
        stopTimeText.setOnClickListener(this);

        adminButton = (ImageView) findViewById(R.id.iv_menu_admin);
        adminButton.setOnClickListener(this);

        View shareButton = findViewById(R.id.iv_menu_share);
        shareButton.setOnClickListener(this);

        View giftButton = findViewById(R.id.iv_menu_gift);
        giftButton.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.iv_menu_more);
        moreButton.setOnClickListener(this);

        dividerView = findViewById(R.id.view_divider_1);

        childMenuLayout = (ViewGroup) findViewById(R.id.layout_child_menu);

        cameraButton = (ImageView) childMenuLayout.findViewById(R.id.iv_menu_camera);
        cameraButton.setOnClickListener(this);

        muteButton = (ImageView) childMenuLayout.findViewById(R.id.iv_menu_mute);
        muteButton.setOnClickListener(this);

        messageManageButton = (ImageView) childMenuLayout.findViewById(R.id.iv_menu_message_manage);
        messageManageButton.setOnClickListener(this);

        View noticeManageButton = childMenuLayout.findViewById(R.id.iv_menu_notice_manage);
        noticeManageButton.setOnClickListener(this);

        pauseButton = (ImageView) findViewById(R.id.iv_menu_pause);
        pauseButton.setOnClickListener(this);

        contentLayout = (ViewGroup) findViewById(R.id.layout_content);

        contentMaskView = findViewById(R.id.view_content_click_mask);
        contentMaskView.setOnClickListener(this);

        // The chat view fills the content layout and stays there; the admin view is added
        // alongside it, and the two are swapped by visibility.
        chatView = new GoLiveChatView(getContext());
        contentLayout.addView(chatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        toastView = (FloatGoLiveToast) findViewById(R.id.float_toast);

        // Profile actions shared by the member dialogs
        roomProfile = new AudienceActions(getContext(), true);

        // Populate with current recent chats
        if (GoLivePresenter.getInstance() != null) {
            GoLivePresenter presenter = GoLivePresenter.getInstance();
            // Passes a new list built from the presenter's recent chats rather than the
            // presenter's own list.
            chatView.addChatMessages(new ArrayList<>(presenter.recentChats));
        }

        // Icons start out matching the presenter's current state; each refresh returns early when
        // there is no presenter.
        refreshMessageManageIcon();
        refreshPauseIcon();
        refreshCameraIcon();
        refreshMuteIcon();
    }

    /**
     * Makes the panel visible and dismisses the presenter's flow and chat tip views when they
     * exist.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        if (GoLivePresenter.getInstance() != null) {
            GoLivePresenter presenter = GoLivePresenter.getInstance();
            if (presenter.flowTipView != null) {
                presenter.flowTipView.dismiss();
            }
            if (presenter.chatTipView != null) {
                presenter.chatTipView.dismiss();
            }
        }

        // We need to be able to capture hardware back button events
        requestFocus();
    }

    public void hide() {
        // The child menu is collapsed before hiding, so the next show starts with it closed.
        setChildMenuVisible(false);

        setVisibility(View.GONE);
    }

    public boolean isAssistVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Tears down the chat view's emoji presenters: first each page view's presenter, then the
     * emoji view's own, nulling each after onDestroy. It neither hides nor detaches the panel.
     */
    public void close() {
        if (chatView != null && chatView.emojiView != null) {
            LiveEmojiView emojiView = chatView.emojiView;
            if (emojiView.pagerAdapter != null) {
                for (int i = 0; i < emojiView.pagerAdapter.getCount(); i++) {
                    EmojiPagerView pagerView = emojiView.pagerAdapter.getPageView(i);
                    pagerView.presenter.onDestroy();
                    pagerView.presenter = null;
                }
            }
            if (emojiView.presenter != null) {
                emojiView.presenter.onDestroy();
                emojiView.presenter = null;
            }
        }
    }

    /**
     * Re-reads message management, camera and mute state. The pause icon is set only by the
     * constructor and by onRankChanged.
     */
    public void refresh() {
        refreshMessageManageIcon();
        refreshCameraIcon();
        refreshMuteIcon();
    }

    /**
     * Sizes the container from the shorter screen side. Portrait makes it full width and as tall
     * as that side, centred vertically: on 1080x1920 it is 1080 high with a top margin of (1920 -
     * 1080) / 2 = 420. Landscape makes it that side wide, full height and with no top margin;
     * rotation values outside the four constants are treated as landscape. Null params leave the
     * layout unchanged.
     */
    public void updateLayoutForRotation(int rotation) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams();
        if (params == null) {
            return;
        }

        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Portrait
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                params.topMargin = (Math.max(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()) - params.height) / 2;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
            default:
                // Landscape
                params.width = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.topMargin = 0;
                break;
        }
        containerLayout.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The display is null when the view has none, in which case the container keeps its
        // current layout.
        Display display = ViewCompat.getDisplay(this);
        if (display != null) {
            updateLayoutForRotation(display.getRotation());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled, so a held key does not act
        // repeatedly. The chat view gets the first chance; otherwise a visible panel is hidden and
        // the key is consumed. All other cases fall to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            boolean handled = (chatView != null && chatView.handleBackPress());
            if (handled) {
                return true;
            } else {
                if (isAssistVisible()) {
                    hide();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The more-button icon, the child menu, the divider and the content click mask change
     * together, so they stay in step.
     */
    private void setChildMenuVisible(boolean visible) {
        if (visible) {
            moreButton.setImageResource(R.drawable.ic_golive_float_assist_retract);
            childMenuLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            contentMaskView.setVisibility(View.VISIBLE);
        } else {
            moreButton.setImageResource(R.drawable.ic_golive_float_assist_more);
            childMenuLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            contentMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the menu with a gift-bag detail view filling the container; its close button
     * removes the view and shows the menu again. The presenter is set after the view is attached
     * and before updateDetail loads the given studio and box.
     */
    public void showLiveOverlay(long studioId, String goldBoxId, String nickName, String avatarUrl) {
        assistLayout.setVisibility(View.GONE);

        Context context = getContext();
        final com.syvitia.app.live.ui.live.GiftBagDetailView detailView = new com.syvitia.app.live.ui.live.GiftBagDetailView(context, true);
        detailView.setOnFloatCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                containerLayout.removeView(detailView);
                assistLayout.setVisibility(View.VISIBLE);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(detailView, params);
        detailView.setPresenter(new GiftBagPresenter(detailView));
        detailView.updateDetail(studioId, goldBoxId, nickName, avatarUrl);
    }

    /**
     * Package-visible for MessageManageCloseListener. A missing chat config or an anchor chat
     * switch of 0 shows the "on" icon; any other value shows "off".
     */
    void refreshMessageManageIcon() {
        if (GoLivePresenter.getInstance() == null) {
            return;
        }
        ChatConf chatConf = GoLivePresenter.getInstance().chatConf;
        messageManageButton.setImageResource((chatConf == null || chatConf.iAnchorChatSwitch == 0L)
                ? R.drawable.ic_golive_float_assist_message_manage_on
                : R.drawable.ic_golive_float_assist_message_manage_off);
    }

    private void refreshPauseIcon() {
        if (GoLivePresenter.getInstance() == null) {
            return;
        }
        // Status 1 shows the pause icon and 2 the play icon; any other value leaves the icon
        // unchanged.
        if (GoLivePresenter.getInstance().liveStatus == 1) {
            pauseButton.setImageResource(R.drawable.ic_golive_float_assist_pause);
        } else if (GoLivePresenter.getInstance().liveStatus == 2) {
            pauseButton.setImageResource(R.drawable.ic_golive_float_assist_play);
        }
    }

    private void refreshCameraIcon() {
        if (GoLivePresenter.getInstance() == null) {
            return;
        }
        // pendingStart serves as the camera flag here: true shows the open-camera icon.
        if (GoLivePresenter.getInstance().pendingStart) {
            cameraButton.setImageResource(R.drawable.ic_golive_float_assist_camera_open);
        } else {
            cameraButton.setImageResource(R.drawable.ic_golive_float_assist_camera_close);
        }
    }

    private void onCameraToggle() {
        if (GoLivePresenter.getInstance() == null) {
            return;
        }
        // Taps within a second of the last toggle are ignored; the runnable posted on mHandler
        // sets the flag again.
        if (!cameraToggleEnabled) {
            return;
        }
        cameraToggleEnabled = false;
        // Throttle camera toggling to once per second
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraToggleEnabled = true;
            }
        }, 1000);

        // With the camera off, a LiveEvent with code 1000041 is posted on the default EventBus;
        // with it on, the floating camera view is removed. The flag is then flipped and the icon
        // redrawn from it.
        boolean cameraOn = GoLivePresenter.getInstance().pendingStart;
        if (!cameraOn) {
            LiveEvent cameraEvent = new LiveEvent(1000041);
            EventBus.getDefault().post(cameraEvent);
        } else {
            FloatCameraManager.removeFloatView(getContext());
        }

        // Toggle the camera state
        GoLivePresenter.getInstance().pendingStart = !cameraOn;
        refreshCameraIcon();
    }

    private void refreshMuteIcon() {
        if (GoLivePresenter.getInstance() == null) {
            return;
        }
        if (GoLivePresenter.getInstance().muted) {
            muteButton.setImageResource(R.drawable.ic_golive_float_assist_mute_close);
        } else {
            muteButton.setImageResource(R.drawable.ic_golive_float_assist_mute_open);
        }
    }

    /**
     * Puts the stop notice in the float manager's status text when the assist is showing;
     * otherwise it shows a toast if the float window is visible, and nothing if neither holds.
     */
    private void showLiveStopTip() {
        if (GoLiveFloatManager.getInstance().isAssistShowing()) {
            GoLiveFloatManager.getInstance().updateStatus(getResources().getString(R.string.sc_livecontro_txt_stop));
        } else if (GoLiveFloatManager.getInstance().isFloatVisible()) {
            ToastUtil.showToast(getResources().getString(R.string.sc_livecontro_txt_stop));
        }
    }

    /**
     * Profile action handler shared by the member name dialog and by the member-view rebinding in
     * the room listener.
     */
    private AudienceActions roomProfile;

    /**
     * Room listener that forwards presenter events to this panel's views; it is created with the
     * panel and handed out by getGoLiveProfileView.
     */
    private LiveRoomView.LiveRoomListener profileView = new LiveRoomView.LiveRoomViewAdapter() {
        @Override
        public void onNoticeChanged(String newNotice) {
            stopTimeText.setText(newNotice);
        }

        @Override
        public void onChatMessages(List<ChatMsgBean> newMessages) {
            chatView.addChatMessages(newMessages);
        }

        @Override
        public void onRequestTimeout(String action, long tick) {
            // Both onRequestTimeout and onFansCountChanged only show the stop notice; their
            // arguments are not read.
            showLiveStopTip();
        }

        @Override
        public void onFansCountChanged(int fansCount) {
            showLiveStopTip();
        }

        @Override
        public void onRankChanged(int liveStatus) {
            // The pause icon is taken from the presenter's liveStatus, not from the argument.
            refreshPauseIcon();
        }

        @Override
        public void onLevelChanged(int newLevel) {
            chatView.updateGiftBagCount(newLevel);
        }

        // All gift-bag callbacks delegate to the chat view's gift bag controller or chat view with
        // their arguments unchanged.
        @Override
        public void onGiftBagUpdated(GiftBagItem bag) {
            chatView.giftBagController.showReceiveDialog(bag);
        }

        @Override
        public void onGiftBagSent(GiftBagItem item, long coin, int gifterLevel, String gifterName) {
            chatView.giftBagController.showGiftPopup(item, coin, gifterLevel, gifterName);
        }

        @Override
        public void onGiftBagRemoved(GiftBagItem item) {
            chatView.giftBagController.openGiftDetail(item);
        }

        @Override
        public void onScoreChanged(int newScore) {
            chatView.giftBagController.closeGiftPopup(newScore);
        }

        @Override
        public void setGiftBagBtnEnable(int newScore) {
            chatView.setGiftBagBtnEnable(newScore);
        }

        @Override
        public void onLiveStopped() {
            // On stop, the floating camera view is removed first, then the float manager releases
            // its views.
            FloatCameraManager.removeFloatView(getContext());
            GoLiveFloatManager.getInstance().releaseViews();
        }

        @Override
        public void onStudioMsgAdded(StudioAddMsg addmsg, boolean isMember, String nickname) {
            GoLiveChatView chat = chatView;
            // A global-flagged message gets only the VIP effect; others play the entry effect only
            // for members or studio-flagged messages.
            if (RoomHelper.hasFlagBit16(addmsg.iGlobalIDFlag)) {
                chat.vipEffectView.setUserInfo(addmsg.pcFromNickName, nickname);
                chat.vipEffectView.show();
                return;
            }
            if (isMember || RoomHelper.hasFlagBit16Alt(addmsg.iStudioIDFlag)) {
                chat.comeEffectView.show(addmsg);
            }
        }

        @Override
        public void onUserKicked(String action, long tick, int uid) {
            chatView.giftBagController.confirmFollow(action, tick, uid);
        }

        // Opens the member name dialog for the given user id with the shared profile actions; the
        // added flag is not read.
        @Override
        public void onStreamStatusChanged(String userid, boolean added) {
            // Show profile dialog for the requesting user
            MemberDialogs.showNameDialog(getContext(), userid, roomProfile, null, true, true);
        }

        @Override
        public void onAudienceChanged(RoomAudienceModel oldData, RoomAudienceModel newData, LiveRoomModel roomData) {
            // Rebinds the member dialog only when roomProfile holds both a popup dialog and a
            // popup view.
            if (roomProfile.popupDialog != null && roomProfile.popupView != null) {
                MemberDialogs.bindMemberView(getContext(), roomProfile.popupDialog, roomProfile.popupView, oldData, newData,
                        roomData, roomProfile, null, true, true, true);
            }
        }

        @Override
        public void onChatMessage(ChatMsgBean chatMsg) {
            // Updates the shown text of the last chat row only when that row holds this very
            // message object (identity, not equality). An index of -1 means an empty list and is
            // skipped; a row that is not laid out or is not a text holder fails the instanceof
            // check and is left alone.
            int itemCount = chatView.chatAdapter.getItemCount() - 1;
            if (itemCount >= 0 && chatView.chatAdapter.items.get(itemCount) == chatMsg) {
                RecyclerView.ViewHolder viewHolder = chatView.chatList.findViewHolderForAdapterPosition(itemCount);
                if (viewHolder instanceof ChatAdapter.ChatTextHolder) {
                    ((ChatAdapter.ChatTextHolder)viewHolder).contentView.setText(chatMsg.getContent());
                }
            }
        }

        @Override
        public void onTitleChanged(String reason) {
            // Shows the reason in a one-button dialog switched to the overlay window type.
            Dialog dialog = DialogUtil.showSimpleDialog(getContext(), reason, R.string.btn_ok, null);
            DialogUtil.setOverlayWindowType(dialog).show();
        }
    };

    public LiveRoomView.LiveRoomListener getGoLiveProfileView() {
        // Returns the same listener instance for the panel's whole life.
        return profileView;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; most branches first record their statistics event code.
        int id = view.getId();
        if (id == R.id.tv_stop) {
            StatisticsAgent.getInstance().onEvent("06010804");
            // The stop itself is carried out by StopLiveConfirmListener from the confirm dialog.
            StopLiveConfirmListener listener = new StopLiveConfirmListener(this);
            Dialog dialog = DialogUtil.showNoticeDialogRes(getContext(),
                    R.string.gamelive_app_txt_appendtips, R.string.btn_yes, R.string.btn_cancel, listener, null);
            DialogUtil.setOverlayWindowType(dialog).show();
        } else if (id == R.id.iv_menu_admin) {
            StatisticsAgent.getInstance().onEvent("06010805");
            // Needs a room model. Switching to admin hides the chat and shows a member setting
            // view built on first use. Switching back removes that view and nulls it, so each
            // visit builds a new one bound to the current room model.
            if (GoLivePresenter.getInstance() != null && GoLivePresenter.getInstance().roomModel != null) {
                if (chatView.getVisibility() == View.VISIBLE) {
                    adminButton.setImageResource(R.drawable.ic_golive_float_assist_chat);
                    chatView.setVisibility(View.GONE);
                    if (adminChatView == null) {
                        adminChatView = new MemberSettingView(getContext(), true);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        contentLayout.addView(adminChatView, params);
                        adminChatView.setPresenter(new MemberSettingPresenter(null));
                        if (GoLivePresenter.getInstance() != null) {
                            adminChatView.setRoomData(null, GoLivePresenter.getInstance().roomModel);
                        }
                    }
                    adminChatView.setVisibility(View.VISIBLE);
                } else {
                    adminButton.setImageResource(R.drawable.ic_golive_float_assist_admin);
                    contentLayout.removeView(adminChatView);
                    adminChatView = null;
                    chatView.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.iv_menu_share) {
            StatisticsAgent.getInstance().onEvent("06010806");
            if (GoLivePresenter.getInstance() != null) {
                LiveRoomModel roomModel = GoLivePresenter.getInstance().roomModel;
                if (roomModel != null) {
                    // Shares with fields of the current room model; nothing happens without a
                    // presenter or a room model.
                    LiveBridge.startRelayShare(getContext(), roomModel.userid, roomModel.studioid, roomModel.anchorLinkId, roomModel.avtar,
                            roomModel.nickname, roomModel.gamethumb, roomModel.title, true, roomModel.gameid, roomModel.link);
                }
            }
        } else if (id == R.id.iv_menu_pause) {
            StatisticsAgent.getInstance().onEvent("06010807");
            if (GoLivePresenter.getInstance() != null) {
                // Status 1 pauses: the status becomes 2, the push is paused and refreshMicOn runs.
                // Any other status resumes with 1, resumePush and refreshMicOff. The pause icon is
                // not redrawn in this branch.
                if (GoLivePresenter.getInstance().liveStatus == 1) {
                    GoLivePresenter.getInstance().setLiveStatus(2);

                    PushRecordService.pause();
                    GoLivePresenter.getInstance().refreshMicOn();

                    GoLivePresenter.logPauseState(true);
                } else {
                    GoLivePresenter.getInstance().setLiveStatus(1);

                    PushRecordService.resumePush();
                    GoLivePresenter.getInstance().refreshMicOff();

                    GoLivePresenter.logPauseState(false);
                }
            }
        } else if (id == R.id.iv_menu_more) {
            // The statistics event is recorded only when the child menu is about to open.
            if (childMenuLayout.getVisibility() != View.VISIBLE) {
                StatisticsAgent.getInstance().onEvent("06010808");
            }
            setChildMenuVisible(!(childMenuLayout.getVisibility() == View.VISIBLE));
        } else if (id == R.id.iv_menu_camera) {
            StatisticsAgent.getInstance().onEvent("06010809");
            onCameraToggle();
        } else if (id == R.id.iv_menu_mute) {
            StatisticsAgent.getInstance().onEvent("06010810");
            if (GoLivePresenter.getInstance() != null) {
                GoLivePresenter.getInstance().toggleMute();
                // The icon is redrawn from the presenter's muted flag right after the toggle.
                refreshMuteIcon();
            }
        } else if (id == R.id.iv_menu_message_manage) {
            StatisticsAgent.getInstance().onEvent("06010811");
            // Hides the menu and stacks a chat filter view on the container;
            // MessageManageCloseListener removes it, shows the menu and redraws the message icon.
            assistLayout.setVisibility(View.GONE);
            ChatFilterView chatFilterView = new ChatFilterView(getContext(), true);
            chatFilterView.setOnFloatCloseClickListener(new MessageManageCloseListener(this, chatFilterView));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayout.addView(chatFilterView, params);
            chatFilterView.setPresenter(new GoLiveConfPresenter(null));
        } else if (id == R.id.iv_menu_notice_manage) {
            StatisticsAgent.getInstance().onEvent("06010812");
            // Follows the same pattern with a message setting view, whose settings are refreshed
            // only after its presenter is attached.
            assistLayout.setVisibility(View.GONE);
            final GoLiveMsgSettingView msgSettingView = new GoLiveMsgSettingView(getContext(), true);
            msgSettingView.setOnFloatCloseClickListener(new NoticeManageCloseListener(this, msgSettingView));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayout.addView(msgSettingView, params);
            msgSettingView.setPresenter(new GoLivePresenter2(null, getContext()));
            msgSettingView.refreshSettings();
        } else if (id == R.id.iv_menu_gift) {
            StatisticsAgent.getInstance().onEvent("06010814");
            // Without anchor info there is no balance to show, so the tap does nothing.
            if (GoLivePresenter.getInstance() == null || GoLivePresenter.getInstance().anchorInfo == null) {
                return;
            }
            final GoLivePresenter presenter = GoLivePresenter.getInstance();
            // The viewer count and the balance as a long are passed in; GiftBalanceListener checks
            // the balance again when a send happens.
            giftDialog = SendGiftBagDialog.createDialog(getContext(), presenter.viewerCount,
                    presenter.anchorInfo.getFBalance().longValue(), true, new GiftBalanceListener(this, presenter),
                    null, true);
        } else if (view == this) {
            // Hide if clicking outside
            hide();
        } else if (id == R.id.layout_container) {
            // Close the emoji panel and the keyboard of the chat view
            if (chatView != null) {
                // Taps on the container close the emoji panel if it is shown, then clear the input
                // focus and hide the soft keyboard.
                if (chatView.emojiPanelShown) {
                    chatView.hideEmojiPanel();
                }
                chatView.chatInput.clearFocus();
                KeyboardUtils.hideSoftInput(chatView.chatInput);
            }
        }
    }

    public void showToastResId(int resId) {
        FloatGoLiveToast toast = toastView;
        // Resource ids of 0 or less are ignored, so callers can pass 0 for no message.
        if (resId > 0) {
            toast.showMessage(toast.getResources().getString(resId));
        }
    }

    public void showToast(String msg) {
        toastView.showMessage(msg);
    }
}
