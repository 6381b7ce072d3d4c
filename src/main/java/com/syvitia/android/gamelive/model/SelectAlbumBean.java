/*
 * A Serializable album entry for the image picker. It holds a label, an image count, a selection
 * flag and the picked images, plus firstImg, which setFirstImagePath fills from the list.
 */
package com.syvitia.android.gamelive.model;

import android.text.TextUtils;

import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.util.FileUtil;

import java.io.Serializable;
import java.util.List;

public class SelectAlbumBean implements Serializable{

    private static final long serialVersionUID = -2459805069279685054L;
    public String content;
    public int count = 0;
    public String firstImg;
    public boolean isSelected = false;
    public List<PickedImage>    imageList;

    /**
     * Walks imageList in order and keeps the first path that is non-empty and names an existing
     * file. For example, with paths "", "/gone.jpg" and "/a.jpg", where only /a.jpg exists,
     * firstImg becomes "/a.jpg". If no path qualifies, or the list is null or empty, firstImg
     * keeps its earlier value.
     */
    public void setFirstImagePath() {
        if (this.imageList != null && this.imageList.size() > 0) {
            int size = this.imageList.size();
            for (int i = 0; i < size; ++i) {
                PickedImage picked = this.imageList.get(i);
                if (!TextUtils.isEmpty(picked.path) && FileUtil.fileExists(picked.path)) {
                    this.firstImg = picked.path;
                    return;
                }
            }
        }
    }

}
