/*
 * List adapter for a pop-up menu. Each row is the item_pop_menu text view showing one entry of
 * items, with an optional text color and an optional icon on the right. Rows are recycled, so
 * getView clears the icon a row may carry before applying the current position's values.
 */
package com.syvitia.android.gamelive.popmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.pocketsocial.streamcraft.R;

public final class PopMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private CharSequence[] items = null;
    private int[] extraIds;
    public int[] iconResIds;
    private int textColor;

    public PopMenuAdapter(Context context, CharSequence[] items, int[] extraIds, int textColor) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.extraIds = null;
        this.textColor = textColor;
    }

    @Override
    public final int getCount() {
        // A null items array gives an empty list instead of failing.
        return this.items == null ? 0 : items.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View view = null != convertView ? convertView : inflater.inflate(R.layout.item_pop_menu, parent, false);

        TextView txtTitle = (TextView) ViewFinder.findView(view, R.id.tv_menu);

        // A color of 0 leaves the layout's own text color.
        if (textColor != 0) {
            txtTitle.setTextColor(textColor);
        }
        // Clears any icon a recycled row still shows from another position.
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        txtTitle.setText(this.items[position]);

        int resId = 0;

        // iconResIds may be null or shorter than items; rows with no entry, or an entry of 0, get
        // no icon.
        if (iconResIds != null && position < iconResIds.length) {
            resId = iconResIds[position];
        }

        if (resId != 0) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }

        return view;
    }

}
