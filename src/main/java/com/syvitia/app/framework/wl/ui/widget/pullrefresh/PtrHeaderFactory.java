/*
 * Static helpers that build and install pull-to-refresh headers and load-more footers.
 * setupTextHeader and setupMascotHeader create a header that serves as both the header view and
 * its UI handler, install it through attachHeader, and optionally add a PtrColorfulLoadMore footer
 * styled by styleFooter. attachHeader unregisters the frame's current header before setting the
 * new one, then applies a PtrHeaderStyle built once and kept in a static cache. createLoadMore
 * wraps a RecyclerView in a load-more container with the same kind of footer.
 */
package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreFooterView;
import in.srain.cube.views.loadmore.LoadMoreRecyclerViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHeaderStyle;
import in.srain.cube.views.ptr.PtrUIHandler;

public final class PtrHeaderFactory {
    /**
     * Built by the first obtainHeaderStyle call from that call's Resources and returned to all
     * later calls.
     */
    private static PtrHeaderStyle cachedStyle;

    public static LoadMoreContainer<RecyclerView.OnScrollListener> createLoadMore(RecyclerView recyclerView, int clickToLoadTextRes) {
        LoadMoreFooterView footer = createFooter(recyclerView.getContext(), clickToLoadTextRes);
        final LoadMoreRecyclerViewContainer loadMoreView = new LoadMoreRecyclerViewContainer(recyclerView);
        // The footer must be attached and assigned to footerView before init runs.
        loadMoreView.addFooterView(footer);
        loadMoreView.footerView = footer;
        loadMoreView.init();
        return loadMoreView;
    }

    private static LoadMoreFooterView createFooter(Context context, int clickToLoadTextRes) {
        PtrColorfulLoadMore footer = new PtrColorfulLoadMore(context);
        return styleFooter(footer, clickToLoadTextRes);
    }

    private static LoadMoreFooterView styleFooter(LoadMoreFooterView footer, int clickToLoadTextRes) {
        Resources resources = footer.getContext().getResources();
        footer.setTextColor(resources.getColor(R.color.skin_color_pull_refresh_text));
        // sp2px converts 14 sp to pixels for the current display, so the footer receives a pixel
        // size.
        float textSize = DisplayUtil.sp2px(resources, 14f);
        footer.setTextSize(textSize);
        footer.setLoadingText(R.string.custom_listview_txt_loadmore);
        footer.setClickToLoadText(clickToLoadTextRes);
        footer.setLoadErrorText(R.string.cube_views_load_more_error);
        return footer;
    }

    public static void setupTextHeader(PtrClassicFrameLayout frame, boolean includeLoadMore) {
        // The header is its own PtrUIHandler, so the same object is passed as both view and
        // handler.
        PtrTextHeader header = new PtrTextHeader(frame.getContext(), 0);
        attachHeader(frame, header, header);
        if (includeLoadMore) {
            setupLoadMore(frame, 0);
        }
    }

    private static void setupLoadMore(PtrClassicFrameLayout frame, int style) {
        // Uses the fixed click-to-load-more string, while createLoadMore takes that text from its
        // caller.
        LoadMoreFooterView footer = createFooter(frame.getContext(), R.string.cube_views_load_more_click_to_load_more);
        frame.setupLoadMore(footer);
    }

    public static void attachHeader(PtrClassicFrameLayout frame, View header, PtrUIHandler handler) {
        // The current header view is passed as the handler to remove, which matches how both setup
        // methods register each header as its own handler.
        frame.removePtrUIHandler(frame.getHeader());
        frame.setHeaderView(header, handler);
        frame.setRatioOfHeaderHeightToRefresh(1.0f);
        frame.setHeaderStyle(obtainHeaderStyle(frame.getResources(), false));
    }

    private static PtrHeaderStyle obtainHeaderStyle(Resources resources, boolean inverse) {
        PtrHeaderStyle style = cachedStyle;
        if (style == null) {
            style = new PtrHeaderStyle();
            int textColor = resources.getColor(R.color.skin_color_pull_refresh_text);
            style.titleTextColor = textColor;
            style.titleTextSize = DisplayUtil.sp2px(resources, 14f);
            style.secondaryTextColor = textColor;
            style.refreshingText = R.string.custom_listview_txt_loadmore;
            style.refreshCompleteText = R.string.cube_ptr_refresh_complete;
            style.lastUpdateText = R.string.custom_listview_txt_lastrefresh;
            style.hoursAgoText = R.string.cube_ptr_hours_ago;
            style.minutesAgoText = R.string.cube_ptr_minutes_ago;
            style.secondsAgoText = R.string.cube_ptr_seconds_ago;
            style.releaseToRefreshText = R.string.custom_listview_txt_upfresh;
            style.pullDownToRefreshText = R.string.custom_listview_txt_pullfresh;
        }
        // Only the first built style is stored, so every frame shares that one object; changing a
        // field on a returned style changes it for all headers.
        if (cachedStyle == null) {
            cachedStyle = style;
        }
        return style;
    }

    public static void setupMascotHeader(PtrClassicFrameLayout frame, boolean includeLoadMore) {
        PtrMascotHeader header = new PtrMascotHeader(frame.getContext(), 0);
        attachHeader(frame, header, header);
        if (includeLoadMore) {
            setupLoadMore(frame, 0);
        }
    }
}
