/*
 * Collects the images a user has picked, along with crop settings and extra key-value data.
 * getInstance lazily creates a shared instance and recreates its list if clearData set the list to
 * null. The public constructor also allows separate instances. addImageFile checks a path, names
 * and types the entry, and appends it. The query and remove methods scan the list by path, and
 * maxCount caps what canAddMore allows.
 */
package com.syvitia.app.framework.wl.ui.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.FileUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImagePicker {
    private static ImagePicker instance;
    /**
     * Static, so every instance shares it. The camera callback sets it before launching a capture.
     */
    public static String pendingCameraPath;

    public String cropPath;
    public int cropX;
    public int cropY;

    public List<PickedImage> items;
    public HashMap<String, String> keyValues;
    public int maxCount = 9;
    public boolean allowLargeGif = true;

    public ImagePicker() {
        items = new ArrayList<>();
        keyValues = new HashMap<>();
    }

    /**
     * Synchronized so that two threads cannot create separate shared instances. A null list left
     * by clearData is replaced with an empty one here.
     */
    public synchronized static ImagePicker getInstance() {
        if (null == instance) {
            instance = new ImagePicker();
        }
        if (null == instance.items) {
            instance.items = new ArrayList<>();
        }
        return instance;
    }

    public final void clearData() {
        // The list is nulled, not just emptied, and only when it held items. After that, the add
        // methods return false until getInstance restores a list.
        if (items != null && !items.isEmpty()) {
            items.clear();
            items = null;
            allowLargeGif = true;
        }
        resetCropInfo();
        keyValues.clear();
    }

    public final boolean addImage(Context context, String path, String chatTypes) {
        return addImageFile(context, path, chatTypes, false, 0, false);
    }

    public final boolean addImageWithQuality(Context context, String path, String chatTypes, boolean useOriginal, int qualityType) {
        return addImageFile(context, path, chatTypes, useOriginal, qualityType, false);
    }

    public final void putExtra(String key, String value) {
        keyValues.put(key, value);
    }

    @SuppressLint("DefaultLocale")
    public final boolean addImageFile(Context context, String path, String chatTypes, boolean useOriginal, int qualityType, boolean isCompressed) {

        if (items == null) {
            return false;
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (chatTypes == null) {
            chatTypes = context.getString(R.string.dynamic_all_images);
        }

        PickedImage item = new PickedImage();

        if (useOriginal) {
            if (!TextUtils.isEmpty(path)) {
                // lastIndexOf returns -1 when there is no slash, so start is at least 0. For
                // example, "a.jpg" stays "a.jpg", and "/x/a.jpg" gives "a.jpg".
                int start = path.lastIndexOf("/") + 1;
                if (start >= 0) {
                    item.fileName = path.substring(start, path.length());
                } else {
                    item.fileName = String.valueOf(System.currentTimeMillis());
                }
            }
        } else {
            // Images not kept as originals are named by the current time in milliseconds.
            item.fileName = String.valueOf(System.currentTimeMillis());
        }

        // format 1 is GIF
        if (FileUtil.getImageFormat(path) == 1) {
            item.type = 6;
            // A GIF over 5 MB (5 * 1024 * 1024 = 5,242,880 bytes) is refused with a toast only
            // when allowLargeGif is false. clearData sets the flag back to true when it empties a
            // non-empty list.
            if (com.syvitia.util.FileUtil.getFileSize(path) > 5 * 1024 * 1024 && !allowLargeGif) {
                ToastUtil.showToastRes(R.string.err_gif_too_large);
                return false;
            }
        } else {
            item.type = 2;
        }

        item.path = path;
        item.folderName = chatTypes;
        item.useOriginal = useOriginal;
        item.qualityType = qualityType;
        item.isSelected = true;
        item.isCompressed = isCompressed;
        items.add(item);
        return true;
    }

    public final PickedImage getItem(int  index) {
        if (null == items) {
            return null;
        }

        if (index < items.size() && index >= 0) {
            return items.get(index);
        } else {
            return null;
        }
    }

    public final int getCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * A null list counts as having room. Entries with a null path are not counted toward maxCount.
     */
    public final boolean canAddMore() {
        if (items == null) {
            return true;
        }

        int count = 0;
        for (PickedImage item : items) {
            if (item.path != null) {
                count++;
            }
        }
        return count < maxCount;
    }

    public final boolean isMultiSelect() {
        return maxCount > 1;
    }

    public final void removeImage(String image) {

        if (null == items || items.size() == 0 || TextUtils.isEmpty(image)) {
            return;
        }

        int size = items.size();
        // Removes only the first entry whose path matches. Breaking right after the removal also
        // keeps the cached size from running past the shortened list.
        for (int i = 0; i < size; ++i) {
            if (image.equals(items.get(i).path)) {
                items.remove(i);
                break;
            }
        }
    }

    public final boolean containsImage(String path) {
        return containsImagePath(path, null);
    }

    /**
     * Matching uses only path and never reads imagePath, so containsImage and this method always
     * give the same answer.
     */
    public final boolean containsImagePath(String path, String imagePath) {
        if (path == null || items == null)
            return false;

        int size = items.size();
        for (int i = 0; i < size; ++i) {
            PickedImage info = items.get(i);
            if (info.path != null) {
                if (info.path.equals(path)) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void resetCropInfo() {
        cropPath = null;
        cropX = 0;
        cropY = 0;
    }

    public final void setQualityType(int qualityType) {
        // Applies the quality to every entry. It needs a non-null list, so call it only while
        // items exists, for example after getInstance.
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            PickedImage info = items.get(i);
            info.qualityType = qualityType;
        }
    }

}
