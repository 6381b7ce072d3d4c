/*
 * Keeps a flat list of ReplayChatData rows and builds every row view in code, picking the holder
 * from each row's type: the fold row gets a bare TextView, while comments and replies share
 * CommentHolder, with a reply flag for indent and avatar size. Binding reads the row's payload and
 * sets fresh click listeners that forward to actionListener. Callers either use the mutating
 * methods, which notify themselves, or change items directly and then report the range.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;
import com.syvitia.android.aidlbean.model.ReplyCommentInfo;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.model.MoreReplyBean;
import com.syvitia.app.live.model.ReplayChatData;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list of a replay: comments, the replies under them (indented) and, under a comment with
 * more replies than shown, a row that folds or unfolds them. Taps go to actionListener.
 */
public final class ReplayChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public so callers can edit rows in place; a direct change must be followed by
     * notifyItemsInserted or notifyItemsRemoved with the same position and count, or the
     * RecyclerView falls out of step with the list.
     */
    public final List<ReplayChatData> items = new ArrayList<>();
    /**
     * May stay null; each click reads it when the tap happens, so a listener set after binding
     * still receives taps.
     */
    public ChatItemActionListener actionListener;
    private final Context mContext;

    public ReplayChatAdapter(Context context) {
        this.mContext = context;
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * position must lie in 0..size; List.add throws IndexOutOfBoundsException otherwise, before
     * anything is notified.
     */
    public final void insertItem(int position, ReplayChatData data) {
        items.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * A null list just empties the adapter; the whole list is redrawn since old and new rows are
     * not compared.
     */
    public final void replaceItems(List<ReplayChatData> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final void appendItems(List<ReplayChatData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Start is the old size, so with 10 rows and 3 appended the range is positions 10 to 12,
        // count 3.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public final void removeItem(int position) {
        // An out-of-range position is ignored rather than thrown, so a stale index after a refresh
        // removes nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The rows were already added to items by the caller.
     */
    public final void notifyItemsInserted(int position, int count) {
        notifyItemRangeInserted(position, count);
    }

    /**
     * The rows were already removed from items by the caller.
     */
    public final void notifyItemsRemoved(int position, int count) {
        notifyItemRangeRemoved(position, count);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type drives onCreateViewHolder, so a holder is only reused for rows of the
        // same kind and indent.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The fold row's 56dp left padding matches the reply indent, so its text lines up with the
        // replies above it.
        if (viewType == ReplayChatData.TYPE_REMAIN_COMMENT) {
            TextView moreView = new TextView(mContext);
            moreView.setPadding(DisplayUtil.dp2px(56.0f), DisplayUtil.dp2px(4.0f), 0, DisplayUtil.dp2px(4.0f));
            moreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MoreHolder(moreView);
        }
        return new CommentHolder(mContext, viewType == ReplayChatData.TYPE_REPLY_COMMENT);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A TYPE_REMAIN_COMMENT row must carry a MoreReplyBean, as it is cast below; comment rows
        // may carry either comment class.
        final Object data = items.get(position).getData();
        if (holder instanceof MoreHolder) {
            final MoreReplyBean more = (MoreReplyBean) data;
            TextView moreView = ((MoreHolder) holder).moreView;
            // Folded shows the remaining count, e.g. 4 hidden replies gives the show-more text
            // followed by " (4)"; unfolded shows the other text.
            if (more.isInFold()) {
                moreView.setText(mContext.getString(R.string.contacs_btn_showmore) + " (" + more.getRemain() + ")");
            } else {
                moreView.setText(R.string.contacs_btn_showmore2);
            }
            // Listeners are set again on each bind because holders are recycled; each one captures
            // this row's data, so a reused view never reports a row it showed before.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onMoreClick(v, more);
                    }
                }
            });
            return;
        }
        CommentHolder commentHolder = (CommentHolder) holder;
        if (data instanceof HistoryVideoCommentInfo) {
            HistoryVideoCommentInfo comment = (HistoryVideoCommentInfo) data;
            commentHolder.avatarView.setAvatar(comment.pcSmallImgUrl);
            commentHolder.nameView.setText(comment.pcNickName);
            commentHolder.contentView.setText(comment.pcContent);
            // iCreateTime is in seconds.
            commentHolder.timeView.setText(LiveUtils.formatChatDate(comment.iCreateTime * 1000L, mContext));
        } else if (data instanceof ReplyCommentInfo) {
            ReplyCommentInfo reply = (ReplyCommentInfo) data;
            commentHolder.avatarView.setAvatar(reply.pcHeadImg);
            commentHolder.nameView.setText(reply.pcNickName);
            // A reply to another reply names the user it answers.
            if (reply.pcWithNickname != null && !reply.pcWithNickname.isEmpty()) {
                commentHolder.contentView.setText("@" + reply.pcWithNickname + " " + reply.pcContent);
            } else {
                commentHolder.contentView.setText(reply.pcContent);
            }
            // Cleared rather than left alone, since a recycled holder may still show a comment's
            // time.
            commentHolder.timeView.setText("");
        }
        // The avatar reports the user and the row a reply target; the payload stays an Object, so
        // the listener checks its class.
        commentHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onUserClick(v, data);
                }
            }
        });
        commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onReplyClick(v, data);
                }
            }
        });
    }

    /**
     * Row built in code: avatar on the left, then a vertical column of name, content and time.
     */
    static final class CommentHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView timeView;

        CommentHolder(Context context, boolean isReply) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Replies are indented under their comment and have a smaller avatar.
            int avatarSize = DisplayUtil.dp2px(isReply ? 24.0f : 36.0f);
            row.setPadding(DisplayUtil.dp2px(isReply ? 56.0f : 12.0f), DisplayUtil.dp2px(6.0f), DisplayUtil.dp2px(12.0f), DisplayUtil.dp2px(6.0f));
            avatarView = new AvatarImageView(context);
            row.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(DisplayUtil.dp2px(8.0f), 0, 0, 0);
            nameView = new TextView(context);
            contentView = new TextView(context);
            timeView = new TextView(context);
            texts.addView(nameView);
            texts.addView(contentView);
            texts.addView(timeView);
            // Width 0 with weight 1 lets the text column take all width the avatar leaves, so long
            // content wraps instead of pushing the row wider.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    static final class MoreHolder extends RecyclerView.ViewHolder {
        final TextView moreView;

        MoreHolder(TextView view) {
            super(view);
            this.moreView = view;
        }
    }

    /**
     * onMoreClick only reports the tap; folding or unfolding, editing items and notifying the
     * range are left to the listener.
     */
    public interface ChatItemActionListener {
        void onUserClick(View v, Object data);

        void onReplyClick(View v, Object data);

        void onMoreClick(View v, MoreReplyBean data);
    }
}
