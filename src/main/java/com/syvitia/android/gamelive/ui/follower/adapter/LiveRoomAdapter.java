/*
 * Binds game live room items into recycler rows, never showing more than maxSize of them, and
 * sends avatar and row taps to one public listener. onBindViewHolder finds each child view and
 * sets it in both branches of every check, so a recycled row keeps nothing from its earlier item.
 * It then attaches new click objects that hold this adapter and the bound item. Those objects read
 * listener only when tapped, so it may be set after rows are bound.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.framework.wl.adpater.ItemViewHolder;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class LiveRoomAdapter extends BaseListAdapter<GameLiveRoomItem, RecyclerView.ViewHolder> {
    /**
     * Upper limit on rows shown, set once in the constructor.
     */
    private int maxSize;
    /**
     * Read at tap time by the click objects; when null, taps do nothing.
     */
    public LiveRoomListener listener;

    public LiveRoomAdapter(Context ctx, int liveRoomType, int rcmdType, int gameStatus, int maxSize) {
        super(ctx);
        this.maxSize = maxSize;
    }

    // Shows at most maxSize rooms.
    @Override
    public int getItemCount() {
        // Example: 12 items with maxSize 6 gives 6, so items 6 to 11 are never bound; 4 items
        // gives 4.
        if (super.getItemCount() > maxSize){
            return maxSize;
        }
        return super.getItemCount();
    }

    public interface LiveRoomListener {
        void onAvatarClick(String pcAdminUserName);
        void onRoomClick(GameLiveRoomItem item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_follower_live_new_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        getItemViewType(position);
        final GameLiveRoomItem gameLiveRoomItem = items.get(position);
        // A null entry skips all binding for this row.
        if (gameLiveRoomItem != null) {
            View rl_main = ViewFinder.findView(itemView, R.id.rl_main);
            ImageView iv_live_video = ViewFinder.findView(itemView, R.id.iv_live_video);
            ImageView iv_flag = ViewFinder.findView(itemView, R.id.iv_flag);
            ImageView live_anim = ViewFinder.findView(itemView, R.id.live_anim);
            TextView tv_membercount = ViewFinder.findView(itemView, R.id.tv_membercount);
            AvatarImageView iv_avatar = ViewFinder.findView(itemView, R.id.iv_avatar);
            TextView tv_nickname = ViewFinder.findView(itemView, R.id.tv_nickname);
            TextView tv_roomname = ViewFinder.findView(itemView, R.id.tv_roomname);
            TextView tvHistoryViewCount = ViewFinder.findView(itemView, R.id.tv_history_viewcount);
            TextView tvLiveCosplayTag = ViewFinder.findView(itemView, R.id.tv_live_cosplay_tag);
            TextView tvChallengeTag = ViewFinder.findView(itemView, R.id.tv_challenge_tag);
            TextView tv_game_tag = ViewFinder.findView(itemView, R.id.tv_game_tag);

            // Only an iStatus of 1 shows the animated indicator and the member count; any other
            // value hides both and puts the same formatted iMemberCount in the history view
            // instead.
            if (gameLiveRoomItem.iStatus == 1) {
                live_anim.setVisibility(View.VISIBLE);
                tv_membercount.setVisibility(View.VISIBLE);
                tvHistoryViewCount.setVisibility(View.GONE);
                live_anim.setImageResource(R.drawable.live_loading);
                // The cast needs live_loading to be an AnimationDrawable, or it throws
                // ClassCastException; frame animations do not run until start() is called.
                AnimationDrawable animationDrawable = (AnimationDrawable) live_anim.getDrawable();
                animationDrawable.start();
                tv_membercount.setText(LiveUtils.formatCount(gameLiveRoomItem.iMemberCount));
            } else{
                live_anim.setVisibility(View.GONE);
                tv_membercount.setVisibility(View.GONE);
                tvHistoryViewCount.setVisibility(View.VISIBLE);
                tvHistoryViewCount.setText(LiveUtils.formatCount(gameLiveRoomItem.iMemberCount));
            }

            // TextUtils.isEmpty treats null and empty alike, and either falls back to the built-in
            // background, center-cropped; a URL is loaded with a transparent placeholder.
            if (!TextUtils.isEmpty(gameLiveRoomItem.pcRoomCover)) {
                    ImageShow.getInstance().displayImage(mContext, gameLiveRoomItem.pcRoomCover, iv_live_video,
                            R.color.transparent);
            } else {
                iv_live_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_live_video.setImageResource(R.drawable.ic_live_bg);
            }

            if (!TextUtils.isEmpty(gameLiveRoomItem.pcLangIconUrl)) {
                iv_flag.setVisibility(View.VISIBLE);
                ImageShow.getInstance().displayImage(mContext, gameLiveRoomItem.pcLangIconUrl, iv_flag,
                        R.color.transparent);
            } else {
                iv_flag.setVisibility(View.GONE);
            }

            // With no tag name the text is cleared and the label removed from layout, so no old
            // text remains on a reused row.
            if (!TextUtils.isEmpty(gameLiveRoomItem.pcTagName)) {
                tvLiveCosplayTag.setText(gameLiveRoomItem.pcTagName);
                tvLiveCosplayTag.setBackgroundResource(R.drawable.label_ic_scene);
                tvLiveCosplayTag.setVisibility(View.VISIBLE);
            } else {
                tvLiveCosplayTag.setText("");
                tvLiveCosplayTag.setVisibility(View.GONE);
            }

            // tRoomTag is used without a null check, so every item must carry a room tag object.
            if(!TextUtils.isEmpty(gameLiveRoomItem.tRoomTag.pcTagName)) {
                tv_game_tag.setVisibility(View.VISIBLE);
                tv_game_tag.setText(gameLiveRoomItem.tRoomTag.pcTagName);
            } else {
                tv_game_tag.setVisibility(View.GONE);
            }

            // Shown only for a non-empty id other than "0": "0", "" and null hide it, while "57"
            // shows it.
            if (!TextUtils.isEmpty(gameLiveRoomItem.llLiveChallengeId) && !"0".equals(gameLiveRoomItem.llLiveChallengeId)) {
                tvChallengeTag.setVisibility(View.VISIBLE);
            } else {
                tvChallengeTag.setVisibility(View.GONE);
            }

            tv_nickname.setText(gameLiveRoomItem.pcAdminNickName);
            tv_roomname.setText(gameLiveRoomItem.pcRoomName);
            iv_avatar.setAvatar(gameLiveRoomItem.pcAdminHeadImg);
            // New click objects on each bind tie the tap to the item this row shows now, not to an
            // item from an earlier bind.
            iv_avatar.setOnClickListener(new RoomAvatarClickListener(this, gameLiveRoomItem));
            rl_main.setOnClickListener(new RoomItemClickListener(this, gameLiveRoomItem));
        }
    }
}
