/*
 * Base RecyclerView adapter for a chat message list, holding ChatMsg items and a ChatSession whose
 * state carries listeners, selection, the user info and flags that holders share. Item indexes are
 * shifted by the WrapRecyclerView header count whenever the adapter notifies RecyclerView.
 * Single-row refreshes go through refreshItemSafely, which sends payload 1 and retries while the
 * list is busy. setItems posts updateStickToBottom so stack-from-end follows the content height.
 * listView must be assigned before insertMessages, the refresh methods, clearMessages or
 * updateStickToBottom run, because each of them dereferences it.
 */
package com.syvitia.app.bundle.chat.ui.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.extend.voice.AudioPlayer.PlaybackListener;
import com.syvitia.app.bundle.chat.ui.message.ChatSession;
import com.syvitia.app.bundle.chat.ui.callback.MessageClickListener;
import com.syvitia.app.bundle.chat.ui.callback.MessageEventListener;
import com.syvitia.app.bundle.chat.ui.callback.MessageMenuListener;
import com.syvitia.app.bundle.chat.ui.messagemenu.BaseMessageMenu.Callback;
import com.syvitia.app.bundle.chat.ui.widget.ChatListHeadView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.WrapRecyclerView;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.util.DisplayUtil;

import java.util.List;

public abstract class ChatMsgAdapter extends BaseListAdapter<ChatMsg, RecyclerView.ViewHolder> implements MessageClickListener, PlaybackListener {
    public WrapRecyclerView listView;
    /**
     * The largest list height seen so far. Heights below it skip the stick-to-bottom update.
     */
    private int lastHeight;
    /**
     * While true, updateStickToBottom leaves the layout manager's stack-from-end flag as it is.
     */
    public boolean locked;
    /**
     * The no-argument Handler uses the looper of the thread that builds the adapter.
     */
    public Handler mHandler = new Handler();
    protected ChatSession session = new ChatSession();

    public ChatMsgAdapter(Context context) {
        super(context);
        // The adapter registers itself in the shared state as click listener. onMessageClick below
        // refreshes the clicked row.
        this.session.state.clickListener = this;
    }

    /**
     * Inserts at item index. Null or empty lists are ignored. The caller's list is cleared
     * afterwards, so it cannot be reused.
     */
    public final void insertMessages(int index, List<ChatMsg> list) {
        if (list != null && list.size() > 0) {
            this.items.addAll(index, list);
            // Adapter positions include header rows, so the notification adds getHeadersCount() to
            // the item index.
            notifyItemRangeInserted(this.listView.getHeadersCount() + index, list.size());
            list.clear();
        }
    }

    @Override
    public final void setItems(List<ChatMsg> list) {
        super.setItems(list);
        // Posted so the check runs after this call returns. It is skipped if the context is an
        // Activity that is finishing. Other contexts always run it.
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (!(ChatMsgAdapter.this.mContext instanceof Activity) || !((Activity) ChatMsgAdapter.this.mContext).isFinishing()) {
                    ChatMsgAdapter.this.updateStickToBottom();
                }
            }
        });
    }

    /**
     * Updates the layout manager's stack-from-end flag. Does nothing while the first header reports loading,
     * when that header is not a ChatListHeadView, or when the list is empty.
     */
    public final void updateStickToBottom() {
        List<View> headersView;
        try {
            headersView = this.listView.getHeadersView();
            if (headersView.size() > 0 && ((ChatListHeadView) headersView.get(0)).isLoading()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // With no items, stack-from-end is not changed.
        if (this.items.size() != 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.listView.getLayoutManager();
            int height = this.listView.getHeight();
            // A smaller height than lastHeight skips the whole decision, so shrinking the list
            // never flips stack-from-end.
            if (height >= this.lastHeight) {
                this.lastHeight = height;
                // stick to the bottom only when the content is taller than the list
                boolean stickToBottom = true;
                // Example: at 2 px per dp the margin is 210 px. A 1000 px list then needs at least
                // 3 items and a scroll range of 1210 px for stickToBottom to be true.
                if (this.items.size() < 3 || this.listView.computeVerticalScrollRange() < this.lastHeight + DisplayUtil.dp2px(105.0f)) {
                    stickToBottom = false;
                }
                // setStackFromEnd is called only when the value changes and locked is false.
                if (stickToBottom != linearLayoutManager.getStackFromEnd() && !this.locked) {
                    linearLayoutManager.setStackFromEnd(stickToBottom);
                }
            }
        }
    }

    /**
     * Refreshes row position with payload 1, which takes the partial bind path. While the list is
     * scrolling or isComputingLayout() is true, it retries every 200 ms until it can.
     */
    public final void refreshItemSafely(final int position) {
        if (this.listView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !this.listView.isComputingLayout()) {
            notifyItemChanged(this.listView.getHeadersCount() + position, Integer.valueOf(1));
        } else {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ChatMsgAdapter.this.refreshItemSafely(position);
                }
            }, 200);
        }
    }

    public final void clearMessages() {
        if (this.items != null) {
            this.items.clear();
        }
        // A full rebind, after which stack-from-end is reset to false for the now empty list.
        this.notifyDataSetChanged();
        ((LinearLayoutManager) this.listView.getLayoutManager()).setStackFromEnd(false);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final ChatMsg getMessage(int position) {
        // Out-of-range positions, including any position on an empty list, return null instead of
        // throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return this.items.get(position);
    }

    public final void setSelectedMessage(boolean selected, ChatMsg chatMsg) {
        // Clearing first means at most one message is selected. It is keyed by its server message
        // ID.
        this.session.state.getSelectedMessages().clear();
        if (selected && chatMsg != null) {
            this.session.state.getSelectedMessages().put(chatMsg.getServerMsgID(), chatMsg);
        }
        this.session.state.selectMode = selected;
        // Every row is rebound so each holder can reflect selectMode.
        this.notifyDataSetChanged();
    }

    public final android.support.v4.util.ArrayMap<Integer, ChatMsg> getSelectedMessages() {
        return this.session.state.getSelectedMessages();
    }

    @Override
    public final void onMessageClick(ChatMsg chatMsg) {
        // The loop runs from the end to the start without breaking, so the lowest matching index
        // wins: matches at 2 and 5 give 2. A null client ID on the argument throws
        // NullPointerException.
        int position = this.items.size() - 1;
        int foundPosition = -1;
        for (; position >= 0; position--) {
            if (chatMsg.getClientMsgID().equals(this.items.get(position).getClientMsgID())) {
                foundPosition = position;
            }
        }
        if (foundPosition != -1) {
            refreshItemSafely(foundPosition);
        }
    }

    public final void setMsgListener(MessageMenuListener messageMenuListener) {
        this.session.state.menuListener = messageMenuListener;
    }

    public final void setMsgCallback(MessageEventListener eventCallback) {
        this.session.state.eventListener = eventCallback;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.session.state.userInfo = userInfo;
    }

    public final void setMsgSelector(Callback selector) {
        this.session.state.callback = selector;
    }

    public final void setSelectable(boolean selectable) {
        // The selectable value is passed as paused, and visible rows are not refreshed.
        updateTouchState(selectable, false);
    }

    public final void updateTouchState(boolean paused, boolean refreshVisible) {
        if (paused) {
            this.session.pauseState();
        } else {
            this.session.resumeState();
        }
        if (refreshVisible) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.listView.getLayoutManager();
            // Refreshes every visible item row, skipping header rows.
            int headersCount = this.listView.getHeadersCount();
            // Example: with 1 header, first visible 0 and last visible 5, i runs from 1 to 5 and
            // refreshes items 0 to 4.
            for (int i = Math.max(linearLayoutManager.findFirstVisibleItemPosition(), headersCount); i <= linearLayoutManager.findLastVisibleItemPosition(); i++) {
                refreshItemSafely(i - headersCount);
            }
        }
    }

    @Override
    public void onPlaybackStopped(String filePath) {
        // A full rebind of every row after playback stops.
        this.notifyDataSetChanged();
    }
}
