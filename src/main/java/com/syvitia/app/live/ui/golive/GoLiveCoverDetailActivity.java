/*
 * Shows one cover image full-screen in a zoomable PhotoView: start passes the image reference as
 * key_thumb, and onCreate hands it to ImageShow's browse display together with a circular progress
 * bar.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.progress.CircularProgressBar;
import com.pocketsocial.streamcraft.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 主播工作室封面图片查看
 */
public class GoLiveCoverDetailActivity extends BaseActivity {
    public static void start(Activity activity, String thumb) {
        Intent intent = new Intent(activity, GoLiveCoverDetailActivity.class);
        intent.putExtra("key_thumb", thumb);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golive_cover_detail);
        String key_thumb = getIntent().getStringExtra("key_thumb");
        PhotoView mImg_image = findViewById(R.id.iv_pic);
        CircularProgressBar mImg_image_progress = findViewById(R.id.loading_progress);
        ViewUtils.setHardwareLayer(mImg_image, false);
        // FIT_CENTER shows the whole image inside the view and keeps its aspect ratio.
        mImg_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // key_thumb is passed twice: once as the image to load and again as a later argument.
        ImageShow.getInstance().displayImageByBrowse(this, key_thumb,mImg_image,key_thumb,mImg_image_progress);
    }
}
