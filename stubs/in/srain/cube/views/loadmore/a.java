// Stand-in for the load-more library's container under the fork's short name (in.srain.cube loadmore
// fork, not served): it watches a list of kind T for its end, calls the handler, and shows the
// footer's state. b sets the handler, fY auto-loading, fX loading shown for the first page, a ends a
// load, X reports a load error, aCg puts a default footer in when none is set.
package in.srain.cube.views.loadmore;

import android.view.View;

public interface a<T> extends LoadMoreContainer {
    void b(c handler);

    /** On: the next page loads when the end of the list is reached; off: when the footer is clicked. */
    void fY(boolean autoLoadMore);

    void fX(boolean showLoadingForFirstPage);

    /** A load ended; message is shown in the footer when nothing more can be loaded. */
    void a(boolean emptyResult, boolean hasMore, String message);

    void X(int errorCode, String errorMessage);

    void aCg();

    void setVisibility(boolean visible);

    /** The footer view. */
    View getView();
}
