/*
 * Plain holder for saving one image: its source and target paths, bitmap, size and list position.
 */
package com.syvitia.app.bundle.chat.ui.model;

import android.graphics.Bitmap;

public class SaveFileInfo {
	public String orgFilePath;
	public String saveFilePath;
	public Bitmap bitmap;
	public int width;
	public int height;
	public int position;
}
