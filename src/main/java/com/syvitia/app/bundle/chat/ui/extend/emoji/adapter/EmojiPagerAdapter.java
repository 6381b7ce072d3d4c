/*
 * Splits one emoji list into fixed-size pages for a ViewPager, each page a grid driven by an
 * EmojiGridAdapter over a slice of the list. The page views are inflated once in the constructor
 * and kept in pageViews. instantiateItem attaches a fresh grid adapter to the stored view, and
 * destroyItem only removes it from the container, so it can be attached again later. Taps on any
 * grid reach emojiClickListener through the cell's tag. refreshPages re-slices after the list
 * changes and rebuilds the pages only when the page count differs.
 */
package com.syvitia.app.bundle.chat.ui.extend.emoji.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syvitia.app.bundle.chat.ui.model.EmojiChat;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class EmojiPagerAdapter extends PagerAdapter {
    /**
     * Ceiling of list size over pageSize: 50 items at 21 per page give 2 full pages plus 1 for the
     * remaining 8, so 3; an empty list gives 0.
     */
    private int pageCount;
    private int pageSize;
    private ArrayList<View> pageViews = new ArrayList<View>();
    private ArrayList<EmojiChat> emojiList;
    private LayoutInflater mLayoutInflater;
    private int panelType;
    public OnEmojiClickListener emojiClickListener;

    public EmojiPagerAdapter(ArrayList<EmojiChat> emojiList, int panelType, int pagerSize, LayoutInflater inflater) {
        super();
        this.emojiList = emojiList;
        this.panelType = panelType;
        pageSize = pagerSize;
        mLayoutInflater = inflater;
        // init runs inside the constructor, so emojiList, panelType and the inflater are assigned
        // first.
        init();
    }

    private void init() {
        // Replaces a caller's 0 with the panel default before dividing, since a zero page size
        // would make the division below throw.
        pageSize = computePageSize();
        this.pageCount = emojiList.size() / pageSize + (emojiList.size() % pageSize > 0 ? 1 : 0);
        for (int i = 0; i < this.pageCount; i++) {
            View view = createPageView();
            pageViews.add(view);
        }
    }

    private View createPageView() {
        int layoutId = 0;
        // Type 1 uses the smiley panel and types 2 and 4 the sticker panel; both layouts are
        // expected to contain the gv_emoji grid that createHolder looks up.
        switch (panelType) {
            case 1:
                layoutId = R.layout.fragment_emoji_panel;
                break;
            case 2:
            case 4:
                layoutId = R.layout.fragment_sticker_panel;
                break;
        }
        // Inflated without a parent; the view joins the pager's container only in instantiateItem.
        return mLayoutInflater.inflate(layoutId, null);
    }

    // A page size of 0 falls back to the default for the panel type
    private int computePageSize() {
        if (0 != pageSize) {
            return pageSize;
        }
        int pageSize = 0;
        if (panelType == 1) {
            pageSize = 21;
        } else {
            pageSize = 8;
        }
        return pageSize;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page 2 at 21 per page covers indices 42 up to 63 exclusive, and the end is cut to the
        // list size for the last page.
        final int startIndex = position * pageSize;
        int endIndex = (position + 1) * pageSize;
        if (endIndex > emojiList.size()) {
            endIndex = emojiList.size();
        }
        final View view = pageViews.get(position);
        final GridHolder gridHolder = createHolder(view, panelType);
        // subList returns a view backed by emojiList rather than a copy, which is why refreshPages
        // hands out new slices after the list changes.
        EmojiGridAdapter adapter = new EmojiGridAdapter(mLayoutInflater, emojiList.subList(startIndex, endIndex));
        gridHolder.gridView.setAdapter(adapter);
        gridHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickView, int position, long id) {
                if (null != emojiClickListener) {
                    // position is the cell's index within this page, not within emojiList; the
                    // item itself comes from the tag set by EmojiGridAdapter.
                    emojiClickListener.onEmojiSelected((EmojiChat) clickView.getTag(R.id.tag_first), position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    private GridHolder createHolder(View view, int panelType) {
        GridHolder gridHolder = new GridHolder();
        gridHolder.gridView = (GridView) view.findViewById(R.id.gv_emoji);
        return gridHolder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in pageViews, so a later instantiateItem re-adds this same view.
        container.removeView((View) object);
    }

    public void refreshPages(ViewPager viewPager) {
        pageSize = computePageSize();
        pageCount = emojiList.size() / pageSize + (emojiList.size() % pageSize > 0 ? 1 : 0);
        // This is compared against the page views this adapter currently holds. On a
        // mismatch the page views are rebuilt and the adapter is reset.
        if (pageViews.size() != pageCount) {
            if (pageViews != null) {
                pageViews.clear();
            }
            for (int i = 0; i < pageCount; i++) {
                View view = createPageView();
                pageViews.add(view);
            }
            // Setting the adapter again makes the ViewPager drop its current pages and instantiate
            // the new views.
            viewPager.setAdapter(this);
            return;
        }

        // Same page count: only swap the data of the existing grids
        for (int i = 0; i < pageViews.size(); i++) {
            int startIndex = i * pageSize;
            int endIndex = (i + 1) * pageSize;
            if (endIndex > emojiList.size()) {
                endIndex = emojiList.size();
            }
            final GridHolder gridHolder = createHolder(pageViews.get(i), panelType);
            EmojiGridAdapter adapter = (EmojiGridAdapter) gridHolder.gridView.getAdapter();
            // A page that was never instantiated has no grid adapter yet; it gets its slice when
            // instantiateItem runs.
            if (adapter == null) {
                continue;
            }
            adapter.emojis = emojiList.subList(startIndex, endIndex);
            adapter.notifyDataSetChanged();
        }
    }

    final class GridHolder {
        public GridView gridView;
    }

    public interface OnEmojiClickListener {
        void onEmojiSelected(final EmojiChat keyName, int index);
    }
}
