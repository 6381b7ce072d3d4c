/*
 * Shows one sticker list as swipeable pages of a 7-column grid, 21 stickers per page, with a dot
 * indicator and an empty-state message. init inflates the layout, creates a RecentStickerPresenter
 * and the inner StickerPagerAdapter. setData later swaps in a StickerListBean, then refreshes the
 * empty view and the adapter's items. A sticker click checks isSelfAudience() and the presenter's
 * audience type. It then either opens a lock dialog or records the sticker and forwards it to the
 * StickerActionListener. The presenter's room-state callback changes the adapter's level, but only
 * for type 2 lists.
 */
package com.syvitia.app.live.ui.sticker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.model.StickerListBean;
import com.syvitia.app.live.ui.sticker.adapter.StickerGridAdapter;
import com.syvitia.app.live.ui.sticker.contract.StickerView;
import com.syvitia.app.live.ui.sticker.presenter.RecentStickerPresenter;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerView extends RelativeLayout {

    CirclePageIndicator indicator;
    StickerPagerAdapter adapter;
    /**
     * Null until setData runs, so the page-selected callback, the room-state callback and the
     * unlock dialog, which all read it, expect setData to have been called first.
     */
    StickerListBean stickerList;
    private ViewPager viewPager;
    View emptyView;
    private TextView emptyText;
    /**
     * Set in initPresenter, which init runs before building the adapter, because the adapter's
     * constructor and its starting level are read from this presenter.
     */
    public StickerView presenter;
    private Context mContext;
    /**
     * Receives sticker picks and unlock requests from the page click handler. It may stay null;
     * clicks are then still recorded with the presenter but not forwarded.
     */
    StickerActionListener listener;

    public void setCallback(StickerActionListener callback) {
        this.listener = callback;
    }

    /**
     * The list must not be null, since its mStickerItems is read directly. The empty state is
     * refreshed first, then the adapter copies the items and may rebuild its page views.
     */
    public void setData(StickerListBean list) {
        this.stickerList = list;
        updateEmptyState();
        if (adapter != null) {
            adapter.setList(list.mStickerItems);
        }
    }

    /**
     * The room-state callback only acts on type 2 lists: a subscriber gets level 0 and anyone else
     * level 1, and setLv makes every page re-render.
     */
    private void initPresenter() {
        RecentStickerPresenter stickerPresenter = new RecentStickerPresenter(
            new StickerView.StickerCallback() {
                @Override
                public void onDataReady() {
                }

                @Override
                public void onRoomStateChanged(boolean isSubscriber) {
                    if (stickerList.type == 2) {
                        if (isSubscriber) {
                            adapter.setLv(0);
                        } else {
                            adapter.setLv(1);
                        }
                    }
                }
            }
        );
        stickerPresenter.onInitialized();
        presenter = stickerPresenter;
    }

    public StickerView getSupportPresenter() {
        return presenter;
    }

    public EmojiPagerView(Context context) {
        super(context);
        init(context);
    }

    public EmojiPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters: the presenter must exist before the adapter is built, and the pager must have
     * its adapter before the indicator is bound to it. stickerList is still null here, so the
     * adapter starts with zero pages and updateEmptyState returns at once.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_live_emoji_list, this);
        initPresenter();
        indicator = findViewById(R.id.indicator);
        indicator.setExtraSpacing(getResources().getDimensionPixelOffset(R.dimen.MiniMiddleNargin));
        viewPager = findViewById(R.id.pager);
        emptyView = findViewById(R.id.emoji_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyView.setVisibility(GONE);
        adapter = new StickerPagerAdapter(getContext(), stickerList, getSupportPresenter().isSelfAudience());
        adapter.setLv(getSupportPresenter().getAudienceType());

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int item, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int item) {
                // Stores the visible page on the shared list bean.
                stickerList.selectedPage = item;
            }
        });
        indicator.setViewPager(viewPager);

        updateEmptyState();
    }

    private void updateEmptyState() {
        if (this.stickerList == null) {
            return;
        }
        // The empty view is shown for an empty type 0 or type 2 list; every other case hides it.
        if (this.stickerList.type == 0 && stickerList.mStickerItems.size() == 0) {
            emptyText.setText(R.string.chat_expression_txt_recent);
            emptyView.setVisibility(VISIBLE);
        } else if (this.stickerList.type == 2 && stickerList.mStickerItems.size() == 0) {
            emptyText.setText(R.string.sc_txt_emoticons_for_display_nothing);
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * true jumps to the first page. false passes getCount(), one past the last index, which
     * ViewPager clamps to the last page: with 3 pages it asks for 3 and lands on page 2.
     */
    public final void scrollToEnd(boolean scrollStart) {
        if (scrollStart) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(adapter.getCount());
        }
    }

    public interface StickerActionListener {
        void onStickerClick(StickerItem sticker);

        void onLevelRequested(int storeLevel);
    }

    /**
     * Splits the flat sticker list into pages of 21, each a RecyclerView grid of 7 columns, so 3
     * rows. Page views are built ahead of time in pageViews and reused. getItemPosition returns
     * POSITION_NONE, so every notifyDataSetChanged re-instantiates the visible pages with the
     * current list and level.
     */
    final class StickerPagerAdapter extends PagerAdapter {
        private Context mContext;
        private List<StickerItem> mList = new ArrayList<>();
        private List<RecyclerView> pageViews = new ArrayList<>();
        private boolean subscribed;
        private int pageCount;
        /**
         * Page count at the last rebuild of pageViews. setList only rebuilds the views when the
         * new count grows past this value.
         */
        private int prevPageCount;
        private int level = 0;  // 0 subscriber; 1 unsubscribed

        public StickerPagerAdapter(Context context, StickerListBean list, boolean subscribed) {
            this.mContext = context;
            mList.clear();
            if (list != null) {
                mList.addAll(list.mStickerItems);
            }
            this.subscribed = subscribed;
            // Rounds up: 45 stickers give ceil(45/21f) = 3 pages, and 0 stickers give 0 pages.
            pageCount = (int) Math.ceil(mList.size() / 21f);
            prevPageCount = pageCount;
            createPageViews();
        }

        private void createPageViews() {
            pageViews.clear();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int p = 0; p < pageCount; p++) {
                if (inflater == null) {
                    return;
                }
                RecyclerView pageView = (RecyclerView) inflater.inflate(R.layout.view_gift_recycle, null);
                pageView.setLayoutManager(new GridLayoutManager(mContext, 7));
                pageViews.add(pageView);
            }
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
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page p covers indices 21p up to 21p+21, cut at the list end. With 45 items, page 2
            // gets indices 42 to 44, which is three stickers.
            int fromIndex = 21 * position;
            int toIndex = fromIndex + 21;
            if (toIndex > mList.size()) {
                toIndex = mList.size();
            }
            List<StickerItem> subList = mList.subList(fromIndex, toIndex);

            RecyclerView pageView = pageViews.get(position);
            StickerGridAdapter adapter;
            // A page seen before keeps its StickerGridAdapter and only receives the new level,
            // subscription flag and items. Only a page without one gets a new adapter and click
            // handler.
            if (pageView.getAdapter() == null
                 || !(pageView.getAdapter() instanceof StickerGridAdapter)) {
                adapter = new StickerGridAdapter(
                    mContext, subList, level, subscribed);
                adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The sticker is taken from the clicked view's tag, not from the position
                        // argument.
                        StickerItem item = (StickerItem)v.getTag();
                        StickerView presenter = EmojiPagerView.this.getSupportPresenter();
                        // Lock checks run only when isSelfAudience() is false. Otherwise every
                        // sticker goes straight to the recording step below.
                        if (!presenter.isSelfAudience()) {
                            // A level above 1 opens the lock dialog with the update hint and no
                            // query line. OK dismisses it and calls ClipboardUtil.rateOnMarket,
                            // but only when the view's context is an Activity.
                            if (item.iLevel > 1) {
                                View dialogView = View.inflate(EmojiPagerView.this.mContext, R.layout.dialog_live_sticker_lock, null);
                                ImageView imageView = dialogView.findViewById(R.id.iv_emoji);
                                ImageShow.getInstance().displayImage(EmojiPagerView.this.mContext, item.pcStickerUrl, imageView);
                                dialogView.findViewById(R.id.tv_query).setVisibility(View.GONE);
                                TextView tvHint = dialogView.findViewById(R.id.tv_hint);
                                tvHint.setText(R.string.common_versionproblem_txt_update);
                                Dialog updateDialog = DialogUtil.showCustomViewDialogRes(
                                    EmojiPagerView.this.mContext, 0, dialogView,
                                    R.string.btn_ok, R.string.btn_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            if (EmojiPagerView.this.getContext() instanceof android.app.Activity) {
                                                ClipboardUtil.rateOnMarket((android.app.Activity) EmojiPagerView.this.getContext());
                                            }
                                        }
                                    }, null);
                                updateDialog.show();
                                return;
                            }
                            else if (item.iLevel > presenter.getAudienceType()) {
                                View dialogView = View.inflate(EmojiPagerView.this.mContext, R.layout.dialog_live_sticker_lock, null);
                                ImageView imageView = dialogView.findViewById(R.id.iv_emoji);
                                ImageShow.getInstance().displayImage(EmojiPagerView.this.mContext, item.pcStickerUrl, imageView);
                                TextView tvHint = dialogView.findViewById(R.id.tv_hint);
                                int vipCount = 0;
                                for (StickerItem stickerItem : EmojiPagerView.this.stickerList.mStickerItems) {
                                    if (stickerItem.iLevel == 1) {
                                        vipCount++;
                                    }
                                }
                                tvHint.setText(EmojiPagerView.this.getContext()
                                                .getString(R.string.sc_txt_emoticons_for_unlock,
                                                    String.valueOf(vipCount)));
                                Dialog unlockDialog = DialogUtil.showCustomViewDialogRes(EmojiPagerView.this.mContext, 0, dialogView,
                                        R.string.sc_btn_subscription, R.string.btn_cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // Confirming logs a statistics event and requests
                                                // level 1 from the listener, whatever the clicked
                                                // sticker's level.
                                                StatisticsAgent.getInstance().onEvent("01011341");
                                                if (listener != null) {
                                                    listener.onLevelRequested(1);
                                                }
                                            }
                                        }, null);
                                unlockDialog.show();
                                return;
                            }
                        }
                        // 保存到最近使用
                        if (stickerList.type != 0) {
                            presenter.addRecentSticker(item);
                        }
                        // Caching and forwarding happen for every click that passed the lock
                        // checks. This includes type 0 lists, which skipped addRecentSticker
                        // above.
                        presenter.cacheSticker(item);
                        if (listener != null) {
                            listener.onStickerClick(item);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(int position) {
                        return false;
                    }
                };
            } else {
                adapter = (StickerGridAdapter)pageView.getAdapter();
                adapter.updateLevel(level, subscribed);
                adapter.setItems(subList);
            }
            pageView.setAdapter(adapter);

            // The same prebuilt view is added to the container and returned as the page key.
            // isViewFromObject compares that key by identity.
            container.addView(pageViews.get(position));
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Copies the items and recomputes the page count. Page views are rebuilt only if there
         * were none or the count grew; when the count shrinks, the spare views stay but getCount
         * hides them. For example, going from 30 items (2 pages) to 50 (3) rebuilds, while going
         * back to 10 (1) keeps all three views.
         */
        public void setList(List<StickerItem> mList) {
            this.mList.clear();
            this.mList.addAll(mList);
            pageCount = (int) Math.ceil(mList.size() / 21f);
            if (pageViews == null || pageViews.size() == 0 || pageCount > prevPageCount) {
                prevPageCount = pageCount;
                createPageViews();
            }
            notifyDataSetChanged();
        }

        /**
         * 0 means subscriber and 1 otherwise. The value reaches each page's grid when that page is
         * next instantiated.
         */
        public void setLv(int level) {
            this.level = level;
            notifyDataSetChanged();
        }
    }

}
