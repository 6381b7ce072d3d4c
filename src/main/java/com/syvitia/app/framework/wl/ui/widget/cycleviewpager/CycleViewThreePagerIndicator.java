/*
 * Displays one inflated dot per page and marks the selected one with the filled background,
 * resetting all the others to the empty one. setCount must run first: it rebuilds the children and
 * selects dot 0, and until then setIndicator only logs an error.
 */
package com.syvitia.app.framework.wl.ui.widget.cycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class CycleViewThreePagerIndicator extends LinearLayout {

	private View[] indicators;

	public void setCount(int count) {
		indicators = new View[count];
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < indicators.length; i++) {
			View v = inflater.inflate(R.layout.cycleviewpager_indicator,
					this, false);
			indicators[i] = v;
			addView(v);
		}
		setIndicator(0);
	}

	public CycleViewThreePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CycleViewThreePagerIndicator(Context context) {
		super(context);
	}

	public void setIndicator(int position) {
		if (indicators == null) {
			Logger.e("CycleViewThreePagerIndicator", "not inited");
			return;
		}
		for (int i = 0; i < indicators.length; i++)
			indicators[i]
					.setBackgroundResource(R.drawable.ic_page_point);
		// A position at or past the count leaves every dot empty, and a negative one throws.
		if (indicators.length > position)
			indicators[position]
					.setBackgroundResource(R.drawable.ic_fill_point);
	}
}
