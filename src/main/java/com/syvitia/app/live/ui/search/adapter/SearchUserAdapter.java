/*
 * Adapter for users found by a search, showing an avatar, a highlighted nickname, a fan count and,
 * for users with a room, a live badge. Each UserViewHolder installs its click listeners once when
 * created, and every bind records the row it shows in position. The listeners look the item up by
 * that position at tap time, so recycled holders report the row they last bound. Row taps go to
 * onUserItemClick and live-badge taps go to onLiveClick.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class SearchUserAdapter extends LiveListAdapter<SearchContactItem, RecyclerView.ViewHolder> {
    public String[] keywords;
    public OnUserClickListener listener;

    public interface OnUserClickListener {
        void onLiveClick(SearchContactItem searchContactItem);

        void onUserItemClick(SearchContactItem searchContactItem);
    }

    final class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Written at the start of each bind and read by both click listeners.
         */
        int position;
        private View mainLayout;
        AvatarImageView avatarView;
        OfficeTextView nicknameText;
        TextView viewCountText;
        ImageView liveAnimIcon;
        TextView liveText;
        private LinearLayout liveLayout;
        FrameLayout liveFrame;

        public UserViewHolder(View view) {
            super(view);
            this.mainLayout = view.findViewById(R.id.ll_main);
            this.avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
            this.nicknameText = (OfficeTextView) view.findViewById(R.id.live_nickname);
            this.viewCountText = (TextView) view.findViewById(R.id.tv_view_count);
            this.liveAnimIcon = (ImageView) view.findViewById(R.id.live_anim);
            this.liveText = (TextView) view.findViewById(R.id.tv_live);
            this.liveLayout = (LinearLayout) view.findViewById(R.id.ll_live);
            this.liveFrame = (FrameLayout) view.findViewById(R.id.fl_live);
            // The live indicator's drawable is set once per holder. Binding casts it to
            // AnimationDrawable, so this resource must be an animation drawable.
            this.liveAnimIcon.setImageDrawable(SearchUserAdapter.this.mContext.getResources().getDrawable(R.drawable.live_loading));
            this.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (SearchUserAdapter.this.listener != null) {
                        // Reads the item through the shared position field, so rebinding needs no
                        // new listeners.
                        SearchUserAdapter.this.listener.onUserItemClick(SearchUserAdapter.this.items.get(UserViewHolder.this.position));
                    }
                }
            });
            this.liveFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (SearchUserAdapter.this.listener != null) {
                        // The statistics event is recorded only when a listener is set, just
                        // before the live click is delivered.
                        StatisticsAgent.getInstance().onEvent("05010206");
                        SearchUserAdapter.this.listener.onLiveClick(SearchUserAdapter.this.items.get(UserViewHolder.this.position));
                    }
                }
            });
        }
    }

    public SearchUserAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UserViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_search_user, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Set before the null check, so even a null entry updates the position the click
            // listeners read.
            userViewHolder.position = i;
            SearchContactItem searchContactItem = this.items.get(i);
            if (searchContactItem != null) {
                userViewHolder.avatarView.showAvatarWithDefault(searchContactItem.iSex, searchContactItem.pcBigImgUrl, searchContactItem.pcSmallImgUrl);
                // The nickname comes from tNickName.pcBuff, so tNickName must be non-null. Matches
                // of keywords are coloured t4.
                userViewHolder.nicknameText.setText(TextHighlighter.highlightAny(searchContactItem.tNickName.pcBuff, this.keywords, ContextCompat.getColor(this.mContext, R.color.text_color_t4)));
                // The label is the fans string followed by the count in brackets; for example, a
                // count of 25 appends "(25)".
                userViewHolder.viewCountText.setText(this.mContext.getResources().getString(R.string.profile_btn_fans) + "(" + searchContactItem.iFansCount + ")");
                // A room id of 0 hides the whole live badge. Any other id shows the badge, and the
                // live status picks its look.
                if (searchContactItem.iRoomId == 0) {
                    userViewHolder.liveFrame.setVisibility(View.GONE);
                } else {
                    userViewHolder.liveFrame.setVisibility(View.VISIBLE);
                    if (searchContactItem.iLiveStatus == 1) {
                        userViewHolder.liveAnimIcon.setVisibility(View.VISIBLE);
                        final AnimationDrawable animationDrawable = (AnimationDrawable) userViewHolder.liveAnimIcon.getDrawable();
                        // Posting the start defers it until after binding returns; the drawable is
                        // captured as final for the runnable.
                        userViewHolder.liveAnimIcon.post(new Runnable() {
                            @Override
                            public final void run() {
                                animationDrawable.start();
                            }
                        });
                        userViewHolder.liveText.setTextColor(this.mContext.getResources().getColor(R.color.text_color_t4));
                    } else {
                        ((AnimationDrawable) userViewHolder.liveAnimIcon.getDrawable()).stop();
                        userViewHolder.liveAnimIcon.setVisibility(View.GONE);
                        userViewHolder.liveText.setTextColor(this.mContext.getResources().getColor(R.color.text_color_t2));
                    }
                }
            }
        }
    }
}
