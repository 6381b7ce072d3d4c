package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

import com.syvitia.app.live.core.model.SearchAllLiveBean;

/**
 * Randlive row click. Reports the bean captured at bind time and does nothing without a listener.
 */
final class SearchLiveAdapter$2 implements View.OnClickListener {
    final SearchLiveAdapter adapter;
    final SearchAllLiveBean bean;

    SearchLiveAdapter$2(final SearchLiveAdapter adapter, final SearchAllLiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLiveClick(bean);
        }
    }
}
