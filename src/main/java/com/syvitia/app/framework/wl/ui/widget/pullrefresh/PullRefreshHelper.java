/*
 * Wires a PtrClassicFrameLayout's pull-to-refresh header and its load-more footer to
 * caller-supplied handlers, then reports each load's outcome back to both. A caller records a list
 * or RecyclerView adapter and calls setHandlers, which installs a header through PtrHeaderFactory
 * and attaches the refresh and load-more handlers. After each load, loadMoreFinished,
 * loadMoreFinishedWithMessage or loadFailed end the refresh and update the footer, using the item
 * count of whichever adapter was recorded. A slide view or auto-load-more choice given before the
 * header or container exists is kept in a field and applied when handlers are set.
 */
package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;

import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public final class PullRefreshHelper {

    private final Context mContext;

    private PtrClassicFrameLayout ptrLayout;

    /**
     * True makes setHandlers install the text header; false installs the mascot header.
     */
    private boolean secondaryMode;
    /**
     * Auto-load-more choice kept from setLoadMoreEnabled while no container was available; only a
     * true value is later pushed to the container.
     */
    private boolean   loadMoreEnabled;
    /**
     * Cached by getLoadMoreContainer; once set it is never fetched again.
     */
    private LoadMoreContainer loadMoreContainer;
    /**
     * Slide view kept from setupAlphaWithSlide while the layout had no header, applied on each
     * later applyRefreshHandler.
     */
    private View         alphaSlideView;
    /**
     * getDataCount checks this list adapter before the RecyclerView adapter, so if both are set
     * this one's count wins.
     */
    private Adapter            adapter;
    private RecyclerView.Adapter recyclerAdapter;

    public PullRefreshHelper(PtrClassicFrameLayout ptrLayout) {
        this.ptrLayout = ptrLayout;
        this.mContext = ptrLayout.getContext();
    }

    // The flag argument is not read; this constructor always selects the text header.
    public PullRefreshHelper(PtrClassicFrameLayout ptrLayout, boolean useSecondaryHeader) {
        this.ptrLayout = ptrLayout;
        this.mContext = ptrLayout.getContext();
        this.secondaryMode = true;
    }

    public final void setAdapter(PtrHandler ptrRefreshHandler, LoadMoreHandler loadMoreHandler, Adapter adapter) {
        this.adapter = adapter;
        setHandlers(ptrRefreshHandler, loadMoreHandler);
    }

    public final void setRecyclerViewAdapter(PtrHandler ptrRefreshHandler, LoadMoreHandler loadMoreHandler,
                                             RecyclerView.Adapter adapter) {
        this.recyclerAdapter = adapter;
        setHandlers(ptrRefreshHandler, loadMoreHandler);
    }

    /**
     * The header is chosen before the handlers are attached, and the factory is told whether a
     * load-more handler was given.
     */
    public final void setHandlers(PtrHandler ptrRefreshHandler, LoadMoreHandler loadMoreHandler) {
        if (secondaryMode) {
            PtrHeaderFactory.setupTextHeader(this.ptrLayout, loadMoreHandler != null);
        } else {
            PtrHeaderFactory.setupMascotHeader(this.ptrLayout, loadMoreHandler != null);
        }
        applyHandlers(ptrRefreshHandler, loadMoreHandler);
    }

    private void applyHandlers(PtrHandler ptrRefreshHandler, LoadMoreHandler loadMoreHandler) {
        applyRefreshHandler(ptrRefreshHandler);
        applyLoadMoreHandler(loadMoreHandler);
    }

    private void applyRefreshHandler(PtrHandler ptrRefreshHandler) {
        // With a zero minimum loading time, refreshComplete is not held back waiting for the
        // indicator to show for a set duration.
        this.ptrLayout.setLoadingMinTime(0);
        this.ptrLayout.setPtrHandler(ptrRefreshHandler);
        if (alphaSlideView != null) {
            ptrLayout.setupAlphaWithSlide(alphaSlideView);
        }
    }

    private void applyLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        if (loadMoreHandler != null) {
            loadMoreContainer = getLoadMoreContainer();
            loadMoreContainer.setLoadMoreHandler(loadMoreHandler);
            // A stored false is never pushed, so the container keeps its own default in that case.
            if (loadMoreEnabled) {
                loadMoreContainer.setAutoLoadMore(true);
            }
            // Puts the footer into its "more available" state, flagged empty when the adapter
            // currently has no items.
            updateLoadMoreView(true, mContext.getString(R.string.custom_listview_txt_nomore));
        }
    }

    public final void setupAlphaWithSlide(View slideView) {
        // Applied at once only when a header exists; otherwise the view is stored and applied when
        // handlers are set.
        if (this.ptrLayout != null && this.ptrLayout.getHeader() != null) {
            this.ptrLayout.setupAlphaWithSlide(slideView);
        } else {
            this.alphaSlideView = slideView;
        }
    }

    /**
     * The error toast is shown first. The load-more footer is marked failed only when the adapter
     * holds data, so an empty list does not show it.
     */
    public final void loadFailed(int errCode) {
        ErrorMessages.showErrorToast(errCode);

        // Ends the refresh so the header retracts even though the load failed.
        if (this.ptrLayout != null) {
            this.ptrLayout.refreshComplete();
        }
        if (getDataCount() > 0) {
            loadMoreFailed();
        }
    }

    /**
     * With no adapter recorded this returns 0, which makes the footer report an empty list; a
     * BaseListAdapter is counted from its items list.
     */
    private int getDataCount() {
        if (adapter != null) {
            return adapter.getCount();
        }

        if (recyclerAdapter != null) {
            if (recyclerAdapter instanceof BaseListAdapter) {
                return ((BaseListAdapter) recyclerAdapter).items.size();
            }
            return recyclerAdapter.getItemCount();
        }

        return 0;
    }

    public final void loadMoreFinished(boolean canLoadMore) {
        if (this.ptrLayout != null) {
            this.ptrLayout.refreshComplete();
        }
        // When more can load the message is null; otherwise the footer gets the default "no more"
        // text.
        updateLoadMoreView(canLoadMore, canLoadMore ? null : mContext.getString(R.string.custom_listview_txt_nomore));
    }

    public final void loadMoreFinishedWithMessage(boolean canLoadMore, String msg) {
        if (this.ptrLayout != null) {
            this.ptrLayout.refreshComplete();
        }
        updateLoadMoreView(canLoadMore, canLoadMore ? null : msg);
    }

    private void updateLoadMoreView(boolean canLoadMore, String msg) {
        LoadMoreContainer loadMore = getLoadMoreContainer();
        if (loadMore != null) {
            // The empty flag is computed from the adapter at call time, so the adapter must
            // already hold the new data.
            loadMore.loadMoreFinish(getDataCount() == 0, canLoadMore, msg);
        }
    }

    public final LoadMoreContainer getLoadMoreContainer() {
        if (this.loadMoreContainer == null && this.ptrLayout != null) {
            this.loadMoreContainer = this.ptrLayout.getLoadMoreContainer();
        }
        return this.loadMoreContainer;
    }

    /**
     * Applies to the container now if it exists, otherwise stores the choice for
     * applyLoadMoreHandler.
     */
    public final void setLoadMoreEnabled(boolean enabled) {
        LoadMoreContainer loadMoreView = getLoadMoreContainer();
        if (loadMoreView != null) {
            loadMoreView.setAutoLoadMore(enabled);
        } else {
            loadMoreEnabled = enabled;
        }
    }

    public final void loadMoreFailed() {
        LoadMoreContainer loadMoreView = getLoadMoreContainer();
        if (loadMoreView != null) {
            loadMoreView.loadMoreError(-1, null);
        }
    }

    /**
     * Returns null when there is no container or its view is not a LoadMoreFooterView.
     */
    public final LoadMoreFooterView getLoadMoreFooterView() {
        LoadMoreContainer loadMoreView = getLoadMoreContainer();
        if (loadMoreView != null) {
            final View footerView = loadMoreView.getView();
            if (footerView instanceof LoadMoreFooterView) {
                return (LoadMoreFooterView) footerView;
            }
        }
        return null;
    }

    /**
     * Starts a refresh as if the user had pulled, which leads to the registered PtrHandler's
     * refresh callback.
     */
    public final void startRefresh() {
        if (this.ptrLayout != null) {
            this.ptrLayout.autoRefresh();
        }
    }

}
