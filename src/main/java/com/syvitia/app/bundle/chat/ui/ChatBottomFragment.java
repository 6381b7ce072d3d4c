/*
 * Runs the chat input bar at the bottom of a conversation. It has a text field whose trailing slot
 * shows either a send or a voice button, a voice-recording mode, a public-account menu, and an
 * emoji or media panel that lives as a tagged child fragment inside bottomPanel. Every mode switch
 * works by changing the visibility of the same shared buttons, and resetBottomPanel is the common
 * way back to the plain keyboard layout: it closes the panels and restores ADJUST_RESIZE. User
 * actions go out through InputCallback, which is also handed to the emoji, media and voice
 * components, while PanelCallback is told when a panel opens. setChatUser touches the views, so it
 * must run after onCreateView; chats for which ContactHelper.isServiceAccount is true get a fixed
 * layout with no emoji or voice button and a send button kept visible.
 */
package com.syvitia.app.bundle.chat.ui;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.ui.callback.ActionCallback;
import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;
import com.syvitia.app.bundle.chat.ui.extend.MediaFragment;
import com.syvitia.app.bundle.chat.ui.extend.MediaTypeFilter;
import com.syvitia.app.bundle.chat.ui.extend.emoji.EmoticonsFragment;
import com.syvitia.app.bundle.chat.ui.extend.view.PubUserMenuView;
import com.syvitia.app.bundle.chat.ui.extend.voice.VoiceInputController;
import com.syvitia.app.bundle.chat.ui.extend.voice.VoiceRecordHintView;
import com.syvitia.app.bundle.chat.ui.model.ChatBottomBean;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChatBottomFragment extends BaseFragment implements View.OnClickListener, EmoticonsFragment.OnEmojiSelectListener {
    final String TAG = ChatBottomFragment.class.getSimpleName();

    /**
     * Child manager set in onCreate; the emoji and media panels are looked up here by the tags
     * "emoji" and "media", so a panel that was already added is reused instead of being added a
     * second time.
     */
    private FragmentManager fragmentManager;

    private EmoticonsFragment emoticonsFragment;
    private MediaFragment mediaFragment;

    public LinearLayout bottomLayout;
    ViewStub collectionStub;
    LinearLayout collectionLayout;
    TextView collectButton;
    private View chatBarLayout;
    /**
     * Container for the emoji and media child fragments; each open sets its height (200 dp for
     * emoji, 100 dp for media), and resetBottomPanel hides it.
     */
    public View bottomPanel;
    private ImageView backgroundView;
    private PubUserMenuView pubUserMenu;
    private ViewStub menuBarStub;

    RelativeLayout voiceInputLayout;
    private TextView voiceTextView;
    private VoiceInputController voiceController;
    private VoiceRecordHintView voiceRecordHint;

    /* bottombar */
    private ImageView menuEnterButton;
    private ImageView emojiButton;
    private ImageView showKeyboardButton;
    private ImageView voiceInputButton;
    private ImageView editKeyboardButton;
    /**
     * voiceButton and sendButton share one slot: text that is empty after trimming shows voice and
     * hides send, and any other text does the reverse, except in service-account chats, where
     * applyReadOnlyState pins send visible.
     */
    ImageView voiceButton;
    private ImageView voiceForKeyboardButton;
    ImageView sendButton; //发送按钮
    /**
     * Read by BottomClickListener at each click, so it can be assigned or replaced at any time.
     */
    public ActionCallback chatInputListener;

    private ImageView mediaButton;
    private ImageView mediaRedDot;
    private ImageView adminButton;
    private TextView otherChatCount;

    private ImageView adminChannelRed;
    private View wartimeBackground;
    private LinearLayout rightLayout;
    TextView hintText;

    private ChatBottomBean chatBean;
    public EditText messageEdit; //聊天内容编辑

    private LinearLayout keyboardLayout;

    private boolean isCanSpeak = true;
    private boolean isInputLocked = false;

    /**
     * Passed to MediaFragment through setMediaTypeMap every time the media panel opens.
     */
    private ArrayMap<Integer, Integer> mediaTypeMap = new ArrayMap<>();
    /**
     * Receives send, text-change and public-menu events; the same reference is also given to the
     * emoji fragment, the media fragment and the voice controller each time they are shown.
     */
    InputCallback callback;
    /**
     * Told through onPanelShown after the emoji or media panel opens, and also handed to
     * MediaFragment as bottomListener.
     */
    PanelCallback panelCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The emoji and media panels are nested inside this fragment's own view, so they are
        // managed by the child manager rather than the activity's.
        this.fragmentManager = this.getChildFragmentManager();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_bottom, null);
        rootView.setOnClickListener(this);

        backgroundView = (ImageView) rootView.findViewById(R.id.iv_chat_bottom_bg);
        chatBarLayout = rootView.findViewById(R.id.rl_chat_bar);
        menuEnterButton = (ImageView) rootView.findViewById(R.id.chat_menu_enter);

        menuBarStub = (ViewStub) rootView.findViewById(R.id.rl_chat_menu_bar);

        emojiButton = (ImageView) rootView.findViewById(R.id.chat_view_emoji_btn);
        editKeyboardButton = (ImageView) rootView.findViewById(R.id.btn_edit_keyboard);
        sendButton = (ImageView) rootView.findViewById(R.id.chat_view_btn_send);
        showKeyboardButton = (ImageView) rootView.findViewById(R.id.btn_show_keybord);
        voiceButton = (ImageView) rootView.findViewById(R.id.chat_view_voice_btn);
        voiceForKeyboardButton = (ImageView) rootView.findViewById(R.id.chat_view_voice_for_keybord);
        voiceInputLayout = (RelativeLayout) rootView.findViewById(R.id.rl_voice_input);
        voiceTextView = (TextView) rootView.findViewById(R.id.tv_voice_text);
        voiceInputButton = (ImageView) rootView.findViewById(R.id.btn_voice_input);
        messageEdit = (EditText) rootView.findViewById(R.id.chat_view_media_etit_message);
        messageEdit.clearFocus();
        bottomPanel = rootView.findViewById(R.id.fl_chat_bottom);
        mediaButton = (ImageView) rootView.findViewById(R.id.btn_media);
        mediaRedDot = (ImageView) rootView.findViewById(R.id.iv_media_red);
        wartimeBackground = rootView.findViewById(R.id.bg_wartime);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_right);
        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.chat_view_media_keybord);
        adminButton = (ImageView) rootView.findViewById(R.id.chat_admin_btn);
        otherChatCount = (TextView) rootView.findViewById(R.id.tv_otherChatCnt);
        adminChannelRed = (ImageView) rootView.findViewById(R.id.iv_adminchannel_red);
        collectionStub = (ViewStub) rootView.findViewById(R.id.ll_collection);
        // When the field gains focus in text mode, open panels are closed and the send/voice slot
        // is refreshed. applyReadOnlyState leaves voiceInputLayout INVISIBLE, not GONE, so
        // service-account chats skip this branch.
        messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && voiceInputLayout.getVisibility() == View.GONE) {
                    if (hasFocus) {
                        Logger.debug("keybord", "onFocusChange");
                        resetBottomPanel();
                    }

                    if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
                        sendButton.setVisibility(View.INVISIBLE);
                        voiceButton.setVisibility(View.VISIBLE);
                    } else {
                        voiceButton.setVisibility(View.INVISIBLE);
                        sendButton.setVisibility(View.VISIBLE);
                    }
                    if (callback != null) {
                        InputCallback inputCallback = callback;
                    }
                }

            }
        });

        // textWatcher is a field initialised at construction, so it already exists when
        // onCreateView runs.
        messageEdit.addTextChangedListener(textWatcher);

        // All of these views route into onClick, which picks the action by view id.
        chatBarLayout.setOnClickListener(this);
        adminButton.setOnClickListener(this);
        wartimeBackground.setOnClickListener(this);
        mediaButton.setOnClickListener(this);
        messageEdit.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        showKeyboardButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editKeyboardButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        menuEnterButton.setOnClickListener(this);
        voiceForKeyboardButton.setOnClickListener(this);

        resetBottomPanel();

        hideMediaRedDot();
        return rootView;
    }

    /**
     * Inflates the menu stub only on the first call; a ViewStub can be inflated once, hence the
     * null check on pubUserMenu. Exit is wired back to toggleMenu and item picks go to callback;
     * later calls only refresh the account name from chatBean.
     */
    private void initPubUserMenu() {
        if (pubUserMenu == null && menuBarStub != null) {
            pubUserMenu = (PubUserMenuView) menuBarStub.inflate();
            if (chatBean != null) {
                pubUserMenu.setPubUserName(chatBean.chatUsername);
            }
            pubUserMenu.setOnPublicMenuListener(new PubUserMenuView.MenuListener() {
                @Override
                public void onExitClicked() {
                    toggleMenu();
                }

                @Override
                public void onItemSelected(String menuid, int index) {
                    callback.onPubMenuItemClick(menuid, index);
                }
            });
        } else if (chatBean != null) {
            pubUserMenu.setPubUserName(chatBean.chatUsername);
        }
    }

    /**
     * The feature check's result is not used, so the media red dot is hidden on every call.
     */
    private void hideMediaRedDot() {
        isVoiceFeatureEnabled(13000500L);
        mediaRedDot.setVisibility(View.GONE);
    }

    // Touches the chat core but always reports the feature as disabled.
    private static boolean checkVoiceFeature(long featureId) {
        ChatCoreService.getInstance();
        ChatCoreService.getRedDotModule();
        long[] featureIds = new long[1];
        featureIds[0] = 13000500L;
        return false;
    }

    /**
     * Returns false in every case, after running checkVoiceFeature.
     */
    private boolean isVoiceFeatureEnabled(long featureId) {
        checkVoiceFeature(13000500L);
        return false;
    }

    @Override
    public void onPause() {
        KeyboardUtils.hideSoftInput(messageEdit);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // messageEdit is null until onCreateView has run; isVisible restricts the reset to a
        // fragment that is actually shown, and the reset closes any panel and hides the keyboard.
        if (messageEdit != null && isVisible()) {
            resetBottomPanel();

            KeyboardUtils.hideSoftInput(messageEdit);
        }
    }
    public interface InputCallback {

        void onPubMenuItemClick(String menuName, int menuIndex);

        void onPubMenuItemLongClick(String menuName, int menuIndex);

        /**
         * text is the content after the edit, start is the index of the last inserted character
         * (or the index just before a deletion), removedText is what the edit replaced, and count
         * is the number of inserted characters.
         */
        void onInputTextChanged(String text, int start, CharSequence removedText, int count);

        void onSendMedia(String first, String second, String third, boolean flag);

        void onSendText(String text);
    }

    /**
     * Fired after the emoji or media panel has been made visible.
     */
    public interface PanelCallback {
        void onPanelShown();
    }

    @Override
    public void onClick(View v) {
        // Several branches use the host activity's window or views, so clicks are ignored while
        // the fragment is detached.
        if(getHostActivity() == null){
            return;
        }
        switch (v.getId()) {
            case R.id.chat_view_btn_send:
                // The text is sent untrimmed and the field is not cleared here; clearInput is the
                // public way to empty it.
                String messageText = messageEdit.getText().toString();
                if (callback != null) {
                    callback.onSendText(messageText);
                }
                break;
            case R.id.chat_view_emoji_btn:
                // Each panel sets its own height before it is shown, because both share
                // bottomPanel: 200 dp here, 100 dp for media.
                bottomPanel.getLayoutParams().height = DisplayUtil.dp2px(200.0F);
                // Leaves voice mode, so the text field is visible alongside the emoji panel.
                showTextInput();
                emojiButton.setVisibility(View.INVISIBLE);
                editKeyboardButton.setVisibility(View.VISIBLE);
                showKeyboardButton.setVisibility(View.GONE);
                mediaButton.setVisibility(View.VISIBLE);
                hideMediaRedDot();
                // Both panels are looked up because either one may be the one currently shown and
                // must be hidden or reused.
                emoticonsFragment = (EmoticonsFragment) fragmentManager.findFragmentByTag("emoji");
                mediaFragment = (MediaFragment) fragmentManager.findFragmentByTag("media");
                FragmentTransaction ft = fragmentManager.beginTransaction();
                Logger.debug("=====exprFragment======" + emoticonsFragment);
                if (emoticonsFragment == null) {
                    Logger.debug("=====exprFragment======");
                    emoticonsFragment = new EmoticonsFragment();
                    ft.add(R.id.fl_chat_bottom, emoticonsFragment, "emoji");
                }
                // Callbacks and listeners are reassigned on every open, so a fragment found by
                // tag, including one the manager recreated, points at the current callback and at
                // this fragment.
                emoticonsFragment.callback = callback;
                if (emoticonsFragment.pagerAdapter != null) {
                    emoticonsFragment.pagerAdapter.notifyDataSetChanged();
                }
                if (emoticonsFragment.viewPager != null) {
                    emoticonsFragment.viewPager.clearAnimation();
                    emoticonsFragment.viewPager.clearFocus();
                }
                if (emoticonsFragment.viewPager != null) {
                    emoticonsFragment.updateIndicator(emoticonsFragment.viewPager.getCurrentItem(), 1);
                }
                emoticonsFragment.emojiListener = this;
                if (emoticonsFragment.systemEmojiFragment != null) {
                    emoticonsFragment.systemEmojiFragment.emoticonListener = this;
                }
                ft.show(emoticonsFragment);
                if (mediaFragment != null) {
                    ft.hide(mediaFragment);
                }
                // Allowing state loss keeps the commit from throwing after onSaveInstanceState; in
                // that case the show/hide may not be restored.
                ft.commitAllowingStateLoss();
                messageEdit.setOnClickListener(this);
                // On tablets the window stops resizing while a panel is open; resetBottomPanel
                // switches back to ADJUST_RESIZE.
                if (NetworkUtil.isTablet() && getHostActivity() != null) {
                    getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
                bottomPanel.setVisibility(View.VISIBLE);
                // The panel takes the keyboard's place, so the soft input is hidden.
                KeyboardUtils.hideSoftInput(messageEdit);

                if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
                    sendButton.setVisibility(View.INVISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);
                } else {
                    voiceButton.setVisibility(View.INVISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                }

                panelCallback.onPanelShown();
                break;
            // This button becomes visible only when the media panel opens; tapping it swaps it
            // back for the media button and raises the keyboard.
            case R.id.btn_show_keybord:
                showKeyboardButton.setVisibility(View.GONE);
                hideMediaRedDot();
                mediaButton.setVisibility(View.VISIBLE);
                showKeyboard();
                break;
            case R.id.btn_edit_keyboard:
                showKeyboard();
                break;
            // Both voice buttons toggle the mode: from text they enter voice mode and hide both
            // panels and the keyboard, and from voice they return to text input.
            case R.id.chat_view_voice_btn:
            case R.id.chat_view_voice_for_keybord:
                boolean isShow = isVoiceInputShown();
                if (!isShow) {
                    showVoiceInput();
                    emoticonsFragment = (EmoticonsFragment) fragmentManager.findFragmentByTag("emoji");
                    mediaFragment = (MediaFragment) fragmentManager.findFragmentByTag("media");
                    ft = fragmentManager.beginTransaction();
                    if (mediaFragment != null) {
                        ft.hide(mediaFragment);
                    }
                    if (emoticonsFragment != null) {
                        ft.hide(emoticonsFragment);
                    }
                    ft.commitAllowingStateLoss();
                    KeyboardUtils.hideSoftInput(messageEdit);
                    chatBarLayout.measure(0, 0);
                } else {
                    showTextInput();
                }
                break;
            // The reset is posted 100 ms later instead of being run at once, and only when a panel
            // was open at the moment of the tap.
            case R.id.chat_view_media_etit_message:
                messageEdit.requestFocus();
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetBottomPanel();
                        }
                    },100);
                }
                break;
            case R.id.btn_media:
                bottomPanel.getLayoutParams().height = DisplayUtil.dp2px(100.0F);
                // Service-account chats, and calls made before setChatUser, keep their current
                // input mode when the media panel opens.
                if (chatBean != null && !ContactHelper.isServiceAccount(chatBean.chatUsername)) {
                    showTextInput();
                }
                emoticonsFragment = (EmoticonsFragment) fragmentManager.findFragmentByTag("emoji");
                mediaFragment = (MediaFragment) fragmentManager.findFragmentByTag("media");
                ft = fragmentManager.beginTransaction();
                if (mediaFragment == null) {
                    mediaFragment = new MediaFragment();
                    ft.add(R.id.fl_chat_bottom, mediaFragment, "media");
                }
                mediaFragment.setMediaTypeMap(mediaTypeMap);
                if (chatBean != null) {
                    String chatUsername = chatBean.chatUsername;
                    String chatNickname = chatBean.chatNickname;
                    // Switching to another chat drops the panel's cached state
                    if (mediaFragment.username == null || !mediaFragment.username.equals(chatUsername)) {
                        mediaFragment.accountInfo = null;
                        mediaFragment.mediaItems = null;
                    }
                    mediaFragment.username = chatUsername;
                    mediaFragment.nickname = chatNickname;
                    mediaFragment.initMediaItems();
                    // The keys of typeMap become the selected media ids; for service accounts
                    // putIdentity is called again with 2 and 3 before the keys are read.
                    Map<Integer, Integer> typeMap = new ArrayMap<>();
                    MediaTypeFilter.putIdentity(typeMap);
                    Integer[] mediaTypes;
                    if (ContactHelper.isServiceAccount(chatUsername)) {
                        MediaTypeFilter.putIdentity(typeMap, 2, 3);
                        mediaTypes = typeMap.keySet().toArray(new Integer[typeMap.size()]);
                    } else {
                        mediaTypes = typeMap.keySet().toArray(new Integer[typeMap.size()]);
                    }
                    if (mediaTypes != null) {
                        // Only the count is compared: going from 5 selected ids to 7 drops the
                        // cached mediaItems so refreshMedia rebuilds them, a first open (oldSize
                        // 0) keeps them, and a different set of the same size keeps them.
                        int oldSize = mediaFragment.selectedIds.size();
                        mediaFragment.selectedIds.clear();
                        mediaFragment.selectedIds.addAll(Arrays.asList(mediaTypes));
                        if (oldSize != 0 && oldSize != mediaFragment.selectedIds.size()) {
                            mediaFragment.mediaItems = null;
                        }
                        mediaFragment.refreshMedia();
                    }
                }
                mediaFragment.bottomListener = panelCallback;
                mediaFragment.bottomCallback = callback;
                ft.show(mediaFragment);
                if (emoticonsFragment != null) {
                    ft.hide(emoticonsFragment);
                }
                ft.commitAllowingStateLoss();
                if (NetworkUtil.isTablet() && getHostActivity() != null) {
                    getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
                bottomPanel.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(messageEdit);
                mediaRedDot.setVisibility(View.GONE);
                // The media button is swapped for the show-keyboard button; the emoji button comes
                // back only for non-service chats.
                mediaButton.setVisibility(View.GONE);
                showKeyboardButton.setVisibility(View.VISIBLE);
                if (!ContactHelper.isServiceAccount(chatBean.chatUsername)) {
                    emojiButton.setVisibility(View.VISIBLE);
                }
                editKeyboardButton.setVisibility(View.INVISIBLE);
                panelCallback.onPanelShown();
                break;
            case R.id.bg_wartime:
                ToastUtil.showToastRes(R.string.group_meeting_msg_shutup);
                break;
            case R.id.chat_admin_btn:
                // The admin button's click is consumed with no action.
                break;
            case R.id.chat_menu_enter:
                      toggleMenu();
                break;
        }
    }

    /**
     * Swaps the chat bar and the public-account menu. Opening the menu also closes any panel and
     * the keyboard, while closing it only shows the bar again.
     */
    public void toggleMenu() {
        initPubUserMenu();
        if (chatBarLayout.getVisibility() == View.VISIBLE) {
            chatBarLayout.setVisibility(View.GONE);
            pubUserMenu.setVisibility(View.VISIBLE);
            resetBottomPanel();
            KeyboardUtils.hideSoftInput(messageEdit);
        } else {
            chatBarLayout.setVisibility(View.VISIBLE);
            pubUserMenu.setVisibility(View.GONE);
        }
    }



    /**
     * Enters voice mode: it hides the text field, the emoji button and the panel, and the send
     * button. The controller and the hint view are each created once, but views and listeners are
     * bound again on every call.
     */
    private void showVoiceInput() {
        voiceInputLayout.setVisibility(View.VISIBLE);
        messageEdit.setVisibility(View.GONE);
        backgroundView.setBackgroundColor(getResources().getColor(R.color.chat_color_voice_input_normal));
        emojiButton.setVisibility(View.GONE);
        editKeyboardButton.setVisibility(View.GONE);
        showKeyboardButton.setVisibility(View.GONE);
        mediaButton.setVisibility(View.VISIBLE);
        voiceForKeyboardButton.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        sendButton.setVisibility(View.INVISIBLE);

        if (voiceController == null) {
            voiceController = new VoiceInputController(getHostActivity());
        }
        voiceController.bindViews(backgroundView, voiceInputButton, voiceTextView);
        voiceController.sendListener = callback;

        if (voiceRecordHint == null) {
            // The hint stub is looked up in the host activity's layout, not in this fragment's
            // view, and is inflated only once.
            ViewStub stub = (ViewStub) getHostActivity().findViewById(R.id.chat_view_voice);
            voiceRecordHint = (VoiceRecordHintView) stub.inflate();
        }
        voiceController.setHintView(voiceRecordHint);

        if (chatBean != null) {
            voiceController.voiceName = chatBean.chatUsername;
            // Records voice mode for this chat through ChatSettings; showTextInput records false.
            ChatSettings.setVoiceInputState(chatBean.chatUsername, true);
        }
    }

    /**
     * Leaves voice mode and restores the text field, the emoji button and the voice button; it
     * does not change the send button or the panel.
     */
    private void showTextInput() {
        backgroundView.setBackgroundResource(R.drawable.chat_bottom_bg);
        voiceInputLayout.setVisibility(View.GONE);
        messageEdit.setVisibility(View.VISIBLE);
        backgroundView.setBackgroundResource(R.drawable.chat_bottom_bg);
        emojiButton.setVisibility(View.VISIBLE);
        voiceForKeyboardButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);

        if (chatBean != null) {
            ChatSettings.setVoiceInputState(chatBean.chatUsername, false);
        }
    }

    /**
     * Raises the keyboard and closes any panel 100 ms later. For non-service chats it also
     * restores the emoji button, focuses the field and refreshes the send/voice slot; with no
     * chatBean that part is skipped.
     */
    private void showKeyboard() {
        KeyboardUtils.showSoftInput(messageEdit);
        messageEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetBottomPanel();
            }
        },100);
        if (chatBean != null && !ContactHelper.isServiceAccount(chatBean.chatUsername)) {
            editKeyboardButton.setVisibility(View.INVISIBLE);
            emojiButton.setVisibility(View.VISIBLE);
            messageEdit.requestFocus();
            voiceButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
                voiceButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.INVISIBLE);
            } else {
                voiceButton.setVisibility(View.INVISIBLE);
                sendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isVoiceInputShown() {
        return voiceInputLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置聊天对象
     */
    public void setChatUser(String chatUsername, String nickname) {
        // A new bean replaces the previous chat on every call, and the mode saved for the new chat
        // decides whether it starts in voice or text input.
        chatBean = new ChatBottomBean(chatUsername, nickname);

        // Service-account chats get the fixed layout and skip restoring the saved mode.
        boolean readOnly = applyReadOnlyState();
        if (readOnly) {
            return;
        }

        hideMediaRedDot();

        if (chatBean != null && ChatSettings.getSetting(chatBean.chatUsername, "chat_voice_input_statu") != null) {
            showVoiceInput();
        } else {
            showTextInput();
        }
    }

    /**
     * Returns false without touching any view for a non-service chat. With no chatBean, or for a
     * service account, it forces the text field visible, voiceInputLayout INVISIBLE, emoji and
     * voice hidden and send visible, then returns true. afterTextChanged calls it on every edit,
     * which keeps send shown even when the text is empty.
     */
    private boolean applyReadOnlyState() {
        if (chatBean != null && !ContactHelper.isServiceAccount(chatBean.chatUsername)) {
            return false;
        }

        voiceInputLayout.setVisibility(View.INVISIBLE);

        messageEdit.setVisibility(View.VISIBLE);

        backgroundView.setBackgroundResource(R.drawable.chat_bottom_bg);

        emojiButton.setVisibility(View.GONE);

        voiceForKeyboardButton.setVisibility(View.INVISIBLE);
        voiceButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Returns early until the fragment has a view. Stops any voice recording in progress, then
     * closes the panel and shows the media button. The emoji button is shown only in text mode and
     * only when chatBean is absent or not a service account.
     */
    public void resetBottomPanel() {
        if (getView() == null) {
            return;
        }

        if(voiceController != null) {
            voiceController.stopIfRecording();
        }
        showKeyboardButton.setVisibility(View.GONE);
        mediaButton.setVisibility(View.VISIBLE);
        editKeyboardButton.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.GONE);
        if (!isVoiceInputShown() && (chatBean == null || !ContactHelper.isServiceAccount(chatBean.chatUsername))) {
            emojiButton.setVisibility(View.VISIBLE);
        }
        FragmentActivity activity = getHostActivity();
        if (activity != null){
            // Undoes the ADJUST_NOTHING that the panels set on tablets.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        hideMediaRedDot();
    }



    /**
     * Remembers details of the latest edit so that afterTextChanged can report them through
     * callback.onInputTextChanged.
     */
    TextWatcher textWatcher = new TextWatcher() {

        private int changeStart;
        private CharSequence changedText;
        private int changeCount;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeCount = count;
            if (count > 0) {
                // Insertion points at the last new character: typing "c" after "ab" gives start 2
                // and count 1, so changeStart is 2.
                changeStart = start + count - 1;
            } else {
                // Deletion points just before the removed range: deleting "c" from "abc" gives
                // start 2 and count 0, so changeStart is 1.
                changeStart = start - 1;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the text about to be replaced; for "abc" losing "c" this is "c". When after
            // is 0 the edit removes text without inserting any, and that case is passed to
            // EmojiInputHelper.
            changedText = s.subSequence(start, start + count);
            if (after == 0) {
                FragmentActivity activity = getHostActivity();
                if (activity != null) {
                    // Settings.Secure.DEFAULT_INPUT_METHOD yields the component id of the current
                    // default keyboard, or null if none is set.
                    String defaultInputId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    try {
                        EmojiInputHelper.handleEmojiDelete(activity, defaultInputId, messageEdit, textWatcher);
                    } catch (Exception e) {
                        // Failures in the emoji-delete handling are only logged, so the edit
                        // itself still goes through.
                        Logger.debug(TAG, e.getMessage());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Service-account chats return true here, so the send/voice toggle below is skipped
            // for them.
            if (!applyReadOnlyState()) {
                if (!isVoiceInputShown()) {
                    if (TextUtils.isEmpty(text.trim())) {
                        voiceButton.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.INVISIBLE);
                        messageEdit.setSelected(false);
                    } else {
                        voiceButton.setVisibility(View.INVISIBLE);
                        // Any non-blank text hides otherChatCount, and nothing in this watcher
                        // shows it again.
                        otherChatCount.setVisibility(View.GONE);
                        sendButton.setVisibility(View.VISIBLE);
                        messageEdit.setSelected(true);
                    }
                }
            }
            // Also fires for text changed by code, such as clearInput, onEmojiSelected or
            // appendText.
            if (callback != null) {
                callback.onInputTextChanged(text, changeStart, changedText, changeCount);
            }
        }
    };


    @Override
    public void onEmojiSelected(SpannableString emoji) {
        int index = messageEdit.getSelectionStart();
        Editable editable = messageEdit.getText();
        if (index == editable.length()) {
            messageEdit.append(emoji);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(editable.subSequence(0, index));
            builder.append(emoji);
            builder.append(editable.subSequence(index, editable.length()));
            // The whole content is replaced, so textWatcher sees a single full-text change;
            // SPANNABLE keeps the emoji spans.
            messageEdit.setText(builder, TextView.BufferType.SPANNABLE);
            index = index + emoji.length();
            if (index > messageEdit.length()) {
                index = messageEdit.length();
            }
            messageEdit.setSelection(index);
        }
    }

    /**
     * setText("") runs textWatcher, which turns the slot back to the voice button in non-service
     * chats.
     */
    public void clearInput() {
        messageEdit.setText("");
        messageEdit.setSelection(0);
    }

    /**
     * Makes the field visible and adds the text converted by EmojiInputHelper.toEmojiSpannable,
     * then moves the caret to the end.
     */
    public void appendText(String text) {
        messageEdit.setVisibility(View.VISIBLE);
        Spannable spannable = EmojiInputHelper.toEmojiSpannable(getHostActivity(), text);
        messageEdit.append(spannable);
        messageEdit.setSelection(messageEdit.length());
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are passed to every non-null child fragment, such as the emoji and media panels;
        // the list is null-checked because getFragments can return null when the manager holds
        // none.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
