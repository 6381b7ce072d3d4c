/*
 * Shows a grid of image URLs through ImageShow and tracks a single selected cell. Tapping a cell
 * stores its position in selectedPosition and redraws every cell, so the tapped cell is dimmed
 * with a DST_IN colour filter and the filter is cleared on all the others. Taps are not passed to
 * the base adapter's clickListener.
 */
package com.syvitia.app.live.ui.sticker.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class StringEmojiAdapter extends BaseListAdapter<String,RecyclerView.ViewHolder> {

    /**
     * -1 means no cell is selected, so every cell draws without a filter.
     */
    public int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_emoji_item, viewGroup, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
        EmojiViewHolder holder = (EmojiViewHolder) t;
        holder.position = i;
        String item = items.get(i);
        holder.itemView.setTag(item);

        // Example: after tapping cell 3, only cell 3 is dimmed; the cell selected before loses its
        // filter on the same rebind.
        if (i == selectedPosition){
            holder.iconView.setColorFilter(mContext.getResources().getColor(R.color.half_black_40), PorterDuff.Mode.DST_IN);
        } else {
            holder.iconView.setColorFilter(null);
        }

        ImageShow.getInstance().displayImage(mContext,item,holder.iconView,R.drawable.ic_default_sticker);
    }

    public StringEmojiAdapter(Context context, List<String> list) {
        super(context);
        this.setItems(list);
    }

    public final class EmojiViewHolder extends RecyclerView.ViewHolder {

        int position;

        ImageView iconView;

        public EmojiViewHolder(final View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_emoji_item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position stored at the last bind, then rebinds everything so the
                    // previous selection is cleared.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
