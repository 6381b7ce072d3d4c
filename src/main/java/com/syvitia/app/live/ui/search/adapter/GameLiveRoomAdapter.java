/*
 * Binds live room items to RecyclerView rows that show a cover, member count, host nickname,
 * title, combined tag text, an optional language icon and a looping loading animation. Rows use a
 * plain ItemViewHolder, so every bind looks its views up again with findViewById. A tap anywhere
 * on the row's main layout hands the bound item to the public listener field.
 */
package com.syvitia.app.live.ui.search.adapter;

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
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class GameLiveRoomAdapter extends BaseListAdapter<GameLiveRoomItem, RecyclerView.ViewHolder> {

    public interface OnRoomClickListener {
        void onRoomClick(GameLiveRoomItem item);
    }

    /**
     * May stay null, in which case taps do nothing; it is read when the tap happens, so setting it
     * after rows are bound still takes effect.
     */
    public OnRoomClickListener listener;

    public GameLiveRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_randlive, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // A null entry skips all binding for this position.
        final GameLiveRoomItem item = items.get(position);
        if (item != null) {
            View mainLayout = itemView.findViewById(R.id.ll_main);
            PressedImageView bgImage = (PressedImageView) itemView.findViewById(R.id.iv_live_video_bg);
            TextView countText = (TextView) itemView.findViewById(R.id.tv_count);
            TextView nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            TextView titleText = (TextView) itemView.findViewById(R.id.tv_live_title);
            TextView tagText = (TextView) itemView.findViewById(R.id.tv_live_tag);
            AvatarImageView avatarView = (AvatarImageView) itemView.findViewById(R.id.iv_lang);
            ImageView liveAnim = (ImageView) itemView.findViewById(R.id.live_anim);
            // A fresh drawable is set on every bind, and the cast requires live_loading to be an
            // animation drawable; the start is posted to the view's queue so it runs after this
            // bind pass instead of inside it.
            liveAnim.setImageDrawable(mContext.getResources().getDrawable(R.drawable.live_loading));
            final AnimationDrawable animation = (AnimationDrawable) liveAnim.getDrawable();
            liveAnim.post(new Runnable() {
                @Override
                public void run() {
                    animation.start();
                }
            });

            // Room tag "Music" and item tag "Live" give "#Music#  #Live#"; only the room tag gives
            // "#Music#  " with its trailing spaces; only the item tag gives "#Live#"; neither
            // leaves the builder empty and hides the tag view.
            StringBuilder tag = new StringBuilder();
            if (item.tRoomTag != null) {
                if (!TextUtils.isEmpty(item.tRoomTag.pcTagName)) {
                    tag.append("#");
                    tag.append(item.tRoomTag.pcTagName);
                    tag.append("#  ");
                }
            }
            if (!TextUtils.isEmpty(item.pcTagName)) {
                tag.append("#");
                tag.append(item.pcTagName);
                tag.append("#");
            }
            if (tag.length() > 0) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(tag.toString());
            } else {
                tagText.setVisibility(View.GONE);
            }

            // Both branches set visibility, so a recycled row never keeps an icon from an item
            // that had one.
            if (!TextUtils.isEmpty(item.pcLangIconUrl)) {
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setAvatar(item.pcLangIconUrl);
            } else {
                avatarView.setVisibility(View.GONE);
            }

            bgImage.setLiveImage(item.pcRoomCover, R.drawable.ic_live_bg);
            countText.setText(String.valueOf(item.iMemberCount));
            nicknameText.setText(item.pcAdminNickName);
            titleText.setText(item.pcRoomName);
            // The listener is replaced on every bind and captures the final item, so a recycled
            // row reports the item it currently shows.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRoomClick(item);
                    }
                }
            });
        }
    }
}
