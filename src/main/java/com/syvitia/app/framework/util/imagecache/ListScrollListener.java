/*
 * Scroll listener for AbsListView that pauses ImageShow requests only while the list flings. It
 * resumes them when the list is idle or scrolled by touch, unlike ImageCache.applyScrollState,
 * which also pauses during a drag.
 */
package com.syvitia.app.framework.util.imagecache;

import android.content.Context;
import android.widget.AbsListView;

import com.syvitia.imageshow.ImageShow;

public final class ListScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (absListView == null) {
            return;
        }
        Context context = absListView.getContext();

        switch (scrollState) {
            case SCROLL_STATE_IDLE: {
                ImageShow.getInstance().resumeRequests(context);
                break;
            }
            // Touch scrolling resumes loading as well; only a fling pauses it.
            case SCROLL_STATE_TOUCH_SCROLL: {
                ImageShow.getInstance().resumeRequests(context);
                break;
            }
            case SCROLL_STATE_FLING:
                ImageShow.getInstance().pauseRequests(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visibles, int totals) {
        // No-Op
    }
}
