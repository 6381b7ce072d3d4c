/*
 * Shows one sticker category as swipeable pages of 21-sticker grids, with a dot indicator and an
 * empty-state message. onCreateView builds a StickerPagerAdapter from the stickerList bean, which
 * starts empty when the bean is null, and from the presenter, cast to StickerView for audience
 * checks and level. Each page is a 7-column RecyclerView whose StickerGridAdapter gets a slice of
 * the list. Tapping a sticker either opens a lock dialog, or records it as recent, caches it and
 * passes it to the StickerSelectListener. The presenter callback changes the adapter level for
 * type 2 lists, and that rebuilds all pages.
 */
package com.syvitia.app.live.ui.sticker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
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

public class EmojiPagerFragment extends BaseFragment {

    CirclePageIndicator indicator;
    private ViewPager viewPager;
    StickerPagerAdapter pagerAdapter;
    /**
     * The category shown here. Its type picks the empty message and decides whether room-state
     * changes alter the level, and it receives the selected page index.
     */
    StickerListBean stickerList;
    /**
     * Optional; notified of sticker choices and unlock requests.
     */
    StickerSelectListener listener;
    View emptyView;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_live_emoji_list, null);

        indicator = view.findViewById(R.id.indicator);
        indicator.setExtraSpacing(getResources().getDimensionPixelOffset(R.dimen.MiniMiddleNargin));

        viewPager = view.findViewById(R.id.pager);

        emptyView = view.findViewById(R.id.emoji_empty);
        emptyText = view.findViewById(R.id.tv_empty);
        emptyView.setVisibility(View.GONE);
        // getPresenter() is cast to StickerView here and in the click handler, so the presenter
        // from createPresenter has to implement it.
        pagerAdapter = new StickerPagerAdapter(getHostActivity(), stickerList,
                ((StickerView) getPresenter()).isSelfAudience());
        pagerAdapter.setLv(((StickerView) getPresenter()).getAudienceType());

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Stores the visible page in the shared bean.
                stickerList.selectedPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        indicator.setViewPager(viewPager);

        // Only empty type 0 and type 2 lists show the empty view, each with its own message;
        // otherwise it stays hidden as set above.
        if (stickerList != null) {
            if (stickerList.type == 0 && stickerList.mStickerItems.size() == 0) {
                emptyText.setText(R.string.chat_expression_txt_recent);
                emptyView.setVisibility(View.VISIBLE);
            } else if (stickerList.type == 2 && stickerList.mStickerItems.size() == 0) {
                emptyText.setText(R.string.sc_txt_emoticons_for_display_nothing);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Jumps to the first page, or with false toward the end by passing the page count.
     */
    public final void scrollToEdge(boolean isStart) {
        if (isStart) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(pagerAdapter.getCount());
        }
    }

    /**
     * Pages are keyed by their own RecyclerView, which is reused across destroy and instantiate.
     * pageViews is built for pageCount pages up front, and setList rebuilds it only when more
     * pages are needed.
     */
    final class StickerPagerAdapter extends PagerAdapter {
        /**
         * The adapter's own list; later changes to the bean's list are not seen until setList.
         */
        private List<StickerItem> mList = new ArrayList<>();
        private List<RecyclerView> pageViews = new ArrayList<>();
        private Context mContext;
        /**
         * Access level passed to every page's grid adapter, set through setLv.
         */
        private int level = 0;
        private int pageCount;
        /**
         * Largest page count the views were built for; setList compares against it.
         */
        private int lastPageCount;
        /**
         * Comes from isSelfAudience at construction and goes to each grid adapter.
         */
        private boolean selectable;

        public StickerPagerAdapter(Context context, StickerListBean stickerList, boolean authAll) {
            mContext = context;
            mList.clear();
            if (stickerList != null) {
                mList.addAll(stickerList.mStickerItems);
            }
            selectable = authAll;
            // 设置总页数
            pageCount = (int) Math.ceil(mList.size() / 21f);
            // 21 stickers per page, three rows of seven: 45 stickers give ceil(2.14) = 3 pages,
            // and an empty list gives 0.
            lastPageCount = pageCount;

            createPageViews();
        }

        private void createPageViews() {
            // Each page gets its own RecyclerView with a 7-column grid. Views are inflated without
            // a parent because instantiateItem adds them to the pager.
            pageViews.clear();

            LayoutInflater inflater = LayoutInflater.from(mContext);

            for (int i = 0; i < pageCount; ++i) {

                if (inflater == null) {
                    return;
                }

                View currentView = inflater.inflate(R.layout.view_gift_recycle, null);
                RecyclerView recyclerView = (RecyclerView) currentView;
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));

                pageViews.add((RecyclerView) currentView);
            }
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in pageViews, so the same RecyclerView and adapter are reused when
            // the page comes back.
            container.removeView((View) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Slice for this page: for 45 stickers, page 2 starts at 42 and its end of 63 is
            // clamped to 45, giving 3 stickers.
            int originStart = position * 3 * 7;
            int originEnd = originStart + 3 * 7;
            if (originEnd > mList.size()) {
                originEnd = mList.size();
            }

            List<StickerItem> subList = mList.subList(originStart, originEnd);
            RecyclerView pageView = pageViews.get(position);

            StickerGridAdapter gridAdapter;
            // A page seen before keeps its grid adapter and only gets the current level,
            // selectable flag and slice; a new page gets an adapter with the click handler.
            if (pageView.getAdapter() != null && pageView.getAdapter() instanceof StickerGridAdapter) {
                gridAdapter = (StickerGridAdapter) pageView.getAdapter();
                gridAdapter.updateLevel(level, selectable);
                gridAdapter.setItems(subList);
            } else {
                gridAdapter = new StickerGridAdapter(mContext, subList, level, selectable);
                gridAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Relies on the grid adapter tagging each cell view with its StickerItem.
                        StickerItem sticker = (StickerItem) view.getTag();
                        StickerView stickerView = (StickerView) getPresenter();

                        // Lock checks apply only when isSelfAudience is false. A level above 1
                        // shows an update hint whose OK opens market rating; otherwise a level
                        // above the audience type shows the subscription dialog. With audience
                        // type 0, a level 0 sticker is sent and a level 1 sticker is locked.
                        if (!stickerView.isSelfAudience()) {
                            final FragmentActivity activity = getHostActivity();
                            if (sticker.iLevel > 1) {
                                View dialogLayout = View.inflate(activity, R.layout.dialog_live_sticker_lock, null);
                                ImageView img = (ImageView) dialogLayout.findViewById(R.id.iv_emoji);
                                ImageShow.getInstance().displayImage(activity, sticker.pcStickerUrl, img);
                                dialogLayout.findViewById(R.id.tv_query).setVisibility(View.GONE);
                                ((TextView) dialogLayout.findViewById(R.id.tv_hint)).setText(R.string.common_versionproblem_txt_update);
                                DialogUtil.showCustomViewDialogRes(activity,
                                        0, dialogLayout,
                                        R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                ClipboardUtil.rateOnMarket(getHostActivity());
                                            }
                                        }, null)
                                        .show();
                                return;
                            } else if (sticker.iLevel > stickerView.getAudienceType()) {
                                View dialogLayout = View.inflate(activity, R.layout.dialog_live_sticker_lock, null);
                                ImageView img = dialogLayout.findViewById(R.id.iv_emoji);
                                ImageShow.getInstance().displayImage(activity, sticker.pcStickerUrl, img);
                                TextView textView = dialogLayout.findViewById(R.id.tv_hint);
                                // Counts level-1 stickers across the whole category, not just this
                                // page, for the unlock hint.
                                int count = 0;
                                for (StickerItem stickerItem : stickerList.mStickerItems) {
                                    if (stickerItem.iLevel == 1) {
                                        ++count;
                                    }
                                }
                                textView.setText(getString(R.string.sc_txt_emoticons_for_unlock, String.valueOf(count)));
                                DialogUtil.showCustomViewDialogRes(activity,
                                        0, dialogLayout,
                                        R.string.sc_btn_subscription, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                StatisticsAgent.getInstance().onEvent("01011341");
                                                if (listener != null) {
                                                    // The tapped sticker is level 1 here, since higher
                                                    // levels were handled by the first branch.
                                                    listener.onUnlockRequested(1);
                                                }
                                            }
                                        }, null)
                                        .show();
                                return;
                            }
                        }
                        // Reached by the user's own audience or by unlocked stickers: add to
                        // recent, cache, then notify the listener.
                        stickerView.addRecentSticker(sticker);
                        stickerView.cacheSticker(sticker);
                        if (listener != null) {
                            listener.onStickerSelected(sticker);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(int position) {
                        return false;
                    }
                };
            }
            pageView.setAdapter(gridAdapter);

            // Returns the page view itself as the key; isViewFromObject relies on that identity.
            container.addView(pageViews.get(position));
            return pageView;
        }

        @Override
        public final int getCount() {
            return pageCount;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public final void setList(List<StickerItem> stickerItems) {
            mList.clear();
            mList.addAll(stickerItems);

            // Views are rebuilt only when none exist or the count exceeds the largest earlier one.
            // After shrinking from 3 to 2 pages the third view is kept, but getCount hides it.
            pageCount = (int) Math.ceil(mList.size() / 21f);

            if (pageViews == null || pageViews.size() == 0 || pageCount > lastPageCount) {
                lastPageCount = pageCount;
                createPageViews();
            }

            notifyDataSetChanged();
        }

        public final void setLv(int level) {
            this.level = level;
            notifyDataSetChanged();
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page. That
            // is how new slices and levels from setList and setLv reach existing grid adapters.
            return POSITION_NONE;
        }
    }

    /**
     * Implemented by the host to receive a chosen sticker or a request to unlock a level.
     */
    public interface StickerSelectListener {
        void onUnlockRequested(int level);

        void onStickerSelected(StickerItem sticker);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new RecentStickerPresenter(new StickerView.StickerCallback() {
            @Override
            public void onRoomStateChanged(boolean isOn) {
                // Room state affects only type 2 lists: on sets level 0 and off sets level 1, and
                // each refreshes all pages through setLv.
                if (stickerList != null && stickerList.type == 2) {
                    if (isOn) {
                        pagerAdapter.setLv(0);
                    } else {
                        pagerAdapter.setLv(1);
                    }
                }
            }

            @Override
            public void onDataReady() {
            }
        });
    }
}
