/*
 * Shows search suggestion strings in a RecyclerView and colours the first match of searchKey in
 * each row using TextHighlighter and one shared ForegroundColorSpan. When hasUserItem is true, row
 * 0 is formatted through the setting_txt_user_name string resource and gets its own background.
 * Each holder remembers its bound position and the row's tag holds the bound string; a tap reaches
 * the inherited clickListener only when both still match the adapter's current items.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.TextHighlighter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

public final class SearchSuggestAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> {

    /**
     * A single span instance created once and shared by every row.
     */
    final ForegroundColorSpan highlightSpan;

    public boolean hasUserItem;

    public String searchKey;

    public SearchSuggestAdapter(Context context) {
        super(context);
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_t4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_suggest, parent, false);
        return new SuggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuggestViewHolder) {
            SuggestViewHolder suggestViewHolder = (SuggestViewHolder) holder;
            // Updated on every bind so the click handler created in the constructor sees the row's
            // current position.
            suggestViewHolder.position = position;
            String info = items.get(position);
            suggestViewHolder.itemView.setTag(info);
            String finalKey;
            // With hasUserItem true and items ["bob", "bobby"], row 0 shows "bob" inside the
            // user-name format with the id background, and row 1 shows plain "bobby".
            if (hasUserItem && position == 0) {
                finalKey = mContext.getString(R.string.setting_txt_user_name, info);
                suggestViewHolder.itemLayout.setBackgroundResource(R.drawable.search_id_click_selector);
            } else {
                finalKey = info;
                suggestViewHolder.itemLayout.setBackgroundResource(R.drawable.default_item_selector);
            }
            suggestViewHolder.contentText.setText(TextHighlighter.highlightFirst(finalKey, searchKey, highlightSpan));
        }
    }

    final class SuggestViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;

        TextView contentText;
        int position;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against the list having shrunk since this row was bound.
                    if (position < getItemCount()) {
                        // Reference comparison: the tap counts only if the tag is the same String
                        // object now at this position, so a row bound to a replaced list is
                        // ignored.
                        if (v.getTag() == items.get(position)) {
                            if (clickListener != null) {
                                clickListener.onItemClick(v, position);
                            }
                        }
                    }
                }
            });
        }
    }
}
