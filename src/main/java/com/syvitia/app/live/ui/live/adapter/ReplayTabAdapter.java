/*
 * Supplies a ViewPager with either two or four LiveBottomBaseView pages and a PagerSlidingTabStrip
 * with one inflated icon tab per page. The constructor's mode number picks the page set. Each page
 * gets the listener at the same index. Pages and tab views are built once in the constructor and
 * reused: instantiateItem detaches a page from any old parent before adding it, and destroyItem
 * only removes it. setCounts needs the tab views the constructor builds; it stores strings that
 * serve both as page titles and as per-tab count badges.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.ui.live.AudienceGuardView;
import com.syvitia.app.live.ui.live.LiveBottomBaseView;
import com.syvitia.app.live.ui.live.LiveBottomChatView;
import com.syvitia.app.live.ui.live.LiveBottomDetailLiverView;
import com.syvitia.app.live.ui.live.LiveBottomDetailRecordView;
import com.syvitia.app.live.ui.live.LiveBottomDetailView;
import com.syvitia.app.live.ui.live.ReplayChatView;
import com.pocketsocial.streamcraft.R;

public final class ReplayTabAdapter extends PagerAdapter implements PagerSlidingTabStrip.TabViewProvider {
    private BaseActivity activity;
    /**
     * Indexes match tabViews and tabInfos, so page i pairs with tab view i and listener i.
     */
    public LiveBottomBaseView[] tabs;
    private View[] tabViews;
    private boolean isTwoTabMode;
    private LiveBottomBaseView.LiveBottomBaseListener[] tabInfos;
    private String[] tabTitles;

    /**
     * Each string sets the count badge of the tab at the same index: null, empty or "0" hides it,
     * any other value is shown. Tabs past the end of the array are left unchanged, and extra
     * strings are ignored.
     */
    public final void setCounts(final String[] tabTitles) {
        this.tabTitles = tabTitles;
        int n = 0;
        while (n < this.tabViews.length) {
            if (n < tabTitles.length) {
                final TextView textView = (TextView) this.tabViews[n].findViewById(R.id.tv_count);
                final String s = tabTitles[n];
                if (!TextUtils.isEmpty(s) && !"0".equals(s)) {
                    textView.setText(s);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
            ++n;
        }
    }

    @Override
    public final CharSequence getPageTitle(final int n) {
        // Returns an empty title before setCounts has run, or when the index is past the stored
        // array.
        if (this.tabTitles != null && this.tabTitles.length > n) {
            return this.tabTitles[n];
        }
        return "";
    }

    public ReplayTabAdapter(final BaseActivity activity, final int n, final LiveBottomBaseView.LiveBottomBaseListener[] tabInfos) {
        // Modes 175 and 728 show two tabs, all others four
        this.isTwoTabMode = (n == 175 || n == 728);
        this.activity = activity;
        this.tabInfos = tabInfos;
        // Mode 728 also sets the flag passed to both two-tab pages. In either branch, the listener
        // count must equal the page count, or an IllegalArgumentException is thrown.
        if (n == 175 || n == 728) {
            this.tabs = new LiveBottomBaseView[2];
            final boolean b = n == 728;
            if (this.tabInfos.length == 2) {
                this.tabs[0] = new ReplayChatView(this.activity, null, this.tabInfos[0], b);
                this.tabs[1] = new LiveBottomDetailView(this.activity, null, this.tabInfos[1], b);
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            this.tabs = new LiveBottomBaseView[4];
            if (this.tabInfos.length != 4) {
                throw new IllegalArgumentException();
            }
            this.tabs[0] = new LiveBottomChatView(this.activity, null, this.tabInfos[0]);
            this.tabs[1] = new AudienceGuardView(this.activity, null, this.tabInfos[1]);
            this.tabs[2] = new LiveBottomDetailRecordView(this.activity, null, this.tabInfos[2]);
            this.tabs[3] = new LiveBottomDetailLiverView(this.activity, null, this.tabInfos[3]);
        }
        // Must follow page creation because initTabViews sizes its array from tabs.length.
        this.initTabViews();
    }

    private void initTabViews() {
        this.tabViews = new View[this.tabs.length];
        for (int i = 0; i < this.tabViews.length; ++i) {
            this.tabViews[i] = View.inflate(this.activity, R.layout.view_tab_replay_video, null);
            final ImageView imageView = (ImageView) this.tabViews[i].findViewById(R.id.iv_icon);
            // Icons are chosen by index. Index 1 shows the liver icon in two-tab mode and the
            // online icon in four-tab mode.
            switch (i) {
            case 0:
                imageView.setImageResource(R.drawable.ic_live_chat);
                break;
            case 1:
                int imageResource;
                if (this.isTwoTabMode) {
                    imageResource = R.drawable.ic_live_liver;
                } else {
                    imageResource = R.drawable.ic_live_online;
                }
                imageView.setImageResource(imageResource);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_live_trophy);
                break;
            case 3:
                imageView.setImageResource(R.drawable.ic_live_liver);
                break;
            }
        }
    }

    @Override
    public final int getCount() {
        return this.tabs.length;
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final LiveBottomBaseView liveBottomBaseView = this.tabs[n];
        // A null slot still gives the pager a blank placeholder view, so it has an object to
        // track.
        if (liveBottomBaseView == null) {
            return new View(this.activity);
        }
        // A view can have only one parent. Detaching it first keeps addView from throwing when a
        // reused page is still attached elsewhere.
        if (liveBottomBaseView.getParent() != null) {
            ((ViewGroup) liveBottomBaseView.getParent()).removeView((View) liveBottomBaseView);
        }
        viewGroup.addView((View) liveBottomBaseView);
        return liveBottomBaseView;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        // Each page view is its own key object, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        // Only detaches the view; the same instance stays in tabs and is added again on the next
        // instantiateItem.
        viewGroup.removeView((View) o);
    }

    @Override
    public final View getTabView(final int n) {
        return this.tabViews[n];
    }
}
