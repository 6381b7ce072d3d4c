package com.syvitia.app.live.ui.search.page;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;
import java.util.List;

/**
 * Presenter contract of a streamer's past videos list. Results come back through
 * FollowedLiveListener.
 */
public interface FollowedLiveView extends LifecycleHandler {
    interface FollowedLiveListener {
        void onPageLoaded(int ret, boolean hasMore);
        void onLiveListLoaded(boolean isAttention, long roomId, String anchorName, long studioId);
        void onLoadError(int ret);
    }

    boolean hasMore();
    List<LiveListBean> getFollowedLives();
    void showLoadingView();
    void hideLoadingView();
    void setLiveList(List<LiveListBean> list);
    boolean isValidKeyword(String str);
}
