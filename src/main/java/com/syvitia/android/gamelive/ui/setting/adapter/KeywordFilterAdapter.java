/*
 * Lists keyword strings in a RecyclerView with an optional selection mode in which each row shows
 * a checkbox. Selection is kept as a set of the words themselves, so equal words share one
 * selected state. Binding sets each checkbox from that set, and user taps on a checkbox add or
 * remove the row's word and report to the item click listener. setSelectionMode and clearSelection
 * rebind every row so checkboxes match the new state.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.HashSet;

public final class KeywordFilterAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> {

    public boolean filterEnabled = false;
    /**
     * Keyed by word text rather than by position, so a ticked word stays ticked wherever it
     * appears after the list changes.
     */
    public HashSet<String> selectedWords = new HashSet<>();

    public KeywordFilterAdapter(Context context) {
        super(context);
    }

    public void setSelectionMode(boolean enabled) {
        filterEnabled = enabled;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedWords.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_keyword_filter, parent, false);
        return new KeywordFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KeywordFilterViewHolder) {
            KeywordFilterViewHolder viewHolder = (KeywordFilterViewHolder) holder;
            // The holder keeps the bound position so its checkbox listener can find the word it
            // belongs to.
            viewHolder.position = position;
            String item = items.get(position);
            viewHolder.wordView.setText(item);
            // Turning selection mode off only hides the checkboxes and leaves the set untouched,
            // so switching it back on shows the earlier picks again.
            if (filterEnabled) {
                viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                if (selectedWords.contains(item)) {
                    viewHolder.selectCheckBox.setChecked(true);
                } else {
                    viewHolder.selectCheckBox.setChecked(false);
                }
            } else {
                viewHolder.selectCheckBox.setVisibility(View.GONE);
            }
        }
    }

    protected final class KeywordFilterViewHolder extends RecyclerView.ViewHolder {

        public TextView wordView;
        public CheckBox selectCheckBox;
        int position;

        public KeywordFilterViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.tv_word);

            selectCheckBox = (CheckBox) itemView.findViewById(R.id.chk_select);

            selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // only react to changes made by the user, not by binding
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // Uses the position saved at bind time to look up the word, so the set always
                    // holds word text.
                    if (isChecked) {
                        selectedWords.add(items.get(position));
                    } else {
                        selectedWords.remove(items.get(position));
                    }
                    if (clickListener != null) {
                        clickListener.onItemClick(buttonView, position);
                    }
                }
            });
        }
    }

    /**
     * True once at least one word is ticked.
     */
    public boolean hasSelection() {
        return selectedWords.size() > 0;
    }

    /**
     * Compares sizes only: with 4 items and 4 ticked words it returns true, with 4 items and 3
     * ticked words false.
     */
    public boolean isAllSelected() {
        return selectedWords.size() == items.size();
    }

}
