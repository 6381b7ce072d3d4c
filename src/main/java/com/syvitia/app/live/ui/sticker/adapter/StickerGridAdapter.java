/*
 * Fills a RecyclerView grid with StickerItems, loading each pcStickerUrl through ImageShow with a
 * default drawable shown until it arrives. Stickers whose iLevel is above the user's level are
 * dimmed unless allUnlocked is set, and updateLevel changes that gate and rebinds every cell. A
 * tap goes to the base adapter's clickListener with the cell's bound position.
 */
package com.syvitia.app.live.ui.sticker.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class StickerGridAdapter extends BaseListAdapter<StickerItem,RecyclerView.ViewHolder> {

    /**
     * User level and unlock flag compared against each item's iLevel on every bind.
     */
    int level;
    boolean allUnlocked;

    /**
     *
     * @param context 上下文
     * @param list 当前列表
     * @param userLevel 用户等级
     * @param allUnlocked 是否不受等级限制
     */
    public StickerGridAdapter(Context context, List<StickerItem> list, int userLevel, boolean allUnlocked) {
        super(context);
        this.allUnlocked = allUnlocked;
        this.level = userLevel;
        this.setItems(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_emoji_item, viewGroup, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
        StickerViewHolder holder = (StickerViewHolder) t;
        // Stored on each bind because holders are recycled; the click handler reports this value,
        // not a position looked up at click time.
        holder.position = i;
        StickerItem item = items.get(i);
        holder.itemView.setTag(item);

        // With level 5, an item with iLevel 5 shows normally and one with iLevel 8 is dimmed.
        // DST_IN keeps the icon but scales its alpha by the colour's alpha.
        if (level >= item.iLevel || allUnlocked){
            // The filter is cleared explicitly, because a recycled holder may still carry the
            // dimming from a locked item.
            holder.iconView.setColorFilter(null);
        } else {
            holder.iconView.setColorFilter(mContext.getResources().getColor(R.color.half_black_40), PorterDuff.Mode.DST_IN);
        }

        ImageShow.getInstance().displayImage(mContext,item.pcStickerUrl,holder.iconView,R.drawable.ic_default_sticker);
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {

        int position;

        ImageView iconView;

        public StickerViewHolder(final View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_emoji_item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clickListener comes from BaseListAdapter and may be unset, in which case
                    // taps do nothing.
                    if (clickListener != null)
                    clickListener.onItemClick(view,position);
                }
            });
        }
    }

    public void updateLevel(int level,boolean allUnlocked){
        this.level = level;
        this.allUnlocked = allUnlocked;
        // Rebinds every visible cell, so each one is checked again against the new level and flag.
        notifyDataSetChanged();
    }
}
