/*
 * Privilege screen for barrage theme, type 2. It previews the selected goods by loading a
 * nine-patch image from pcParam2 as the background of the preview text. It reuses the colour
 * preview layout. The previewRequest counter lets only the newest load set the background, so
 * images that arrive out of order are dropped.
 */
package com.syvitia.app.live.ui.profile.privilege;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public class BarrageThemeActivity extends BasePrivilegeActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BarrageThemeActivity.class));
    }

    private TextView previewView;

    private int previewRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        previewView = (TextView) findViewById(R.id.tv_preview);
    }

    @Override
    protected final void applyPreview(GoodsInfo goodsInfo) {
        try {
            // Each call numbers itself, and its listener compares that number with the counter. If
            // goods A is chosen and then B, A's listener holds 1 while previewRequest is 2, so A's
            // late image is ignored.
            final int request = ++previewRequest;
            if (goodsInfo.iGoodsId == 0) {
                previewView.setBackgroundResource(0);
            } else {
                // The old background is cleared before loading so the previous theme does not show
                // while the new image loads or after it fails.
                previewView.setBackgroundResource(0);

                ImageShow.getInstance().displayNinePatch(this, goodsInfo.pcParam2, 480, new RequestListener<NinePatchDrawable>() {
                    @Override
                    public final boolean onResourceReady(NinePatchDrawable resource, Object model, Target<NinePatchDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (request != previewRequest) {
                            // Returning true in both cases means the listener has handled the
                            // image and Glide does not pass it to the target itself.
                            return true;
                        }
                        previewView.setBackgroundDrawable(resource);
                        return true;
                    }

                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<NinePatchDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and the background
                        // stays cleared.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final int getTitleRes() {
        return R.string.sc_barrage_txt_theme;
    }

    @Override
    protected final int getPreviewLayoutRes() {
        // The colour preview layout is reused, so it must contain tv_preview.
        return R.layout.layout_barrage_color_preview;
    }

    @Override
    protected final int getPrivilegeType() {
        return 2;
    }
}
