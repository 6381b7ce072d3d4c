package com.syvitia.app.live.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.AdvItem;
import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.util.RecyclerViewUtil;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.cache.TextTranslator;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.live.adapter.ChatAdapter;
import com.syvitia.app.live.ui.live.dialog.FirstRechargeDialog;
import com.syvitia.app.live.ui.live.dialog.SendGiftBagDialog;
import com.syvitia.app.live.ui.live.presenter.model.LiveChatConf;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.app.live.ui.profile.betbalance.GetBetCoinActivity;
import com.syvitia.app.live.ui.sticker.LiveEmojiFragment;
import com.syvitia.app.live.ui.widget.AnchorDetailView;
import com.syvitia.app.live.ui.widget.AnchorThanksEffectView;
import com.syvitia.app.live.ui.widget.ComeEffectView;
import com.syvitia.app.live.ui.widget.FlowAnimView;
import com.syvitia.app.live.ui.widget.GiftEffectView;
import com.syvitia.app.live.ui.widget.LiveGiftView;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class LiveBottomChatView extends LiveBottomBaseView implements View.OnClickListener {
    /**
     * The state restoreDefaultStatus returns to, set in updateRoomInfo from olstatus.
     */
    private int defaultStatus = 1;
    private int viewStatus = 1;
    private int initialStatus = 0;
    private Handler mHandler = new Handler();
    int bubbleThreshold = 2;

    private LinearLayoutManager layoutManager;
    private ChatAdapter.ChatCallback adapterCallback;

    RecyclerView chatList;
    ChatAdapter chatAdapter;
    private View waveView;
    private View editLayout;
    private View bottomBg;
    private TextView inputEdit;
    private TextView charmNum;
    ImageView giftButton;
    private ImageView giftBagButton;
    private ImageView bookButton;
    private ImageView emojiButton;
    private View emojiContainer;
    GiftEffectView effectView1;
    GiftEffectView effectView2;
    ComeEffectView comeEffect;
    private TextView bubbleText;
    private ImageView likeButton;
    private ImageView sendButton;
    EditText chatEdit;
    AnchorDetailView anchorDetail;
    LiveGiftView liveGiftView;
    View effectLayout;
    RelativeLayout connectMicLayout;
    AvatarImageView connectAvatar;

    private RelativeLayout challengeTipLayout;
    private PressedImageView challengeTipClose;
    private TextView challengeTipText;
    private ImageView challengeBubble;
    private PressedImageView challengeButton;
    private LinearLayout challengeTitleLayout;
    private TextView translateButton;
    private View chatListLayout;
    private ImageView guessButton;
    View firstRechargeLayout;
    private ImageView chatConfigButton;
    private View chatConfigDivider;

    private int index = 0;
    int keyboardHeight;
    int sceneFlag;
    private boolean translateEnabled;
    private LiveRoomModel roomModel;
    private boolean isKeyboardShown;
    private boolean pendingScroll;
    private boolean needRestoreStatus = false;
    private boolean emojiPendingShow = false;
    private boolean isEmojiPanelShown;
    private LiveEmojiFragment emojiFragment;
    private Dialog giftCoinDialog;
    AnchorThanksEffectView thanksEffectView;
    WatchGiftView giftWatchHelper;
    private FlowAnimView flowAnimView;

    private int unreadCount;
    private boolean hasNewBubble;
    /**
     * Shows the unread bubble once scheduleBubbleUpdate's delay has passed. Nothing is shown while
     * findLastVisibleItemPosition() is at the last index or unreadCount is 0. Counts above 99 read "99+", so 150 unread
     * displays "99+".
     */
    private Runnable bubbleUpdater = new Runnable() {
        @Override
        public void run() {
            if (layoutManager.findLastVisibleItemPosition() != (chatAdapter.getItemCount() - 1)) {
                if (!hasNewBubble) {
                    hasNewBubble = true;
                }

                if (unreadCount > 0) {
                    bubbleText.setVisibility(View.VISIBLE);

                    if (unreadCount > 99) {
                        bubbleText.setText("99+");
                    } else {
                        bubbleText.setText(String.valueOf(unreadCount));
                    }
                }
            }
        }
    };

    /**
     * Checks for a null list because it runs delayed. A count of 0 is skipped so no index of -1 is
     * used.
     */
    private Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            if (chatList == null) {
                return;
            }

            int count = chatAdapter.getItemCount();
            if (count > 0) {
                chatList.scrollToPosition(count - 1);
            }
        }
    };

    boolean giftEnabled = false;

    public LiveBottomChatView(BaseActivity context, AttributeSet attrs, LiveBottomBaseListener callback) {
        super(context, null, callback);
        LayoutInflater.from(context).inflate(R.layout.view_live_detail_bottom_chat, this);
        chatList = (RecyclerView) findViewById(R.id.lv_live_chat_list);
        // Once scrolling stops with findLastVisibleItemPosition() at the last index, the unread count and the bubble are
        // reset. This is the only place the bubble's counter returns to zero after a scroll.
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == (chatAdapter.getItemCount() - 1)) {
                    unreadCount = 0;
                    hasNewBubble = false;
                    bubbleText.setVisibility(GONE);
                }
                super.onScrollStateChanged(recyclerView, state);
            }
        });
        chatAdapter = new ChatAdapter(context, 0);
        layoutManager = new LinearLayoutManager(context);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        RecyclerViewUtil.configure(chatList);
        // adapterCallback is still unset at this point; setAdapterCallback forwards it to the
        // adapter once it is given.
        chatAdapter.setAdapterCallback(adapterCallback);
        waveView = findViewById(R.id.ll_wave);
        editLayout = findViewById(R.id.ll_edit);
        bottomBg = findViewById(R.id.rl_bottom_bg);
        inputEdit = (TextView) findViewById(R.id.tv_input_edit);
        charmNum = (TextView) findViewById(R.id.tv_charm_num);
        giftButton = (ImageView) findViewById(R.id.iv_btn_gift);
        giftBagButton = (ImageView) findViewById(R.id.iv_btn_gift_bag);
        bookButton = (ImageView) findViewById(R.id.iv_btn_book);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji);
        emojiContainer = findViewById(R.id.fl_emoji);
        effectView1 = (GiftEffectView) findViewById(R.id.layout_effect_1);
        effectView2 = (GiftEffectView) findViewById(R.id.layout_effect_2);
        comeEffect = (ComeEffectView) findViewById(R.id.eff_come);
        bubbleText = (TextView) findViewById(R.id.tv_bubble);
        likeButton = (ImageView) findViewById(R.id.iv_btn_like);
        sendButton = (ImageView) findViewById(R.id.iv_btn_send);
        chatEdit = (EditText) findViewById(R.id.et_chat);
        anchorDetail = (AnchorDetailView) findViewById(R.id.ll_anchorview);
        liveGiftView = (LiveGiftView) findViewById(R.id.view_livegift);
        effectLayout = findViewById(R.id.effect_layout);
        connectMicLayout = (RelativeLayout) findViewById(R.id.rl_connect_mic);
        connectAvatar = (AvatarImageView) findViewById(R.id.iv_connect_avatar);
        challengeTipLayout = (RelativeLayout) findViewById(R.id.rl_challenge_tip);
        challengeTipClose = (PressedImageView) findViewById(R.id.iv_challenge_tip_close);
        challengeTipText = (TextView) findViewById(R.id.tv_challenge_tip);
        challengeBubble = (ImageView) findViewById(R.id.iv_challenge_bubble);
        challengeButton = (PressedImageView) findViewById(R.id.iv_challenge);
        challengeTitleLayout = (LinearLayout) findViewById(R.id.ll_challenge_title);
        translateButton = (TextView) findViewById(R.id.iv_translate);
        chatListLayout = findViewById(R.id.ll_chat_list);
        guessButton = (ImageView) findViewById(R.id.iv_guess);
        firstRechargeLayout = findViewById(R.id.layout_first_recharge);
        firstRechargeLayout.setOnClickListener(this);
        findViewById(R.id.iv_first_recharge_close).setOnClickListener(this);
        chatConfigButton = (ImageView) findViewById(R.id.btn_chatconfig);
        chatConfigDivider = findViewById(R.id.btn_chatconfig_divider);

        thanksEffectView = (AnchorThanksEffectView) findViewById(R.id.rl_thank);
        thanksEffectView.setAvatarSize(DisplayUtil.dp2px(34.0F));

        giftWatchHelper = new WatchGiftView(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((LiveBottomChatListener) listener).onWatchGiftClick(giftWatchHelper.watchGifts);
                }
            }
        });

        guessButton.setVisibility(GONE);
        challengeTipLayout.setVisibility(GONE);
        challengeTipClose.setOnClickListener(this);
        challengeButton.setOnClickListener(this);

        emojiButton.setOnClickListener(this);
        bookButton.setVisibility(GONE);
        giftBagButton.setVisibility(GONE);

        if (DebugFlags.showTranslateButton) {
            translateButton.setVisibility(VISIBLE);
        } else {
            translateButton.setVisibility(GONE);
        }

        flowAnimView = (FlowAnimView) findViewById(R.id.fav_anim_view);
        flowAnimView.setParams(R.drawable.ic_live_profile_good1
                , R.drawable.ic_live_profile_good2
                , R.drawable.ic_live_profile_good3
                , R.drawable.ic_live_profile_good4
                , R.drawable.ic_live_profile_good5
                , R.drawable.ic_live_profile_good6
                , R.drawable.ic_live_profile_good7
                , R.drawable.ic_live_profile_good8
                , R.drawable.ic_live_profile_good9
                , R.drawable.ic_live_profile_good10
                , R.drawable.ic_live_profile_good11
                , R.drawable.ic_live_profile_good12
                , R.drawable.ic_live_profile_good13);

        inputEdit.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        giftBagButton.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        waveView.setOnClickListener(this);
        bubbleText.setOnClickListener(this);
        connectMicLayout.setOnClickListener(this);
        guessButton.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        chatConfigButton.setOnClickListener(this);

        // When focus leaves the field with the keyboard up, the return to state 1 waits for
        // onKeyboardStatus to report the keyboard hidden. Without a keyboard it happens at once.
        chatEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (isKeyboardShown) {
                        needRestoreStatus = true;
                        hideKeyboard();
                    } else {
                        setViewStatue(1);//取消
                    }
                }
            }
        });

        // The send action is consumed so the keyboard's default handling does not also run; other
        // actions pass through.
        chatEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendInputContent();
                    return true;
                }
                return false;
            }
        });

        anchorDetail.setAnchorDetailListener(new AnchorDetailView.AnchorCallback() {
            @Override
            public void onAvatarClick(long icauid) {
                if (listener != null) {
                    listener.onSeek(icauid);
                }
            }

            @Override
            public void onAdSelected(AdvItem item) {
                if (hasListener()) {
                    ((LiveBottomChatListener) listener).onAdSelected(item);
                }
            }

            @Override
            public void onAdsVisibilityChanged(boolean visible) {
                if (hasListener()) {
                    ((LiveBottomChatListener) listener).onAdsVisibilityChanged(visible);
                }
            }
        });
        liveGiftView.setLiveGiftViewListener(new LiveGiftView.GiftListener() {
            @Override
            public void onGiftSend(Gifts gift, int freeNum, boolean isFreeGift) {
                // The login check guards only the listener call; the statistics event below is
                // recorded either way.
                if (activity.checkLoginOrPrompt(true)) {
                    if (hasListener()) {
                        ((LiveBottomChatListener) listener).onGiftSend(gift, freeNum, isFreeGift);
                    }
                }

                // The event depends on olstatus and on whether the gift is free; other olstatus
                // values record nothing.
                if (roomModel != null) {
                    if (roomModel.olstatus == 1
                            || roomModel.olstatus == 2) {
                        if (RoomHelper.isFreeGift(gift)) {
                            StatisticsAgent.getInstance().onEvent("01010118");
                        } else {
                            StatisticsAgent.getInstance().onEvent("01010115");
                        }
                    } else if (roomModel.olstatus == 3) {
                        StatisticsAgent.getInstance().onEvent("01010112");
                    }
                }
            }

            @Override
            public void onPagerClick() {
                // Only leaves a non-default state, so onTabSwitch is not fired again for the same
                // state.
                if (viewStatus != defaultStatus) {
                    restoreDefaultStatus();
                }
            }

            @Override
            public boolean canSendGift() {
                // Gifting follows isBooked; without a listener it is refused.
                if (hasListener()) {
                    return ((LiveBottomChatListener) listener).isBooked();
                }
                return false;
            }

            @Override
            public boolean canShowPurchase() {
                if (hasListener()) {
                    return ((LiveBottomChatListener) listener).canShowPurchase();
                }
                return false;
            }
        });

        if (!giftEnabled) {
            giftButton.setVisibility(GONE);
        }
        giftBagButton.setVisibility(GONE);
    }

    /**
     * Kept in the field and passed to the adapter if it exists.
     */
    public void setAdapterCallback(ChatAdapter.ChatCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
        if (chatAdapter != null) {
            chatAdapter.setAdapterCallback(this.adapterCallback);
        }
    }

    /**
     * Removing first coalesces bursts, so messages within 800 ms give one bubble update.
     */
    private void scheduleBubbleUpdate() {
        mHandler.removeCallbacks(bubbleUpdater);
        mHandler.postDelayed(bubbleUpdater, 800);
    }

    public void restoreDefaultStatus() {
        setViewStatue(defaultStatus);
    }

    /**
     * Records the state before notifying onTabSwitch, so getFlag already returns it inside the
     * callback. States 1 and 4 collapse input, emoji panel, keyboard and gift panel. State 2 shows
     * the gift panel and state 3 the edit layout. State 5 is like 1 without the wave view, and it
     * leaves the keyboard alone. Other values are only recorded and reported.
     */
    public void setViewStatue(int statue) {
        viewStatus = statue;
        if (listener != null) {
            listener.onTabSwitch(statue);
        }
        if (statue == 1) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).setInputEnabled(true);
            }
            inputEdit.setVisibility(VISIBLE);
            waveView.setVisibility(VISIBLE);
            editLayout.setVisibility(GONE);
            emojiContainer.setVisibility(GONE);
            emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            chatEdit.clearFocus();
            chatList.setVisibility(VISIBLE);
            hideKeyboard();
            FreeGiftManager.getInstance(getContext()).listeners.clear();//清空FreeGiftManager的listener
            liveGiftView.hide();
        } else if (statue == 2) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).onChatShown();
            }
            inputEdit.setVisibility(INVISIBLE);
            waveView.setVisibility(GONE);
            editLayout.setVisibility(GONE);
            chatList.setVisibility(VISIBLE);
            liveGiftView.show();
        } else if (statue == 3) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).onChatShown();
            }
            inputEdit.setVisibility(INVISIBLE);
            waveView.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
            liveGiftView.hide();
        } else if (statue == 4) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).setInputEnabled(true);
            }
            inputEdit.setVisibility(VISIBLE);
            waveView.setVisibility(VISIBLE);
            editLayout.setVisibility(GONE);
            emojiContainer.setVisibility(GONE);
            emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            chatEdit.clearFocus();
            chatList.setVisibility(VISIBLE);
            hideKeyboard();
            FreeGiftManager.getInstance(getContext()).listeners.clear();//清空FreeGiftManager的listener
            liveGiftView.hide();
        } else if (statue == 5) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).setInputEnabled(true);
            }
            waveView.setVisibility(GONE);
            editLayout.setVisibility(GONE);
            emojiContainer.setVisibility(GONE);
            emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            giftBagButton.setVisibility(GONE);
            chatList.setVisibility(VISIBLE);
            inputEdit.setVisibility(INVISIBLE);
            FreeGiftManager.getInstance(getContext()).listeners.clear();//清空FreeGiftManager的listener
            liveGiftView.hide();
        }
    }

    /**
     * With a null model only the chat list is refreshed. olstatus 1, 2 and 3 map to default states
     * 1, 4 and 5; any other value leaves state and default unchanged.
     */
    public void updateRoomInfo(boolean isCharmUpdate, LiveRoomModel roomModel) {
        if (roomModel != null) {
            liveGiftView.setStudioId(roomModel.studioid);
            charmNum.setText(RoomHelper.formatCount(roomModel.charms));
            if (roomModel.olstatus == 1) {
                setViewStatue(1);
                bottomBg.setBackgroundColor(getResources().getColor(R.color.general_color_3));
                defaultStatus = 1;
            } else if (roomModel.olstatus == 2) {
                setViewStatue(4);
                bottomBg.setBackgroundColor(getResources().getColor(R.color.general_color_3));
                defaultStatus = 4;
            } else if (roomModel.olstatus == 3) {
                setViewStatue(5);
                bottomBg.setBackgroundColor(getResources().getColor(R.color.transparent));
                defaultStatus = 5;
            }

            if (hasListener()) {
                giftEnabled = false;
                ((LiveBottomChatListener) listener).setGiftPanelShown(true);
            }
            this.roomModel = roomModel;
        }

        if (hasListener()) {
            // This local list shadows the chatList field for the rest of the method.
            List<ChatMsgBean> chatList = ((LiveBottomChatListener) listener).getChatMessages();
            chatAdapter.setItems(chatList);
            // A scroll is only scheduled when there is something to scroll to.
            if (chatList.size() != 0) {
                scheduleScrollToBottom();
            }
        }
    }

    /**
     * Like animations run only when isRefreshCharm is false, one per like, so likeNum 3 adds three
     * views. The charm text is updated either way.
     */
    public void updateCharms(boolean isRefreshCharm, long charmNum, long likeNum) {
        if (!isRefreshCharm) {
            for (int i = 0; i < likeNum; i++) {
                flowAnimView.addLikeView();
            }
        }

        this.charmNum.setText(RoomHelper.formatCount(charmNum));
    }

    public int getFlag() {
        return viewStatus;
    }

    /**
     * The olstatus-based visibility in the anchor view is applied only on its first bind; later
     * binds refresh avatar, texts and counts. Betting is turned on when bettingSwitch is 1 and is
     * never turned off here.
     */
    public void bindRoomModel(LiveRoomModel mRoomInfo, boolean isAnchor) {
        if (mRoomInfo != null) {
            roomModel = mRoomInfo;
            AnchorDetailView anchorDetail = this.anchorDetail;
            anchorDetail.roomInfo = mRoomInfo;
            if (anchorDetail.clickable) {
                if (anchorDetail.roomInfo.olstatus == 1) {
                    anchorDetail.adsView.setVisibility(GONE);
                } else if (anchorDetail.roomInfo.olstatus == 2) {
                    anchorDetail.adsView.setVisibility(GONE);
                } else if (anchorDetail.roomInfo.olstatus == 3) {
                    anchorDetail.setLiving(!anchorDetail.roomInfo.isendlive);
                }
                if (mRoomInfo.olstatus == 3) {
                    anchorDetail.onlineTitleView.setVisibility(GONE);
                    anchorDetail.onlineNumView.setVisibility(GONE);
                    anchorDetail.onlineTitleView.setVisibility(GONE);
                }
                anchorDetail.clickable = false;
            }
            anchorDetail.avatarView.setAvatar(mRoomInfo.avtar);
            if (!TextUtils.isEmpty(mRoomInfo.pcLangIconUrl)) {
                anchorDetail.langView.setVisibility(VISIBLE);
                anchorDetail.langView.setAvatar(mRoomInfo.pcLangIconUrl);
            } else {
                anchorDetail.langView.setVisibility(GONE);
            }
            anchorDetail.nameView.setText(mRoomInfo.nickname);
            anchorDetail.levelView.setImageDrawable(LiveUtils.getAnchorIconByLevel(anchorDetail.mContext, mRoomInfo.alv));
            anchorDetail.onlineNumView.setText(String.valueOf(mRoomInfo.viewer));
            anchorDetail.viewNumView.setText(anchorDetail.mContext.getString(R.string.live_mainblock_txt_browsenumber,
                    String.valueOf(mRoomInfo.totalViewCount)));
            if (mRoomInfo.olstatus == 3) {
                anchorDetail.setLiving(!mRoomInfo.isendlive);
            }
            if (roomModel.bettingSwitch == 1) {
                setBettingVisible(true);
            }
        }
    }

    /**
     * Merges new chat messages into the list. Empty input only refreshes the adapter. Past 200
     * items the whole list is reloaded from the listener, which keeps the adapter at the
     * listener's list. Otherwise messages are appended, and the list either scrolls or counts them
     * as unread.
     */
    public void appendChatMessages(boolean forceAddMsg, List<ChatMsgBean> messages) {
        // Drops any pending bubble update first, so it never runs against counts that are about to
        // change. Each branch below reschedules it where needed.
        mHandler.removeCallbacks(bubbleUpdater);
        if (chatAdapter == null) {
            return;
        }
        if (messages == null || messages.size() == 0) {
            chatAdapter.notifyDataSetChanged();
            return;
        } else if (chatAdapter.getItemCount() > 200) {
            setChatMessages(((LiveBottomChatListener) listener).getChatMessages());
            // After a reload the unread count only grows while the bubble is already showing. If
            // the bubble is hidden, setChatMessages has already scheduled a scroll.
            if (bubbleText.getVisibility() == View.VISIBLE) {
                unreadCount += messages.size();
                scheduleBubbleUpdate();
            }
            return;
        } else {
            // When forced, or when findLastVisibleItemPosition() is at the last index, the new items are appended and
            // scrolled to, and the unread count restarts at zero.
            if (forceAddMsg || layoutManager.findLastVisibleItemPosition() == (chatAdapter.getItemCount() - 1)) {
                unreadCount = 0;
                pendingScroll = true;
                chatAdapter.appendItemsAndNotify(messages);
                scheduleScrollToBottom();
                return;
            } else {
                // While the keyboard has hidden the list with a scroll pending, messages are
                // appended quietly. The scroll runs when onKeyboardStatus reports the keyboard
                // hidden, so no bubble is needed.
                if (pendingScroll && chatList.getVisibility() == View.GONE) {
                    chatAdapter.appendItemsAndNotify(messages);
                    return;
                } else {
                    // Any other case means the reader is scrolled up. The messages are counted as
                    // unread and shown through the bubble after its delay.
                    pendingScroll = false;
                    chatAdapter.appendItemsAndNotify(messages);
                    unreadCount += messages.size();
                    scheduleBubbleUpdate();
                }
            }
        }
    }

    static void playGiftEffect(GiftEffectView effectView, RecvGiftModel model) {
        effectView.show();
        effectView.setGiftModel(model);
    }

    /**
     * Removing first means several calls in quick succession end in one scroll, to whatever the
     * last item is when it runs.
     */
    private void scheduleScrollToBottom() {
        mHandler.removeCallbacks(scrollToBottomTask);
        mHandler.postDelayed(scrollToBottomTask, 100);
    }

    public int getDefaultViewStatus() {
        return defaultStatus;
    }

    public void showGiftNotice(String balance, String free) {
        if (liveGiftView != null) {
            liveGiftView.setBalances(balance, free);
        }
    }

    /**
     * A value of -1 shows the plain out-of-coins notice; any other value includes the amount in
     * the message. Both restore the default state before opening purchase with request code 7563.
     */
    public void showCoinsNotEnough(double coins) {
        if (coins == -1) {
            DialogUtil.showNoticeDialogRes(activity, R.string.live_scene_button_coinsout, R.string.live_scene_button_gorecharge, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    restoreDefaultStatus();
                    PurchaseActivity.startForResult(activity, 7563);
                }
            }, null).show();
        } else {
            String title = activity.getString(R.string.live_scene_button_coinsout);
            String message = activity.getString(R.string.sc_subscription_txt_notenough, String.valueOf(coins));
            DialogUtil.showConfirmDialog(activity, title + "\n" + message, 0, R.string.live_scene_button_gorecharge, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    restoreDefaultStatus();
                    PurchaseActivity.startForResult(activity, 7563);
                }
            }, null).show();
        }
    }

    public void showQuizNotEnough() {
        DialogUtil.showNoticeDialogRes(
                activity, R.string.sc_quiz_txt_inadequate, R.string.sc_quiz_txt_go, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restoreDefaultStatus();
                        GetBetCoinActivity.start(activity);
                    }
                }, null).show();
    }

    /**
     * Does nothing until a room model is bound. If findLastVisibleItemPosition() is at the last index, a scroll is marked
     * pending so the list follows once the keyboard reports shown.
     */
    public void onInputClicked() {
        if (roomModel == null) {
            return;
        }

        if (layoutManager.findLastVisibleItemPosition() == chatAdapter.getItemCount() - 1) {
            pendingScroll = true;
        }
        chatEdit.requestFocus();
        setViewStatue(3);
        // Cleared after the switch, so an old flag cannot send the bar back to state 1 at the next
        // keyboard-hidden report.
        needRestoreStatus = false;
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(chatEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_input_edit) {
            onInputClicked();
        } else if (id == R.id.iv_btn_gift) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).setGiftPanelShown(false);
                StatisticsAgent.getInstance().onEvent("01010113");
            }
        } else if (id == R.id.iv_guess) {
            StatisticsAgent.getInstance().onEvent("01010161");
            if (hasListener()) {
                ((LiveBottomChatListener) listener).onGuessClick();
            }
        } else if (id == R.id.iv_btn_gift_bag) {
            if (hasListener()) {
                OrientationHelper orientationHelper = ((LiveBottomChatListener) listener).getOrientionHelper();
                final ProfileAnchorInfo me = ((LiveBottomChatListener) listener).getAnchorInfo();
                if (me != null) {
                    // The balance offered is getFBalance minus preUseCoin; for example 500 with
                    // 120 pending shows 380.
                    giftCoinDialog = SendGiftBagDialog.createDialog(activity, roomModel.viewer, (long) (me.getFBalance() - me.preUseCoin), false, new SendGiftBagDialog.GiftSendListener() {
                        @Override
                        public void onSend(Dialog d, int id, int num) {
                            d.dismiss();
                            if (hasListener()) {
                                // Read again at send time, so the check uses the balance as it is
                                // then, not when the dialog opened.
                                ProfileAnchorInfo me = ((LiveBottomChatListener) listener).getAnchorInfo();
                                if ((me.getFBalance() - me.preUseCoin) < num) {
                                    DialogUtil.showNoticeDialogRes(activity, R.string.live_scene_button_coinsout, R.string.live_scene_button_gorecharge, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PurchaseActivity.startForResult(activity, 7563);
                                        }
                                    }, null).show();
                                } else {
                                    StatisticsAgent.getInstance().onEvent("01010100");
                                    if (hasListener()) {
                                        ((LiveBottomChatListener) listener).sendGift(id, num, roomModel.studioid);
                                    }

                                    setViewStatue(1);
                                }
                            }
                        }

                        @Override
                        public void onAddCoin(Dialog d) {
                            d.dismiss();
                            // Purchase results from here return with request code 0 instead of
                            // 7563.
                            PurchaseActivity.startForResult(activity, 0);
                        }
                    }, orientationHelper, false);
                }
            }
        } else if (id == R.id.iv_btn_like) {
            if (hasListener()) {
                ProfileAnchorInfo me = ((LiveBottomChatListener) listener).getAnchorInfo();//自己信息
                if (roomModel != null && me != null) {
                    // Liking one's own room, where userid matches one's own ICAUId, only shows a
                    // toast.
                    if (roomModel.userid == me.getICAUId().longValue()) {
                        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode13);
                        return;
                    }
                    ((LiveBottomChatListener) listener).onLikeClicked();
                    // roomModel.charms is raised locally before the charm text and one like
                    // animation are updated.
                    updateCharms(false, ++roomModel.charms, 1);
                }
            }
        } else if (id == R.id.iv_btn_send) {
            sendInputContent();
        } else if (id == R.id.ll_wave) {
            if (viewStatus != defaultStatus) {
                restoreDefaultStatus();
            }
        } else if (id == R.id.tv_bubble) {
            // The pending update is cancelled so the bubble does not reappear. The count itself is
            // reset by the scroll listener once the list stops at the end.
            bubbleText.setVisibility(View.GONE);
            mHandler.removeCallbacks(bubbleUpdater);
            scheduleScrollToBottom();
        } else if (id == R.id.iv_btn_book) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).onPanelSwitched(0);
            }
        } else if (id == R.id.rl_connect_mic) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).onConnectMicClick();
            }
        } else if (id == R.id.iv_challenge_tip_close) {
            challengeTipClose.setVisibility(View.GONE);
            challengeTitleLayout.setVisibility(View.GONE);
            challengeBubble.setVisibility(View.GONE);
        } else if (id == R.id.iv_challenge) {
            if (listener != null) {
                ((LiveBottomChatListener) listener).onChallengeClick();
            }
        } else if (id == R.id.iv_translate) {
            if (!translateEnabled) {
                translateEnabled = true;
                translateButton.setTextColor(getResources().getColor(R.color.green_light));
                ToastUtil.showToast("debug:翻译功能启动，你可以点击带下划线的聊天内容翻译到手机语言，也可以把你发送的文本翻译成直播间语言");
            } else {
                translateEnabled = false;
                translateButton.setTextColor(getResources().getColor(R.color.txt_yellow_title));
                ToastUtil.showToast("debug:翻译功能关闭");
            }
            // Passed to the adapter's item helper so chat rows follow the toggle.
            chatAdapter.msgProcessor.translateEnabled = translateEnabled;
        } else if (id == R.id.btn_chatconfig) {
            if (hasListener()) {
                ((LiveBottomChatListener) listener).onChatConfigClick();
            }
        } else if (id == R.id.layout_first_recharge) {
            OrientationHelper mOrientation = null;
            if (null != listener) {
                mOrientation = ((LiveBottomChatListener) listener).getOrientionHelper();
            }
            FirstRechargeDialog mFirstRechargeDialog = new FirstRechargeDialog(activity, mOrientation);
            mFirstRechargeDialog.show();
        } else if (id == R.id.iv_first_recharge_close) {
            firstRechargeLayout.setVisibility(GONE);
        } else if (id == R.id.iv_emoji) {
            // A second tap closes the panel and brings the keyboard back for chatEdit.
            if (isEmojiPanelShown) {
                isEmojiPanelShown = false;
                emojiContainer.setVisibility(GONE);
                emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(chatEdit, InputMethodManager.SHOW_FORCED);
            } else {
                StatisticsAgent.getInstance().onEvent("01011340");
                // Stays disabled until the panel is actually shown, here or in onKeyboardStatus,
                // so repeated taps during the keyboard hide are ignored.
                emojiButton.setEnabled(false);
                if (emojiFragment == null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    // A fragment already registered under the tag is reused rather than adding a
                    // second one. commitAllowingStateLoss does not throw if the activity state is
                    // already saved, but the transaction can then be lost.
                    Fragment fragment = fm.findFragmentByTag("tag_emoji");
                    if (fragment instanceof LiveEmojiFragment) {
                        emojiFragment = (LiveEmojiFragment) fragment;
                    } else {
                        emojiFragment = new LiveEmojiFragment();
                    }
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.fl_emoji, emojiFragment, "tag_emoji");
                    transaction.commitAllowingStateLoss();
                } else {
                    emojiFragment.refreshPages();
                }
                // Reassigned on every opening, so sticker taps always go to this view's chatEdit.
                emojiFragment.listener = new LiveEmojiFragment.LiveEmojiListener() {
                    @Override
                    public void onStickerClick(StickerItem item) {
                        // The sticker name is kept apart from other text by spaces. Empty text
                        // gives "name ", cursor 0 gives "name " as a prefix, and a preceding space
                        // gives "name ". Otherwise " name " is used, so "hi" with the cursor at 2
                        // becomes "hi name ".
                        String content = chatEdit.getText().toString();
                        int cursor = chatEdit.getSelectionStart();
                        if (TextUtils.isEmpty(content)) {
                            chatEdit.append(item.pcStickerName);
                            chatEdit.append(" ");
                        } else {
                            if (cursor == 0) {
                                chatEdit.getText().insert(0, item.pcStickerName + " ");
                            } else if (content.charAt(cursor - 1) == ' ') {
                                chatEdit.getText().insert(cursor, item.pcStickerName + " ");
                            } else {
                                chatEdit.getText().insert(cursor, " " + item.pcStickerName + " ");
                            }
                        }
                    }

                    @Override
                    public void onLevelRequested(int currentLevel) {
                        if (hasListener()) {
                            ((LiveBottomChatListener) listener).onPanelSwitched(1);
                        }
                    }
                };

                // With the keyboard up, the panel is only shown after the keyboard reports hidden,
                // so both never take the space together. needRestoreStatus is cleared so that hide
                // does not drop the bar back to state 1.
                if (isKeyboardShown) {
                    emojiPendingShow = true;
                    needRestoreStatus = false;
                    hideKeyboard();
                } else {
                    isEmojiPanelShown = true;
                    emojiButton.setEnabled(true);
                    emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
                    emojiContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The translated text is sent when translation is switched on and not disabled by the debug
     * flag. Blank input is dropped silently on that path. The target is the room's language. A
     * failed or empty translation sends the original text.
     */
    private void sendInputContent() {
        final String input = chatEdit.getText().toString();
        if (!DebugFlags.translateDisabled && translateEnabled) {
            if (TextUtils.isEmpty(input.trim())) {
                return;
            }

            // The request id is built from the current time in milliseconds.
            String requestId = "trans#" + System.currentTimeMillis();
            String tarLang = LanguageUtil.toLocaleName(roomModel.pcLang);
            TextTranslator.getInstance().translate(activity, requestId, input, tarLang, null, new TextTranslator.TranslateCallback() {
                @Override
                public void onTranslated(String requestId, IGGTranslation translated, String originText) {
                    if (translated != null && !TextUtils.isEmpty(translated.getText())) {
                        sendChatText(translated.getText());
                        return;
                    }
                    sendChatText(input);
                }

                @Override
                public void onTranslateFailed(String requestId, String reason) {
                    sendChatText(input);
                }
            });
        } else {
            sendChatText(input);
        }
    }

    /**
     * Does nothing without a listener. Blank text shows a hint and clears the field. The field is
     * cleared only when sendMessage returns true, so a rejected message stays editable. In every
     * case the edit row, emoji panel and keyboard close, and state 1 follows once the keyboard
     * reports hidden.
     */
    private void sendChatText(String text) {
        if (hasListener()) {
            if (!TextUtils.isEmpty(text.trim())) {
                StatisticsAgent.getInstance().onEvent("01010103");
                if (((LiveBottomChatListener) listener).sendMessage(text)) {
                    chatEdit.setText("");
                    pendingScroll = true;
                }
            } else {
                ToastUtil.showToastRes(R.string.photoedit_txt_taptoedit);
                chatEdit.setText("");
            }
            editLayout.setVisibility(View.GONE);
            needRestoreStatus = true;
            if (isEmojiPanelShown) {
                isEmojiPanelShown = false;
                emojiContainer.setVisibility(GONE);
                emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            }
            hideKeyboard();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(chatEdit.getWindowToken(), 0);
        }
    }

    /**
     * Called with the keyboard state; the height is kept in keyboardHeight. On hide, the order
     * matters: a pending emoji panel takes over and returns early, which skips the restore to
     * state 1 so the input stays open. After that, the list comes back, the pending scroll runs
     * and the saved state is restored.
     */
    public void onKeyboardStatus(boolean show, int height) {
        isKeyboardShown = show;
        keyboardHeight = height;
        if (!show) {//keyboard状态
            if (emojiPendingShow) {
                emojiPendingShow = false;
                isEmojiPanelShown = true;
                emojiContainer.setVisibility(View.VISIBLE);
                emojiButton.setEnabled(true);
                emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
                return;
            }

            if (chatList.getVisibility() == GONE) {
                chatList.setVisibility(VISIBLE);
                if (hasListener()) {
                    // Items are replaced with the listener's pending messages, so messages that
                    // arrived while the list was hidden show up.
                    chatAdapter.setItems(((LiveBottomChatListener) listener).getPendingMessages());
                }
            }

            if (pendingScroll) {
                pendingScroll = false;
                scheduleScrollToBottom();
            }

            // Set by focus loss or by sending. A panel switch clears it, so the bar keeps its
            // input state.
            if (needRestoreStatus) {
                setViewStatue(1);
            }
        } else {
            if (pendingScroll) {
                scheduleScrollToBottom();
            }

            if (chatListLayout.getHeight() <= 0) {
                chatList.setVisibility(GONE);
            }

            // The keyboard takes the emoji panel's place, so the panel is closed and the button
            // goes back to the expression icon.
            if (isEmojiPanelShown) {
                isEmojiPanelShown = false;
                emojiContainer.setVisibility(GONE);
                emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            }

        }
    }

    public void setAnchorEnded(boolean ended) {
        anchorDetail.setLiving(ended);
    }

    public void setChatMessages(List<ChatMsgBean> messages) {
        mHandler.removeCallbacks(bubbleUpdater);
        chatAdapter.setItems(messages);
        if (bubbleText.getVisibility() != View.VISIBLE) {
            scheduleScrollToBottom();
        }
    }

    public void setBookIcon(boolean isBook) {
        if (isBook) {
            bookButton.setImageResource(R.drawable.ic_live_contbook);
        } else {
            bookButton.setImageResource(R.drawable.ic_live_book);
        }
    }

    public void refreshBookState() {
        if (hasListener()) {
            setBookIcon(((LiveBottomChatListener) listener).isBooked());
        }
    }

    public void setBettingVisible(boolean isVisible) {
        guessButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * The book button shows only when not warned, and the gift bag unless liveStatus is 3. Input
     * length comes from the chat config, or 200 characters when there is none.
     */
    public void updateChatLimit(long liveStatus, boolean isWarned) {
        if (!isWarned) {
            bookButton.setVisibility(VISIBLE);
            refreshBookState();
        } else {
            bookButton.setVisibility(GONE);
        }
        if (liveStatus != 3) {
            giftBagButton.setVisibility(VISIBLE);
        }
        if (chatEdit != null) {
            ChatConf mChatConf = LiveModule.getInstance().getStateModule().chatConf;
            int length = mChatConf != null ? (int) mChatConf.iChatContentLen : 200;
            chatEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    public final void refreshGiftPanel() {
        if (giftWatchHelper != null) {
            giftWatchHelper.release();
        }
    }

    public final void setGiftPanelEnabled(boolean enabled) {
        if (giftWatchHelper != null) {
            giftWatchHelper.setPaused(enabled);
        }
    }

    public final void updateWatchItem(WatchGiftList item, boolean force) {
        if (giftWatchHelper != null) {
            giftWatchHelper.setWatchGifts(item, force, false);
        }
    }

    /**
     * The config button is only ever shown here, for a non-self audience in a room whose olstatus
     * is not 3. A null config counts as switched off for the icon.
     */
    public void updateChatConfig(LiveChatConf conf) {
        if (roomModel != null && !roomModel.selfaudience && roomModel.olstatus != 3) {
            chatConfigButton.setVisibility(View.VISIBLE);
            chatConfigDivider.setVisibility(View.VISIBLE);
        }
        if (conf == null || conf.iAnchorChatSwitch == 0) {
            chatConfigButton.setImageResource(R.drawable.ic_live_chat_config_gray);
        } else {
            chatConfigButton.setImageResource(R.drawable.ic_live_chat_config_en_gray);
        }
    }

    public void setAnchorDetailVisible(boolean visible){
        // GONE ads (none, or closed) stay GONE: hiding them as INVISIBLE would keep their space.
        if (anchorDetail != null && anchorDetail.adsView.getVisibility() != GONE) {
            anchorDetail.adsView.setAdsShown(visible);
        }
    }

    /**
     * Callbacks the bar needs from its host, such as messages, profile, booking state and gift
     * sending. They are only used after hasListener() confirms this type.
     */
    public interface LiveBottomChatListener extends LiveBottomBaseListener {
        List<ChatMsgBean> getChatMessages();

        ProfileAnchorInfo getAnchorInfo();

        List<ChatMsgBean> getPendingMessages();

        OrientationHelper getOrientionHelper();

        boolean isBooked();

        boolean sendMessage(String content);

        void onLikeClicked();

        void onGuessClick();

        void sendGift(int mGiftId, long mGiftNum, long studioId);

        void onGiftSend(Gifts gifts, int freeCount, boolean hasFreeGift);

        void onWatchGiftClick(WatchGiftList watchGifts);

        void setGiftPanelShown(boolean shown);

        void onChatShown();

        void onPanelSwitched(int panel);

        void onConnectMicClick();

        void onChallengeClick();

        void onChatConfigClick();

        void setInputEnabled(boolean enabled);

        boolean canShowPurchase();

        void onAdsVisibilityChanged(boolean visible);

        void onAdSelected(AdvItem model);
    }

    /**
     * Guards every cast to LiveBottomChatListener; instanceof is already false for null.
     */
    final boolean hasListener() {
        return listener != null && listener instanceof LiveBottomChatListener;
    }
}
