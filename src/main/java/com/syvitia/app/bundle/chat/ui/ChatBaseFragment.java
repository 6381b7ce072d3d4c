package com.syvitia.app.bundle.chat.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.RecentMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.ui.extend.voice.AudioPlayer;
import com.syvitia.app.bundle.chat.ui.message.adapter.ChatMsgAdapter;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.bundle.chat.ui.widget.ChatListHeadView;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.WrapRecyclerView;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Base of the fragments ChatActivity shows under a chat tag: it holds the chat parameters the
 * fragment was opened with, the title bar, the message list with its history header and the
 * bottom input fragment, and updates single rows of the list when a message's state changes.
 */
public abstract class ChatBaseFragment extends BaseFragment {

    /**
     * Number of older messages loaded each time the history header is pulled.
     */
    private static final int HISTORY_PAGE_SIZE = 20;

    protected ParamBean params;

    /**
     * Set when the fragment is (re)opened for a chat; cleared in onPause once the chat has been
     * marked read.
     */
    public boolean pendingLoad;

    /**
     * Set once a chat opened at a given message (params.id) has switched to its latest messages.
     */
    protected boolean noMoreHistory;

    /**
     * Messages received while the list was not at its bottom.
     */
    protected int newMsgCount;

    protected ChatBottomFragment bottomFragment;
    protected WrapRecyclerView messageList;
    protected ChatListHeadView headView;
    protected View titleLayout;
    protected TextView titleFriendNameView;
    protected TextView friendInfoView;
    protected View rightButton;
    protected View rightButton2;
    protected View newMsgIcon;
    protected TextView unreadView;
    protected TextView showCountView;
    protected AudioPlayer voiceManager;

    public final ParamBean getParams() {
        return params;
    }

    public abstract void refreshData();

    public abstract void onRestart();

    public abstract ChatMsgAdapter getAdapter();

    /**
     * Messages of the chat older than msgId (or from msgId on when includeMsg is set).
     */
    protected abstract List<ChatMsg> loadMessages(String userName, long msgId, int count, boolean includeMsg);

    /**
     * Looks up the title bar, the list and its history header in the fragment's view, and the
     * bottom fragment in the host activity.
     */
    public void initViews(View view) {
        titleLayout = view.findViewById(R.id.layout_title_bar);
        titleFriendNameView = (TextView) view.findViewById(R.id.tv_title_name);
        friendInfoView = (TextView) view.findViewById(R.id.tv_sub_title);
        rightButton = view.findViewById(R.id.iv_right_btn);
        rightButton2 = view.findViewById(R.id.iv_right_btn2);
        newMsgIcon = view.findViewById(R.id.iv_chat_new);
        unreadView = (TextView) view.findViewById(R.id.tv_unread_count);
        showCountView = (TextView) view.findViewById(R.id.chat_view_showcount);
        showCountView.setVisibility(View.GONE);
        voiceManager = AudioPlayer.getInstance();

        messageList = (WrapRecyclerView) view.findViewById(R.id.listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        messageList.setLayoutManager(layoutManager);
        headView = (ChatListHeadView) LayoutInflater.from(getHostActivity()).inflate(R.layout.chat_list_head, messageList, false);
        headView.hideAll();
        messageList.addHeaderView(headView);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (messageList.isAtBottom()) {
                    updateCountBadge(false, 0);
                } else if (!recyclerView.canScrollVertically(-1)) {
                    startHeadLoading();
                }
            }
        });

        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            bottomFragment = (ChatBottomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_bottom);
        }
    }

    public final void setRightButtonVisible(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    public final void hideRightButton2(int visibility) {
        if (rightButton2 != null) {
            rightButton2.setVisibility(visibility);
        }
    }

    /**
     * Public, official and service accounts have no online state, so the line under the name is
     * hidden for them.
     */
    public final void updateTitleStyle(String userName) {
        if (friendInfoView == null) {
            return;
        }
        boolean noState = ContactHelper.isPublicAccount(userName) || ContactHelper.isOfficialAccount(userName)
                || ContactHelper.isServiceAccount(userName);
        friendInfoView.setVisibility(noState ? View.GONE : View.VISIBLE);
        if (titleLayout != null) {
            titleLayout.requestLayout();
        }
    }

    /**
     * Shows beside the back button how many unread messages the other chats hold.
     */
    public final void refreshUnreadCount(String chatFriendName) {
        if (unreadView == null) {
            return;
        }
        int count = 0;
        List<RecentMsg> list = QueryBuilder.internalCreate(ChatCoreService.getInstance().getChatRecentModule().getRecentMsgDao())
                .where(RecentMsgDao.Properties.userName.notEq(String.valueOf(chatFriendName))).build().list();
        for (RecentMsg recent : list) {
            if (recent.getNewCount() != null) {
                count += recent.getNewCount();
            }
        }
        if (count > 0) {
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * The badge over the list tells how many messages came in below the visible part.
     */
    public final void updateCountBadge(boolean show, int count) {
        if (showCountView == null) {
            return;
        }
        if (show && count > 0) {
            showCountView.setText(String.valueOf(count));
            showCountView.setVisibility(View.VISIBLE);
        } else {
            newMsgCount = 0;
            showCountView.setVisibility(View.GONE);
        }
    }

    private int lastPosition() {
        RecyclerView.Adapter adapter = messageList == null ? null : messageList.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount() - 1;
    }

    public final void scrollToBottom() {
        int last = lastPosition();
        if (last >= 0) {
            messageList.scrollToPosition(last);
        }
    }

    public final void scrollToBottomSmooth() {
        int last = lastPosition();
        if (last >= 0) {
            messageList.smoothScrollToPosition(last);
        }
        newMsgCount = 0;
    }

    public final void scrollToTop(boolean smooth) {
        if (lastPosition() < 0) {
            return;
        }
        if (smooth) {
            messageList.smoothScrollToPosition(0);
        } else {
            messageList.scrollToPosition(0);
        }
    }

    /**
     * Opens the history header and, once it is fully shown, puts the older messages above the
     * first one listed. A page shorter than HISTORY_PAGE_SIZE means there is no older message.
     */
    public final void startHeadLoading() {
        final ChatMsgAdapter adapter = getAdapter();
        if (adapter == null || headView == null || headView.getVisibility() != View.VISIBLE || headView.isLoading()) {
            return;
        }
        headView.setmAnimationListener(new ChatListHeadView.LoadStateListener() {
            @Override
            public void onExpanded() {
                ChatMsg first = adapter.getMessage(0);
                long firstId = first == null || first.getId() == null ? 0L : first.getId();
                List<ChatMsg> older = loadMessages(params.chatFriendName, firstId, HISTORY_PAGE_SIZE, false);
                int count = older == null ? 0 : older.size();
                headView.setmAnimationListener(null);
                if (count < HISTORY_PAGE_SIZE) {
                    headView.hideAll();
                } else {
                    headView.showMore();
                }
                adapter.insertMessages(0, older);
                if (count > 0) {
                    ((LinearLayoutManager) messageList.getLayoutManager()).scrollToPositionWithOffset(
                            messageList.getHeadersCount() + count, 0);
                }
            }

            @Override
            public void onCollapsed() {
            }
        });
        headView.setState(true);
    }

    /**
     * Position of the message in the list, or -1.
     */
    public final int findMessageIndex(String clientMsgId) {
        ChatMsgAdapter adapter = getAdapter();
        if (adapter == null || TextUtils.isEmpty(clientMsgId)) {
            return -1;
        }
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            ChatMsg msg = adapter.getMessage(i);
            if (msg != null && clientMsgId.equals(msg.getClientMsgID())) {
                return i;
            }
        }
        return -1;
    }

    private ChatMsg findMessage(String clientMsgId) {
        int index = findMessageIndex(clientMsgId);
        return index == -1 ? null : getAdapter().getMessage(index);
    }

    /**
     * Redraws the row of the message, e.g. after its translation or state changed.
     */
    public void onTranslateResult(String clientMsgId, boolean scrollToBottom) {
        int index = findMessageIndex(clientMsgId);
        if (index != -1) {
            getAdapter().refreshItemSafely(index);
        }
        if (scrollToBottom) {
            scrollToBottom();
        }
    }

    /**
     * A file transfer of the message ended: it takes the new state and, when given, the local file.
     */
    public final void updateMessageFilePath(String clientMsgId, int status, boolean scrollToBottom, String path) {
        ChatMsg msg = findMessage(clientMsgId);
        if (msg != null) {
            msg.setStatus(status);
            if (path != null) {
                msg.setFilePath(path);
            }
        }
        onTranslateResult(clientMsgId, scrollToBottom);
    }

    /**
     * The server answered a send: the message takes the returned state and server id.
     */
    public final void updateMsgStatus(String clientMsgId, int status, boolean scrollToBottom, int serverMsgId) {
        ChatMsg msg = findMessage(clientMsgId);
        if (msg != null) {
            msg.setStatus(status);
            if (serverMsgId != 0) {
                msg.setServerMsgID(serverMsgId);
            }
        }
        onTranslateResult(clientMsgId, scrollToBottom);
    }

    /**
     * Upload progress (status 11) of a message: bytes done of the total.
     */
    public final void updateReadStatus(String clientMsgId, long current, long total, int status, boolean scrollToBottom) {
        updateProgress(clientMsgId, current, total, status, scrollToBottom);
    }

    /**
     * Download progress (status 2) of a voice message: bytes done of the total.
     */
    public final void updateMessageProgress(String clientMsgId, int total, int current, int status, boolean scrollToBottom) {
        updateProgress(clientMsgId, current, total, status, scrollToBottom);
    }

    /**
     * Download progress (status 2) of a video message: bytes done of the total.
     */
    public final void markMessageComplete(int serverMsgId, String clientMsgId, int total, int current, int status, boolean scrollToBottom) {
        updateProgress(clientMsgId, current, total, status, scrollToBottom);
    }

    private void updateProgress(String clientMsgId, long current, long total, int status, boolean scrollToBottom) {
        ChatMsg msg = findMessage(clientMsgId);
        if (msg != null) {
            msg.setStatus(status);
            msg.mMessageBean.nCurDataLen = current;
            msg.mMessageBean.nMaxDataLen = total;
        }
        onTranslateResult(clientMsgId, scrollToBottom);
    }
}
