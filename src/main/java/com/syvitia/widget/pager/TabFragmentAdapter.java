/*
 * Backs a tabbed pager with one fragment per title and keeps the fragments in an array by
 * position. getItem creates a fragment through createItem only when that slot is empty.
 * instantiateItem also records whatever the pager returns, including fragments it restored itself,
 * so getCachedFragment can find them.
 */
package com.syvitia.widget.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class TabFragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
	private final String[] titles;
	private final T[] fragments;
	
	public TabFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);

		this.titles = titles;
		// Casting a Fragment array to T[] works because T erases to Fragment.
		this.fragments = (T[])new Fragment[this.titles.length];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);

		if (fragment instanceof Fragment && position >= 0 && position < fragments.length) {
			fragments[position] = (T)fragment;
		}

		return fragment;
	}

	@Override
	public T getItem(int position) {
		if (position < 0 || position >= fragments.length) {
			// Out-of-range positions return null instead of throwing.
			return null;
		}

		if (fragments[position] == null) {
			fragments[position] = createItem(position);
		}

		return fragments[position];
	}

	public final T getCachedFragment(int position) {
		return (position >= 0 && position < fragments.length) ? fragments[position] : null;
	}

	/**
	 * Returns null here. Subclasses supply the fragment for each position.
	 */
	protected T createItem(int position) {
		return null;
	}
}
