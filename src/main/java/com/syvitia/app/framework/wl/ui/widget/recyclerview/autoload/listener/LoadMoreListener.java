package com.syvitia.app.framework.wl.ui.widget.recyclerview.autoload.listener;

/**
 * Asked for the next page when an AutoLoadRecyclerView is scrolled to its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
