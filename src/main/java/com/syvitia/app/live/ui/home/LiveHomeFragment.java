/*
 * Hosts a three-tab live home screen: a view pager with hot, discover and category pages, linked
 * to a tab strip, that reopens on the tab the current user last chose. Page changes go through
 * HomeTabPageChangeListener into saveSelectedTab, which stores the position in SystemConfig under
 * a per-user key. Child pages get callbacks that lead into notifyRefresh, which forwards to the
 * host's OnRefreshListener if one is set. The adapter re-attaches these callbacks when the
 * fragment manager supplies restored page instances.
 */
package com.syvitia.app.live.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

import java.util.Locale;

public class LiveHomeFragment extends BaseFragment<LifecycleHandler> {
	private PagerSlidingTabStrip tabStrip;
	private IndexViewPager viewPager;
	private String[] tabTitles;
	public LiveHomeFragment.HomePagerAdapter pagerAdapter;
	public OnRefreshListener refreshListener;
	String tabPrefKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_home, container,false);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.view_pager_strip);
		viewPager = (IndexViewPager) view.findViewById(R.id.pager);
		// The title order fixes the page order: index 0 is hot, 1 is discover and 2 is category.
		// This matches the adapter's fragments array and the positions the page listener checks.
		tabTitles = new String[] {getString(R.string.group_creategroup_chgame_txt_hot), getString(R.string.tab_txt_discover), getString(R.string.live_mainblock_txt_class)};
		pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
		// A limit of 3 with 3 pages keeps every page attached, so switching tabs does not destroy
		// any of them.
		viewPager.setOffscreenPageLimit(tabTitles.length);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		long userId = ModuleManager.getInstance().getAccountService().getUserId();
		// The last selected tab is remembered per user
		tabPrefKey = String.format(Locale.US, "key_last_selected_home_live_tab_%1$d", userId);
		// The listener is registered before setCurrentItem, so restoring a stored tab other than 0
		// goes through onPageSelected, which saves it again and reports its event. A missing
		// preference gives tab 0.
		viewPager.addOnPageChangeListener(new HomeTabPageChangeListener(this));
		int defaultTab = SystemConfig.getInstance().getInt(tabPrefKey, 0);
		viewPager.setCurrentItem(defaultTab);
		return view;
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only the hot page is asked to refresh when this fragment becomes visible again.
		// viewPager stays null until onCreateView has run.
		if (!hidden && viewPager != null && pagerAdapter != null) {
			int selectTab = viewPager.getCurrentItem();
			if (selectTab == 0) {
				Fragment fragment = pagerAdapter.getItem(selectTab);
				if (fragment instanceof LiveHomeHotFragment) {
					((LiveHomeHotFragment) fragment).refreshIfStale();
				}
			}
		}
	}

	/**
	 * Relies on tabPrefKey, which is set in onCreateView. The commit follows the put so that the
	 * choice persists.
	 */
	void saveSelectedTab(int position) {
		SystemConfig.getInstance().putInt(tabPrefKey, position);
		SystemConfig.getInstance().commit();
	}

	/**
	 * Does nothing when the host has not set a listener.
	 */
	void notifyRefresh() {
		if (refreshListener != null) refreshListener.onRefresh();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public final class HomePagerAdapter extends FragmentPagerAdapter {
		private Fragment[] fragments;

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
			LiveHomeHotFragment hotF = new LiveHomeHotFragment();
			LiveHomeDiscoverFragment classF = new LiveHomeDiscoverFragment();
			LiveHomeCategoryFragment categoryF = new LiveHomeCategoryFragment();
			hotF.listener = HotFragmentNoOpListener.INSTANCE;
			hotF.refreshListener = new OnRefreshListener() {
				@Override
				public void onRefresh() {
					notifyRefresh();
				}
			};
			classF.parentCallback = new OnRefreshListener() {
				@Override
				public void onRefresh() {
					notifyRefresh();
				}
			};
			// The category page and any game subpages it already holds share one listener
			// instance.
			HomeRefreshListener refreshListener = new HomeRefreshListener(LiveHomeFragment.this);
			categoryF.categoryListener = refreshListener;
			if (categoryF.gameFragments != null) {
				for (LiveHomeCategoryGameFragment f : categoryF.gameFragments) {
					f.parentCallback = refreshListener;
				}
			}
			fragments = new Fragment[] {hotF, classF, categoryF};
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// A page restored by the fragment manager replaces the instance built here.
			if (fragment != fragments[position]) {
				if (fragment instanceof LiveHomeHotFragment) {
					LiveHomeHotFragment hot = (LiveHomeHotFragment) fragment;
					hot.listener = HotFragmentNoOpListener.INSTANCE;
					// The refresh listener is taken from the instance built in the constructor,
					// because it forwards to this same host fragment.
					hot.refreshListener = ((LiveHomeHotFragment) fragments[position]).refreshListener;
				} else if (fragment instanceof LiveHomeDiscoverFragment) {
					((LiveHomeDiscoverFragment) fragment).parentCallback = ((LiveHomeDiscoverFragment) fragments[position]).parentCallback;
				} else if (fragment instanceof LiveHomeCategoryFragment) {
					LiveHomeCategoryFragment category = (LiveHomeCategoryFragment) fragment;
					HomeRefreshListener refreshListener = new HomeRefreshListener(LiveHomeFragment.this);
					category.categoryListener = refreshListener;
					if (category.gameFragments != null) {
						for (LiveHomeCategoryGameFragment f : category.gameFragments) {
							f.parentCallback = refreshListener;
						}
					}
				}
				// Replacing the cached entry makes getItem, and therefore onHiddenChanged, act on
				// the attached instance rather than the unused original.
				fragments[position] = fragment;
			}
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions past the three pages return null.
			if (fragments.length > position) {
				return fragments[position];
			}
			return null;
		}
	}

}
