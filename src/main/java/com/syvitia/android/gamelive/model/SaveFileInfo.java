/*
 * Carries a source path, a save path, a bitmap with its width and height, and a position.
 */
package com.syvitia.android.gamelive.model;

import android.graphics.Bitmap;

public class SaveFileInfo {
    public String orgFilePath;
    public String saveFilePath;
    public Bitmap bitmap;
    public int width;
    public int height;
    public int position;
}
