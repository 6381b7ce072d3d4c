// Stand-in for the load-more library's container logic (in.srain.cube loadmore fork, not served in this
// form): the state of the next-page load behind a list, shared by the RecyclerView (e) and the
// ListView (LoadMoreListViewContainer) containers. de adds the footer to the list, imO is the footer,
// akH starts watching the list.
package in.srain.cube.views.loadmore;

import android.view.View;

public abstract class LoadMoreContainerBase<T> implements a<T> {
    public LoadMoreFooterView imO;

    private c handler;
    private boolean loading;
    private boolean listEmpty;
    private boolean hasMore = true;
    private boolean autoLoadMore = true;
    private boolean loadError;
    private boolean showLoadingForFirstPage;

    /** Adds the footer view under the list. */
    public abstract void de(View footer);

    /** Starts watching the list's end; the footer must be in imO. */
    public void akH() {
        if (imO != null) {
            imO.setOnClickListener(new View.OnClickListener() {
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
    public void b(c handler) {
        this.handler = handler;
    }

    @Override
    public void fY(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void fX(boolean showLoadingForFirstPage) {
        this.showLoadingForFirstPage = showLoadingForFirstPage;
    }

    @Override
    public void a(boolean emptyResult, boolean hasMore, String message) {
        loadError = false;
        listEmpty = emptyResult;
        loading = false;
        this.hasMore = hasMore;
        if (imO != null) {
            de(imO);
            imO.onLoadFinish(emptyResult, hasMore, message);
        }
    }

    @Override
    public void X(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;
        if (imO != null) {
            imO.onLoadError(errorCode, errorMessage);
        }
    }

    @Override
    public void aCg() {
        if (imO == null) {
            LoadMoreFooterView footer = new LoadMoreFooterView(getListView().getContext());
            de(footer);
            imO = footer;
            akH();
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        if (imO != null) {
            imO.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getView() {
        return imO;
    }

    protected abstract View getListView();

    /** The list was scrolled to its last item. */
    protected void onReachBottom() {
        if (loadError) {
            return;
        }
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else if (hasMore && imO != null) {
            imO.onWaitToLoadMore();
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
        if (imO != null && (!listEmpty || showLoadingForFirstPage)) {
            imO.onLoading();
        }
        if (handler != null) {
            handler.a(this);
        }
    }
}
