/*
 * Serves one pager page per string in a private copy of the given list. Each page is inflated on
 * demand, its image view is filled by ImageShow using the string as a local path, and the page is
 * attached to the container. The page view itself is the key object, so destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package com.syvitia.app.bundle.chat.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Filled once in the constructor by addAll, so later changes to the caller's list do not
     * change getCount.
     */
    private List<String> imageUrls = new ArrayList();

    public ImagePagerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.imageUrls.addAll(list);
    }

    @Override
    // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return this.imageUrls.size();
    }

    @Override
    // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Inflated with no parent; the view is attached to the container by hand below, and
        // destroyItem detaches it.
        View view = this.mLayoutInflater.inflate(R.layout.view_pager_image_item, null);
        ImageView imageView = (ImageView)ViewFinder.findView(view, com.syvitia.imageshow.R.id.image);

        String localPath = this.imageUrls.get(position);
        ImageShow.getInstance().displayLocalImage(this.mContext, localPath, imageView);
        viewGroup.addView(view);
        return view;
    }

    @Override
    // android.support.v4.view.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
