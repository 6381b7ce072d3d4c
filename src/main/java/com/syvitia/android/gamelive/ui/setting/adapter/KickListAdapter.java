/*
 * Renders a list of kicked audience members: avatar, nickname with an optional level icon, a
 * kick-duration label and a more button. Each holder stores its bound position so both click paths
 * can report it to the shared click listener, the row tap to onItemClick and the more button to
 * onItemLongClick.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class KickListAdapter extends BaseListAdapter<RoomAudienceModel, RecyclerView.ViewHolder> {

    public KickListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kicklist, parent, false);
        return new KickListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KickListViewHolder) {
            KickListViewHolder viewHolder = (KickListViewHolder) holder;
            RoomAudienceModel item = items.get(position);
            viewHolder.avatarView.loadAvatarUrl(item.avtar, 0);
            viewHolder.nameView.setText(item.nickname);
            // 0 means kicked forever, a positive value is the kick time in seconds
            if (item.kickTime == 0) {
                viewHolder.kickLabelView.setText(mContext.getString(R.string.live_liveroom_txt_forever));
                viewHolder.kickLabelView.setVisibility(View.VISIBLE);
            } else if (item.kickTime > 0) {
                // Integer division gives whole hours: 7200 s shows "2H", 5400 s shows "1H", and
                // anything under 3600 s shows "0H".
                viewHolder.kickLabelView.setText((item.kickTime / 3600) + "H");
                viewHolder.kickLabelView.setVisibility(View.VISIBLE);
            } else {
                // A negative kick time hides the label entirely.
                viewHolder.kickLabelView.setVisibility(View.GONE);
            }

            // Icons are gathered in a list and, when any exist, packed into a HorizontalDrawable
            // with 5 dp spacing that sits to the right of the name.
            List<Drawable> icons = new ArrayList<>();
            Drawable vipIcon = LiveUtils.getAnchorIcon(mContext, item.lv);
            if (vipIcon != null) {
                // Gives the icon its intrinsic size as bounds, since a drawable's bounds start out
                // empty and it would not draw at a usable size otherwise.
                vipIcon.setBounds(0, 0, vipIcon.getIntrinsicWidth(), vipIcon.getIntrinsicHeight());
                icons.add(vipIcon);
            }
            if (icons.size() > 0) {
                Drawable[] drawables = new Drawable[icons.size()];
                HorizontalDrawable hd = new HorizontalDrawable(icons.toArray(drawables), DisplayUtil.dp2px(5), 2);
                viewHolder.nameView.setCompoundDrawables(null, null, hd, null);
                viewHolder.nameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5));
            } else {
                // Clears any icon left on the name from an earlier binding of this recycled
                // holder.
                viewHolder.nameView.setCompoundDrawables(null, null, null, null);
            }
            viewHolder.moreButton.setVisibility(View.VISIBLE);
            // Set on every bind because holders are recycled and the click handlers below read
            // this field.
            viewHolder.position = position;
        }
    }

    protected final class KickListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AvatarImageView avatarView;
        public TextView nameView;
        public PressedImageButton moreButton;
        public ImageView vipIcon;
        public TextView kickLabelView;

        int position;

        public KickListViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.avatar_view);
            nameView = (TextView) itemView.findViewById(R.id.tv_title_name);
            moreButton = (PressedImageButton) itemView.findViewById(R.id.btn_more);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
            kickLabelView = (TextView) itemView.findViewById(R.id.tv_kicklabel);
            moreButton.setVisibility(View.VISIBLE);
            // The "more" button reports through onItemLongClick (the kick dialog), while a tap on the rest of the row
            // goes to onItemClick.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemLongClick(position);
                    }
                }
            });
            // A tap on the rest of the row is handled by this holder's own onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, position);
            }
        }
    }

}
