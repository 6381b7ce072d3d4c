/*
 * Mutable record for one picked image, filled in field by field by ImagePicker.addImageFile, which
 * sets type to 6 for GIFs and 2 for other images.
 */
package com.syvitia.app.framework.wl.ui.picker;

import android.widget.ImageView;

public final class PickedImage  {
    /**
     * local path
     */
    public String path;

    public String folderName;
    /**
     * type
     */
    public int type;
    /**
     * is selected
     */
    public boolean isSelected = false;
    public String  label;
    public boolean isCropped = false;
    public boolean useOriginal = false;
    public int qualityType = 0;
    public boolean isCompressed = false;
    public int width;
    public int height;
    public String fileName;
    public ImageView imageView;

    public PickedImage() {
    }
}
