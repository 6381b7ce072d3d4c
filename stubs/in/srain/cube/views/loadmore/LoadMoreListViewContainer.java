// Stand-in for the load-more library's ListView container (in.srain.cube loadmore, not served in this
// form): the footer goes under the list, and scrolling to the last row asks for the next page (a
// layout pass that is no scroll asks nothing, as in the RecyclerView container
// LoadMoreRecyclerViewContainer).
package in.srain.cube.views.loadmore;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LoadMoreContainerBase<AbsListView.OnScrollListener> {
    private final AbsListView listView;
    private boolean watching;
    private View added;   // the footer in the list: a ListView parents its footers only at layout
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public LoadMoreListViewContainer(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void addFooterView(View footer) {
        if (listView instanceof ListView && footer != added) {
            ((ListView) listView).addFooterView(footer, null, false);
            added = footer;
        }
    }

    @Override
    public void init() {
        super.init();
        if (watching) {
            return;
        }
        watching = true;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LoadMoreListViewContainer.this.scrollState = scrollState;
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollState != SCROLL_STATE_IDLE && total > 0 && first + visible >= total) {
                    onReachBottom();
                }
            }
        });
    }

    @Override
    protected View getListView() {
        return listView;
    }
}
