/*
 * Lists languages in a RecyclerView, each row with a name, an object count and an optional icon,
 * and styles one row as highlighted. When highlightIndex is 0 or more, that position alone is
 * highlighted; otherwise each item's isSel flag decides, and binding a selected item records its
 * position in selectedIndex. A tap on a row passes the bound info and its position to
 * itemClickListener. The keyword given to the constructor is stored in a field.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class SearchLangAdapter extends LiveListAdapter<SearchLangInfo, SearchLangAdapter.LangViewHolder> {
    private String keyword;
    /**
     * -1 means fall back to each item's isSel flag; any value of 0 or more overrides those flags.
     */
    public int highlightIndex = -1;
    /**
     * Set only while binding rows whose isSel is true, so it holds the last such row bound so far
     * and stays 0 until one is bound.
     */
    public int selectedIndex;

    public SearchLangAdapter(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    /**
     * May be null, in which case taps are ignored; it is read when the tap happens.
     */
    public OnLangClickListener itemClickListener;

    public interface OnLangClickListener {
        void onItemClick(SearchLangInfo searchLangInfo, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_lang_list, parent, false);
        return new LangViewHolder(itemView);
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to the adapter that created it.
     */
    public final class LangViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView countText;
        private ImageView iconView;
        private View itemLayout;

        public LangViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.ll_main);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            iconView = (ImageView) itemView.findViewById(R.id.iv_lang);
        }
    }

    /**
     * True gives the clear-tag background with the title text colour; false gives the normal tag
     * background with colour t1. Each branch sets all three properties, so a recycled row never
     * keeps earlier styling.
     */
    private void setItemSelected(LangViewHolder viewHolder, boolean flag) {
        if (flag) {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.hot_live_search_clear_tag_bg_normal);
            viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
            viewHolder.countText.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
        } else {
            viewHolder.itemLayout.setBackgroundResource(R.drawable.hot_live_search_tag_bg_normal);
            viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.text_color_t1));
            viewHolder.countText.setTextColor(mContext.getResources().getColor(R.color.text_color_t1));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LangViewHolder viewHolder = (LangViewHolder) holder;
        final SearchLangInfo info = items.get(position);
        if (info != null) {
            // With highlightIndex 2, only row 2 is highlighted and every other row is plain
            // whatever its isSel says.
            if (highlightIndex >= 0) {
                if (highlightIndex == position) {
                    setItemSelected(viewHolder, true);
                } else {
                    setItemSelected(viewHolder, false);
                }
            } else {
                // 不做高亮对比
                if (info.isSel) {
                    this.selectedIndex = position;
                    setItemSelected(viewHolder, true);
                } else {
                    setItemSelected(viewHolder, false);
                }
            }

            String name = info.getPcLangName();
            viewHolder.nameText.setText(name);
            viewHolder.countText.setText(String.valueOf(info.getObjCount()));
            // With an empty icon URL the icon is hidden and no image load starts.
            if (TextUtils.isEmpty(info.getPcLangIconUrl())) {
                viewHolder.iconView.setVisibility(View.GONE);
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                ImageShow.getInstance().displayImage(mContext, info.getPcLangIconUrl(), viewHolder.iconView);
            }

            // Position is captured at bind time, so a tap reports the position the row had when it
            // was last bound.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(info, position);
                    }
                }
            });
        }
    }
}
