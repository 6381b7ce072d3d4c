/*
 * Click handler for a search section header: it passes the bean's iHeardType, taken when the
 * header was bound, to the adapter's listener via onMoreClick, and does nothing while that
 * listener is null.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.view.View;

import com.syvitia.app.live.core.model.SearchAllLiveBean;

final class HeadMoreClickListener implements android.view.View.OnClickListener {
    final SearchLiveAdapter adapter;
    final SearchAllLiveBean bean;

    HeadMoreClickListener(final SearchLiveAdapter adapter, final SearchAllLiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClick(bean.iHeardType);
        }
    }
}
