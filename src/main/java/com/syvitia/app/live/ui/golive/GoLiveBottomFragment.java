/*
 * Runs the bottom control strip of a live broadcast screen: the chat input and chat feed, an emoji
 * sticker panel, mute, connect-mic, pause or continue, and a popup "more" menu. Every action goes
 * through the host activity, which must implement LiveControlCallback. Its getLiveState() object
 * holds the shared state this code reads and changes, such as muted, pendingStart, micConnectMsg,
 * liveStatus and chatConf. The chat and emoji UI is a small state machine over flagState,
 * keyboardShown, emojiShown and emojiSwitchPending, driven by onClick and by the host calling
 * onKeyboardStateChanged. The arguments bundle must be non-null before onCreateView.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.WrapRecyclerView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.util.RecyclerViewUtil;
import com.syvitia.app.live.core.im.bean.respones.ConnectMicVoipMsg;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.eventbus.model.LiveEvent;
import com.syvitia.app.live.ui.golive.occlusion.LiveOcclusionEditActivity;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.live.adapter.ChatAdapter;
import com.syvitia.app.live.ui.live.dialog.SendGiftBagDialog;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.app.live.ui.profile.guess.LiveGuessActivity;
import com.syvitia.app.live.ui.sticker.LiveEmojiFragment;
import com.syvitia.app.live.ui.widget.ComeEffectView;
import com.syvitia.app.live.ui.widget.LivePopupMenu;
import com.syvitia.app.live.ui.widget.floatwindow.FloatCameraManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间底部交互区.
 */
public class GoLiveBottomFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach by casting the activity, so the host activity must implement
     * LiveControlCallback or attaching throws ClassCastException.
     */
    private LiveControlCallback callback;

    /**
     * Hint overlay that is hidden when the more menu opens, when flag 3 (edit mode) is entered,
     * and after the chat filter entry is clicked.
     */
    View popupHint;

    private View mView;

    /**
     * 输入文字.
     */
    EditText chatEdit;

    private TextView inputHint;
    private ImageView sendButton;

    /**
     * 关闭直播.
     */
    private ImageView closeButton;

    /**
     * 暂停或继续直播.
     */
    private ImageView liveStatusButton;

    /**
     * 静音按钮.
     */
    private ImageView micButton;

    /**
     * 竞猜.
     */
    private ImageView vsButton;
    /**
     * 连麦按钮.
     */
    ImageView connectMicButton;
    AvatarImageView connectAvatar;

    /**
     * 更多菜单.
     */
    private ImageView menuButton;

    /**
     * Row holding the text field and send button; visible only in flag 3, while rightLayout is
     * visible only in flag 1.
     */
    private View editLayout;
    /**
     * Right-hand button group; its alpha drops to 0.5 while the more menu is open and returns to
     * 1.0 when the menu reports onDismiss.
     */
    private View rightLayout;

    /**
     * 软键盘是否显示
     */
    boolean keyboardShown;
    /**
     * 表情
     */
    boolean emojiShown;
    private View chatListContainer;
    private View bottomLayout;
    /**
     * Non-null only while the popup menu is showing; its dismiss listener sets it back to null,
     * and a configuration change dismisses it.
     */
    private LivePopupMenu moreMenu;
    private ImageView emojiButton;
    private RelativeLayout connectMicLayout;
    /**
     * Created lazily the first time the emoji panel opens, or taken back from the child fragment
     * manager by the tag "tag_emoji"; later opens only refresh its pages.
     */
    private LiveEmojiFragment emojiFragment;
    private View emojiContainer;
    ComeEffectView comeEffectView;
    /**
     * acrossMode comes from the "across" argument, and value 1 resizes the chat list container;
     * liveStatus records the last value passed to setLiveStatus.
     */
    private int liveStatus, acrossMode;
    /**
     * 消息模式:默认1. 1表示聊天显示，3表示显示输入
     */
    int flagState = 1;
    /**
     * 是否键盘由聊天到表情的切换过程中.
     */
    private boolean emojiSwitchPending;
    /**
     * 送礼dialog
     */
    Dialog coinDialog;
    /**
     * Read from the "game_id" argument; a missing key yields 0.
     */
    private long gameId;
    /**
     * Debounce flag for the camera menu entry: cleared on a tap and set back by mHandler one
     * second later.
     */
    private boolean clickEnabled = true;
    /**
     * 屏蔽连续点击,用于摄像头开关时判断.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Ignores the message code, so any message delivered here re-enables clicks; Runnables
        // posted to this handler run without reaching handleMessage.
        @Override
        public final void handleMessage(Message message) {
            clickEnabled = true;
        }
    };

    /**
     * 聊天消息列表.
     */
    WrapRecyclerView chatList;
    /**
     * 聊天消息列表适配器.
     */
    ChatAdapter chatAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast happens before onCreateView, so callback is normally set by the time views are
        // built.
        callback = (LiveControlCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getInt and getLong return 0 for missing keys, so absent "across" or "game_id" values
        // behave as 0.
        Bundle mBundle = getArguments();
        acrossMode = mBundle.getInt("across");
        gameId = mBundle.getLong("game_id");
        mView = inflater.inflate(R.layout.fragment_golive_bottom, container, false);
        editLayout = mView.findViewById(R.id.ll_edit);
        rightLayout = mView.findViewById(R.id.ll_right);
        chatList = mView.findViewById(R.id.lv_live_chat_list);
        chatAdapter = new ChatAdapter(getHostActivity(), 1);
        chatAdapter.setAdapterCallback(chatAdapterCallback);
        chatList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        chatList.setAdapter(chatAdapter);
        connectMicLayout = mView.findViewById(R.id.rl_connect_mic);
        inputHint = mView.findViewById(R.id.tv_input_edit);
        sendButton = mView.findViewById(R.id.iv_btn_send);
        chatEdit = mView.findViewById(R.id.et_chat);
        chatListContainer = mView.findViewById(R.id.ll_chat_list);
        bottomLayout = mView.findViewById(R.id.rl_bottom);
        closeButton = mView.findViewById(R.id.iv_close);
        micButton = mView.findViewById(R.id.iv_mic);
        vsButton = mView.findViewById(R.id.iv_vs);
        liveStatusButton = mView.findViewById(R.id.iv_live_status);
        connectMicButton = mView.findViewById(R.id.iv_connect_mic);
        menuButton = mView.findViewById(R.id.iv_menu);
        connectAvatar = mView.findViewById(R.id.iv_connect_avatar);
        comeEffectView = (ComeEffectView) mView.findViewById(R.id.eff_come);
        popupHint = mView.findViewById(R.id.rl_popup_hint);
        emojiButton = mView.findViewById(R.id.iv_emoji);
        emojiContainer = mView.findViewById(R.id.fl_emoji);
        RecyclerViewUtil.configure(chatList);

        closeButton.setOnClickListener(this);
        inputHint.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        liveStatusButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        connectMicButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        connectAvatar.setOnClickListener(this);
        vsButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        // The pause/continue button stays hidden until setLiveStatus is called with 1 or 2.
        liveStatusButton.setVisibility(View.GONE);
        // With acrossMode 1 the chat list spans the full width and is fixed at 110 dp high; other
        // modes keep the layout's own size.
        if (chatListContainer != null && acrossMode == 1) {
            ViewGroup.LayoutParams params = chatListContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtil.dp2px(110.0F);
            chatListContainer.setLayoutParams(params);
        }
        // The keyboard's Send action follows the same path as the send button; returning true
        // consumes only that action and lets all others fall through.
        chatEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                if (action == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Sets the mic icon from the current mute state at creation; refreshMicIcon does nothing
        // while callback is null.
        refreshMicIcon();
        return mView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d("GoLiveBottomFragment", "onConfigurationChanged:" + newConfig.orientation);
        // On rotation the open menu is closed, and the emoji button is hidden in landscape and
        // shown otherwise.
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            emojiButton.setVisibility(View.GONE);
        } else {
            emojiButton.setVisibility(View.VISIBLE);
        }
        // The adapter refresh is posted to the main-thread handler so it runs after the
        // configuration change returns, and it is skipped if the fragment has lost its activity by
        // then.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the mute state on every resume, so a change made while the screen was away
        // shows on the icon.
        refreshMicIcon();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the connect-mic controls at once if the live session has already started;
        // otherwise the host has to call showConnectMicViews later.
        if (callback != null && callback.getLiveState().liveStarted) {
            showConnectMicViews();
        }
    }

    /**
     * 发送消息.
     */
    final void sendChatMessage() {
        // Only an empty field is refused with a toast; whitespace such as " " is not empty and is
        // sent. In both cases the keyboard is hidden and focus cleared.
        if (!TextUtils.isEmpty(chatEdit.getText().toString())) {
            StatisticsAgent.getInstance().onEvent("06010302");
            callback.getLiveState().sendChatText(chatEdit.getText().toString());
            // Clears the field after a send so the same text is not sent twice.
            chatEdit.setText("");
        } else
            ToastUtil.showToastRes(R.string.photoedit_txt_taptoedit);
        // When the host reports this close through onKeyboardStateChanged(false), the view drops
        // back to flag 1 unless an emoji switch is pending.
        KeyboardUtils.hideSoftInput(chatEdit);
        chatEdit.clearFocus();
    }

    /*设置消息模式*/
    public final void setFlagStatus(int flag) {
        Logger.e("GoLiveBottomFragment", "GoLiveBottomFragment setFlagStatue:flag:" + String.valueOf(flag));
        // The flag is stored and passed to the callback for any value, but only 1 and 3 change
        // views; other values leave the layout untouched.
        flagState = flag;
        // Flag 1 also closes the emoji panel and resets its button icon, so emojiShown is false
        // afterwards.
        if (flag == 1) {//聊天信息流
            inputHint.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            chatEdit.clearFocus();
            chatList.setVisibility(View.VISIBLE);
            emojiShown = false;
            emojiContainer.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            KeyboardUtils.hideSoftInput(chatEdit);
        } else if (flag == 3) {//点击输入框,编辑
            inputHint.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            chatList.setVisibility(View.VISIBLE);
            popupHint.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onFlagChanged(flag);
        }

    }

    /**
     * Dispatches on the clicked view's id and returns early when the fragment has no host
     * activity, so no branch runs while detached.
     */
    @Override
    public void onClick(View v) {
        FragmentActivity activity = getHostActivity();
        if (activity == null) return;
        int id = v.getId();
        // Tapping the hint focuses the hidden text field and forces the keyboard up; the layout
        // change to flag 3 is not made here.
        if (id == R.id.tv_input_edit) {  //编辑框聊天
            chatEdit.requestFocus();
            showSoftInput2();
        } else if (id == R.id.iv_btn_send) {
            sendChatMessage();
        } else if (id == R.id.iv_connect_mic) {
            StatisticsAgent.getInstance().onEvent("06020101");
            DialogUtil.showSimpleDialogRes(activity, R.string.gamelive_conmic_txt_cmfuntips, R.string.btn_ok, null).show();
        } else if (id == R.id.iv_mic) {
            // Flips the mute state in the live state object, then redraws the icon from the new
            // muted value.
            callback.getLiveState().toggleMute();
            refreshMicIcon();
        } else if (id == R.id.iv_connect_avatar) {
            // Uses the current connect-mic message; showStopMicDialog does nothing if it is null
            // or has no nickname.
            showStopMicDialog(callback.getLiveState().micConnectMsg);
        } else if (id == R.id.iv_close) {
            callback.closeBottom();
        } else if (id == R.id.iv_menu) {
            // Dims the right-hand buttons while the menu is open; menuActionListener.onDismiss
            // restores full alpha.
            setBottomAlpha(false);
            moreMenu = new LivePopupMenu(activity);
            moreMenu.setMenuActionListener(menuActionListener);
            // The chat filter entry is flagged when a chat config exists and its iAnchorChatSwitch
            // is nonzero; a null config counts as off.
            boolean chatFilter = callback.getLiveState().chatConf != null && callback.getLiveState().chatConf.iAnchorChatSwitch != 0L;
            moreMenu.showMoreWindow(bottomLayout, callback.getLiveState().pendingStart, chatFilter);
            moreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    moreMenu = null;
                }
            });
            if (popupHint != null) {
                popupHint.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_live_status) {
            // With liveStatus 1 (live, per setLiveStatus) the tap calls setControlsEnabled(true);
            // any other value asks the host to start the live session.
            if (callback.getLiveState().liveStatus == 1) {
                StatisticsAgent.getInstance().onEvent("08010801");
                callback.setControlsEnabled(true);
            } else {
                callback.startLive();
            }
        } else if (id == R.id.iv_vs) {
            LiveGuessActivity.startAtPage(activity, 1);
        } else if (id == R.id.iv_emoji) {
            if (emojiShown) {
                emojiShown = false;
                // 收起表情,弹出键盘
                emojiContainer.setVisibility(View.GONE);
                emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
                showSoftInput2();
            } else {
                // 打开表情
                StatisticsAgent.getInstance().onEvent("01011340");
                // The button stays disabled until the panel is actually shown, either below or in
                // onKeyboardStateChanged after the keyboard closes, which blocks double toggles
                // during the switch.
                emojiButton.setEnabled(false);
                if (emojiFragment == null) {
                    FragmentManager childFm = getChildFragmentManager();
                    Fragment fragment = childFm.findFragmentByTag("tag_emoji");
                    // Reuses a fragment already registered under "tag_emoji", for example one
                    // restored with the child fragment manager, so that no second copy is added.
                    if (fragment instanceof LiveEmojiFragment) {
                        emojiFragment = (LiveEmojiFragment) fragment;
                    } else {
                        emojiFragment = new LiveEmojiFragment();
                    }
                    FragmentTransaction ft = childFm.beginTransaction();
                    ft.replace(R.id.fl_emoji, emojiFragment, "tag_emoji");
                    // commitAllowingStateLoss lets the commit go through even after the state has
                    // been saved, where a plain commit would throw.
                    ft.commitAllowingStateLoss();
                } else {
                    emojiFragment.refreshPages();
                }
                // The listener is replaced on every open, so it always writes into this fragment's
                // chatEdit.
                emojiFragment.listener = (new LiveEmojiFragment.LiveEmojiListener() {
                    @Override
                    public void onStickerClick(StickerItem stickerItem) {
                        // Inserts the sticker name at the cursor with spacing. Empty text gives
                        // "name "; cursor 0 in "hi" gives "name hi"; "hi" with the cursor after
                        // 'i' gives "hi name "; "hi " with the cursor after the space gives "hi
                        // name ".
                        String string = chatEdit.getText().toString();
                        int selectionStart = chatEdit.getSelectionStart();
                        if (TextUtils.isEmpty(string)) {
                            chatEdit.append(stickerItem.pcStickerName);
                            chatEdit.append(" ");
                        } else {
                            if (selectionStart == 0) {
                                chatEdit.getText().insert(0, stickerItem.pcStickerName + " ");
                            } else {
                                char selectedChar = string.charAt(selectionStart - 1);
                                if (selectedChar == ' ') {
                                    chatEdit.getText().insert(selectionStart, stickerItem.pcStickerName + " ");
                                } else {
                                    chatEdit.getText().insert(selectionStart, " " + stickerItem.pcStickerName + " ");
                                }
                            }
                        }
                    }

                    // Level requests from the sticker panel are ignored here.
                    @Override
                    public void onLevelRequested(int level) {
                    }
                });
                // If the keyboard is up, the panel is shown only after the keyboard has closed:
                // emojiSwitchPending makes onKeyboardStateChanged(false) open the panel instead of
                // falling back to flag 1.
                if (keyboardShown) {
                    emojiSwitchPending = true;
                    KeyboardUtils.hideSoftInput(chatEdit);
                } else {
                    emojiShown = true;
                    emojiButton.setEnabled(true);
                    emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
                    emojiContainer.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Forces the soft keyboard up for chatEdit with SHOW_FORCED; it depends on getContext(), so
     * the fragment must be attached.
     */
    private void showSoftInput2() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Picks the mute or voice icon from the live state's muted flag; it needs callback to be set.
     */
    private void refreshMicIcon() {
        if (callback != null) {
            if (callback.getLiveState().muted) {
                micButton.setImageResource(R.drawable.ic_golive_voice_mute);
            } else {
                micButton.setImageResource(R.drawable.ic_golive_voice);
            }
        }

    }

    /**
     * Asks for confirmation before ending the current connect-mic session, putting the guest's
     * nickname into the prompt. Only "yes" calls shutDownVoip; cancel has no listener and just
     * closes.
     */
    public final void showStopMicDialog(ConnectMicVoipMsg voipMsg) {
        if (voipMsg == null || TextUtils.isEmpty(voipMsg.NickName)) {
            return;
        }
        FragmentActivity activity = getHostActivity();
        if (activity == null) return;
        String msg = String.format(getResources().getString(R.string.gamelive_conmic_txt_stopsbcmtips), voipMsg.NickName);
        DialogUtil.showNoticeDialog(activity, msg, R.string.btn_yes, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        StatisticsAgent.getInstance().onEvent("06020107");
                        callback.getLiveState().shutDownVoip();
                    }
                }, null).show();
    }

    /**
     * 更多菜单点击监听.
     */
    LivePopupMenu.PopupMenuListener menuActionListener = new LivePopupMenu.PopupMenuListener() {

        // Opens the gift dialog only when the live state and its anchorInfo exist, passing the
        // viewer count and the anchor's balance.
        @Override
        public void onGiftClick() {
            if (callback.getLiveState() != null && callback.getLiveState().anchorInfo != null) {
                coinDialog = SendGiftBagDialog.createDialog(getHostActivity(),
                        callback.getLiveState().viewerCount, callback.getLiveState().anchorInfo.getFBalance().longValue(), true, new SendGiftBagDialog.GiftSendListener() {
                            @Override
                            public void onSend(final Dialog dialog, int giftId, int giftNum) {
                                dialog.dismiss();
                                // The check compares the balance directly with giftNum. For
                                // example, balance 3 and giftNum 5 opens the recharge prompt
                                // instead of sending.
                                if (callback.getLiveState().anchorInfo.getFBalance() < giftNum) {
                                    DialogUtil.showNoticeDialogRes(getHostActivity(), R.string.live_scene_button_coinsout, R.string.live_scene_button_gorecharge, R.string.btn_cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    // The live status is recorded before the purchase
                                                    // screen opens, which is started for a result with
                                                    // request code 7569.
                                                    callback.getLiveState().markLastLiveStatus();
                                                    PurchaseActivity.startForResult(getHostActivity(), 7569);
                                                }
                                            }, null).show();
                                } else {
                                    if (callback.getLiveState() != null) {
                                        callback.getLiveState().sendGiftBag(giftId, giftNum, (int) callback.getLiveState().studioId);
                                    }
                                    // After a successful send the bar returns to chat-feed mode.
                                    setFlagStatus(1);
                                }
                            }

                            @Override
                            public void onAddCoin(Dialog dialog) {
                                dialog.dismiss();
                                callback.getLiveState().markLastLiveStatus();
                                PurchaseActivity.startForResult(getHostActivity(), 7569);
                            }
                        }, null, false);
            }
        }

        @Override
        public void onOcclusionClick() {
            callback.getLiveState().markLastLiveStatus();
            callback.setControlsEnabled(false);
            StatisticsAgent.getInstance().onEvent("06010401");
            boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            LiveOcclusionEditActivity.openEditor(getHostActivity(), portrait, 101);
        }

        @Override
        public void onDismiss() {
            // Fired when the menu closes and restores the right-hand buttons to full opacity.
            setBottomAlpha(true);
        }

        @Override
        public void onLiveCameraClick() {
            if (clickEnabled) {
                clickEnabled = false;
                mHandler.sendEmptyMessageDelayed(1, 1000);
                boolean pendingStart = callback.getLiveState().pendingStart;
                if (!pendingStart) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getHostActivity())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getHostActivity().getPackageName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return;
                        }
                    }
                    StatisticsAgent.getInstance().onEvent("06010303");
                    LiveEvent paramChangeEvent = new LiveEvent(1000041);
                    EventBus.getDefault().post(paramChangeEvent);
                } else {
                    FloatCameraManager.removeFloatView(getContext());
                }
                callback.getLiveState().pendingStart = !pendingStart;
            }

        }

        @Override
        public void onManageClick() {
            if (getHostActivity() != null && callback.getLiveState() != null) {
                StatisticsAgent.getInstance().onEvent("08010301");
                GoLiveMemberSettingActivity.start(getHostActivity(), callback.getLiveState().roomModel);
            }
        }

        @Override
        public void onMsgClick() {
            if (getHostActivity() != null) {
                GoLiveMsgSettingActivity.start(getHostActivity());
            }
        }

        @Override
        public void onChatFilterClick() {
            // Opens chat filter settings and hides the hint overlay.
            GoLiveChatFilterActivity.start(getHostActivity());
            popupHint.setVisibility(View.GONE);
        }
    };

    /**
     * Scrolls the chat list to its last item; an empty adapter or a null list leaves the position
     * unchanged.
     */
    Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            if (chatList != null) {
                int itemCount = chatAdapter.getItemCount();
                if (itemCount > 0) {
                    chatList.scrollToPosition(itemCount - 1);
                }
            }
        }
    };
    /**
     * 聊天列表界面点击监听类.
     */
    protected ChatAdapter.ChatCallback chatAdapterCallback = new ChatAdapter.ChatCallback() {
        @Override
        public void onMessageLongClick(ChatMsgBean chatMessage) {

        }

        @Override
        public void onGuideClick() {

        }

        @Override
        public void onProfileClick(ChatMsgBean bean) {
            if (callback != null)
                callback.getLiveState().handleGuardRequest(bean);
        }

        @Override
        public void onShareClick() {

        }

        @Override
        public void onFocusClick() {

        }

        @Override
        public void onCaseClick(ChatMsgBean chatMsg) {
            if (callback != null) {
                callback.getLiveState().openGiftBag(chatMsg);
            }
        }

    };

    /**
     * Status 1 shows the stop icon and 2 the continue icon; any other value hides the button again
     * after the first line made it visible.
     */
    public final void setLiveStatus(int status) {
        liveStatusButton.setVisibility(View.VISIBLE);
        liveStatus = status;
        if (status == 1) {//正在直播
            liveStatusButton.setImageResource(R.drawable.ic_golive_stop_live);
        } else if (status == 2) {//可继续
            liveStatusButton.setImageResource(R.drawable.ic_golive_continue_live);
        } else {
            liveStatusButton.setVisibility(View.GONE);
        }
    }


    /**
     * Reveals the live-session controls and keeps the connected-guest avatar hidden.
     */
    public final void showConnectMicViews() {
        connectMicLayout.setVisibility(View.VISIBLE);
        connectMicButton.setVisibility(View.VISIBLE);
        connectAvatar.setVisibility(View.GONE);
        menuButton.setVisibility(View.VISIBLE);
        micButton.setVisibility(View.VISIBLE);
        vsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the right-hand group's alpha to 1.0 when full is true and to 0.5 otherwise.
     */
    public final void setBottomAlpha(boolean full) {
        rightLayout.setAlpha(full ? 1.0f : 0.5f);
    }

    /**
     * Called by the host whenever the keyboard opens or closes, and returns whether the keyboard
     * or the emoji panel still occupies the bottom. For example, closing the keyboard with no
     * switch pending runs setFlagStatus(1) and returns false; closing it mid-switch shows the
     * panel and returns true.
     */
    public final boolean onKeyboardStateChanged(boolean open, int keyboardHeight) {
        keyboardShown = open;
        if (!open) {
            if (emojiSwitchPending) {
                emojiSwitchPending = false;
                emojiShown = true;
                emojiContainer.setVisibility(View.VISIBLE);
                emojiButton.setEnabled(true);
                emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
            } else {
                setFlagStatus(1);
            }
        } else {
            // An opening keyboard covers the emoji panel, so the panel is hidden and the button
            // shows the smiley icon again.
            if (emojiShown) { // 键盘覆盖表情
                emojiShown = false;
                emojiContainer.setVisibility(View.GONE);
                emojiButton.setImageResource(R.drawable.ic_live_chat_expression);
            }
        }
        return keyboardShown || emojiShown;
    }

    /**
     * Host-side contract. getLiveState() supplies all shared live state, onFlagChanged receives
     * every setFlagStatus value, and setControlsEnabled is used by the live-status button and
     * before the occlusion editor opens.
     */
    public interface LiveControlCallback {
        void closeBottom();

        void startLive();

        GoLivePresenter getLiveState();

        void setControlsEnabled(boolean enabled);

        void onFlagChanged(int flagState);

    }
}
