/*
 * A RecyclerView that tells a LoadMoreListener when the user scrolls near the end of a list laid
 * out by a LinearLayoutManager, so more items can be loaded. It also pauses image requests while
 * the list moves. The constructor adds a single scroll listener that does both jobs. The
 * loadTriggered flag, shared between the view and that listener, limits onLoadMore to one call per
 * approach to the end.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview.autoload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.autoload.listener.LoadMoreListener;
import com.syvitia.imageshow.ImageShow;

public class AutoLoadRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    /**
     * Set once onLoadMore has fired. It is cleared only when the last visible item is more than
     * two positions from the end, so repeated scroll events near the end do not ask again.
     */
    private boolean loadTriggered = false;


    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new LoadMoreScrollListener(true, true));
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }


    final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private final boolean autoLoadEnabled;
        private final boolean prefetchEnabled;

        public LoadMoreScrollListener(boolean autoLoad, boolean prefetch) {
            this.autoLoadEnabled = true;
            this.prefetchEnabled = true;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                int lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // An adapter must be set before the list scrolls, because getAdapter() is used
                // here without a null check.
                int adapterTotalCount = getAdapter().getItemCount();
                // Near the end of the list while scrolling down: ask for more once, until the end
                // moves away again (more items came, or the user scrolled back)
                if (loadMoreListener != null && !loadTriggered && lastVisibleItemPosition >= adapterTotalCount - 2 && dy > 0) {
                    // With 20 items the threshold is 20 - 2 = 18, so a downward scroll (dy > 0)
                    // that shows position 18 or 19 reaches this line.
                    loadTriggered = true;
                    loadMoreListener.onLoadMore();
                } else if (lastVisibleItemPosition < adapterTotalCount - 2) {
                    // Falling back below the threshold re-arms the trigger. This happens when the
                    // user scrolls back (for example to position 17 of 20) or when new items push
                    // the threshold past the last visible item.
                    loadTriggered = false;
                }
            }
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Image requests pause while the list is being dragged or is settling after a fling,
            // and resume once it comes to rest, so images load only while the list is still.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    ImageShow.getInstance().resumeRequests(getContext());
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    ImageShow.getInstance().pauseRequests(getContext());
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    ImageShow.getInstance().pauseRequests(getContext());
                    break;
            }
        }
    }
}
