/*
 * Displays chat-room messages in a RecyclerView, mapping each message's type to one of five row
 * kinds: plain chat text, a share prompt, a follow prompt, a case entry and a guide prompt.
 * getItemViewType picks the kind, onCreateViewHolder inflates its layout and onBindViewHolder
 * fills it. Text rows get their styled content from a ChatSpanBuilder and cache it on the message.
 * Each holder is an inner class that reads the adapter's callback when tapped, so a callback set
 * after rows exist still receives their clicks. The room type given to the constructor sets the
 * span builder's mode and the text rows' color.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class ChatAdapter extends BaseListAdapter<ChatMsgBean, RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    /**
     * Resolved once in the constructor and used as the text color of case rows whose status is not
     * 0.
     */
    int nickNameColor;

    ChatCallback callback;

    /**
     * Builds the styled text for plain chat rows; the result is kept on the message, so it is
     * built once per message.
     */
    public ChatSpanBuilder msgProcessor;

    /**
     * A value of 1 gives text rows the nickname color with their default shadow; any other value
     * gives them the system text color and no shadow.
     */
    int chatRoomType;

    /**
     * Receives taps from the rows; every call site checks for null first, so with no callback set,
     * taps on share, follow, guide and case rows do nothing.
     */
    public interface ChatCallback {
        void onProfileClick(ChatMsgBean bean);

        void onFocusClick();

        void onShareClick();

        void onGuideClick();

        void onMessageLongClick(ChatMsgBean bean);

        void onCaseClick(ChatMsgBean bean);
    }

    public ChatAdapter(Context context, int type) {
        super(context);
        chatRoomType = type;
        nickNameColor = ContextCompat.getColor(context, R.color.color_live_chat_item_txt_bl);
        // The span builder gets this adapter and the room type, and initColors is called on it
        // here, before any row can be bound.
        msgProcessor = new ChatSpanBuilder(context, this, type);
        msgProcessor.initColors(context);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the callback both here, for the row holders, and on the span builder, so passing null
     * clears both.
     */
    public final void setAdapterCallback(ChatCallback callback) {
        this.callback = callback;
        msgProcessor.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 1 share, 2 follow, 3 case, 4 guide; 0 and any
        // other value get the plain text row.
        if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.layout_live_share_item, parent, false);
            return new ChatShareHolder(view);
        } else if (viewType == 2) {
            View view = mLayoutInflater.inflate(R.layout.layout_live_focus_item, parent, false);
            return new ChatFocusHolder(view);
        } else if (viewType == 3) {
            View view = mLayoutInflater.inflate(R.layout.layout_live_case_item, parent, false);
            return new ChatCaseHolder(view);
        } else if (viewType == 4) {
            View view = mLayoutInflater.inflate(R.layout.layout_live_guide_item, parent, false);
            return new ChatGuideHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.layout_live_chat_item, parent, false);
            return new ChatTextHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        final ChatMsgBean target = items.get(position);
        if (viewType == 0) {
            ChatTextHolder textHolder = (ChatTextHolder) holder;
            if (target != null && textHolder != null) {
                CharSequence sequence = target.displayStr;
                // The first bind builds the content and stores it in displayStr; later binds of
                // the same message, such as after scrolling back, reuse it without calling
                // buildContent again.
                if (sequence == null) {
                    sequence = msgProcessor.buildContent(target, mContext, false);
                }
                if (sequence != null) {
                    target.displayStr = sequence;
                    textHolder.contentView.setText(sequence);
                }
            }
            textHolder.position = position;
        } else if (viewType == 2) {
            ChatFocusHolder focusHolder = (ChatFocusHolder) holder;
            if (target != null) {
                // The text is the follow label string, one space, then the sender's nickname.
                String toSay = mContext.getString(R.string.profile_btn_follow) + " " + target.getNickName();
                focusHolder.contentView.setText(toSay);
            }
        } else if (viewType == 1 || viewType == 4) {
            // Share and guide items have nothing to bind
        } else if (viewType == 3) {
            ChatCaseHolder caseHolder = (ChatCaseHolder) holder;
            if (target != null) {
                // Status 0 gives white text on bg_live_chat_item; any other status gives
                // nickNameColor on the _bl background. Both branches set both values, so a
                // recycled row never keeps the other style.
                if (target.getStatus() == 0) {
                    caseHolder.contentView.setBackgroundResource(R.drawable.bg_live_chat_item);
                    caseHolder.contentView.setTextColor(Color.WHITE);
                } else {
                    caseHolder.contentView.setBackgroundResource(R.drawable.bg_live_chat_item_bl);
                    caseHolder.contentView.setTextColor(nickNameColor);
                }
                caseHolder.contentView.setText(target.getContent());
            }
            // Set even when the message is null, so the holder's click handler sees null and
            // ignores the tap instead of acting on a message from an earlier bind.
            caseHolder.boundBean = target;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, the base class decides the type.
        if (items == null || items.isEmpty()) {
            return super.getItemViewType(position);
        }
        // Message types map 5 to 1, 6 to 2, 7 to 3 and 11 to 4; for example, type 9 falls through
        // to 0, a plain text row.
        int value = items.get(position).getMsgType();
        if (value == 5) {
            return 1;
        }
        if (value == 6) {
            return 2;
        }
        if (value == 7) {
            return 3;
        }
        if (value == 11) {
            return 4;
        }
        return 0;
    }

    public final class ChatCaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView contentView;
        ChatMsgBean boundBean;

        public ChatCaseHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_chat_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The statistics event is logged only when a callback is present, and then the message
            // from the last bind is handed over.
            if (boundBean == null) return;
            if (callback != null) {
                StatisticsAgent.getInstance().onEvent("01010102");
                callback.onCaseClick(boundBean);
            }
        }
    }

    public final class ChatTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView contentView;
        /**
         * Set on each bind; onClick looks the message up by this index in the current list.
         */
        int position;

        public ChatTextHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.tv_chat_content);
            // The listener sits on the text view, not on the whole row.
            contentView.setOnClickListener(this);
            contentView.getPaint().setFakeBoldText(true);
            // LinkMovementMethod lets clickable spans inside the built text react to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            if (chatRoomType == 1) {
                contentView.setTextColor(mContext.getResources().getColor(R.color.color_chat_nick_name_txt));
            } else {
                contentView.setTextColor(mContext.getResources().getColor(R.color.color_chat_system_txt));
                // A zero radius removes the text shadow.
                contentView.setShadowLayer(0, 0, 0, 0);
            }
        }

        @Override
        public void onClick(View v) {
            List<ChatMsgBean> data = items;
            // The index is checked against the current list, since items may have shrunk after
            // this row was bound.
            if (position >= 0 && position < data.size()) {
                ChatMsgBean bean = data.get(position);
                boolean uidClick = bean.clickShowProfile;
                // The profile opens only when the message allows it, a callback exists and
                // RoomHelper.hasFlagBit8Alt is false for its globalFlag; the item click listener
                // below is called either way.
                if (uidClick && callback != null && !RoomHelper.hasFlagBit8Alt(bean.globalFlag)) {
                    callback.onProfileClick(bean);
                }
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        }
    }

    public final class ChatShareHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView contentView;

        public ChatShareHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_chat_content);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onShareClick();
            }
        }
    }

    public final class ChatFocusHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView contentView;

        public ChatFocusHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_chat_content);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onFocusClick();
            }
        }
    }

    public final class ChatGuideHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ChatGuideHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onGuideClick();
            }
        }
    }
}
