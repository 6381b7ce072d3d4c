/*
 * Concrete chat adapter that resolves item layouts and binds holders. getItemViewType encodes
 * direction and message type through DurationUtil.toViewType, turning text that carries a link
 * into type 3. onCreateViewHolder decodes the view type back to a message type to choose a
 * ChatItemFactory. Both bind paths first link each message to its current neighbors, then call the
 * holder's delegate: bindMessage for a full bind, refreshMessage when payloads are present.
 */
package com.syvitia.app.bundle.chat.ui.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.util.DurationUtil;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.extend.voice.AudioPlayer.PlaybackListener;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRegistry;
import com.syvitia.app.bundle.chat.ui.adapter2.ChatItemFactory;
import com.syvitia.app.bundle.chat.ui.adapter2.ChatItemHolder;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;

import java.util.List;

public final class ChatMsgListAdapter extends ChatMsgAdapter implements PlaybackListener {
    public ChatMsgListAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ChatItemRegistry registry = session.itemRegistry;
        // The view type is decoded back to a message type. Types with no registered factory use
        // entry 85.
        int msgType = DurationUtil.toMsgType(viewType);
        ChatItemFactory adapter = registry.adapters.get(msgType);
        // viewType < 1000 is passed to createViewHolder as its boolean argument, along with the
        // shared session state.
        return (adapter == null ? registry.adapters.get(85) : adapter).createViewHolder(viewGroup, viewType, viewType < 1000, session.state);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMsg item = this.items.get(position);
        if (holder == null || item == null) {
            return;
        }
        // The CardMsgHelper.isIncoming result is handed to bindMessage as its boolean.
        boolean isSelf = CardMsgHelper.isIncoming(item);
        this.session.getItemForMsg(item);
        // Neighbors are taken from the item's position at bind time, so they match the list after
        // inserts and removals.
        linkNeighbors(position, item);
        // The holder must be a ChatItemHolder, or the cast throws ClassCastException. A null
        // delegate skips binding.
        BaseChatHolder chatHolder = ((ChatItemHolder) holder).delegate;
        if (chatHolder != null) {
            chatHolder.bindMessage(item, isSelf);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payloads list means a full bind. Any payload, such as the 1 sent by
        // refreshItemSafely, calls updateMessage instead.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        ChatMsg item = this.items.get(position);
        if (holder == null || item == null) {
            return;
        }
        boolean incoming = CardMsgHelper.isIncoming(item);
        this.session.getItemForMsg(item);
        linkNeighbors(position, item);
        BaseChatHolder chatHolder = ((ChatItemHolder) holder).delegate;
        if (chatHolder != null) {
            chatHolder.refreshMessage(item, incoming);
        }
    }

    /**
     * Sets previous and next from the current list. At the first and last positions, the missing
     * side is set to null.
     */
    private void linkNeighbors(int position, ChatMsg chatMsg) {
        // Example: with 3 items at position 2, previous is item 1 and next is null.
        chatMsg.mMessageBean.mPreChatMsg = position > 0 ? this.items.get(position - 1) : null;
        chatMsg.mMessageBean.mNextChatMsg = position < getCount() - 1 ? this.items.get(position + 1) : null;
    }

    @Override
    public final int getItemViewType(int position) {
        ChatMsg item = this.items.get(position);
        boolean incoming = CardMsgHelper.isIncoming(item);
        ChatItemRegistry registry = this.session.itemRegistry;
        if (item == null) {
            return 85;
        }
        // Unregistered types render with entry 85. A type-1 message with a non-empty URL or a link
        // in its content gets the view type of code 3 and the link layout. Any other message keeps
        // its own type.
        if (registry.adapters.get(item.getMsgType().intValue()) == null) {
            return 85;
        }
        // text messages carrying a link use the link layout
        return (item.getMsgType().intValue() != 1 || (TextUtils.isEmpty(item.getUrl()) && !ChatLinkChecker.containsLink(item.getContent()))) ? DurationUtil.toViewType(incoming, item.getMsgType()) : DurationUtil.toViewType(incoming, 3);
    }

    @Override
    public final void onPlaybackStopped(String filePath) {
        this.notifyDataSetChanged();
    }
}
