/*
 * Shows live stickers as a RecyclerView list, each row with an icon loaded through ImageShow and a
 * title, and tracks one selected row. Tapping a row's content layout stores that row's position as
 * the selection and rebinds every row, so the purple-stroke background moves to the tapped row.
 * getSelectedStickerId then reads the id of whichever item is selected.
 */
package com.syvitia.app.live.ui.golive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

/** 贴纸列表适配器 */
public final class StickerAdapter extends BaseListAdapter<LiveStickerInfo, RecyclerView.ViewHolder> {

    /**
     * Index into items of the highlighted sticker; it starts at 0, so the first item counts as
     * selected before any tap.
     */
    public int selectedPosition;

    public StickerAdapter(Context context) {
        super(context);
        selectedPosition = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sticker_unit, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            StickerViewHolder viewHolder = ((StickerViewHolder) holder);
            LiveStickerInfo sticker = items.get(position);
            ImageShow.getInstance().displayImage(mContext, sticker.pcIcon, viewHolder.iconView);
            viewHolder.titleView.setText(sticker.pcStickerName);
            // Stored so the holder's click listener knows which row it belongs to; it is refreshed
            // on every bind because holders are recycled across positions.
            viewHolder.position = position;
            if (position == selectedPosition) {
                viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_round_corners_purple_stroke);
            } else {
                viewHolder.contentLayout.setBackgroundResource(R.drawable.live_dialog_item_selector);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed because both the previously selected row and the new one must
        // change background.
        notifyDataSetChanged();
    }

    public long getSelectedStickerId() {
        // Requires a non-empty list with selectedPosition inside it, since the index is used
        // directly.
        return items.get(selectedPosition).iStickerId;
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        LinearLayout contentLayout;
        int position;

        public StickerViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.iv_sticker_icon);
            titleView = (TextView) view.findViewById(R.id.tv_sticker_title);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            // The listener is attached once per holder and reads the holder's current position
            // field at click time, not the position at creation.
            contentLayout.setOnClickListener(clickListener);
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        };
    }
}
