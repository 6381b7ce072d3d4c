/*
 * Supplies the two fixed pages of the betting dialog's pager: a state view at index 0 and a record
 * view at index 1. Both are created once in the constructor and share the caller's callback.
 * Callers fill the pages through the public views array, so they depend on this index order.
 */
package com.syvitia.app.live.ui.profile.guess.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.live.ui.profile.guess.LiveGuessDialogRecordView;
import com.syvitia.app.live.ui.profile.guess.LiveGuessDialogStateView;
import com.syvitia.app.live.ui.profile.guess.LiveGuessDialogView;

public final class LiveGuessPagerAdapter extends PagerAdapter {
    private final LiveGuessDialogView.BetCallback callback;
    private Context mContext;
    /**
     * Public so the dialog can fill the pages directly. Its length of 2 sets getCount.
     */
    public LiveGuessDialogView[] views;

    public LiveGuessPagerAdapter(Context context, LiveGuessDialogView.BetCallback callback) {
        this.mContext = context;
        this.callback = callback;
        this.views = new LiveGuessDialogView[2];

        views[0] = new LiveGuessDialogStateView(mContext);
        views[1] = new LiveGuessDialogRecordView(mContext);
        views[0].setCallback(callback);
        views[1].setCallback(callback);
    }

    @Override
    public final int getCount() {
        return views.length;
    }

    /**
     * Pages are reused, not rebuilt. A view can have only one parent, so it is detached from any
     * old parent before being added.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = views[position];
        if (view == null) {
            return new View(mContext);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity comparison matches them.
        return view == object;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return "";
    }
}
