/*
 * RecyclerView adapter over FollowGameBean items, with each row inflated from
 * item_follow_game_banner. Rows of type 1 show a LookLiveGameBean and a follow button while the
 * game is not followed; all other rows show a UserFollowGameInfo with the button hidden. Clicks
 * are handed to three small listener classes that keep this adapter and read its public listener
 * field only at click time, so the listener may be set after rows are bound.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.follower.model.FollowGameBean;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.LookLiveGameBean;
import com.syvitia.im.core.dao.model.UserFollowGameInfo;
import com.pocketsocial.streamcraft.R;

public final class FollowGameAdapter extends BaseListAdapter<FollowGameBean, RecyclerView.ViewHolder> {
    /**
     * Set by the caller and may stay null; each click handler checks it before calling.
     */
    public GameListener listener;

    public FollowGameAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A single layout is used no matter the viewType.
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_follow_game_banner, viewGroup, false);
        return new GameViewHolder(viewItem);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GameViewHolder vh = (GameViewHolder) viewHolder;
        FollowGameBean bean = items.get(position);
        // type 1 使用 lookLiveGameBean, 其他使用 userFollowGameInfo
        if (bean.type == 1) {
            LookLiveGameBean lookLiveGameBean = bean.lookLiveGameBean;
            if (lookLiveGameBean != null) {
                vh.gameName.setText(lookLiveGameBean.gameName);
                vh.gameIcon.setAvatar(lookLiveGameBean.gameCover);

                // The button is shown only for games not yet followed; the name is kept at exactly
                // two lines either way.
                if (!lookLiveGameBean.isFollow) {
                    vh.gameName.setMinLines(2);
                    vh.gameName.setMaxLines(2);
                    vh.followButton.setVisibility(View.VISIBLE);
                } else {
                    vh.gameName.setMinLines(2);
                    vh.gameName.setMaxLines(2);
                    vh.followButton.setVisibility(View.GONE);
                }

                // A new listener is made on each bind so that it carries this row's game and
                // position, which are passed back through onGameFollowClick.
                vh.followButton.setOnClickListener(new GameFollowClickListener(this, lookLiveGameBean, position));
                vh.mainLayout.setOnClickListener(new GameItemClickListener(this, lookLiveGameBean));
            } else {
                vh.gameName.setText("");
                vh.gameIcon.setAvatar("");
                vh.followButton.setVisibility(View.GONE);
                vh.followButton.setOnClickListener(null);
                vh.mainLayout.setOnClickListener(null);
            }
        } else {
            UserFollowGameInfo userFollowGameInfo = bean.userFollowGameInfo;
            vh.followButton.setVisibility(View.GONE);
            if (userFollowGameInfo != null) {
                vh.gameName.setText(userFollowGameInfo.getPcGameName());
                vh.gameIcon.setAvatar(userFollowGameInfo.getPcIcon());
                vh.mainLayout.setOnClickListener(new UserGameFollowClickListener(this, userFollowGameInfo));
            } else {
                vh.mainLayout.setOnClickListener(null);
                vh.gameName.setText("");
                vh.gameIcon.setAvatar("");
            }
        }

        vh.position = position;
    }

    /**
     * Looks up the row's four views once, when the holder is created, so that binding does not
     * search the view tree again.
     */
    protected static final class GameViewHolder extends RecyclerView.ViewHolder {
        public View mainLayout;
        public AvatarImageView gameIcon;
        public TextView gameName;
        public TextView followButton;

        int position;

        public GameViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.ll_main);
            gameIcon = (AvatarImageView) view.findViewById(R.id.av_game_icon);
            gameName = (TextView) view.findViewById(R.id.tv_game_name);
            followButton = (TextView) view.findViewById(R.id.tv_follow);
        }
    }

    public interface GameListener {
        void onGameFollowClick(long gameId, String name, String icon, boolean follow, int position);
        void onGameClick(long gameId, String name, String icon, boolean follow);
    }
}
