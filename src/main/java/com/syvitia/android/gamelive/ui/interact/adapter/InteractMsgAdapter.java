/*
 * RecyclerView adapter whose items, mContext and clickListener come from BaseListAdapter.
 * onCreateViewHolder inflates item_comment_message and wraps it in a LikeViewHolder, which looks
 * up every child view once and registers itself as the click handler. onBindViewHolder then fills
 * those cached views from the InteractMsgEntity at the bound position, so every per-row value has
 * to be set on each bind.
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

/**
 * Binds grouped like messages to rows: one row per video, showing the first liker's avatar, the
 * names of everyone who liked it, when, and the video cover. A click on the row passes
 * clickListener the position from the last bind.
 */
public final class InteractMsgAdapter extends BaseListAdapter<InteractMsgEntity, RecyclerView.ViewHolder> {

    public InteractMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_comment_message, parent, false);
        return new LikeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InteractMsgEntity msg = items.get(position);
        LikeViewHolder holder = (LikeViewHolder) viewHolder;
        // Updated on every bind because a recycled holder moves between positions, and onClick
        // reports this stored value rather than asking the adapter.
        holder.mPosition = position;
        // Both branches set the dot and the background, so a recycled holder never keeps the
        // unread look of a row it showed before.
        if (msg.isShowReddot) {
            holder.redDotView.setVisibility(View.VISIBLE);
            holder.layoutMain.setBackgroundResource(R.drawable.interact_msg_item_new_selector);
        } else {
            holder.redDotView.setVisibility(View.INVISIBLE);
            holder.layoutMain.setBackgroundResource(R.drawable.default_item_selector);
        }
        // The avatar is the first liker's; the name line lists every liker of the group.
        StringBuilder names = new StringBuilder();
        String avatar = "";
        boolean first = true;
        // With a null list, or one holding only null users, the avatar is set to an empty string
        // and the name line is empty.
        if (msg.userInfoList != null) {
            for (BaseUserInfo user : msg.userInfoList) {
                // Null users are skipped and do not count as first, so for [null, A, B] the avatar
                // is A's and the names read "A, B".
                if (user == null) {
                    continue;
                }
                if (first) {
                    avatar = user.pcHeadImg;
                    first = false;
                } else {
                    names.append(", ");
                }
                // A user without tNickName still adds its separator, so a first user without a
                // name followed by B gives ", B".
                names.append(user.tNickName != null ? user.tNickName.pcBuff : "");
            }
        }
        holder.avatarView.setAvatar(avatar);
        holder.usernameView.setText(names.toString());
        // The content line is always the wenet_btn_good string, whatever the message holds.
        holder.contentView.setText(mContext.getString(R.string.wenet_btn_good));
        // The time is multiplied by 1000 before formatting. The 1000L literal keeps the product in
        // long arithmetic, so a value such as 1,700,000,000 does not overflow int.
        holder.dateView.setText(DateTimeUtil.formatTimeAgo(mContext, msg.getTime() * 1000L));
        // A null or empty cover falls back to ic_live_bg, which also replaces any image left from
        // an earlier binding.
        if (!TextUtils.isEmpty(msg.getVideoCover())) {
            ImageShow.getInstance().displayImage(mContext, msg.getVideoCover(), holder.coverView, R.color.transparent);
        } else {
            holder.coverView.setImageResource(R.drawable.ic_live_bg);
        }
    }

    protected final class LikeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View layoutMain;
        ImageView redDotView;
        AvatarImageView avatarView;
        TextView usernameView;
        TextView contentView;
        TextView dateView;
        ImageView coverView;
        int mPosition;

        public LikeViewHolder(View view) {
            super(view);
            layoutMain = view.findViewById(R.id.layout_main);
            // Only layout_main reacts to taps; the rest of itemView has no click handler here.
            layoutMain.setOnClickListener(this);
            redDotView = (ImageView) view.findViewById(R.id.iv_redot);
            avatarView = (AvatarImageView) view.findViewById(R.id.avatar_view);
            usernameView = (TextView) view.findViewById(R.id.tv_username);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            coverView = (ImageView) view.findViewById(R.id.iv_cover);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a clickListener is set on the adapter.
            if (clickListener != null) {
                clickListener.onItemClick(v, mPosition);
            }
        }
    }
}
