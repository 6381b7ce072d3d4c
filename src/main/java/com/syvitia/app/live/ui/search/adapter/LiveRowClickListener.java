package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

import com.syvitia.app.live.core.model.SearchAllLiveBean;

/**
 * Randlive or game row click. Reports the bean captured at bind time and does nothing without a
 * listener.
 */
final class LiveRowClickListener implements View.OnClickListener {
    final SearchLiveAdapter adapter;
    final SearchAllLiveBean bean;

    LiveRowClickListener(final SearchLiveAdapter adapter, final SearchAllLiveBean bean) {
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
