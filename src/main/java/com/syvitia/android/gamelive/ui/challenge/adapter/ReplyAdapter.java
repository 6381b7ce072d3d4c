/*
 * Renders each ReplyChallengeCommentInfo as one styled line: a tappable nickname prefix that opens
 * the author's profile, followed by the reply text with emoji converted. The holder forwards taps
 * and long presses on the text, with the position stored at bind time, to the inherited
 * clickListener.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;
import com.syvitia.android.gamelive.ui.challenge.view.FaceTextView;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class ReplyAdapter extends BaseListAdapter<ReplyChallengeCommentInfo, RecyclerView.ViewHolder> {
    public ReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_reply, parent, false);
        ReplyViewHolder holder = new ReplyViewHolder(v);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        final ReplyChallengeCommentInfo reply = items.get(position);
        // A null reply returns early, leaving the recycled row's old text and position.
        if (reply == null) {
            return;
        }
        // The span is set before the content is appended, so it covers only the nickname and ": ";
        // for nickname "Ann" that is characters 0 to 5.
        SpannableStringBuilder builder = new SpannableStringBuilder(reply.pcNickName + ": ");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProfileNavigator.openProfile(mContext, reply.pcUserName);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The nickname is drawn in the t2 text color without an underline, unlike the
                // default link style.
                ds.setColor(mContext.getResources().getColor(R.color.text_color_t2));
                ds.setUnderlineText(false);
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after the span was set, so the reply text itself is not part of the clickable
        // region.
        builder.append(EmojiInputHelper.toEmojiSpannable(mContext, reply.pcContent));
        ReplyViewHolder holder = (ReplyViewHolder) holderBase;
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it the nickname
        // tap would not fire.
        holder.replyContentView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.replyContentView.setText(builder);
        holder.position = position;
    }

    protected final class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        FaceTextView replyContentView;
        int position;

        public ReplyViewHolder(View v) {
            super(v);
            replyContentView = (FaceTextView) v.findViewById(R.id.tv_reply_content);
            // Both listeners are on the text view, so they cover the whole reply line.
            replyContentView.setOnClickListener(this);
            replyContentView.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, position);
            }
        }

        @Override
        public final boolean onLongClick(View v) {
            if (clickListener != null) {
                clickListener.onItemLongClick(position);
            }
            // Returning false leaves the long press unconsumed, so the view may also deliver a
            // normal click afterwards.
            return false;
        }
    }
}
