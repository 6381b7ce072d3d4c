/*
 * Binds interaction comment messages to list rows. Each row shows an unread dot and highlighted
 * background when flagged, plus the first user's avatar and nickname. It also shows the comment
 * text, a relative time prefixed by whether it is a comment on a video or a reply, and the video
 * cover or a placeholder. The holder records its bound position, and taps on the row go to the
 * inherited clickListener with that position.
 */
package com.syvitia.android.gamelive.ui.interact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.BaseUserInfo;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.dao.model.InteractMsgEntity;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class CommentMessageAdapter extends BaseListAdapter<InteractMsgEntity, RecyclerView.ViewHolder> {

    public CommentMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_comment_message, parent, false);
        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InteractMsgEntity msg = items.get(position);
        CommentViewHolder holder = (CommentViewHolder)viewHolder;
        // The position is stored at bind time and reported as-is on click. It can go stale if
        // items shift without a rebind.
        holder.mPosition = position;
        // Both branches set the dot's visibility and the background, so a recycled holder never
        // keeps the previous row's unread look. INVISIBLE rather than GONE keeps the dot's space
        // and the row alignment.
        if (msg.isShowReddot == true) {
            holder.redDotView.setVisibility(View.VISIBLE);
            holder.layoutMain.setBackgroundResource(R.drawable.interact_msg_item_new_selector);
        } else {
            holder.redDotView.setVisibility(View.INVISIBLE);
            holder.layoutMain.setBackgroundResource(R.drawable.default_item_selector);
        }
        // userInfoList must have at least one entry. A null first entry blanks the avatar and name
        // so a recycled row doesn't show the previous user.
        BaseUserInfo man = msg.userInfoList.get(0);
        if (man!=null) {
            holder.avatarView.setAvatar(man.pcHeadImg);
            holder.usernameView.setText(man.tNickName.pcBuff);
        } else {
            holder.avatarView.setAvatar("");
            holder.usernameView.setText("");
        }
        holder.contentView.setText(msg.getCommentContent());
        // The time is treated as seconds and multiplied into milliseconds. The long literal keeps
        // the product in long, so a value like 1,700,000,000 does not overflow int arithmetic.
        String date = DateTimeUtil.formatTimeAgo(mContext, msg.getTime()*1000L);
        // A reply flag of 1 labels the time as a comment on the video, and any other value labels
        // it as a reply. A null flag throws on unboxing.
        if (msg.getCommentReplyFlag().intValue() == 1) {
            holder.dateView.setText(mContext.getString(R.string.live_txt_comment_video)+" "+date);
        } else {
            holder.dateView.setText(mContext.getString(R.string.live_txt_comment_reply2)+" "+date);
        }
        // A null or empty cover URL falls back to a local drawable instead of starting an image
        // load.
        if (!TextUtils.isEmpty(msg.getVideoCover())) {
            ImageShow.getInstance().displayImage(mContext, msg.getVideoCover(), holder.coverView, R.color.transparent);
        } else {
            holder.coverView.setImageResource(R.drawable.ic_live_bg);
        }
    }

    protected final class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View layoutMain;
        ImageView redDotView;
        AvatarImageView avatarView;
        TextView usernameView;
        TextView contentView;
        TextView dateView;
        ImageView coverView;
        int mPosition;

        public CommentViewHolder(View view) {
            super(view);
            layoutMain = view.findViewById(R.id.layout_main);
            layoutMain.setOnClickListener(this);
            redDotView = (ImageView)view.findViewById(R.id.iv_redot);
            avatarView = (AvatarImageView)view.findViewById(R.id.avatar_view);
            usernameView = (TextView)view.findViewById(R.id.tv_username);
            contentView = (TextView)view.findViewById(R.id.tv_content);
            dateView = (TextView)view.findViewById(R.id.tv_date);
            coverView = (ImageView)view.findViewById(R.id.iv_cover);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, mPosition);
            }
        }
    }
}
