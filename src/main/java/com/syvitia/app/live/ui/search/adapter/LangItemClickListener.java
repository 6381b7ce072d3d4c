/*
 * Click handler for one language row. It clears that row's stored selection flag, then reports the
 * tapped language and its position to the adapter's listener.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

import com.syvitia.im.core.dao.model.SearchLangInfo;

final class LangItemClickListener implements View.OnClickListener {
    private final SearchLangAdapter2 adapter;
    private final SearchLangInfo lang;
    private final int position;

    public LangItemClickListener(SearchLangAdapter2 searchLangAdapter2, int i, SearchLangInfo searchLangInfo) {
        this.adapter = searchLangAdapter2;
        this.position = i;
        this.lang = searchLangInfo;
    }

    @Override
    public final void onClick(View view) {
        SearchLangAdapter2 searchLangAdapter2 = this.adapter;
        int i = this.position;
        SearchLangInfo searchLangInfo = this.lang;
        if (searchLangAdapter2.listener != null) {
            // This runs only when a listener is set. The row is not rebound here, so its highlight
            // changes only when the adapter next binds it.
            searchLangAdapter2.items.get(i).isSel = false;
            searchLangAdapter2.listener.onLangClick(searchLangInfo, i);
        }
    }
}
