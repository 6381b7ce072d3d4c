/*
 * Pages a gift list for a ViewPager. setList works out the page count and builds one RecyclerView
 * per page when more pages are needed. instantiateItem then gives each page its sublist through a
 * per-page gift adapter, reusing the adapter when the page already has one. In grid mode a page
 * holds 8 gifts in 4 columns; otherwise a single 3-column page holds them all. Level and studio id
 * are copied into a page adapter each time it is instantiated.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.live.core.model.Gifts;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the gift list into pages, each a RecyclerView with its own com.syvitia.app.live.ui.profile.history.GiftAdapter. After a
 * data change, every page is rebuilt.
 */
public final class GiftAdapter
        extends GiftPagerAdapter {

    protected Context mContext;
    protected List<Gifts> mList = new ArrayList<>();
    /**
     * One view per page, indexed by page number; kept across refreshes and rebuilt only when none
     * exist or the page count grows.
     */
    protected ArrayList<RecyclerView> pageViews = new ArrayList<>();
    protected com.syvitia.app.live.ui.profile.history.GiftAdapter.GiftListener listener;
    protected int level = 0;
    protected int pageCount;
    /**
     * Page count that the views were last built for by createPageViews.
     */
    protected int previousPageCount;

    /**
     * Stays -1 until setStudioId is called; copied into each page adapter as userId.
     */
    private long userId = -1L;
    /**
     * Number of further getItemPosition calls that should still report POSITION_NONE.
     */
    protected int pendingRefreshCount;

    public GiftAdapter(Context context, List<Gifts> data, com.syvitia.app.live.ui.profile.history.GiftAdapter.GiftListener giftListener) {
        this.mList = data;
        this.mContext = context;
        this.listener = giftListener;

        // pageCount is still 0 at this point, so no pages are built and nothing shows until
        // setList is called.
        createPageViews();
    }

    @Override
    public final void setStudioId(final long studioId) {
        this.userId = studioId;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    /**
     * Inflates pageCount views with no parent; the layout's root must be a RecyclerView or the
     * cast fails.
     */
    private void createPageViews() {
        pageViews.clear();
        final LayoutInflater inflater = LayoutInflater.from(mContext);

        for (int i = 0; i < pageCount; i++) {
            if (inflater == null) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_gift_recycle, null);
            if (grid) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            pageViews.add(recyclerView);
        }
    }

    /**
     * With grid off, one page takes every gift: 20 gifts give 20 / MAX_VALUE = 0 pages plus 1 for
     * the remainder. With grid on, 17 gifts give 2 full pages plus 1.
     */
    private int getPageSize() {
        return grid ? 8 : Integer.MAX_VALUE;
    }

    // After a data change, report the pending pages as gone so the pager rebuilds them
    @Override
    public final int getItemPosition(Object object) {
        // Each call uses up one pending refresh, so after notifyDataSetChanged the pages the pager
        // asks about first are dropped and instantiated again.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Only detaches the view; it stays in pageViews to be attached again later.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        // In grid mode, page 2 covers indexes 16 to 24, clipped to the list size, so 20 gifts give
        // 16 to 20; with grid off only page 0 exists, running from 0 to the list size.
        int pageSize = getPageSize();
        int currentPageItemsCount = pageSize;
        int currentPageStartIndex = position * pageSize;

        int endIndex = currentPageStartIndex + currentPageItemsCount;
        endIndex = endIndex > mList.size() ?
                mList.size() :
                endIndex;

        // subList returns a view of mList, not a copy.
        List<Gifts> currentPageGifts = mList.subList(currentPageStartIndex, endIndex);

        com.syvitia.app.live.ui.profile.history.GiftAdapter adapter;

        RecyclerView pageRecyclerView = pageViews.get(position);
        // A page that already has a gift adapter is refilled with the current level and items;
        // otherwise a new adapter is made with the listener and level.
        if (pageRecyclerView.getAdapter() != null && pageRecyclerView.getAdapter() instanceof com.syvitia.app.live.ui.profile.history.GiftAdapter) {
            adapter = (com.syvitia.app.live.ui.profile.history.GiftAdapter) pageRecyclerView.getAdapter();
            adapter.level = level;
            adapter.setItems(currentPageGifts);
        } else {
            adapter = new com.syvitia.app.live.ui.profile.history.GiftAdapter(mContext, currentPageGifts, listener, level);
        }
        // Applied in both branches, so a reused adapter shows the new items and studio id.
        adapter.userId = userId;
        adapter.notifyDataSetChanged();
        pageRecyclerView.setAdapter(adapter);

        // The view is attached here and detached in destroyItem; returning the view itself is why
        // isViewFromObject compares by identity.
        container.addView(pageViews.get(position));
        return pageRecyclerView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void clearSelection() {
        if (pageViews == null)
            return;

        com.syvitia.app.live.ui.profile.history.GiftAdapter ga;

        for (int i = 0; i < pageViews.size(); i++) {
            // reset the selection of every page and report it as unselected
            ga = (com.syvitia.app.live.ui.profile.history.GiftAdapter) pageViews.get(i).getAdapter();
            // Only pages with a selection notify the listener, passing the selected gift with
            // false before the index is reset to -1.
            if (ga != null && ga.selectedPosition != -1) {
                if (ga.listener != null) {
                    ga.listener.onGiftSelected(ga.items.get(ga.selectedPosition), ga.selectedPosition, false);
                }
                ga.selectedPosition = -1;
                ga.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final void notifyDataSetChanged() {
        // Marks every page, present or expected, for rebuilding; going from 3 pages to 2 still
        // marks 3.
        pendingRefreshCount = Math.max(pageCount, pageViews.size());
        super.notifyDataSetChanged();
    }

    @Override
    public final void setList(List<Gifts> data) {
        mList = data;

        // A null list gives 0 pages.
        int itemsCount = 0;
        if (mList != null) {
            int size = mList.size();
            itemsCount = size / getPageSize();
            itemsCount += (size % getPageSize() > 0 ? 1 : 0);
        }
        pageCount = itemsCount;

        // When the count shrinks, the extra views are kept and getCount limits which pages the
        // pager asks for.
        if (pageViews == null || pageViews.size() == 0 || pageCount > previousPageCount) {
            previousPageCount = pageCount;
            createPageViews();
        }

        notifyDataSetChanged();
    }

    @Override
    public final void setLv(int level) {
        this.level = level;
        // The new level only reaches page adapters when they are instantiated again, which this
        // forced refresh causes.
        notifyDataSetChanged();
    }
}
