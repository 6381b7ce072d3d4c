// Stand-in for the load-more library's RecyclerView container (in.srain.cube loadmore fork, not
// served): the footer is added to the list's header/footer adapter, and reaching the last item
// asks the handler for the next page.
package in.srain.cube.views.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

/**
 * Calls onReachBottom when a downward scroll, or a scroll coming to rest, leaves the last adapter
 * item visible. With a layout manager that is neither linear nor a staggered grid, the last
 * position stays -1, so the bottom is never reached.
 */
public class LoadMoreRecyclerViewContainer extends LoadMoreContainerBase<RecyclerView.OnScrollListener> {
    private final RecyclerView recyclerView;
    private boolean watching;

    public LoadMoreRecyclerViewContainer(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Adds the footer to the list's adapter when that adapter takes footers; harmless to repeat. */
    @Override
    public void addFooterView(View footer) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RecyclerAdapterWithHF) {
            RecyclerAdapterWithHF hf = (RecyclerAdapterWithHF) adapter;
            if (!hf.hasFooter(footer)) {
                hf.addFooter(footer);
            }
        }
    }

    @Override
    public void init() {
        super.init();
        if (watching) {
            return;
        }
        watching = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && isAtLastItem()) {
                    onReachBottom();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtLastItem()) {
                    onReachBottom();
                }
            }
        });
    }

    private boolean isAtLastItem() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last >= adapter.getItemCount() - 1;
    }

    @Override
    protected View getListView() {
        return recyclerView;
    }
}
