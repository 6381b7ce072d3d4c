/*
 * Shows a strip of emoji images in which each list item is an Integer drawable resource id. The
 * item at selectedPosition gets a visible mark. Taps and long presses are passed, with the bound
 * position, to the base adapter's clickListener.
 */
package com.syvitia.android.gamelive.ui.photo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

@SuppressLint("DefaultLocale")
public final class EmojiAdapter extends BaseListAdapter {

    private Context mContext;
    /**
     * Defaults to 0, so the first item is marked until a caller changes it; the mark moves only
     * when rows are rebound.
     */
    public int selectedPosition;

    /**
     * Static, so it is shared by every instance; this class never reads or writes it.
     */
    public static int defaultSelectCount = 1;

    public static int cachedPosition = 0;

    public EmojiAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_emoji, parent, false);
        return new EmojiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        // Items must be Integer resource ids; anything else throws ClassCastException here.
        emojiViewHolder.emojiImage.setImageResource(((Integer) items.get(position)).intValue());
        // Recorded at bind time; the click handlers report this value, not a live adapter
        // position.
        emojiViewHolder.position = position;
        if (position == selectedPosition) {
            emojiViewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            emojiViewHolder.selectedMark.setVisibility(View.GONE);
        }
    }

    protected final class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView emojiImage;
        View selectedMark;
        int position;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = (ImageView) itemView.findViewById(R.id.iv_emoji);
            selectedMark = itemView.findViewById(R.id.v_selected);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (clickListener != null) {
                // The listener's return value decides whether the long press is consumed. With no
                // listener this returns false, so the event continues to the system.
                return clickListener.onItemLongClick(position);
            }

            return false;
        }
    }
}
