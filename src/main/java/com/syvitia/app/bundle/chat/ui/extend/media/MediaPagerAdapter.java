/*
 * Splits a list of media entries into pages of six, each page being a GridView backed by a
 * MediaGridAdapter over that page's slice. initPages computes the page count and inflates one view
 * per page, and instantiateItem later fills the view with its slice and click listener and adds it
 * to the pager. setItems swaps the list, rebuilds the page views and makes ViewPager treat
 * existing pages as removed so they are recreated.
 */
package com.syvitia.app.bundle.chat.ui.extend.media;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syvitia.app.bundle.chat.ui.extend.MediaTypeFilter;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class MediaPagerAdapter extends PagerAdapter {

    public interface MediaClickListener {
        /**
         * Receives the tapped cell's red dot view along with the entry.
         */
        void onMediaClick(View view, MediaTypeFilter mediaTypeFilter);
    }

    private int                     pageSize;
    private int                     pageCount;
    /**
     * Number of getItemPosition calls still owed POSITION_NONE; counts down to 0.
     */
    private int                     pendingRefresh      = 0;
    /**
     * Read when a page is instantiated, so a later change reaches only pages instantiated
     * afterwards.
     */
    public MediaClickListener       clickListener;
    private LayoutInflater          mLayoutInflater;
    private ArrayList<MediaTypeFilter>     items;
    /**
     * One inflated view per page, with index equal to page position.
     */
    private ArrayList<View>         pageViews           = new ArrayList<View>();

    public MediaPagerAdapter(ArrayList<MediaTypeFilter> items, LayoutInflater inflater) {
        this.items                      = items;
        this.mLayoutInflater = inflater;

        // Pages are built here so getCount is valid right after construction.
        initPages();
    }

    public final void setItems(ArrayList<MediaTypeFilter> items) {
        this.items = items;

        // Holds the larger of the old and new page counts so getItemPosition reports that many
        // pages as gone. This makes ViewPager rebuild them after notifyDataSetChanged.
        int oldPageCount = pageCount;
        // For example, going from 8 items (2 pages) to 14 items (3 pages) sets pendingRefresh to
        // 3.
        pendingRefresh = Math.max(oldPageCount, initPages());
        notifyDataSetChanged();
    }

    private int initPages() {
        pageSize = 6; // 每页放置6项
        // Rounds up: 13 items give 2 + 1 = 3 pages, 12 give 2, and 0 give 0.
        pageCount = (items.size() / pageSize) + ((items.size() % pageSize > 0) ? 1 : 0); // 计算页数
        // Old page views are discarded and fresh ones inflated on every call.
        pageViews.clear();
        for (int i = 0; i < pageCount; i++) {
            pageViews.add(mLayoutInflater.inflate(R.layout.view_media_grid, null));
        }

        return pageCount;
    }

    @Override
    public final int getItemPosition(Object object) {
        if (pendingRefresh > 0) {
            pendingRefresh--;
            // Each call uses up one pending refresh.
            return POSITION_NONE;
        }

        // Once the pending count is used up, the base class reports the page as unchanged.
        return super.getItemPosition(object);
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // 获得该页的GridView
        GridView mGridView = ((GridView) pageViews.get(position).findViewById(R.id.media_gridview));

        // 初始该页对应逻辑数据或适配器
        int startIndex = position * pageSize;
        // The last page is clamped to the list end; with 14 items page 2 spans 12 to 14, holding 2
        // items.
        int endIndex = startIndex + pageSize;

        if (endIndex > items.size()) {
            endIndex = items.size();
        }

        // subList is a view onto items rather than a copy.
        List<MediaTypeFilter> subList = items.subList(startIndex, endIndex);
        MediaGridAdapter gridAdapter = new MediaGridAdapter(subList, mLayoutInflater);
        mGridView.setAdapter(gridAdapter);
        // Set after setAdapter; this is safe because the grid adapter reads the listener only when
        // a cell is tapped.
        gridAdapter.clickListener = clickListener;

        // 将该View加入ViewPager中
        container.addView(pageViews.get(position));

        // 返回装载该页内容的View
        return pageViews.get(position);
    }
}
