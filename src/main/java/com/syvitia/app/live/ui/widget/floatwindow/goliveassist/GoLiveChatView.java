/*
 * A chat panel for the floating go-live assistant: a message list fed through addChatMessages, a
 * text input that sends through GoLivePresenter, an emoji sticker panel, and a gift bag button
 * with an unread badge. Soft keyboard visibility is inferred from changes in the window's visible
 * frame height. The emoji panel is coordinated with the keyboard through keyboardShown,
 * emojiPanelShown and emojiPendingOpen, so opening one closes the other. While the view is
 * attached, a self-reposting handler task spins the gift bag close icon every two seconds. Back
 * presses close the emoji panel, then drop input focus, then hide the assistant view.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.WrapRecyclerView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.util.RecyclerViewUtil;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.model.StickerListBean;
import com.syvitia.app.live.ui.golive.popups.GiftBagActions;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.live.adapter.ChatAdapter;
import com.syvitia.app.live.ui.sticker.LiveEmojiView;
import com.syvitia.app.live.ui.widget.ComeEffectView;
import com.syvitia.app.live.ui.widget.VipEffectView;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class GoLiveChatView extends RelativeLayout implements View.OnClickListener {

    WrapRecyclerView chatList;

    ChatAdapter chatAdapter;

    EditText chatInput;

    /**
     * Its autoShow flag gates the gift bag button: setGiftBagBtnEnable sets it, and it is cleared
     * once openGiftBag reports success.
     */
    GiftBagActions giftBagController;

    LiveEmojiView emojiView;

    private ImageView emojiButton;

    /**
     * Set when the emoji button is tapped while the keyboard is up; the panel then opens on the
     * next keyboard-hidden notification.
     */
    private boolean emojiPendingOpen;

    boolean emojiPanelShown;

    /**
     * Derived only from changes in visible frame height in the global layout listener, and reset
     * on configuration change.
     */
    private boolean keyboardShown = false;

    /**
     * Frame height at the previous layout pass; zero means there is no baseline, which makes the
     * next pass report the keyboard as hidden.
     */
    private int lastWindowHeight;

    private View giftBagView;

    private View giftBagBg;

    private View giftBagClose;

    private Animation rotateAnimation;

    private ImageView giftBagStar;

    private TextView unreadCountView;

    VipEffectView vipEffectView;

    ComeEffectView comeEffectView;

    private Handler mHandler = new Handler();

    /**
     * Profile and case clicks are forwarded to the presenter when one exists; the other callbacks
     * do nothing here.
     */
    protected ChatAdapter.ChatCallback chatAdapterCallback = new ChatAdapter.ChatCallback() {

        @Override
        public void onProfileClick(ChatMsgBean chatMsgBean) {
            if (GoLivePresenter.getInstance() != null) {
                GoLivePresenter.getInstance().handleGuardRequest(chatMsgBean);
            }
        }

        @Override
        public void onCaseClick(ChatMsgBean chatMsgBean) {
            if (GoLivePresenter.getInstance() != null) {
                GoLivePresenter.getInstance().openGiftBag(chatMsgBean);
            }
        }

        @Override
        public void onFocusClick() {

        }

        @Override
        public void onGuideClick() {
        }

        @Override
        public void onShareClick() {
        }

        @Override
        public void onMessageLongClick(ChatMsgBean translatingChatMsg) {

        }
    };

    /**
     * Reposts itself every two seconds, so it runs until removed; onAttachedToWindow removes it
     * before reposting to keep a single chain, and onDetachedFromWindow stops it.
     */
    private Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            if (rotateAnimation != null) {
                giftBagClose.startAnimation(rotateAnimation);
            }
            mHandler.postDelayed(this, 2000);
        }
    };

    /**
     * Jumps to the newest message; an empty adapter is left alone, since position count minus one
     * would be -1.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (chatList != null) {
                int count = chatAdapter.getItemCount();
                if (count > 0) {
                    chatList.scrollToPosition(count - 1);
                }
            }
        }
    };

    public GoLiveChatView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_golive_chat, this);

        chatList = (WrapRecyclerView) findViewById(R.id.lv_live_chat_list);
        emojiView = (LiveEmojiView) findViewById(R.id.fl_emoji);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji);
        emojiButton.setOnClickListener(this);

        chatAdapter = new ChatAdapter(getContext(), 1);
        chatAdapter.setAdapterCallback(chatAdapterCallback);
        chatList.setLayoutManager(new LinearLayoutManager(getContext()));
        chatList.setAdapter(chatAdapter);
        RecyclerViewUtil.configure(chatList);

        giftBagView = findViewById(R.id.rl_gift);
        giftBagView.setVisibility(GONE);
        giftBagView.setOnClickListener(this);

        unreadCountView = (TextView) giftBagView.findViewById(R.id.tv_unread_count);
        giftBagBg = giftBagView.findViewById(R.id.iv_small_gift_bag_bg);
        giftBagClose = giftBagView.findViewById(R.id.iv_smal_gift_bag_close);
        giftBagStar = (ImageView) giftBagView.findViewById(R.id.iv_small_gift_bag_star);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        giftBagBg.startAnimation(anim);
        anim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_bag_anim);
        giftBagClose.startAnimation(anim);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_bag_ratate);

        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.star_small_anim);
        giftBagStar.setImageDrawable(animationDrawable);
        animationDrawable.start();
        // The first spin of the close icon is scheduled here as well as on attach; attaching
        // cancels this one and posts it again.
        mHandler.postDelayed(animateRunnable, 2000);

        vipEffectView = (VipEffectView) findViewById(R.id.rl_vip);
        comeEffectView = (ComeEffectView) findViewById(R.id.eff_come);

        findViewById(R.id.iv_btn_send).setOnClickListener(this);
        chatInput = (EditText) findViewById(R.id.et_chat);
        chatInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acts only on the first key-down of a back press, so holding the key does not
                    // repeat it.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                        if (handleBackPress()) {
                            return true;
                        }
                        // The assistant view is hidden only when nothing else was left to close
                        // and the keyboard is not up; otherwise the event is passed on.
                        if (GoLiveFloatManager.getInstance().isAssistShowing() && !keyboardShown) {
                            GoLiveFloatManager.getInstance().hideAssistView();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
        chatInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a shrinking visible frame means the soft keyboard came up
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int windowHeight = r.height();
                // Example: a drop from 1800 to 1100 means the frame shrank, so the keyboard counts
                // as shown; an equal height changes nothing; a return to 1800, or the first pass
                // when lastWindowHeight is 0, counts as hidden.
                if (lastWindowHeight != 0 && windowHeight <= lastWindowHeight) {
                    if (windowHeight < lastWindowHeight) {
                        keyboardShown = true;
                        onKeyboardToggled(true);
                    }
                } else {
                    keyboardShown = false;
                    onKeyboardToggled(false);
                }
                lastWindowHeight = windowHeight;
            }
        });
        chatInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is cleared while the input has focus and restored when focus
                    // leaves.
                    chatInput.setHint("");
                } else {
                    chatInput.setHint(R.string.live_scene_txt_sayhello);
                }
            }
        });

        giftBagController = new GiftBagActions(getContext(), true);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resetting the baseline makes the next layout pass report the keyboard as hidden instead
        // of comparing against a height from the old orientation.
        lastWindowHeight = 0;
        keyboardShown = false;
        hideEmojiPanel();
        chatInput.clearFocus();
    }

    public final void addChatMessages(List<ChatMsgBean> messages) {
        if (chatAdapter == null) {
            return;
        }
        // A null list only refreshes the adapter and schedules no scroll.
        if (messages == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            chatAdapter.appendItems(messages);
            int count = chatAdapter.getItemCount();
            // once over 200 messages, only the latest 100 are kept
            if (count > 200) {
                List<ChatMsgBean> list = new ArrayList<ChatMsgBean>();
                // Copied into a new ArrayList because subList is a view backed by the adapter's
                // list; with 201 items this keeps indices 101 to 200.
                list.addAll(chatAdapter.items.subList(count - 100, count));
                chatAdapter.setItems(list);
            }
            // Removing the pending scroll first means a burst of appends within 100 ms scrolls
            // only once.
            mHandler.removeCallbacks(scrollRunnable);
            mHandler.postDelayed(scrollRunnable, 100);
        }
    }

    private void sendMessage() {
        // Empty input shows a prompt through the float manager instead of sending; if there is
        // text but no presenter, nothing happens and the text stays.
        if (!TextUtils.isEmpty(chatInput.getText().toString())) {
            if (GoLivePresenter.getInstance() != null) {
                GoLivePresenter.getInstance().sendChatText(chatInput.getText().toString());
                chatInput.setText("");
                KeyboardUtils.hideSoftInput(chatInput);
                hideEmojiPanel();
                chatInput.clearFocus();
            }
        } else {
            GoLiveFloatManager.getInstance().updateCount(R.string.photoedit_txt_taptoedit);
        }
    }

    /**
     * Zero hides the button, one shows it without a badge, and higher counts show the number;
     * negative counts also leave the button visible without a badge.
     */
    public final void updateGiftBagCount(int count) {
        if (count == 0) {
            giftBagView.setVisibility(GONE);
            return;
        }
        giftBagView.setVisibility(VISIBLE);
        if (count > 1) {
            unreadCountView.setVisibility(VISIBLE);
            unreadCountView.setText(String.valueOf(count));
        } else {
            unreadCountView.setVisibility(GONE);
        }
    }

    public final void setGiftBagBtnEnable(int count) {
        // Re-arms the button so the next tap can open the gift bag again.
        giftBagController.autoShow = true;
        updateGiftBagCount(count);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(animateRunnable);
        mHandler.postDelayed(animateRunnable, 2000);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) giftBagView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DisplayUtil.dp2px(10);
            giftBagView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the superclass call so no further spin is queued once the view is
        // detached.
        mHandler.removeCallbacks(animateRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_btn_send) {
            sendMessage();
        } else if (id == R.id.rl_gift) {
            if (GiftBagActions.checkLogin(true)) {
                if (giftBagController.autoShow && GoLivePresenter.getInstance() != null) {
                    // autoShow stays true only when openGiftBag returns false, so after a
                    // successful open further taps do nothing until setGiftBagBtnEnable runs.
                    giftBagController.autoShow = !GoLivePresenter.getInstance().openGiftBag(null);
                }
            }
        } else if (id == R.id.iv_emoji) {
            // A tap while the panel is open switches back to the keyboard, forcing the soft input
            // onto the chat field.
            if (emojiPanelShown) {
                hideEmojiPanel();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(chatInput, InputMethodManager.SHOW_FORCED);
            } else {
                StatisticsAgent.getInstance().onEvent("01011340");
                chatInput.requestFocus();
                // Stays disabled until the panel actually opens, so taps made while waiting for
                // the keyboard to close are ignored.
                emojiButton.setEnabled(false);

                Logger.d("LiveEmojiFragment", "start refresh page");
                // When the sticker module is enabled, the recent sticker list is reloaded into the
                // pager adapter on every open; otherwise the existing pages are kept.
                if (emojiView.getSupportPresenter().isStickerModuleEnabled()) {
                    Logger.d("LiveEmojiFragment", "emoji inited");
                    emojiView.stickerList = emojiView.getSupportPresenter().getRecentStickers();
                    LiveEmojiView.EmojiPagerAdapter stickerAdapter = emojiView.pagerAdapter;
                    List<StickerListBean> stickerList = emojiView.stickerList;
                    stickerAdapter.mList.clear();
                    stickerAdapter.mList.addAll(stickerList);
                    stickerAdapter.notifyDataSetChanged();
                } else {
                    Logger.d("LiveEmojiFragment", "refresh but emoji not inited");
                }

                emojiView.setCallback(new LiveEmojiView.EmojiSelectListener() {
                    @Override
                    public void onEmojiSelected(StickerItem sticker) {
                        String text = chatInput.getText().toString();
                        int cursorPos = chatInput.getSelectionStart();
                        // A sticker is inserted as its name with spacing: an empty field gets the
                        // name and a space, the start of the text gets the name and a space, and
                        // elsewhere a leading space is added unless the previous character is
                        // already a space. For example, "hi" with the cursor at 2 becomes "hi", a
                        // space, the name and a space.
                        if (TextUtils.isEmpty(text)) {
                            chatInput.append(sticker.pcStickerName);
                            chatInput.append(" ");
                        } else if (cursorPos == 0) {
                            chatInput.getText().insert(0, sticker.pcStickerName + " ");
                        } else {
                            if (text.charAt(cursorPos - 1) == ' ') {
                                chatInput.getText().insert(cursorPos, sticker.pcStickerName + " ");
                            } else {
                                chatInput.getText().insert(cursorPos, " " + sticker.pcStickerName + " ");
                            }
                        }
                    }
                });
                if (keyboardShown) {
                    // the panel opens once the keyboard has gone down
                    emojiPendingOpen = true;
                    KeyboardUtils.hideSoftInput(chatInput);
                } else {
                    emojiPanelShown = true;
                    emojiButton.setEnabled(true);
                    emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
                    emojiView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Called from the layout listener: a shown keyboard closes the emoji panel, and a hidden one
     * completes a pending open started from the emoji button.
     */
    public final void onKeyboardToggled(boolean isShown) {
        if (isShown) {
            hideEmojiPanel();
        } else {
            if (emojiPendingOpen) {
                emojiPendingOpen = false;
                emojiPanelShown = true;
                emojiView.setVisibility(VISIBLE);
                emojiButton.setEnabled(true);
                emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
            }
        }
    }

    /**
     * Does nothing unless the panel is marked as shown; it does not re-enable the emoji button.
     */
    public final void hideEmojiPanel() {
        if (emojiPanelShown) {
            emojiPanelShown = false;
            emojiView.setVisibility(GONE);
            emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
        }
    }

    /**
     * Returns true when it used the press, first by closing the emoji panel and otherwise by
     * clearing input focus; false leaves the caller to handle it.
     */
    public final boolean handleBackPress() {
        if (emojiPanelShown) {
            hideEmojiPanel();
            return true;
        } else if (chatInput.hasFocus()) {
            chatInput.clearFocus();
            return true;
        }
        return false;
    }
}
