/*
 * Supplies a three-column grid of picked local images, followed by an add cell while fewer than 9
 * pictures are held and showAddButton is true. Cell size comes from the screen width at
 * construction. setPictures replaces the contents, and getView decides per cell whether to show
 * the plus icon or load the image from its path.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class PicGridAdapter extends BaseAdapter {
    /**
     * 图片列表
     */
    private ArrayList<PickedImage> pictures = new ArrayList<>();
    public boolean showAddButton = true;//显示+按钮
    /**
     * 每一项的大小
     */
    private int itemSize;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;

    public PicGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //初始化图片项的宽高
        int padding = (int) context.getResources().getDimension(R.dimen.normal_size_dp_six);
        // Three columns with four padding gaps; for example a 1080 px screen with 18 px padding
        // gives (1080 - 72) / 3 = 336.
        itemSize = (DisplayUtil.getScreenWidth() - padding * 4) / 3;
    }

    /**
     * 设置图片路径列表
     *
     * @param list
     */
    public final void setPictures(List<PickedImage> list) {
        // Copies into the adapter's own list; a null argument leaves the grid empty.
        pictures.clear();
        if (list != null) {
            pictures.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // With 3 pictures and the add button on, the count is 4; with 9 pictures it stays 9; with
        // the button off it equals the picture count.
        return pictures.size() < 9 && showAddButton ? pictures.size() + 1 : pictures.size();
    }

    /**
     * 获取item对应图片路径
     *
     * @param position
     * @return
     */
    public final PickedImage getPictureAt(int position) {
        // Positions past the stored pictures, such as the add cell, return null.
        if (position < pictures.size()) {
            return pictures.get(position);
        }
        return null;
    }

    @Override
    public final Object getItem(int position) {
        return getPictureAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.item_challenge_pic, null);
        ImageView iv_middle_img = (ImageView) view.findViewById(R.id.iv_middle_img);//+号按钮
        ImageView iv_selected_photo = (ImageView) view.findViewById(R.id.dynamic_selected_photo_img);//加入的图片

        PickedImage image = getPictureAt(position);//图片路径
        // The image is one more padding smaller than the cell, e.g. 336 - 18 = 318 px.
        iv_selected_photo.getLayoutParams().width = itemSize - (int) context.getResources().getDimension(R.dimen.normal_size_dp_six);
        iv_selected_photo.getLayoutParams().height = itemSize - (int) context.getResources().getDimension(R.dimen.normal_size_dp_six);
        // Cleared before loading so no earlier bitmap shows while the new image loads.
        iv_selected_photo.setImageBitmap(null);
        // Only the last cell with no image or an empty path becomes the plus cell; with 9 pictures
        // the last cell is a real picture.
        if (position == getCount() - 1 && (image == null || TextUtils.isEmpty(image.path))) {
            iv_selected_photo.setVisibility(View.INVISIBLE);
            iv_middle_img.setVisibility(View.VISIBLE);
        } else {
            iv_selected_photo.setVisibility(View.VISIBLE);
            iv_middle_img.setVisibility(View.GONE);
            //显示本地图片
            ImageShow.getInstance().displayLocalImage(context, image.path, iv_selected_photo);
        }
        return view;
    }
}
