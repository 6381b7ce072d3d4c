/*
 * Shows a two-tab picker of recent contacts and followed users and lets a subclass react when one
 * is chosen. onCreate inflates the layout, builds the pager and tab strip through initView, and
 * wires the title bar so that back finishes the activity and the right image button reaches
 * onClick, which opens the search screen. The pager adapter creates or recovers each tab's
 * fragment and hands it selectListener, so a tap inside either list ends up in onUserSelected.
 * Subclasses adjust behavior by overriding getSearchParam, getDialogMessage and onUserSelected,
 * which return null or do nothing by default.
 */
package com.syvitia.app.bundle.chat.ui.maillist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.bundle.chat.ui.maillist.listener.MaillistItemListener;
import com.syvitia.app.bundle.chat.ui.maillist.item.MaillistFollowFragment;
import com.syvitia.app.bundle.chat.ui.maillist.item.MaillistRecentFragment;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.bundle.chat.ui.model.SearchParam;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * T is passed straight through to BaseActivity; this class never uses it itself.
 */
public class MaillistSelectActivity<T extends LifecycleHandler> extends BaseActivity<T> implements View.OnClickListener {

    private TabAdapter adapter;
    private PagerSlidingTabStrip tabStrip;
    private IndexViewPager viewPager;
    /**
     * Cached tab fragments, filled lazily by getItem or replaced in instantiateItem by whatever
     * fragment the pager's manager returns, including one restored from saved state.
     */
    private MaillistRecentFragment recentFragment;
    private MaillistFollowFragment followFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the pager and tab strip inside
        // it.
        setContentView(R.layout.activity_chat_contact);
        initView();
        // titleBar is inherited from BaseActivity, since it is not declared here.
        titleBar.setBackClickFinish(this);
        titleBar.setTitleRightImageBtnClickListener(this);
    }

    protected void initView() {
        setTitle(R.string.common_share);
        titleBar.setTitleRightImage(R.drawable.ic_titlebar_search);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        viewPager = (IndexViewPager) findViewById(R.id.pager);
        // The indicator padding is given in dp and converted to pixels for the current screen
        // density.
        tabStrip.setIndicatorTabPaddingBottom(DisplayUtil.dp2px(3.0F));
        adapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The strip is attached only after the pager has its adapter, so it can read the page
        // count and titles.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right button is handled; any other click is ignored.
        if (v.getId() == TitleBarView.RIGHT_BTN_ID) {
            // A subclass may supply a ready parameter; otherwise a fresh one carries only the
            // subclass's dialog message, which is null by default.
            SearchParam searchParam = getSearchParam();
            if (searchParam == null) {
                searchParam = new SearchParam();
                searchParam.dialogMessage = getDialogMessage();
            }
            // Both branches end with local search on and network search off, overwriting whatever
            // a subclass set.
            searchParam.isLocalSearch = true;
            searchParam.isShowNetSearch = false;
            MaillistSearchActivity.start(this, searchParam, 0xC8);
        }
    }

    protected String getDialogMessage() {
        return null;
    }

    public SearchParam getSearchParam() {
        return null;
    }

    /**
     * Serves exactly two pages, recent at position 0 and follow at position 1, with titles read
     * from string resources when the adapter is constructed.
     */
    public final class TabAdapter extends FragmentStatePagerAdapter {

        private String[] titles = {
                getString(R.string.forward_list_title_recent),
                getString(R.string.profile_btn_follow),
        };

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 yields the follow fragment.
            if (position == 0) {
                if (recentFragment == null) {
                    recentFragment = new MaillistRecentFragment();
                }
                return recentFragment;
            } else {
                if (followFragment == null) {
                    followFragment = new MaillistFollowFragment();
                }
                return followFragment;
            }
        }

        // Restored fragments are re-captured here so they get the selection listener again.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either returns a fragment recovered from saved state or calls
            // getItem, so assigning the listener here covers both fresh and recovered fragments,
            // which getItem alone would not.
            Object fragment = super.instantiateItem(container, position);
            // The type checks leave the cached fields untouched if the returned object is of an
            // unexpected class.
            if (fragment instanceof Fragment) {
                if (position == 0) {
                    if (fragment instanceof MaillistRecentFragment) {
                        recentFragment = (MaillistRecentFragment) fragment;
                        recentFragment.itemListener = selectListener;
                    }
                } else if (position == 1) {
                    if (fragment instanceof MaillistFollowFragment) {
                        followFragment = (MaillistFollowFragment) fragment;
                        followFragment.itemListener = selectListener;
                    }
                }
            }
            return fragment;
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the chosen user.
     */
    protected void onUserSelected(UserInfo userInfo) {
    }

    /**
     * Created with the activity instance, so it already exists when fragments are instantiated; it
     * reduces each selected bean to its UserInfo.
     */
    MaillistItemListener selectListener = new MaillistItemListener() {
        @Override
        public final void onSelect(MaillistBean bean) {
            onUserSelected(bean.getUserInfo());
        }
    };
}
