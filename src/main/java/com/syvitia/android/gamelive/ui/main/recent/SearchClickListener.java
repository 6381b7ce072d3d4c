/*
 * Handles the header search button that LiveTab binds. When a network is available it opens live
 * search and records a statistics event; otherwise it only shows the network error toast.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.view.View;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.NetworkUtil;

/**
 * 顶部搜索按钮处理
 */
final class SearchClickListener implements View.OnClickListener {
    private final LiveTab tab;

    public SearchClickListener(LiveTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(tab.activity)) {
            LiveSearchActivity.start(tab.activity);
            StatisticsAgent.getInstance().onEvent("05010000");
        } else {
            ToastUtil.showNetworkError();
        }

    }
}
