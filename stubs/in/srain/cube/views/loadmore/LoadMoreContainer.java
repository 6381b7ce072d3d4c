// Stand-in for the load-more library's container (in.srain.cube loadmore fork, not served in this
// form): it watches a list of kind T for its end, calls the handler, and shows the footer's state,
// and is what a LoadMoreHandler is handed when the end of the list asks for the next page.
// useDefaultFooter puts a default footer in when none is set.
package in.srain.cube.views.loadmore;

import android.view.View;

public interface LoadMoreContainer<T> {
    void setLoadMoreHandler(LoadMoreHandler handler);

    /** On: the next page loads when the end of the list is reached; off: when the footer is clicked. */
    void setAutoLoadMore(boolean autoLoadMore);

    void setShowLoadingForFirstPage(boolean showLoadingForFirstPage);

    /** A load ended; message is shown in the footer when nothing more can be loaded. */
    void loadMoreFinish(boolean emptyResult, boolean hasMore, String message);

    void loadMoreError(int errorCode, String errorMessage);

    void useDefaultFooter();

    void setVisibility(boolean visible);

    /** The footer view. */
    View getView();
}
