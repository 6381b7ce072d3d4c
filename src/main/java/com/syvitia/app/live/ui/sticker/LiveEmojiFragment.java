/*
 * Shows the live-room sticker picker as tabs of sticker lists, one EmojiPagerFragment per
 * StickerListBean, under an icon tab strip. When the presenter reports the sticker module enabled,
 * onCreateView builds the tab adapter from getRecentStickers and opens tab 1. Otherwise it hides
 * the tabs and spins a loading icon until onDataReady does the same setup. Picks and unlock
 * requests from the pages flow through pageListener to the public LiveEmojiListener. Tab changes
 * reach into the cached page fragments to reset their scroll and, on tab 0, to reload a changed
 * recent list.
 */
package com.syvitia.app.live.ui.sticker;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.model.StickerListBean;
import com.syvitia.app.live.ui.sticker.contract.StickerView;
import com.syvitia.app.live.ui.sticker.presenter.RecentStickerPresenter;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.CustomViewPager;
import com.syvitia.widget.pager.TabFragmentAdapter;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class LiveEmojiFragment extends BaseFragment implements View.OnClickListener {
    PagerSlidingTabStrip tabStrip;
    CustomViewPager viewPager;
    FragmentManager fragmentManager;
    List<StickerListBean> stickerLists;
    LiveEmojiPagerAdapter pagerAdapter;
    View loadingView;
    ObjectAnimator loadingAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoticons_live, null);
        tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.tabs);
        viewPager = (CustomViewPager)view.findViewById(R.id.pager);
        fragmentManager = getChildFragmentManager();

        tabStrip.setLastDividerShow(false);
        tabStrip.setTabWidth(DisplayUtil.dp2px(50));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setOnPageChangeListener(new TabPageChangeListener());
        tabStrip.setTabItemClickListener(new TabItemClickListener());

        loadingView = view.findViewById(R.id.iv_loading);
        // The spinner turns once every 2 seconds at constant speed and repeats until onDataReady
        // ends it or the view is destroyed.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0.0f, 360.0f);
        loadingAnimator.setDuration(2000);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // getPresenter() is cast to StickerView, so the presenter built in createPresenter must
        // implement it.
        if (((StickerView) getPresenter()).isStickerModuleEnabled()) {
            Logger.d("LiveEmojiFragment", "emoji inited");
            stickerLists = ((StickerView) getPresenter()).getRecentStickers();
            pagerAdapter = new LiveEmojiPagerAdapter(fragmentManager, stickerLists);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            // The second tab, not the first, is opened on entry.
            viewPager.setCurrentItem(1);
        } else {
            Logger.d("LiveEmojiFragment", "emoji not inited");
            viewPager.setVisibility(View.GONE);
            tabStrip.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimator.start();
        }
        return view;
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // onDataReady only rebuilds while the spinner is visible. A callback after the normal
        // setup, or a repeated one, therefore changes nothing.
        return new RecentStickerPresenter(
            new StickerView.StickerCallback() {

                @Override
                public void onDataReady() {
                    Logger.d("LiveEmojiFragment", "emoji inited broadcast");
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingAnimator.end();
                        loadingView.setVisibility(View.GONE);
                        tabStrip.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        stickerLists = ((StickerView)getPresenter()).getRecentStickers();
                        pagerAdapter = new LiveEmojiPagerAdapter(fragmentManager, stickerLists);
                        viewPager.setAdapter(pagerAdapter);
                        tabStrip.setViewPager(viewPager);
                        viewPager.setCurrentItem(1);
                    }
                }

                @Override
                public void onRoomStateChanged(boolean isSubscriber) {

                }
            }
        );
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        // Stops the infinitely repeating rotation so it does not outlive the view.
        loadingAnimator.cancel();
        super.onDestroyView();
    }

    /**
     * Needs pagerAdapter to exist, which happens only after the enabled path in onCreateView or
     * onDataReady has run. The adapter's lists are replaced in place, and POSITION_NONE makes
     * every tab refresh; the tab count follows mList.size().
     */
    public final void refreshPages() {
        Logger.d("LiveEmojiFragment", "start refresh page");
        if (((StickerView) getPresenter()).isStickerModuleEnabled()) {
            Logger.d("LiveEmojiFragment", "emoji inited");
            stickerLists = ((StickerView) getPresenter()).getRecentStickers();
            pagerAdapter.mList.clear();
            pagerAdapter.mList.addAll(stickerLists);
            pagerAdapter.notifyDataSetChanged();
        } else {
            Logger.d("LiveEmojiFragment", "refresh but emoji not inited");
        }
    }

    /**
     * Bridges page callbacks to the fragment's listener. The listener is read at call time, so it
     * may be set or changed after the pages exist.
     */
    private EmojiPagerFragment.StickerSelectListener pageListener =
        new EmojiPagerFragment.StickerSelectListener() {
            @Override
            public void onStickerSelected(StickerItem sticker) {
                if (listener != null) {
                    listener.onStickerClick(sticker);
                }
            }

            @Override
            public void onUnlockRequested(int storeLevel) {
                if (listener != null) {
                    listener.onLevelRequested(storeLevel);
                }
            }
        };

    public LiveEmojiListener listener;

    public final class LiveEmojiPagerAdapter extends TabFragmentAdapter implements PagerSlidingTabStrip.IconTabProvider {
        List<StickerListBean> mList = new ArrayList();

        public LiveEmojiPagerAdapter(FragmentManager fragmentManager, List<StickerListBean> list) {
            // Passes an empty title array sized to the list; getPageTitle returns an empty string
            // for every tab anyway.
            super(fragmentManager, new String[list.size()]);
            mList.addAll(list);
        }

        @Override
        public Fragment createItem(int position) {
            return new EmojiPagerFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call re-injects the list and the shared listener. If the page has already built
            // its adapter, the new items are pushed too, so a reused fragment shows current data.
            EmojiPagerFragment frag = (EmojiPagerFragment)super.getItem(position);
            StickerListBean stickerList = mList.get(position);
            frag.stickerList = stickerList;
            if (frag.pagerAdapter != null) {
                frag.pagerAdapter.setList(stickerList.mStickerItems);
            }
            frag.listener = pageListener;
            return frag;
        }

        @Override
        public String getPageIconUrl(int position) {
            return null;
        }

        @Override
        public Drawable getPageIcon(int position) {
            // Icons by position: 0 is history, 1 is system, and every later tab gets the anchor
            // icon.
            if (position == 0) {
                return getResources().getDrawable(R.drawable.ic_live_emoji_history);
            } else if (position == 1) {
                return getResources().getDrawable(R.drawable.ic_emoji_sys);
            } else {
                return getResources().getDrawable(R.drawable.ic_live_emoji_anchor);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Tab index of the previous selection, starting at 0. It decides which edge the newly
         * shown page scrolls to.
         */
        private int lastPage = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * If the fragment is not cached, nothing happens and lastPage keeps its old value. Moving
         * to a higher tab passes true to scrollToEdge; moving to the same or a lower tab passes
         * false.
         */
        @Override
        public void onPageSelected(int position) {
            EmojiPagerFragment frag;
            if ((frag = (EmojiPagerFragment)pagerAdapter.getCachedFragment(position)) == null) {
                return;
            }
            if (lastPage < position) {
                frag.scrollToEdge(true);
            } else {
                frag.scrollToEdge(false);
            }
            lastPage = position;
            if (position == 0) {
                frag = (EmojiPagerFragment)pagerAdapter.getCachedFragment(position);
                // consumeChangedFlag runs first, so the flag is consumed even when the list is not
                // type 0. When it was set, the first recent list replaces the page's list. The
                // empty view and indicator are then toggled before the items are pushed to the
                // page adapter.
                if (((StickerView)frag.getPresenter()).consumeChangedFlag() && frag.stickerList != null && frag.stickerList.type == 0) {
                    frag.stickerList = ((StickerView)frag.getPresenter()).getRecentStickers().get(0);
                    if (frag.stickerList != null) {
                        if (frag.stickerList.mStickerItems.size() == 0) {
                            frag.emptyView.setVisibility(View.VISIBLE);
                            frag.indicator.setVisibility(View.GONE);
                        } else {
                            frag.emptyView.setVisibility(View.GONE);
                            frag.indicator.setVisibility(View.VISIBLE);
                        }
                        frag.pagerAdapter.setList(frag.stickerList.mStickerItems);
                    }
                }
            }
        }
    }

    final class TabItemClickListener implements PagerSlidingTabStrip.OnTabItemClickListener {
        @Override
        public void onTabItemClick(int position) {
            // A tapped tab always passes true to scrollToEdge, unlike a swipe. The cast expects
            // the fragment at that position to be cached already.
            viewPager.setCurrentItem(position);
            ((EmojiPagerFragment)pagerAdapter.getCachedFragment(position)).scrollToEdge(true);
        }
    }

    public interface LiveEmojiListener {
        void onStickerClick(StickerItem sticker);

        void onLevelRequested(int storeLevel);
    }
}
