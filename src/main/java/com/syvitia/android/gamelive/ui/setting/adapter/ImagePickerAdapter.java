/*
 * Feeds a grid of picked images from the shared ImagePicker singleton, plus a trailing add-picture
 * cell while fewer than three are picked. The constructor caps the picker at three and sizes each
 * cell to a third of the screen width minus margins. getView builds a fresh cell on each call and
 * shows either the picked image or the placeholder icon.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class ImagePickerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int itemSize;
    public ImagePicker picker;

    public ImagePickerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        picker = ImagePicker.getInstance();
        // The cap is set on the shared singleton, so it also applies to every other user of
        // ImagePicker.getInstance().
        picker.maxCount = 3;

        int mm = (int) context.getResources().getDimension(R.dimen.MiddleMargin);
        // Four margins for three columns, two edges and two gaps: a 1080 px screen with a 30 px
        // margin gives (1080 - 120) / 3 = 320 px per cell.
        this.itemSize = (DisplayUtil.getScreenWidth() - mm * 4) / 3;
    }

    @Override
    public int getCount() {

        ImagePicker imagePicker = ImagePicker.getInstance();

        int count = imagePicker.getCount();

        // one extra cell for the "add picture" placeholder until three images are picked
        if(count < 3)
            return count + 1;
        else
            return imagePicker.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getPickerItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public PickedImage getPickerItem(int position) {


        return picker.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and inflates a new cell each call, so no earlier image state is
        // carried into the returned view.
        convertView = inflater.inflate(R.layout.item_feedback_pic, null);
        ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.dynamic_selected_photo_img);
        ImageView imgMiddle = (ImageView) convertView.findViewById(R.id.iv_middle_img);
        PickedImage item = getPickerItem(position);
        // The photo square is the cell size minus the normal_size_dp_six dimension, e.g. 320 - 18
        // = 302 px when that dimension is 18 px.
        imgPhoto.getLayoutParams().width = itemSize - (int) context.getResources().getDimension(R.dimen.normal_size_dp_six);
        imgPhoto.getLayoutParams().height = itemSize - (int) context.getResources().getDimension(R.dimen.normal_size_dp_six);
        imgPhoto.setImageBitmap(null);
        // Only the last cell with no item or no image path becomes the placeholder; with three
        // images picked, getCount is 3 and the last cell shows the third image.
        if (position == getCount() - 1 && (item == null || TextUtils.isEmpty(item.path))) {
            imgPhoto.setVisibility(View.INVISIBLE);
            imgMiddle.setVisibility(View.VISIBLE);
        } else {
            imgPhoto.setVisibility(View.VISIBLE);
            imgMiddle.setVisibility(View.GONE);
            ImageShow.getInstance().displayLocalImage(context, item.path, imgPhoto);
        }

        return convertView;
    }
}
