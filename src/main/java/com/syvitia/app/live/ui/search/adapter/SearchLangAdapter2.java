/*
 * Adapter for the language filter list in search. Each row shows the language name, an optional
 * icon and an item count, and marks entries whose isSel flag is set. Taps go through
 * LangItemClickListener, which clears that flag and calls listener.onLangClick with the language
 * and its position.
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

import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.pocketsocial.streamcraft.R;

public final class SearchLangAdapter2 extends LiveListAdapter<SearchLangInfo, SearchLangAdapter2.LangViewHolder> {
    /**
     * While null, row taps are ignored.
     */
    public OnLangClickListener listener;

    public interface OnLangClickListener {
        void onLangClick(SearchLangInfo searchLangInfo, int i);
    }

    public final class LangViewHolder extends RecyclerView.ViewHolder {
        private View mainLayout;
        private TextView nameText;
        private ImageView selectedIcon;
        private AvatarImageView langIcon;

        public LangViewHolder(View view) {
            super(view);
            this.mainLayout = view.findViewById(R.id.ll_main);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.selectedIcon = (ImageView) view.findViewById(R.id.iv_select);
            this.langIcon = (AvatarImageView) view.findViewById(R.id.iv_lang);
        }
    }

    public SearchLangAdapter2(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout and holder type.
        return new LangViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_search_lang_list, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof LangViewHolder) {
            LangViewHolder langViewHolder = (LangViewHolder) viewHolder;
            SearchLangInfo searchLangInfo = this.items.get(i);
            if (searchLangInfo != null) {
                // Selected rows get the t4 text colour and the check icon; the others get t2 and
                // hide it. Both branches run on each bind because holders are reused.
                if (searchLangInfo.isSel) {
                    langViewHolder.nameText.setTextColor(this.mContext.getResources().getColor(R.color.text_color_t4));
                    langViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    langViewHolder.nameText.setTextColor(this.mContext.getResources().getColor(R.color.text_color_t2));
                    langViewHolder.selectedIcon.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(searchLangInfo.getPcLangIconUrl())) {
                    langViewHolder.langIcon.setVisibility(View.GONE);
                } else {
                    langViewHolder.langIcon.setVisibility(View.VISIBLE);
                    // A transparent placeholder keeps the icon area empty until the image loads.
                    langViewHolder.langIcon.loadAvatarUrl(searchLangInfo.getPcLangIconUrl(), android.R.color.transparent);
                }
                String pcLangName = searchLangInfo.getPcLangName();
                // The count is unboxed, so getObjCount must not return null. A positive count is
                // appended: for example, English with a count of 12 shows "English (12)". Zero or
                // a negative count shows the bare name.
                if (searchLangInfo.getObjCount().intValue() > 0) {
                    pcLangName = pcLangName + " (" + searchLangInfo.getObjCount() + ")";
                }
                langViewHolder.nameText.setText(pcLangName);
                // A new listener is made on each bind, which fixes the position passed to
                // onLangClick to this bind's position.
                langViewHolder.mainLayout.setOnClickListener(new LangItemClickListener(this, i, searchLangInfo));
            }
        }
    }
}
