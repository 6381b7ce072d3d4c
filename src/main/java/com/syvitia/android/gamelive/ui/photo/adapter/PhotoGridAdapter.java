/*
 * Fills a four-column photo grid from PickedImage entries; an entry whose fileName is "Camera" is
 * a camera tile rather than a photo. Selection state lives in the ImagePicker singleton and is
 * copied into each item's isSelected by setData and syncSelection. At bind time each cell gets
 * selectClickListener or itemClickListener, depending on ImagePicker.isMultiSelect(). The first
 * adds or removes the photo in ImagePicker and reports onPhotoSelected; the second requests camera
 * permission for the camera tile or reports onPhotoClick. Both listeners find their row through
 * the PhotoViewHolder stored in the tapped view's tag.
 */
package com.syvitia.android.gamelive.ui.photo.adapter;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.CameraPermissionCallback;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter<PickedImage, RecyclerView.ViewHolder> {

    private final String TAG = PhotoGridAdapter.class.getSimpleName();
    /**
     * Set by setData. It only decides whether itemClickListener treats the first cell as the
     * camera tile and shifts the index, and it is separate from ImagePicker.isMultiSelect().
     */
    private boolean multiSelect;
    /**
     * Passed to ImagePicker.addImage with every selected path.
     */
    private String sourceType;
    public boolean allowCamera = false;
    public OnPhotoSelectListener onPhotoSelectListener;
    /**
     * Cell height in pixels, taken from the constructor. Together with the 1dp spacing and the
     * fixed column count, it shapes cell size and margins in onBindViewHolder.
     */
    private int itemHeight = 0;
    private int itemSpacing = 0;
    private int columnCount = 0;

    private View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onBindViewHolder tags both the cell and its checkmark with the holder, so either
            // view can be the click source.
            PhotoViewHolder holder = (PhotoViewHolder) v.getTag();
            int position = holder.position;
            PickedImage item = getItem(position);
            // The camera tile can never be selected.
            if (item == null || "Camera".equals(item.fileName)) {
                return;
            }

            ImagePicker imagePicker = ImagePicker.getInstance();
            // In single-select the tapped image goes to ImagePicker at once, with no toggle or
            // limit check, and the listener is told.
            if (!imagePicker.isMultiSelect()) {
                holder.selectImage.setVisibility(View.GONE);
                imagePicker.addImage(mContext, item.path, sourceType);
                if (onPhotoSelectListener != null) {
                    onPhotoSelectListener.onPhotoSelected(position);
                }
                return;
            }

            // Deselect path: the checkmark shows its empty state and the path is removed from
            // ImagePicker.
            if (item.isSelected){
                item.isSelected = false;
                holder.selectImage.setImageResource(R.drawable.ic_selected_white_no);
                holder.selectImage.setVisibility(View.VISIBLE);
                imagePicker.removeImage(item.path);
            } else {
                // At the limit the most specific message wins. A maxCount of 3 replaces the
                // general text, so with maxCount 9 the toast shows the general limit text with 9,
                // and with 3 it shows the screenshot text with 3.
                if (!imagePicker.canAddMore()){
                    String msg = mContext.getString(R.string.dynamic_photo_select_max, String.valueOf(imagePicker.maxCount));
                    if (!imagePicker.isMultiSelect()){
                        msg = mContext.getString(R.string.dynamic_photo_single_max, String.valueOf(imagePicker.maxCount));
                    }
                    if (imagePicker.maxCount == 3){
                        msg = mContext.getString(R.string.more_feedback_txt_screenshot_max, String.valueOf(imagePicker.maxCount));
                    }
                    ToastUtil.showToast(msg);
                    return;
                }

                // If ImagePicker refuses the path, the item keeps its unselected look and the
                // listener is not called.
                if (!imagePicker.addImage(mContext, item.path, sourceType)) {
                    return;
                }
                item.isSelected = true;
                holder.selectImage.setImageResource(R.drawable.ic_selected);
                holder.selectImage.setVisibility(View.VISIBLE);
                if (!imagePicker.isMultiSelect()) {
                    item.imageView = holder.selectImage;
                }
            }
            // onPhotoSelected gets the raw adapter position, counting the camera tile, unlike
            // onPhotoClick.
            if (onPhotoSelectListener != null) {
                onPhotoSelectListener.onPhotoSelected(position);
            }
        }
    };
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PhotoViewHolder holder = (PhotoViewHolder) v.getTag();
            int position = holder.position;
            PickedImage item = getItem(holder.position);
            if(item == null) {
                return;
            }

            if(multiSelect) {
                // The camera tile opens only while ImagePicker can take more images; otherwise the
                // same limit toast as for selection is shown.
                if ("Camera".equals(item.fileName)) {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    if (imagePicker.canAddMore()) {
                        StatisticsAgent.getInstance().onEvent("03010014");
                        Activity activity = (Activity) mContext;
                        // Taps less than 500 ms apart are ignored; the storage toast shows when
                        // storage has no free space.
                        if (!NetworkUtil.canClick(500L)) {
                            return;
                        }
                        // Write-storage and camera permissions are requested together, and the
                        // outcome goes to a CameraPermissionCallback built with the picker and the
                        // activity.
                        if (NetworkUtil.hasFreeSpace(0)){
                            PermissionManager.getInstance().requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    new CameraPermissionCallback(imagePicker, activity, 100));
                        } else {
                            ToastUtil.showToastRes(R.string.msg_sdcard_no_space, Toast.LENGTH_LONG);
                        }
                    } else {
                        String msg = mContext.getString(R.string.dynamic_photo_select_max, String.valueOf(imagePicker.maxCount));
                        if (!imagePicker.isMultiSelect()){
                            msg = mContext.getString(R.string.dynamic_photo_single_max, String.valueOf(imagePicker.maxCount));
                        }
                        if (imagePicker.maxCount == 3){
                            msg = mContext.getString(R.string.more_feedback_txt_screenshot_max, String.valueOf(imagePicker.maxCount));
                        }
                        ToastUtil.showToast(msg);
                    }
                    return;
                }
                // 多选时首项为拍照入口
                position--;
            }

            // When multiSelect is false the shift is skipped and the adapter position is reported
            // as is.
            if (onPhotoSelectListener != null) {
                onPhotoSelectListener.onPhotoClick(position);
            }
        }
    };

    /**
     * The column count is fixed at 4, and the spacing is 1dp converted to pixels.
     */
    public PhotoGridAdapter(Activity context, int itemHeight, int screenWidth) {
        super(context);
        this.itemHeight = itemHeight;
        this.itemSpacing = DisplayUtil.dp2px(1.0f);
        this.columnCount = 4;
    }

    /**
     * Every element must be non-null, because each one's path is read. Each item's isSelected is
     * recomputed from ImagePicker, so a reload keeps earlier picks checked. A null list empties
     * the grid.
     */
    public void setData(List<PickedImage> dataList, boolean multiSelect, String sourceType) {
        this.multiSelect = multiSelect;
        this.sourceType = sourceType;

        items.clear();
        if(dataList != null) {
            int length = dataList.size();
            for(int i = 0; i < length; i++) {
                PickedImage image = dataList.get(i);
                image.isSelected = ImagePicker.getInstance().containsImagePath(image.path, null);
            }
            items.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Re-reads selection from ImagePicker, which may have changed elsewhere. Photos whose path is
     * empty or whose file no longer exists are dropped from both the picker and the grid, and the
     * camera tile is skipped. Removals are gathered first and applied after the loop, so the
     * index-based scan never sees the list shrink.
     */
    public void syncSelection() {
        List<PickedImage> needRemove = new ArrayList<>();

        int size = items.size();
        for(int i = 0; i < size; i++) {
            PickedImage image = items.get(i);
            if ("Camera".equals(image.fileName)) {
                continue;
            }
            if (!TextUtils.isEmpty(image.path) && FileUtil.isFileExist(image.path)) {
                image.isSelected = ImagePicker.getInstance().containsImage(image.path);
            } else {
                needRemove.add(image);
            }
        }

        if(needRemove.size() > 0) {
            int removeSize = needRemove.size();
            for(int i = 0; i < removeSize; i++) {
                ImagePicker.getInstance().removeImage(needRemove.get(i).path);
            }
            items.removeAll(needRemove);
        }

        notifyDataSetChanged();
    }

    /**
     * Scans every item, the camera tile included, and stops at the first selected one; an empty
     * grid gives false.
     */
    public boolean hasSelectedItem() {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; ++i) {
            if (getItem(i).isSelected) {
                return true;
            }
        }

        return false;
    }

    public PickedImage getItem(int position){
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selphoto, viewGroup, false);
        // This tag is replaced with the bound holder in onBindViewHolder.
        view.setTag(new PhotoViewHolder(view));
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        // Layout params come from a recycled view, so height and margins are reset on every bind.
        holder.itemView.getLayoutParams().height = itemHeight;
        holder.itemView.setMinimumHeight(itemHeight);
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // The first column gets no left margin: with 4 columns, positions 0, 4 and 8 sit flush and
        // the others get the 1dp gap. The cast needs a GridLayoutManager.
        if (position % columnCount == 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = itemSpacing;
        }
        params.topMargin = itemSpacing;

        final PickedImage item = getItem(position);
        // Holders are recycled, so the position and both tags are rewritten on each bind; the
        // click listeners depend on them.
        holder.position = position;
        holder.itemView.setTag(holder);
        holder.selectImage.setTag(holder);

        // The check shows only in multi-select, and never on the camera tile.
        boolean checked = (item.isSelected && ImagePicker.getInstance().isMultiSelect() && !"Camera".equals(item.fileName));
        holder.selectImage.setImageResource(checked ? R.drawable.ic_selected : R.drawable.ic_selected_white_no);

        // The camera tile shows a centred camera icon on its own background, with no checkmark.
        if ("Camera".equals(item.fileName)) {
            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageShow.getInstance().displayLocalImageByCenterInside(mContext, R.drawable.ic_camera_photos, holder.itemImage);
            holder.itemView.setBackgroundResource(R.drawable.bg_camera_photos);
            holder.selectImage.setVisibility(View.GONE);
            holder.funText.setVisibility(View.GONE);
        } else {
            holder.funText.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.color.transparent);
            if(ImagePicker.getInstance().isMultiSelect()){
                holder.selectImage.setVisibility(View.VISIBLE);
            }else{
                holder.selectImage.setVisibility(View.GONE);
            }
            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageShow.getInstance().displayLocalImage(mContext, item.path, holder.itemImage);
        }

        // In multi-select the checkmark toggles selection and the cell goes to itemClickListener.
        // In single-select a photo cell picks directly, while the camera cell goes to
        // itemClickListener, which opens the camera only if setData received multiSelect true and
        // otherwise reports onPhotoClick.
        if (ImagePicker.getInstance().isMultiSelect()) {
            holder.selectImage.setOnClickListener(selectClickListener);
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            if ("Camera".equals(item.fileName)) {
                holder.itemView.setOnClickListener(itemClickListener);
            } else {
                holder.itemView.setOnClickListener(selectClickListener);
            }
        }
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        ImageView selectImage;
        TextView funText;
        int position;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.item_img);
            selectImage = (ImageView) itemView.findViewById(R.id.sel_img);
            funText = (TextView) itemView.findViewById(R.id.tv_fun);
        }
    }

    /**
     * onPhotoSelected fires after a pick or toggle, with the adapter position. onPhotoClick fires
     * when a cell is opened, with the camera-adjusted index when multiSelect is true.
     */
    public interface OnPhotoSelectListener {
        void onPhotoSelected(int index);
        void onPhotoClick(int index);
    }
}
