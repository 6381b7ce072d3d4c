/*
 * Runs one one-to-one chat screen. It reads a ParamBean from its arguments, builds the chat bean
 * and a fresh list adapter, and hands any payload carried in the params to ContactInfoPresenter
 * for sending. ContactInfoPresenter does the queries, sends and contact lookups, and reports back
 * through msgListCallback and msgManagerCallback. msgReceiveCallback is attached to the core
 * message modules and turns their send, receive and progress events into list updates. Call order
 * matters: onCreate must read params before the presenter is built, and onCreateView wires the
 * views before refreshData builds the adapter. onResume loads the messages and sets pendingLoad,
 * and onPause only marks the chat read and saves the draft when pendingLoad was set.
 */
package com.syvitia.app.bundle.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.android.aidlbean.response.GetOnlineInfoResponse;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.core.dao.RecentMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.listener.MessageEventAdapter;
import com.syvitia.app.bundle.chat.core.send.ChatRecentModule;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.notify.ChatNotifier;
import com.syvitia.app.bundle.chat.notify.NotifierManager;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.extend.MediaFragment;
import com.syvitia.app.bundle.chat.ui.extend.voice.AudioPlayer;
import com.syvitia.app.bundle.chat.ui.message.adapter.ChatMsgAdapter;
import com.syvitia.app.bundle.chat.ui.message.adapter.StickToBottomRunnable;
import com.syvitia.app.bundle.chat.ui.message.adapter.ChatMsgListAdapter;
import com.syvitia.app.bundle.chat.ui.callback.MessageMenuListener;
import com.syvitia.app.bundle.chat.ui.callback.NoOpActionCallback;
import com.syvitia.app.bundle.chat.ui.callback.NoOpMessageEventListener;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.bundle.chat.ui.model.SingleChatBean;
import com.syvitia.app.bundle.chat.ui.presenter.ChatHtmlView;
import com.syvitia.app.bundle.chat.ui.presenter.ChatMsgView;
import com.syvitia.app.bundle.chat.ui.presenter.OnlineInfoView;
import com.syvitia.app.bundle.chat.ui.send.LoadSinceCallable;
import com.syvitia.app.bundle.chat.ui.send.MsgInsertedContinuation;
import com.syvitia.app.bundle.chat.ui.send.MsgsLoadedContinuation;
import com.syvitia.app.bundle.chat.ui.send.RevokedMsgCallable;
import com.syvitia.app.bundle.chat.ui.send.ContactInfoPresenter;
import com.syvitia.app.bundle.chat.ui.send.FollowUserCallback;
import com.syvitia.app.bundle.chat.ui.navigation.ChatNavigator;
import com.syvitia.app.bundle.chat.ui.photo.ChatPhotoBrowseFragment;
import com.syvitia.app.bundle.chat.ui.setting.ChatSetActivity;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends ChatBaseFragment implements View.OnClickListener, View.OnTouchListener, ChatHtmlView.ChatHtmlViewListener {
    /**
     * Set by onInputTextChanged after it reports direct-send status 1 for this friend, and cleared
     * by clearUnreadFlag after it reports 0. Checking the flag first means each status is reported
     * once per change, not on every keystroke.
     */
    public boolean hasUnreadFlag = false;
    private static final String TAG = "ChatFragment";
    private SingleChatBean chatBean;
    /**
     * Created on the thread that builds the fragment. onMsgUpdated posts deferred adds here when
     * sync is true, and onDestroyView removes every pending callback so none runs against a
     * destroyed view.
     */
    private final Handler handler = new Handler();
    /**
     * Client id of the message last passed to onMessageResend. handleMsgFile compares a finished
     * voice file against it and starts playback only for that message.
     */
    private String lastSentMsgId;

    /**
     * The arguments must hold a ParamBean under "chat_msg_param", because onCreate and refreshData
     * both read it from there.
     */
    public static ChatFragment newInstance(Bundle args) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned in onAttach by a cast, so the host activity must be a ChatActivity or attaching
     * throws ClassCastException.
     */
    ChatActivity chatActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.chatActivity = (ChatActivity) activity;
    }

    /**
     * Creates the navigator lazily and stores it on the host activity, so the fragment and its
     * activity share one ChatNavigator. onAttach must have run first, or chatActivity is still
     * null.
     */
    public final ChatNavigator getNavigator() {
        ChatActivity chatActivity = this.chatActivity;
        if (chatActivity.chatController == null) {
            chatActivity.chatController = new ChatNavigator();
        }
        return chatActivity.chatController;
    }

    protected ContactInfoPresenter msgManager;
    /**
     * Returns the cached presenter, creating and registering it on the first call. If the cached
     * presenter's getHtmlTitle no longer matches the current chatFriendName, it is detached before
     * a replacement for the new friend is registered. It is removed from the live presenter tree
     * when one exists, otherwise from the pending list. Example: after the params switch from
     * friend A to friend B, the next call yields a presenter built for B, and A's presenter stops
     * receiving callbacks.
     */
    public final ContactInfoPresenter getContactInfoPresenter() {
        if (this.msgManager == null) {
            this.msgManager = new ContactInfoPresenter(getHostActivity(), this, this.msgListCallback,
                    this.msgManagerCallback,
                    getParams().chatFriendName, getParams().nickName);
            addPresenter(this.msgManager);
        } else if (this.msgManager.getHtmlTitle() != null && getParams().chatFriendName != null
                && !this.msgManager.getHtmlTitle().equals(getParams().chatFriendName)) {
            ContactInfoPresenter oldManager = this.msgManager;
            if (presenter != null) {
                presenter.removeChild(oldManager);
            } else if (pendingPresenters != null) {
                pendingPresenters.remove(oldManager);
            }
            this.msgManager = new ContactInfoPresenter(getHostActivity(), this, this.msgListCallback,
                    this.msgManagerCallback, getParams().chatFriendName, getParams().nickName);
            addPresenter(this.msgManager);
        }
        return this.msgManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Params must be set before getContactInfoPresenter runs, because the presenter
        // constructor reads chatFriendName and nickName through getParams.
        params = getArguments().getParcelable("chat_msg_param");
        // A reused fragment may already hold a bean, so one is only built when it is missing.
        if (this.chatBean == null) {
            this.chatBean = getContactInfoPresenter().buildSingleChatBean(getParams().chatFriendName, getParams().nickName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_chat, container, false);
        initViews(view);
        showCountView.setOnClickListener(this);
        view.findViewById(R.id.rl_back).setOnClickListener(this);
        messageList.setOnTouchListener(this);
        headView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        // Whenever the input panel fires its action, any message selection in the list is cleared
        // and the rows are redrawn. This leaves selection mode.
        bottomFragment.chatInputListener = new NoOpActionCallback() {

            @Override
            public void onAction() {
                super.onAction();
                if (null != chatAdapter) {
                    chatAdapter.setSelectedMessage(false, null);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        };
        // refreshData needs the views from initViews and the listeners set above, because it
        // builds the adapter and attaches it to messageList.
        this.refreshData();
        ChatNotifier notifier = NotifierManager.getChatNotifier(this.getActivity());
        // Pending notifications under these two fixed ids are dismissed as soon as the chat screen
        // is built.
        notifier.cancelNotification(256);
        notifier.cancelNotification(515);
        this.refreshUnreadCount(getParams().chatFriendName);
        return view;
    }

    private ViewStub followViewStub;
    private View followView;
    private String draftText;

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        // The stored draft is remembered so onInputTextChanged can ignore the change event caused
        // by putting that draft back into the input. Otherwise restoring the draft would be
        // reported as typing.
        this.draftText = ChatSettings.getSettingValue(this.getParams().chatFriendName, "msg_draft");
        bottomFragment.callback = bottomCallback;
        bottomFragment.panelCallback = bottomScrollCallback;
        titleLayout.requestLayout();
        // Only the stub is kept here; updateFollowView inflates it the first time a follow prompt
        // is needed.
        this.followViewStub = (ViewStub) view.findViewById(R.id.viewstub_follow);
    }

    @Override
    public final void refreshData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            this.getNavigator().closeChat(this.getHostActivity());
            return;
        }

        ParamBean target = arguments.getParcelable("chat_msg_param");
        if (this.chatBean != null && target != null && !target.chatFriendName.equals(chatBean.userName)) {
            this.chatBean = null;
        }
        this.params = target;

        this.setupAdapter();

        int length = getParams().length;
        String content = getParams().content;
        boolean fromOutside = getParams().isFromOutside;
        switch (getParams().msgType) {
            case 1:
                String linkUrl = getParams().msgUrlBean;
                // A non-empty link is sent as a link message; without one, the plain content goes
                // out through showHtmlContent.
                if (!TextUtils.isEmpty(linkUrl)) {
                    this.getContactInfoPresenter().sendLinkMessage(null, 1, linkUrl);
                } else {
                    this.getContactInfoPresenter().showHtmlContent(null, 1, content, true, linkUrl);
                }
                break;
            case 7:
                // Content from outside the app goes through the album path; otherwise the content
                // is sent as a single photo at the requested quality.
                if (fromOutside) {
                    this.getContactInfoPresenter().sendAlbum(1, true, false);
                } else {
                    this.getContactInfoPresenter().sendPhoto(null, 1, getParams().qualityType, content);
                }
                break;
            case 11:
                this.getContactInfoPresenter().sendVideo(content, 1, length, false);
                break;
            case 13:
                // Sticker content is expected as two parts joined by "#sticker#". For
                // "a#sticker#b", "a" and "b" become the first and second string arguments of
                // sendEmoji. Any other number of parts sends nothing.
                String[] infos = content.split("#sticker#");
                if (infos != null && infos.length == 2) {
                    this.getContactInfoPresenter().sendEmoji(null, 1, infos[0], null, infos[1], true);
                }
                break;
            case 17:
                sendPendingMessage(content, 1, length);
                break;
            case 5:
                this.getContactInfoPresenter().sendVoice(content, 1, length);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the list state for the current params. It ensures a chat bean exists, wires the
     * bottom bar and message observers, requests contact info, installs a new empty
     * ChatMsgListAdapter, puts a saved draft back into the input, and applies the title and online
     * status. Messages themselves are filled in later by onResume. If no bean can be built, the
     * chat closes before any of this runs.
     */
    private void setupAdapter() {
        if (this.chatBean == null) {// cache empty, reload
            this.chatBean = this.getContactInfoPresenter().buildSingleChatBean(getParams().chatFriendName, getParams().nickName);
        } else if (TextUtils.isEmpty(this.chatBean.nickName)) {
            this.chatBean.nickName = getParams().nickName;
        }

        // The presenter can still return null, for example for an unknown friend. The screen then
        // closes instead of binding views to a missing bean.
        if (this.chatBean == null) {
            this.getNavigator().closeChat(this.getHostActivity());
            return;
        }

        this.initBottomBar();

        this.getContactInfoPresenter().loadContactInfo(getParams().chatFriendName);

        ArrayList<ChatMsg> chatMsgs = new ArrayList<>();
        this.chatAdapter = new ChatMsgListAdapter(this.getHostActivity());
        // locked is true whenever the params carry a message id other than -1, meaning the screen
        // opens at a chosen message instead of the newest ones. addChatMsg clears it when a new
        // message is appended.
        this.chatAdapter.locked = getParams().id != -1L;
        this.chatAdapter.setMsgListener(this.msgActionCallback);
        this.chatAdapter.setUserInfo(chatBean.userInfo);
        this.chatAdapter.setMsgSelector(this.getContactInfoPresenter());
        this.chatAdapter.setSelectable(ChatSettings.hasAutoTranslate(this.params.chatFriendName));

        messageList.setAdapter(this.chatAdapter);
        this.chatAdapter.listView = messageList;
        this.chatAdapter.setItems(chatMsgs);
        // Twenty is the page size used by the queries in this class. A full page means older
        // history may exist, so the head view offers to load more.
        if (this.chatAdapter.getCount() >= 20) {
            headView.showMore();
        }

        this.scrollToBottom();

        // The draft is put back into the input once and then removed from settings, so a second
        // setupAdapter does not append it again. onPause stores a new draft from whatever text
        // remains.
        String draftMsg = ChatSettings.getSettingValue(getParams().chatFriendName, "msg_draft");
        this.bottomFragment.clearInput();
        if (!TextUtils.isEmpty(draftMsg)) {
            this.bottomFragment.appendText(draftMsg);
            ChatSettings.clearDraft(getParams().chatFriendName);
        }

        this.chatAdapter.setMsgCallback(new NoOpMessageEventListener() {

            @Override
            public void onMessageOpen(ChatMsg msg) {
                if (msg != null) {
                    KeyboardUtils.hideSoftInput(bottomFragment.messageEdit);
                    ChatFragment.this.getNavigator().showPhotoBrowse(ChatFragment.this.getHostActivity(), msg, new ChatPhotoBrowseFragment.CloseListener() {

                        @Override
                        public void onClosed(boolean reload) {
                            if (reload) {
                                ChatFragment.this.onResume();
                            }
                        }
                    });
                }
            }

            @Override
            public void onEditModeChanged(boolean edit) {
                super.onEditModeChanged(edit);

                int size = 0;
                if (ChatFragment.this.chatAdapter.getSelectedMessages() != null) {
                    size = ChatFragment.this.chatAdapter.getSelectedMessages().size();
                }
                ChatBottomFragment bottom = ChatFragment.this.bottomFragment;
                if (bottom.collectButton != null) {
                    if (size != 0) {
                        bottom.collectButton.setEnabled(true);
                        bottom.collectButton.setText(bottom.getString(R.string.message_collection_button_collect1)
                                + bottom.getString(R.string.message_collection_button_collect2, String.valueOf(size)));
                        return;
                    }
                    bottom.collectButton.setText(bottom.getString(R.string.message_collection_button_collect1));
                    bottom.collectButton.setEnabled(false);
                }
            }
        });

        // Public accounts show no online status. Other chats take the initial state from the user
        // info cached in the bean.
        if (!ContactHelper.isPublicAccount(getParams().chatFriendName)) {
            this.updateOnlineStatus(chatBean.userInfo.iOnline, chatBean.userInfo.iUpdateTime);
        }

        this.updateTitleStyle(getParams().chatFriendName);
    }

    /**
     * Clears the subtitle, the new-message icon and the head view, then looks up the bottom
     * fragment through the host activity's fragment manager, so that fragment must live in the
     * activity layout under fragment_bottom. The callbacks are set again because the fragment
     * reference is replaced here. Observers are registered, and the right-hand buttons are chosen
     * by account kind. Official users and service accounts get no settings button, and service
     * accounts also lose the profile button.
     */
    private void initBottomBar() {
        this.setTitle(null);
        newMsgIcon.setVisibility(View.GONE);
        headView.hideAll();

        bottomFragment = (ChatBottomFragment) this.getHostActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_bottom);
        bottomFragment.setChatUser(getParams().chatFriendName, getParams().nickName);
        bottomFragment.panelCallback = this.bottomScrollCallback;
        bottomFragment.callback = this.bottomCallback;
        this.registerMsgObservers();

        if (!ContactHelper.isPublicAccount(getParams().chatFriendName)) {
            if (ContactHelper.isOfficialUser(chatBean.userInfo)) {
                this.setRightButtonVisible(View.GONE);
            } else if (ContactHelper.isServiceAccount(getParams().chatFriendName)) {
                this.setRightButtonVisible(View.GONE);
                hideRightButton2(View.INVISIBLE);
                String userName = ChatCoreService.getInstance().getAccountModule().getUserName();
                // The service status flag is stored per signed-in account, with the user name
                // appended to the key. It defaults to false, so a missing entry hides the input as
                // if the service session had ended.
                boolean chatServiceStatus = ChatConfig.getInstance().getBoolean("key_chat_service_status".concat(String.valueOf(userName)), false);
                if (!chatServiceStatus) {
                    // service chat has ended, hide input
                    this.getNavigator().hideBottomFragment(this.getHostActivity(), true);
                }
            } else {
                this.setRightButtonVisible(View.VISIBLE);
            }
        } else {
            this.setRightButtonVisible(View.VISIBLE);
        }

        this.updateFollowView();
    }

    /**
     * When the friend is neither a contact nor followed, the follow bar is inflated on first use,
     * the message list is placed below it, the friend's display name is filled in, and its follow
     * button is routed to onClick. Otherwise the bar is hidden if it was ever inflated.
     */
    private void updateFollowView() {
        if (!this.getContactInfoPresenter().isContactOrFollowed(getParams().chatFriendName)) {
            if (this.followView == null) {
                this.followView = this.followViewStub.inflate();
            }
            ((RelativeLayout.LayoutParams) messageList.getLayoutParams()).addRule(RelativeLayout.BELOW, this.followView.getId());
            this.followView.setVisibility(View.VISIBLE);
            ((TextView) this.followView.findViewById(R.id.tv_name)).setText(this.getString(R.string.message_txt_followtips,
                    ContactHelper.getDisplayName(this.chatBean.userInfo)));
            this.followView.findViewById(R.id.tv_follow).setOnClickListener(this);
        } else if (this.followView != null) {
            this.followView.setVisibility(View.GONE);
        }
    }

    @Override
    public final ChatMsgAdapter getAdapter() {
        return chatAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getNavigator().isPhotoBrowseVisible(this.getHostActivity()) == true) {
            return;
        }

        if (this.chatAdapter == null) {
            return;
        }

        this.chatBean = this.getContactInfoPresenter().buildSingleChatBean(getParams().chatFriendName, getParams().nickName);
        if (this.chatBean == null) {
            this.getNavigator().closeChat(this.getHostActivity());
            return;
        }
        this.updateStatusBar();

        chatAdapter.setSelectable(ChatSettings.hasAutoTranslate(getParams().chatFriendName));

        ChatMsgListAdapter adapter = this.chatAdapter;
        if (adapter != null) {
            List<ChatMsg> msgs = null;
            if (adapter != null) {
                if (adapter.getCount() >= 20) {
                    ContactInfoPresenter presenter = this.getContactInfoPresenter();
                    String chatFriendName = this.getParams().chatFriendName;
                    long firstMsgId = this.chatAdapter.getMessage(0).getId();
                    this.chatAdapter.getCount();
                    Task.callInBackground(new LoadSinceCallable(presenter, chatFriendName, firstMsgId))
                            .continueWith(new MsgsLoadedContinuation(presenter), Task.UI_THREAD_EXECUTOR, null);
                } else if (getParams().id != -1L) {
                    msgs = this.getContactInfoPresenter().queryMsgs(this.getParams().chatFriendName,
                            getParams().id, 100, true);
                } else {
                    msgs = this.getContactInfoPresenter().queryMsgs(this.getParams().chatFriendName, 0L, 20, false);
                }
            }
            if (msgs != null) {
                this.updateMessageList(msgs);
            }
        }
        // Set even when the background path is taken, because onPause uses this flag to tell that
        // a resume completed.
        this.pendingLoad = true;

        // Notifications for this friend are dismissed each time the chat comes to the front.
        NotifierManager.getChatNotifier(this.getActivity()).cancelChatNotifications(getParams().chatFriendName, this.chatActivity);

        // Only the stored draft is removed here; the text in the input stays, and onPause saves it
        // again if it is non-empty.
        String draftMsg = ChatSettings.getSettingValue(getParams().chatFriendName, "msg_draft");
        if (!TextUtils.isEmpty(draftMsg)) {
            ChatSettings.clearDraft(getParams().chatFriendName);
        }
        // Moves focus from the input to the list and hides the keyboard, so resuming does not open
        // the keyboard over the messages.
        this.bottomFragment.messageEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this.bottomFragment.messageEdit);
        this.messageList.requestFocus();
        this.updateFollowView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!this.pendingLoad) {
            return;
        }

        this.pendingLoad = false;
        if (this.unreadView != null) {
            unreadView.setVisibility(View.GONE);
        }

        // mark messages as read
        ChatRecentModule recentModule = ChatCoreService.getInstance().getChatRecentModule();
        String chatFriendName = getParams().chatFriendName;
        String unreadColumn = RecentMsgDao.Properties.newCount.columnName;
        String tableName = RecentMsgDao.TABLENAME;
        String friendColumn = RecentMsgDao.Properties.userName.columnName;
        // Single quotes are doubled so the name stays inside the SQL string literal; for example,
        // O'Neil becomes O''Neil. A null name becomes the text "null" through String.valueOf.
        String safeFriendName = String.valueOf(chatFriendName).replace("'", "''");
        // Sets this friend's newCount column in the recent-messages table to zero, marking the
        // conversation as read.
        recentModule.getDatabase().execSQL("update " + tableName + " set " + unreadColumn + "=0 where "
                + friendColumn + "='" + safeFriendName + "'");
        this.clearUnreadFlag();

        // Any voice clip that is playing stops when the chat leaves the foreground.
        AudioPlayer.getInstance().stop();
        if (bottomFragment != null) {
            // Non-empty input text is saved as this friend's draft, and setupAdapter restores it
            // later. An empty input leaves any stored draft as it is.
            String text = bottomFragment.messageEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                String userName = getParams().chatFriendName;
                if (!TextUtils.isEmpty(userName)) {
                    ChatSettings.saveSetting(userName, "msg_draft", text);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacksAndMessages(null);
        ChatMsgAdapter adapter = this.chatAdapter;
        if (adapter != null) {
            adapter.mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.voiceManager != null) {
            this.voiceManager.stop();
        }
    }

    @Override
    public final void onRestart() {
        if (this.chatBean == null) {
            this.chatBean = this.getContactInfoPresenter().buildSingleChatBean(getParams().chatFriendName, getParams().nickName);
        }
        if (this.chatBean == null || this.chatAdapter == null) {
            this.getNavigator().closeChat(this.getHostActivity());
        } else {
            this.setTitle(null);
        }
    }

    @Override
    protected final List<ChatMsg> loadMessages(String userName, long msgId, int count, boolean includeMsg) {
        return this.getContactInfoPresenter().queryMsgs(userName, msgId, count, includeMsg);
    }

    /**
     * Replaces the adapter's rows with messages. If rows are already shown and the layout stacks
     * from the end, the scroll position is kept, and when the user is not at the bottom a badge
     * counts the added messages. Before pendingLoad is set (the first load), the unread count is
     * refreshed instead. The head view then hides or offers more, and a first load scrolls to the
     * bottom for the newest view, or to the top for a target-message view.
     */
    private void updateMessageList(List<ChatMsg> messages) {
        if (this.chatAdapter == null) {
            return;
        }

        LinearLayoutManager manager = (LinearLayoutManager) messageList.getLayoutManager();
        int itemCount = this.chatAdapter.getItemCount();
        boolean scrollToBottom = true;

        if (itemCount != 0 && manager.getStackFromEnd()) {
            if (!messageList.isAtBottom()) {
                // Computed before setItems replaces the rows, so the difference is the number of
                // added messages. For example, 25 loaded against 20 shown gives a badge of 5.
                newMsgCount = messages.size() - this.chatAdapter.getItemCount();
                this.updateCountBadge(true, newMsgCount);
            }
            scrollToBottom = false;
        } else if (!pendingLoad) {
            refreshUnreadCount(getParams().chatFriendName);
        }

        this.chatAdapter.setItems(messages);
        int count = this.chatAdapter.getCount();
        if (count < 20 && headView != null && getParams().id == -1L) {
            headView.hideAll();
        } else if (count >= 20 && headView != null || getParams().id != -1L) {
            headView.showMore();
        }
        if (scrollToBottom) {
            if (this.getParams().id == -1L) {
                this.scrollToBottom();
            } else {
                this.scrollToTop(false);
                // A target-message view with fewer than 20 rows starts loading earlier history at
                // once, so the list is not left nearly empty.
                if (this.chatAdapter.getCount() < 20) {
                    this.startHeadLoading();
                }
            }
        }
    }

    /**
     * The same msgReceiveCallback is attached to five core modules, so sent, received and progress
     * events from each of them reach one handler.
     */
    private void registerMsgObservers() {
        this.attachToPresenter(ChatCoreService.getInstance().getChatMsgSender(), this.msgReceiveCallback);
        this.attachToPresenter(ChatCoreService.getInstance().getChatImgModule(), this.msgReceiveCallback);
        this.attachToPresenter(ChatCoreService.getInstance().getVideoMsgSender(), this.msgReceiveCallback);
        this.attachToPresenter(ChatCoreService.getInstance().getVoiceMsgSender(), this.msgReceiveCallback);
        this.attachToPresenter(ChatCoreService.getInstance().getChatModule(), this.msgReceiveCallback);
    }

    /**
     * Returns early until the host, the title view and the bean exist. Public, official and
     * service accounts hide the subtitle. For other accounts, the subtitle is shown only when text
     * is non-empty, so null leaves it as it was. The title uses the display name from the user
     * info and falls back to nickName when that is empty. Public accounts use nickName directly.
     */
    public final void setTitle(String text) {
        if (this.getHostActivity() == null || this.titleFriendNameView == null || this.chatBean == null) {
            return;
        }

        if (ContactHelper.isPublicAccount(getParams().chatFriendName) || ContactHelper.isOfficialAccount(getParams().chatFriendName)
                || ContactHelper.isServiceAccount(getParams().chatFriendName)) {
            friendInfoView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(text)) {
                friendInfoView.setVisibility(View.VISIBLE);
                friendInfoView.setText(text);
            }
        }

        if (!ContactHelper.isPublicAccount(getParams().chatFriendName)) {
            String friendName = ContactHelper.getDisplayName(this.chatBean.userInfo);
            this.titleFriendNameView.setText(TextUtils.isEmpty(friendName) ? this.chatBean.nickName : friendName);
        } else {
            this.titleFriendNameView.setText(this.chatBean.nickName);
        }
        titleLayout.requestLayout();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.listview) {
            if (this.getHostActivity() != null) {
                View view = this.getHostActivity().getWindow().peekDecorView();
                if (view != null) {
                    KeyboardUtils.hideSoftInput(view);
                }
            }
            this.bottomFragment.resetBottomPanel();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            KeyboardUtils.hideSoftInput(this.chatActivity.getCurrentFocus());
            this.getNavigator().closeChat(this.getHostActivity());
            return;
        }

        if (id == R.id.iv_right_btn) {
            // For public accounts, the right button opens the profile. For everyone else, it
            // records a statistics event and opens the chat settings screen, whose result arrives
            // in onActivityResult.
            if (ContactHelper.isPublicAccount(getParams().chatFriendName)) {
                ChatBundleFacade.openProfile(this.getHostActivity(), getParams().chatFriendName);
            } else {
                StatisticsAgent.getInstance().onEvent("03010009");
                ChatSetActivity.start(chatActivity, getParams().chatFriendName, this.chatBean.nickName);
            }
            return;
        }

        if (id == R.id.iv_right_btn2) {
            StatisticsAgent.getInstance().onEvent("03010008");
            ChatBundleFacade.openProfile(this.getHostActivity(), getParams().chatFriendName);
            return;
        }

        if (id == R.id.chat_list_parentview) {
            this.startHeadLoading();
            return;
        }

        if (id == R.id.chat_view_showcount) {
            this.scrollToBottomSmooth();
            showCountView.setVisibility(View.GONE);
            return;
        }

        if (id == R.id.tv_follow) {
            ContactInfoPresenter presenter = this.getContactInfoPresenter();
            String chatFriendName = getParams().chatFriendName;
            // An account that is itself blacklisted gets a toast and no follow request. Otherwise
            // the follow goes through the contact manager, and FollowUserCallback reports back to
            // the presenter.
            if (ModuleManager.getInstance().getAccountInfo().isBlackListed()) {
                ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                return;
            }
            ChatCoreService.getContactManager().followUser(chatFriendName, true,
                    new FollowUserCallback(presenter, presenter.getDelegateHelper()));
        }
    }

    /**
     * The offline text is shown only when online is 0 and the offline time is over 60. Anything
     * else shows the online text, so an offline time of 60 or less still reads as online. Example:
     * (0, 7200) shows the offline text with the hours string for 2.
     */
    private void updateOnlineStatus(int online, long offlineTime) {
        if (this.getHostActivity() == null) {
            return;
        }
        this.setTitle(online == 0 && offlineTime > 60L
                ? this.getString(R.string.chat_txt_offline_time, formatOfflineTime(offlineTime, this.getHostActivity()))
                : this.getString(R.string.chat_txt_online));
    }

    /**
     * Picks the largest non-zero unit. For 90061 seconds, days = 1, hours = 1 and minutes = 1, so
     * only the days string for 1 is returned. For 3599 seconds, days and hours are 0 and minutes
     * is 59. Values below 60 give an empty string, but updateOnlineStatus only calls this above
     * 60.
     */
    private static String formatOfflineTime(long seconds, Context context) {
        long days = seconds / 86400L;
        long hours = seconds % 86400L / 3600L;
        long minutes = seconds % 3600L / 60L;
        if (days > 0L) {
            return context.getResources().getQuantityString(R.plurals.days_min, (int) days, days);
        }
        if (hours > 0L) {
            return context.getResources().getQuantityString(R.plurals.hours_min, (int) hours, hours);
        }
        if (minutes > 0L) {
            return context.getResources().getQuantityString(R.plurals.minutes_min, (int) minutes, minutes);
        }
        return "";
    }

    /**
     * Handles per-message menu actions raised by the adapter. Each handler works on the ChatMsg it
     * is given and refreshes that row through onTranslateResult after changing its status.
     */
    MessageMenuListener msgActionCallback = new MessageMenuListener() {

        @Override
        public void onMessageCopy(ChatMsg msg) {
            ChatFragment.this.getContactInfoPresenter().resendMessage(msg);
        }

        @Override
        public void onMessageResend(ChatMsg msg, boolean willClear) {
            if (msg == null) {
                return;
            }

            // reset
            ChatCoreService.getInstance().getVoiceMsgSender().downloadVoice(msg, false);

            lastSentMsgId = msg.getClientMsgID();
            msg.setStatus(2);
            onTranslateResult(msg.getClientMsgID(), false);
        }

        @Override
        public void onMessageDelete(ChatMsg msg) {
            if (msg == null) {
                return;
            }

            // check network status
            if (!NetworkUtil.isNetworkAvailable(getHostActivity())) {
                ToastUtil.showToastRes(R.string.notice_tip_txt_network);
                return;
            }

            boolean streamFlag = true;
            if ((msg.getStatus() == 2
                    || msg.getStatus() == 1) && CardMsgHelper.isVideoMsg(msg)) {
                streamFlag = false;
            }
            final boolean finalStreamFlag = streamFlag;
            NetworkUtil.NetworkInfo2 networkInfo2 = NetworkUtil.getNetworkInfo(chatActivity);
            if (networkInfo2.networkType == 2 ||
                    networkInfo2.networkType == 3 ||
                    networkInfo2.networkType == 1) {
                Dialog notice = null;
                notice = DialogUtil.showNoticeDialogRes(chatActivity, R.string.chat_video_network_txt_download, R.string.btn_ok,
                        R.string.btn_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ChatCoreService.getInstance().getVideoMsgSender().downloadVideo(msg, finalStreamFlag);
                                msg.setStatus(2);
                                onTranslateResult(msg.getClientMsgID(), false);
                            }
                        }, null);
                notice.show();
            } else {
                ChatCoreService.getInstance().getVideoMsgSender().downloadVideo(msg, finalStreamFlag);
                msg.setStatus(2);
                onTranslateResult(msg.getClientMsgID(), false);
            }
        }

        @Override
        public void onMessageRevoke(ChatMsg msg) {
            if (msg == null) {
                return;
            }
            if (CardMsgHelper.isVideoMsg(msg) || msg.getStatus() == 5
                    || msg.getStatus() == 2) {
                ChatCoreService.getInstance().getVideoMsgSender().cancelVideoTask(msg.getClientMsgID());
                if (CardMsgHelper.isVideoMsg(msg)) {
                    ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 3);
                    return;
                } else {
                    msg.setStatus(5);
                    ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 5);
                }
            } else {
                ChatCoreService.getInstance().getVideoMsgSender().cancelVideoTransfers(msg.getClientMsgID());
                ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 13);
            }
        }
    };

    ChatMsgListAdapter chatAdapter;
    MessageEventAdapter msgReceiveCallback = new MessageEventAdapter() {

        @Override
        public void onMsgSent(int itemId, String userName, String msgId, int state, int error) {
            ChatFragment.this.updateMsgStatus(msgId, error, false, state);

            boolean handled = false;
            switch (itemId) {
                case -65538:
                case -362:
                case 0:
                case 13:
                case 103:
                case -65535:
                case -65534:
                    handled = true;
                    break;
                default:
                    break;
            }
            if (!handled) {
                switch (itemId) {
                    case -400:
                    case -399:
                    case -34:
                    case -33:
                        ChatFragment.this.getContactInfoPresenter();
                        ChatFragment.this.addChatMsg(ContactInfoPresenter.createLimitedMessage(itemId,
                                ChatFragment.this.getParams().chatFriendName), true);
                        break;
                    default:
                        ToastUtil.showToast(ErrorMessages.errorMessage(itemId));
                        break;
                }
            }
        }

        @Override
        public void onMsgReceived(ChatMsg newMessage) {
            if (newMessage == null) {
                return;
            }

            if (ChatFragment.this.getHostActivity() == null) {
                return;
            }

            if (getParams().id != -1L && !noMoreHistory) {
                return;
            }

            Logger.d("=receiveMsg=");
            if (chatBean == null || TextUtils.isEmpty(getParams().chatFriendName)) {
                return;
            }

            if (!newMessage.getChatFriend().equals(getParams().chatFriendName)) {
                if (newMsgIcon != null && newMsgIcon.getVisibility() == View.GONE) {
                    newMsgIcon.setVisibility(View.VISIBLE);
                }
                return;
            }

            // clear limit
            getContactInfoPresenter().clearLimitedRet(0);

            // customer service session has ended
            if (newMessage.getMsgType().intValue() == 27) {
                // When the service session ends with message type 27 and system type 1, the input
                // is hidden and a non-cancellable dialog is shown. The message is added only if
                // the user picks the cancel button; the feedback button opens feedback instead.
                if (newMessage.getSysMsgType().intValue() == 1 && newMessage.mMessageBean.isLoadStop) {
                    getNavigator();
                    ChatNavigator.hideBottomFragment(getHostActivity(), true);
                    Dialog dialog = DialogUtil.showNoticeDialogRes(chatActivity, R.string.wg_cs_account_endtips,
                            R.string.wg_cs_account_button_feedback, R.string.btn_cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ChatBundleFacade.openFeedback(getHostActivity());
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    addChatMsg(newMessage, false);
                                }
                            });
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    return;
                }
            }

            if (newMessage.mMessageBean.isLoadStop) {
                String userName = ChatCoreService.getInstance().getAccountModule().getUserName();
                boolean chatServiceStatus = ChatConfig.getInstance().getBoolean("key_chat_service_status".concat(String.valueOf(userName)), false);
                // A load-stop message from a service account shows the hidden input again, with
                // animation, but only when this account's stored service status is true.
                if (ContactHelper.isServiceAccount(newMessage.getChatFriend()) && !bottomFragment.isVisible() && chatServiceStatus) {
                    getNavigator();
                    ChatNavigator.showBottomFragment(getHostActivity(), R.anim.pop_menu_icon_bottom_in, R.anim.pop_menu_icon_bottom_out, true);
                }
            }

            // begin add msg
            boolean moveToBottom = messageList.isAtBottom();
            // Scrolls to the new message only if the list was already at the bottom, so reading
            // older messages is not interrupted.
            addChatMsg(newMessage, moveToBottom);

            // The counter grows with every message, but the badge is shown only when the list is
            // not at the bottom after the add and any scroll.
            ++newMsgCount;
            updateCountBadge(!messageList.isAtBottom(), newMsgCount);
        }

        @Override
        public void onMsgLoaded(String userName, int itemId, int status) {
            if (TextUtils.isEmpty(userName) || !userName.equals(getParams().chatFriendName)) {
                return;
            }

            if (ChatFragment.this.getHostActivity() == null) {
                return;
            }

            if (itemId == 1) {
                if (status == 1) {
                    ChatFragment.this.setTitle(ChatFragment.this.getString(R.string.chat_txt_typing));
                    return;
                }

                if (chatBean.userInfo != null) {
                    if (chatBean.userInfo.iOnline == 0) {
                        getContactInfoPresenter().loadContactInfo(getParams().chatFriendName);
                    }
                    chatBean.userInfo.iOnline = 1;
                    updateOnlineStatus(chatBean.userInfo.iOnline, chatBean.userInfo.iUpdateTime);
                }
            }
        }

        @Override
        public void onMsgUpdated(String msgId, int progress, int status) {
            ChatFragment.this.updateMessageProgress(msgId, progress, status, 2, false);
        }

        @Override
        public void onMsgSentWithError(int error, String userName, String msgId, int result, String fileId) {
            if (TextUtils.isEmpty(msgId)) return;
            int msgIndex = findMessageIndex(msgId);
            if (msgIndex == -1)
                return;
            if (error != 0) {
                ChatFragment.this.updateMessageFilePath(msgId, result, false, null);
            } else {
                if (null == chatAdapter)
                    return;
                ChatMsg msg = chatAdapter.getMessage(msgIndex);
                if (null == msg)
                    return;
                msg.setFilePath(fileId);
                ChatFragment.this.handleMsgFile(msg, result, fileId, msgId);
            }
        }

        @Override
        public void onMsgDeleted(int positionId, int resId, String messageId) {
            if (positionId == -1)
                return;
            if (positionId == resId && positionId != 0) {
                // status change
                ChatMsg item = null;
                if (null != chatAdapter) {
                    int count = chatAdapter.getCount();
                    for (int i = 0; i < count; ++i) {
                        ChatMsg temp = chatAdapter.getMessage(i);
                        if (null != temp && temp.getServerMsgID().intValue() == positionId) {
                            item = temp;
                            break;
                        }
                    }
                }
                if (null == item)
                    return;
                item.setStatus(5);
                onTranslateResult(item.getClientMsgID(), false);
            } else {
                // delete
                if (null == chatAdapter)
                    return;
                List<ChatMsg> messages = getContactInfoPresenter().queryMsgs(getParams().chatFriendName, 0L, chatAdapter.getCount(), false);
                chatAdapter.setItems(messages);
            }
        }

        @Override
        public void onUserStatusChanged(String userName, long sendTime, long readTime) {
            ChatFragment.this.updateReadStatus(userName, sendTime, readTime, 11, false);
        }

        @Override
        public void onMsgSendStatus(int sendState, String msgId, int sendError, int sendProgress) {
            ChatFragment.this.markMessageComplete(sendState, msgId, sendError, sendProgress, 2, false);
        }

        @Override
        public void onGroupUpdated(long userId, String userName) {
            if (null == chatAdapter)
                return;
            ContactInfoPresenter contactMsgs = getContactInfoPresenter();
            List items = chatAdapter.items;
            if (userId != 0L) {
                Task.callInBackground(new RevokedMsgCallable(contactMsgs, items, userId, userName))
                        .continueWith(new MsgInsertedContinuation(contactMsgs), Task.UI_THREAD_EXECUTOR, null);
            }
        }
    };

    /**
     * Ignores detached calls, null messages and messages for another friend. A target-message view
     * that has not yet reached the latest history reloads the newest 20 messages instead of
     * appending, and sets noMoreHistory so later messages append normally. Otherwise the formatted
     * message is appended unless its client id matches the last row's, which drops a message
     * delivered twice in a row.
     */
    public final void addChatMsg(ChatMsg newMessage, boolean scrollToBottom) {
        if (this.getHostActivity() == null || newMessage == null) {
            return;
        }

        if (!this.getParams().chatFriendName.equals(newMessage.getChatFriend())) {
            return;
        }

        ChatMsg chatMessageBean = this.getContactInfoPresenter().formatMsg(newMessage);

        if (this.getParams().id != -1L && !noMoreHistory) {
            List<ChatMsg> messages = this.getContactInfoPresenter().queryMsgs(this.getParams().chatFriendName,
                    0L, 20, false);
            noMoreHistory = true;
            this.updateMessageList(messages);
        } else {
            Logger.d(TAG, "add msg to adpater id = " + chatMessageBean.getClientMsgID());
            ChatMsgAdapter adapter = this.chatAdapter;
            if (adapter != null && chatMessageBean != null && (adapter.items.size() == 0
                    || !adapter.items.get(adapter.items.size() - 1).getClientMsgID().equals(chatMessageBean.getClientMsgID()))) {
                adapter.locked = false;
                adapter.items.add(chatMessageBean);
                // Adapter positions include the list's header views, so the index is shifted by
                // the header count. With one header and 10 rows after the add, the insert is
                // reported at position 10.
                adapter.notifyItemInserted(adapter.items.size() - 1 + adapter.listView.getHeadersCount());
                adapter.updateStickToBottom();
            }
        }

        if (scrollToBottom) {
            this.scrollToBottom();
        }
    }

    @Override
    public final void onMsgUpdated(final ChatMsg msg, boolean scroll, boolean sync) {
        if (msg == null || !this.getParams().chatFriendName.equals(msg.getChatFriend())) {
            return;
        }
        if (!sync) {
            this.addChatMsg(msg, true);
        } else {
            this.handler.post(new Runnable() {

                @Override
                public void run() {
                    ChatFragment.this.addChatMsg(msg, true);
                }
            });
        }
    }

    /**
     * Reports direct-send status 0 only if the flag was set, then clears it. It is called after
     * text is sent and when the chat is paused.
     */
    public final void clearUnreadFlag() {
        if (this.hasUnreadFlag) {
            ChatCoreService.getInstance().getDirectSendHelper().setDirectSendStatus(this.getParams().chatFriendName, 0);
            this.hasUnreadFlag = false;
        }
    }

    ChatBottomFragment.PanelCallback bottomScrollCallback = new ChatBottomFragment.PanelCallback() {

        @Override
        public void onPanelShown() {
            messageList.postDelayed(new Runnable() {

                @Override
                public void run() {
                    messageList.scrollBy(0, messageList.computeVerticalScrollRange());
                }
            }, 30L);
        }
    };

    ChatBottomFragment.InputCallback bottomCallback = new ChatBottomFragment.InputCallback() {

        @Override
        public void onSendText(String content) {
            bottomFragment.clearInput();
            getContactInfoPresenter().showHtmlContent(null, 1, content, true, "");
            clearUnreadFlag();
        }

        @Override
        public void onPubMenuItemLongClick(String user, int msgType) {
            getContactInfoPresenter().sendVoice(user, 1, msgType);
        }

        @Override
        public void onSendMedia(String data, String code, String type, boolean isOnline) {
            getContactInfoPresenter().sendEmoji(null, 1, data, code, type, isOnline);
        }

        @Override
        public void onInputTextChanged(String text, int start, CharSequence removedText, int count) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (ChatFragment.this.draftText != null && ChatFragment.this.draftText.equals(text)) {
                return;
            }
            if (!ChatFragment.this.hasUnreadFlag) {
                ChatCoreService.getInstance().getDirectSendHelper().setDirectSendStatus(ChatFragment.this.getParams().chatFriendName, 1);
                ChatFragment.this.hasUnreadFlag = true;
            }
        }

        @Override
        public void onPubMenuItemClick(String user, int msgType) {
            getContactInfoPresenter();
        }
    };

    OnlineInfoView.OnlineInfoViewListener msgManagerCallback = new OnlineInfoView.OnlineInfoViewListener() {

        @Override
        public void onOnlineInfo(int iOnline, long iOffLineTime, GetOnlineInfoResponse response) {
            ChatFragment.this.updateOnlineStatus(iOnline, iOffLineTime);
            if (response != null) {
                long iMsgLimitedRet = response.iMsgLimitedRet;
                long iContactType = response.iContactType;
                if (ContactHelper.isOfficialAccount(getParams().chatFriendName)
                        || ContactHelper.isPublicAccount(getParams().chatFriendName)) {
                    return;
                }
                ChatFragment.this.getContactInfoPresenter();
                String chatFriendName = getParams().chatFriendName;
                boolean hintBlacklist = (iMsgLimitedRet == -399L
                            && !ConvertUtil.hasFlag(iContactType, 1L))
                            || (iMsgLimitedRet == -34L
                            && (!ConvertUtil.hasFlag(iContactType, 1L)
                            || !ContactInfoPresenter.isContactUser(chatFriendName)));
                if (hintBlacklist) {
                    Dialog dialog = DialogUtil.showSimpleDialogRes(ChatFragment.this.getContext(), R.string.message_chat_hint_receive1,
                            R.string.login_txt_account_locked_i_know, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    KeyboardUtils.hideSoftInput(chatActivity.getCurrentFocus());
                                    getNavigator().closeChat(getHostActivity());
                                }
                            });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return;
                }
                ChatFragment.this.getContactInfoPresenter();
                String friendName = getParams().chatFriendName;
                // A stored value of -1 means no explicit setting, so it is derived from the
                // account switch bits. With neither bit 16 nor bit 32 set it becomes 0, with bit
                // 16 it becomes 2 (bit 16 wins when both are set), and with only bit 32 it becomes
                // 1.
                int receiveMsgSetting = SystemConfig.getInstance().getInt("key_no_disturb_receive_msg", -1);
                if (receiveMsgSetting == -1) {
                    AccountInfo info = ModuleManager.getInstance().getAccountService().getAccountInfo();
                    boolean switchBit16 = ConvertUtil.hasFlag(info.getSwitchStatus(), 16L);
                    boolean switchBit32 = ConvertUtil.hasFlag(info.getSwitchStatus(), 32L);
                    if (!switchBit16 && !switchBit32) {
                        receiveMsgSetting = 0;
                    } else if (switchBit16) {
                        receiveMsgSetting = 2;
                    } else if (switchBit32) {
                        receiveMsgSetting = 1;
                    } else {
                        receiveMsgSetting = -1;
                    }
                }
                // Equivalent to: setting 2 and the friend is not a contact, or setting 1 and the
                // friend is not a contact and contact flag 2 is missing. Example: only bit 32 set
                // gives 1, so a non-contact without flag 2 triggers the notice.
                boolean hintReceive = receiveMsgSetting != 0
                        && !((receiveMsgSetting != 2 || ContactInfoPresenter.isContactUser(friendName))
                        && (receiveMsgSetting != 1 || ContactInfoPresenter.isContactUser(friendName)
                        || ConvertUtil.hasFlag(iContactType, 2L)));
                if (hintReceive) {
                    Dialog dialog = DialogUtil.showSimpleDialogRes(ChatFragment.this.getContext(), R.string.message_chat_hint_receive2,
                            R.string.login_txt_account_locked_i_know, null);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }

        @Override
        public void onOnlineInfoError(int error) {
            if (error == 0) {
                ChatFragment.this.followView.setVisibility(View.GONE);
            } else {
                ToastUtil.showToast(ErrorMessages.errorMessage(error));
            }
        }
    };

    ChatMsgView.ChatMsgViewListener msgListCallback = new ChatMsgView.ChatMsgViewListener() {

        @Override
        public List<ChatMsg> getMsgList() {
            if (ChatFragment.this.chatAdapter == null) {
                return new ArrayList<ChatMsg>();
            }
            return ChatFragment.this.chatAdapter.items;
        }

        @Override
        public void onMsgEdit(ChatMsg msg) {
            ChatFragment.this.chatAdapter.setSelectedMessage(true, msg);
            ChatBottomFragment bottom = ChatFragment.this.bottomFragment;
            if (bottom.collectionLayout == null && bottom.collectionStub != null) {
                bottom.collectionLayout = (LinearLayout) bottom.collectionStub.inflate();
                bottom.collectButton = (TextView) bottom.collectionLayout.findViewById(R.id.tv_collection);
                bottom.collectButton.setOnClickListener(new BottomClickListener(bottom));
            }
            bottom.collectButton.setText(bottom.getString(R.string.message_collection_button_collect1)
                    + bottom.getString(R.string.message_collection_button_collect2, "1"));
            bottom.collectButton.setEnabled(true);
            bottom.collectionLayout.setVisibility(View.VISIBLE);
            bottom.resetBottomPanel();
            KeyboardUtils.hideSoftInput(bottom.messageEdit);
        }

        @Override
        public void onMsgRemoved(ChatMsg msg) {
            if (msg != null) {
                if (CardMsgHelper.isVideoMsg(msg) || msg.getStatus() == 5
                        || msg.getStatus() == 2) {
                    ChatCoreService.getInstance().getVideoMsgSender().cancelVideoTask(msg.getClientMsgID());
                    if (CardMsgHelper.isVideoMsg(msg)) {
                        ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 3);
                    } else {
                        msg.setStatus(5);
                        ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 5);
                    }
                } else {
                    ChatCoreService.getInstance().getVideoMsgSender().cancelVideoTransfers(msg.getClientMsgID());
                    ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 13);
                }
            }
        }

        @Override
        public void onMsgResend(ChatMsg msg) {
            ChatFragment.this.getContactInfoPresenter().resendMessage(msg);
        }

        @Override
        public void showErrorTip(int resId) {
            DialogUtil.showTitledDialogRes(ChatFragment.this.getHostActivity(),
                    resId, 0, R.string.btn_ok, null).show();
        }

        @Override
        public void showToast(int resId) {
            ToastUtil.showToastRes(R.string.send_voice_sdcard_error);
        }

        @Override
        public void onMsgNeedDownload(final ChatMsg msg) {
            if (msg == null) {
                return;
            }

            // check network status
            if (!NetworkUtil.isNetworkAvailable(getHostActivity())) {
                ToastUtil.showToastRes(R.string.notice_tip_txt_network);
                return;
            }

            boolean streamFlag = true;
            if ((msg.getStatus() == 2
                    || msg.getStatus() == 1) && CardMsgHelper.isVideoMsg(msg)) {
                streamFlag = false;
            }

            NetworkUtil.NetworkInfo2 networkInfo2 = NetworkUtil.getNetworkInfo(chatActivity);
            if (networkInfo2.networkType == 2 ||
                    networkInfo2.networkType == 3 ||
                    networkInfo2.networkType == 1) {
                final boolean finalStreamFlag = streamFlag;
                Dialog notice = DialogUtil.showNoticeDialogRes(chatActivity, R.string.chat_video_network_txt_download, R.string.btn_ok,
                        R.string.btn_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ChatCoreService.getInstance().getVideoMsgSender().downloadVideo(msg, finalStreamFlag);
                                msg.setStatus(2);
                                onTranslateResult(msg.getClientMsgID(), false);
                            }
                        }, null);
                notice.show();
            } else {
                ChatCoreService.getInstance().getVideoMsgSender().downloadVideo(msg, streamFlag);
                msg.setStatus(2);
                onTranslateResult(msg.getClientMsgID(), false);
            }
        }
    };

    @Override
    public final void onMsgsLoaded(ArrayList<ChatMsg> msgList) {
        Logger.d(TAG, "==onLoadChatMsgs==");
        if (msgList == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            this.updateMessageList(msgList);
        }
    }

    @Override
    public final void onTranslateStart() {
        if (this.chatAdapter != null) {
            this.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onMsgInserted(ChatMsg msg) {
        this.chatAdapter.onMessageClick(msg);
    }

    @Override
    public final void onMsgPositionRemoved(int position) {
        ChatMsgAdapter adapter = this.chatAdapter;
        adapter.notifyItemRemoved(position + adapter.listView.getHeadersCount());
        adapter.mHandler.postDelayed(new StickToBottomRunnable(adapter), 500L);
    }

    @Override
    public final void onTranslateResult(String messageId, boolean scrollToBottom) {
        super.onTranslateResult(messageId, scrollToBottom);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.d(TAG, "onHiddenChanged " + hidden);
        if (hidden) {
            if (this.chatAdapter != null) {
                this.chatAdapter.clearMessages();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("chat requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4: {
                int mediaType = data.getIntExtra("data_type", 0);
                if (5 == mediaType) {
                    // The current time in milliseconds goes into the client key that is passed to
                    // the capture delegate. The capture result later comes back under request 23.
                    String videoClient = CardMsgHelper.buildKey("IGG_VIDEO", "username", "friendName", System.currentTimeMillis());
                    FragmentActivity context = this.getHostActivity();
                    if (null != ChatBundleFacade.delegate) {
                        ChatBundleFacade.delegate.startVideoCapture(23, context, videoClient);
                    }
                } else if (6 == mediaType) {
                    String videoClient = data.getStringExtra("data_client");
                    int videoLength = data.getIntExtra("data_length", 0);
                    this.getContactInfoPresenter().sendVideo(videoClient, 1, videoLength, false);
                    this.scrollToBottom();
                }
                break;
            }
            case 7: {
                // Settings can ask to clear the shown history, close the chat after blacklisting,
                // or change auto-translate. The selectable state is applied again in every case.
                if (data.getIntExtra("clear_chat_history", 0) == 1) {// Clear
                    if (null != this.chatAdapter) {
                        this.chatAdapter.clearMessages();
                    }
                }
                if (data.getBooleanExtra("clear_add_blacklist", false)) {
                    this.getNavigator().closeChat(this.getHostActivity());
                }
                chatAdapter.setSelectable(ChatSettings.hasAutoTranslate(this.params.chatFriendName));
                break;
            }
            case 8: {
                this.getNavigator().closeChat(this.getHostActivity());
                break;
            }
            case 11: {
                this.getContactInfoPresenter();
                break;
            }
            case 12: {
                break;
            }
            case 20: {
                this.getNavigator().closePhotoBrowse(this.getHostActivity());
                break;
            }
            case 21: {
                String imagePath = null;
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = MediaFragment.getTempImagePath();
                }
                // Sends the image stored at MediaFragment's temporary image path.
                this.getContactInfoPresenter().sendImage(imagePath, 1, false, true, false);
                break;
            }
            case 22: {
                // An empty picker selection means nothing was chosen, so nothing is sent.
                if (ImagePicker.getInstance().getCount() == 0) {
                    return;
                }
                this.getContactInfoPresenter().sendAlbum(1, true, false);
                break;
            }
            case 23: {
                String sendClientId = data.getStringExtra("key_video_client_id");
                int sendLength = data.getIntExtra("key_video_time_length", 0);

                // Videos with a time length below 3 are rejected with a toast instead of being
                // sent.
                if (sendLength < 3) {
                    ToastUtil.showToastRes(R.string.chat_msg_too_short);
                    return;
                }
                FragmentActivity context = this.getHostActivity();
                if (null != ChatBundleFacade.delegate) {
                    ChatBundleFacade.delegate.sendShortVideo(context, sendClientId, sendLength, 4);
                }
                break;
            }
            case 24: {
                String followerName = data.getStringExtra("data_follower_username");
                sendPendingMessage(followerName, 1, 1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only path is used: it is passed to the presenter and sent as a personal card.
     */
    private void sendPendingMessage(final String path, final int state, final int length) {
        this.getContactInfoPresenter().sendPersonalCard(null, path, 1);
    }

    /**
     * Finishes a message once its file is ready, according to msgType. Types 7 and 13 write
     * database status 5 and update the row. Type 11 marks unfinished video messages as status 4
     * and may save the file to the gallery. Type 5 plays the clip only for the message last passed
     * to onMessageResend; other voice messages just get row status 4 with the path.
     */
    public final void handleMsgFile(ChatMsg bean, int status, final String path, String clientId) {
        if (bean == null) {
            return;
        }
        int msgType = bean.getMsgType();
        switch (msgType) {
            case 5: {
                if (TextUtils.isEmpty(clientId) || !clientId.equals(this.lastSentMsgId)) {
                    this.updateMessageFilePath(clientId, 4, false, path);
                    return;
                }
                ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(bean.getChatFriend(),
                        clientId, 5);
                final AudioPlayer audioPlayer = AudioPlayer.getInstance();
                // The adapter listens to the player, so the playing row can reflect playback
                // state.
                audioPlayer.listener = this.chatAdapter;
                bean.setFilePath(path);
                // update database
                String filePath = TextUtils.isEmpty(bean.getFilePath()) ?
                        MediaPathHelper.getStreamVoiceFilePath(bean.getClientMsgID()) : bean.getFilePath();
                ChatCoreService.getInstance().getChatDBHelper().updateMsgContent(bean.getChatFriend(), clientId, filePath);
                audioPlayer.togglePlay(filePath, 0);
                this.updateMessageFilePath(clientId, 5, false, filePath);
                break;
            }
            case 7: {
                if (TextUtils.isEmpty(clientId)) {
                    return;
                }
                ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(bean.getChatFriend(),
                        clientId, 5);
                this.updateMessageFilePath(clientId, 5, false, path);
                break;
            }
            case 13: {
                if (TextUtils.isEmpty(clientId)) {
                    return;
                }
                ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(bean.getChatFriend(),
                        clientId, 5);
                this.updateMessageFilePath(clientId, 5, false, path);
                break;
            }
            case 11: {
                if (CardMsgHelper.isVideoMsg(bean) && bean.getStatus().intValue() != 5) {
                    ChatCoreService.getInstance().getChatDBHelper().updateMsgStatus(bean.getChatFriend(),
                            bean.getClientMsgID(), 4);
                }
                this.updateMessageFilePath(clientId, 4, false, null);
                // A pending save flag for this client id means the video should also be saved to
                // the gallery once downloaded, and handling stops after that save.
                if (ChatLinkChecker.pendingSaveFlags.get(clientId) != null) {
                    ChatLinkChecker.saveVideoToGallery(this.getActivity(), clientId, bean.getFilePath());
                    return;
                }
                break;
            }
            default:
                break;
        }
    }
}
