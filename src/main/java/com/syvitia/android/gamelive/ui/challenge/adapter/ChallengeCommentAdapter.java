/*
 * Binds ChallengeComment items into item_challenge_comment rows, each hosting a
 * ChallengeCommentItemView. On every bind the row gets its comment and the click listener given to
 * the constructor. The items list, mContext and clickListener are inherited from BaseListAdapter.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeCommentItemView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

/**
 *主播评论列表
 */
public final class ChallengeCommentAdapter extends BaseListAdapter<ChallengeComment, RecyclerView.ViewHolder> {
    /**
     * Shared by all rows and passed to each one unchanged on bind; it is whatever the constructor
     * received.
     */
    ChallengeCommentItemView.ChallengeCommentClickListener commentClickListener;

    public ChallengeCommentAdapter(Context context,ChallengeCommentItemView.ChallengeCommentClickListener commentClickListener) {
        super(context);
        this.commentClickListener = commentClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_comment, parent, false);
        CommentViewHolder holder = new CommentViewHolder(v);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        CommentViewHolder holder = (CommentViewHolder) holderBase;
        // Stored at bind time so the holder can report its adapter position on click.
        holder.position = position;
        ChallengeComment challengeComment = items.get(position);
        holder.commentItemView.setChallengeComment(challengeComment);
        // Reapplied on every bind because holders are recycled between rows.
        holder.commentItemView.setChallengeClickListener(commentClickListener);
    }

    public final class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ChallengeCommentItemView commentItemView;

        public CommentViewHolder(View v) {
            super(v);
            commentItemView = (ChallengeCommentItemView) v.findViewById(R.id.item_comment);
        }

        @Override
        public final void onClick(View v) {
            // Calls back only when an item click listener has been set on the base adapter.
            if (clickListener != null) {
                clickListener.onItemClick(v, position);//主播评论
            }
        }
    }
}
