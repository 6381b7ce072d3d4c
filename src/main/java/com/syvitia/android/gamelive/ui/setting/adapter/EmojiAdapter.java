/*
 * Binds StickerItem entries to rows that show the sticker image, its name, either an audit-failure
 * marker or a right arrow, and, in edit mode, a selection checkbox. The selection lives in
 * selectedItems, which the public selection methods and each row's checkbox listener share. Every
 * method that changes editMode or the selection calls notifyDataSetChanged so that the visible
 * rows rebind. In edit mode, tapping a row toggles its checkbox, and the checkbox listener then
 * updates selectedItems and forwards the event to clickListener. Outside edit mode, a tap goes
 * straight to clickListener with the row position.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.HashSet;

public final class EmojiAdapter extends BaseListAdapter<StickerItem, RecyclerView.ViewHolder> {

    /**
     * Read on every bind and on every row tap. Change it through setEditMode so the rows are
     * redrawn.
     */
    public boolean                editMode      = false;
    /**
     * Holds the selected items themselves, so membership checks depend on how StickerItem defines
     * equals and hashCode. Only clearSelection empties it; turning edit mode off leaves it as it
     * is.
     */
    public HashSet<StickerItem>   selectedItems = new HashSet<>();

    public EmojiAdapter(Context context) {
        super(context);
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public final void selectAll() {
        // Adds every current item. Because this is a set, items that are already selected are not
        // counted twice.
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_emoji, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmojiViewHolder) {
            EmojiViewHolder viewHolder = (EmojiViewHolder) holder;
            // Stored so the listeners created in the constructor know which item this reused
            // holder now shows.
            viewHolder.position = position;
            // Holders are recycled, so both branches must set the divider's visibility. Only the
            // row at position 0 hides it.
            if (position == 0) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }

            StickerItem item = items.get(position);
            ImageShow.getInstance().displayImage(mContext, item.pcStickerUrl, viewHolder.emojiView, R.drawable.ic_default_sticker);

            // audit status 3 shows the failure marker instead of the arrow
            if (item.iAuditStatus == 3L) {
                viewHolder.failIcon.setVisibility(View.VISIBLE);
                viewHolder.failText.setVisibility(View.VISIBLE);
                viewHolder.arrowView.setVisibility(View.GONE);
            } else {
                viewHolder.failIcon.setVisibility(View.GONE);
                viewHolder.failText.setVisibility(View.GONE);
                viewHolder.arrowView.setVisibility(View.VISIBLE);
            }
            viewHolder.wordView.setText(item.pcStickerName);
            // Runs after the audit check, so in edit mode the arrow is hidden even for an item
            // that passed audit. Outside edit mode, the arrow keeps whatever visibility the audit
            // check gave it.
            if (editMode) {
                viewHolder.arrowView.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // The checked state must be set on every bind because the holder is reused.
                // setChecked also fires the checkbox listener below when the state actually
                // changes.
                if (selectedItems.contains(item)) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    public final boolean hasSelection() {
        return selectedItems.size() > 0;
    }

    /**
     * Compares counts only. With 5 items and 5 selected it returns true, and an empty list with
     * nothing selected also returns true.
     */
    public final boolean isAllSelected() {
        return selectedItems.size() == items.size();
    }

    protected final class EmojiViewHolder extends RecyclerView.ViewHolder {
        int         position;
        TextView    wordView;
        CheckBox    checkBox;
        ImageView   emojiView;
        ImageView   failIcon;
        TextView    failText;
        View        dividerView;
        ImageView   arrowView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.tv_word);
            checkBox = (CheckBox) itemView.findViewById(R.id.chk_select);
            emojiView = (ImageView) itemView.findViewById(R.id.iv_emoji);
            failIcon = (ImageView) itemView.findViewById(R.id.iv_fail);
            failText = (TextView) itemView.findViewById(R.id.tv_fail);
            dividerView = itemView.findViewById(R.id.iv_divider);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_right);
            // In edit mode the tap becomes a checkbox toggle, so every selection change goes
            // through the single checkbox listener instead of being handled here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.chk_select);
                        checkBox.setChecked(!checkBox.isChecked());
                    } else {
                        if (clickListener != null) {
                            clickListener.onItemClick(v, position);
                        }
                    }
                }
            });
            // Uses the position stored at bind time to look up the item, adds it to or removes it
            // from selectedItems, then notifies clickListener with the checkbox as the view.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedItems.add(items.get(position));
                    } else {
                        selectedItems.remove(items.get(position));
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(buttonView, position);
                    }
                }
            });
        }
    }
}
