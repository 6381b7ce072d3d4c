/*
 * Adapter that shows a list of image strings. Each row uses the item_expr layout, and its
 * ImageView is filled by ImageShow from that row's string. A recycled convertView is reused when
 * given, and every item id is 0.
 */
package com.syvitia.android.gamelive.ui.stickershop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public final class ExpressionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference. getCount, getItem and getView read it directly on each call.
     */
    private ArrayList<String> urls;

    public ExpressionAdapter(Context context,ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

    @Override
    public Object getItem(int position) {
        return this.urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = View.inflate(this.context, R.layout.item_expr, null);
        } else {
            view = convertView;
        }

        // The image view is looked up on every bind, because no holder is cached on the row.
        ImageView iv = (ImageView)view.findViewById(R.id.iv_expr);
        String url = this.urls.get(pos);
        ImageShow.getInstance().displayImage(this.context, url, iv);
        return view;

    }
}
