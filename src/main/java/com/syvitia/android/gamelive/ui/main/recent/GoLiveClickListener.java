/*
 * Handles the title-bar button that LiveTab binds as its back button. With a network it records
 * tracking and statistics events and opens the go-live guide; otherwise it only shows the network
 * error toast.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.view.View;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.ui.golive.GoLiveGuideActivity;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.NetworkUtil;

/**
 * <p/>
 * 顶部开启直播按钮处理
 */
final class GoLiveClickListener implements View.OnClickListener {
    private final LiveTab tab;

    public GoLiveClickListener(LiveTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        // Without a network nothing is tracked or launched.
        if (NetworkUtil.isNetworkAvailable(tab.activity)) {
            EventRouter.track("golive_button", 1, null);
            EventRouter.track("golive_button", 2, null);
            GoLiveGuideActivity.start(tab.activity);
            StatisticsAgent.getInstance().onEvent("06010000");
        } else {
            ToastUtil.showNetworkError();
        }
    }
}
