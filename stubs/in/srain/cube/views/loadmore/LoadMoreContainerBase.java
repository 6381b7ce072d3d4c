// Stand-in for the load-more library's container logic (in.srain.cube loadmore fork, not served in this
// form): the state of the next-page load behind a list, shared by the RecyclerView
// (LoadMoreRecyclerViewContainer) and the ListView (LoadMoreListViewContainer) containers.
// addFooterView adds the footer to the list, footerView is the footer, init starts watching the list.
package in.srain.cube.views.loadmore;

import android.view.View;

public abstract class LoadMoreContainerBase<T> implements LoadMoreContainer<T> {
    public LoadMoreFooterView footerView;

    private LoadMoreHandler handler;
    private boolean loading;
    private boolean listEmpty;
    private boolean hasMore = true;
    private boolean autoLoadMore = true;
    private boolean loadError;
    private boolean showLoadingForFirstPage;

    /** Adds the footer view under the list. */
    public abstract void addFooterView(View footer);

    /** Starts watching the list's end; the footer must be in footerView. */
    public void init() {
        if (footerView != null) {
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadError || hasMore) {
                        loadError = false;
                        tryToPerformLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoadingForFirstPage) {
        this.showLoadingForFirstPage = showLoadingForFirstPage;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore, String message) {
        loadError = false;
        listEmpty = emptyResult;
        loading = false;
        this.hasMore = hasMore;
        if (footerView != null) {
            addFooterView(footerView);
            footerView.onLoadFinish(emptyResult, hasMore, message);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;
        if (footerView != null) {
            footerView.onLoadError(errorCode, errorMessage);
        }
    }

    @Override
    public void useDefaultFooter() {
        if (footerView == null) {
            LoadMoreFooterView footer = new LoadMoreFooterView(getListView().getContext());
            addFooterView(footer);
            footerView = footer;
            init();
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        if (footerView != null) {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getView() {
        return footerView;
    }

    protected abstract View getListView();

    /** The list was scrolled to its last item. */
    protected void onReachBottom() {
        if (loadError) {
            return;
        }
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else if (hasMore && footerView != null) {
            footerView.onWaitToLoadMore();
        }
    }

    private void tryToPerformLoadMore() {
        if (loading) {
            return;
        }
        if (!hasMore && !(listEmpty && showLoadingForFirstPage)) {
            return;
        }
        loading = true;
        if (footerView != null && (!listEmpty || showLoadingForFirstPage)) {
            footerView.onLoading();
        }
        if (handler != null) {
            handler.onLoadMore(this);
        }
    }
}
