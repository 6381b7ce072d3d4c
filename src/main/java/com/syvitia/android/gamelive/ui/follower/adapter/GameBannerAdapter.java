/*
 * Binds FollowerHomeBean items into one banner layout. Type 7 items show a recommended anchor with
 * a follow button that is visible only while the anchor isn't followed. Every other type shows a
 * followed contact's name and avatar with the button hidden. Badge icons come from
 * FollowerAdapter.buildBadges and are shown on a separate labels view. Clicks go through the
 * public listener field, which each handler checks at click time, and each holder looks up its
 * views once in its constructor.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.gamelive.model.FollowerHomeBean;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class GameBannerAdapter extends BaseListAdapter<FollowerHomeBean, RecyclerView.ViewHolder> {

    public GameBannerListener listener;

    public GameBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_game_banner, parent, false);
        return new GameBannerHolder(view);
    }

    /**
     * Gravity is reset on every bind because holders are recycled across items.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GameBannerHolder banerHolder = (GameBannerHolder) holder;
        FollowerHomeBean item = items.get(position);
        banerHolder.nameView.setGravity(Gravity.LEFT);
        if (item.itemType == 7) {
            final RecommendAnchorItem anchor = item.recommendAnchorItem;
            if (anchor != null) {
                banerHolder.nameView.setText(anchor.pcNickName);
                banerHolder.avatar.setAvatar(anchor.pcHeadImg);
                // Both branches set one line and tags; only the follow button's visibility
                // differs.
                if (item.recommendIsFollow) {
                    banerHolder.nameView.setMaxLines(1);
                    bindBannerTags(banerHolder, item);
                    banerHolder.followButton.setVisibility(View.GONE);
                } else {
                    banerHolder.nameView.setMaxLines(1);
                    bindBannerTags(banerHolder, item);
                    banerHolder.followButton.setVisibility(View.VISIBLE);
                }
                // The handlers are attached whenever the anchor exists, even while the follow
                // button is hidden; the follow handler always passes true.
                banerHolder.followButton.setOnClickListener(new GameBannerFollowClickListener(this, anchor));
                banerHolder.container.setOnClickListener(new GameBannerProfileClickListener(this, anchor));
            } else {
                // A null anchor only clears the name and avatar.
                banerHolder.nameView.setText("");
                banerHolder.avatar.setAvatar("");
            }
        } else {
            final FollowContactEntity contactEntity = item.followContactEntity;
            // A missing contact returns before anything is bound, including the stored position.
            if (contactEntity == null) {
                return;
            }
            final UserInfo userInfo = contactEntity.getUserInfo();
            // Followed contacts never show the follow button.
            banerHolder.followButton.setVisibility(View.GONE);
            if (userInfo != null) {
                banerHolder.nameView.setText(userInfo.getNickName());
                banerHolder.nameView.setMaxLines(1);
                bindBannerTags(banerHolder, item);
                banerHolder.avatar.setAvatar(userInfo.getPcBigHeadImgUrl());
                // The anonymous handler captures userInfo and reads the user name at click time.
                banerHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(userInfo.getUserName());
                        }
                    }
                });
            } else {
                banerHolder.nameView.setText("");
                banerHolder.avatar.setAvatar("");
            }
        }
        banerHolder.position = position;
    }

    /**
     * Clears any badges on the name view and puts the badge strip, if one exists, on the left of
     * labelsView with 5 dp padding. labelsView is made visible in either case.
     */
    private void bindBannerTags(GameBannerHolder holder, FollowerHomeBean homeBean) {
        holder.nameView.setCompoundDrawables(null, null, null, null);

        HorizontalDrawable drawable = FollowerAdapter.buildBadges(mContext, homeBean);
        if (drawable != null) {
            holder.labelsView.setCompoundDrawables(drawable, null, null, null);
            holder.labelsView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
        } else {
            holder.labelsView.setCompoundDrawables(null, null, null, null);
        }

        holder.labelsView.setVisibility(View.VISIBLE);
    }

    /**
     * Two of FollowerAdapter's callbacks; this adapter only calls onFollowClick with true.
     */
    public interface GameBannerListener {
        void onUserClick(String userName);
        void onFollowClick(String userName, boolean follow);
    }

    /**
     * Looks up its views once when created, and position keeps the adapter position from the last
     * bind.
     */
    protected final class GameBannerHolder extends RecyclerView.ViewHolder {
        public View container;
        public AvatarImageView avatar;
        public TextView nameView;
        public TextView labelsView;
        public TextView followButton;
        int position;

        public GameBannerHolder(View parent) {
            super(parent);
            container = parent.findViewById(R.id.ll_main);
            avatar = (AvatarImageView) parent.findViewById(R.id.av_game_icon);
            nameView = (TextView) parent.findViewById(R.id.tv_game_name);
            labelsView = (TextView) parent.findViewById(R.id.tv_labels);
            followButton = (TextView) parent.findViewById(R.id.tv_follow);
        }

    }
}
