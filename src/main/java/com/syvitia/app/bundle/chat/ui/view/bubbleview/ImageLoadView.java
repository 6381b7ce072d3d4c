/*
 * An ImageView that also carries an image path string, which callers set and read back; it adds no
 * drawing or loading of its own.
 */
package com.syvitia.app.bundle.chat.ui.view.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 加载到 ui 的图片
 */
public class ImageLoadView extends ImageView {

	private String imagePath;

	public ImageLoadView(Context context) {
		super(context);
	}

	public ImageLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
