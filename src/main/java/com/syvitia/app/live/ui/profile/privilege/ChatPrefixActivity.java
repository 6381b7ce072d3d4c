/*
 * Privilege screen for chat prefix, type 4. It previews the selected goods by loading the image at
 * pcParam1 into the prefix image view, and hides that view for goods id 0, the default option.
 */
package com.syvitia.app.live.ui.profile.privilege;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public class ChatPrefixActivity extends BasePrivilegeActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChatPrefixActivity.class));
    }

    private ImageView prefixView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This view comes from layout_chat_prefix_preview, which super.onCreate has already
        // inflated into the preview container.
        prefixView = (ImageView) findViewById(R.id.iv_preview_prefix);
    }

    @Override
    protected final void applyPreview(GoodsInfo goodsInfo) {
        try {
            if (goodsInfo.iGoodsId == 0) {
                prefixView.setVisibility(View.GONE);
            } else {
                prefixView.setVisibility(View.VISIBLE);

                // DiskCacheStrategy.DATA caches the original downloaded data instead of the
                // decoded or transformed result.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                ImageShow.getInstance().displayImage(this, goodsInfo.pcParam1, prefixView, requestOptions, new RequestListener<Bitmap>() {
                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and the view stays
                        // visible.
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Setting the density to 480 before returning false changes how Android
                        // scales the bitmap when prefixView draws it.
                        resource.setDensity(480);
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            // If loading throws, the error is printed and the preview stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected final int getTitleRes() {
        return R.string.sc_chat_txt_prefix;
    }

    @Override
    protected final int getPreviewLayoutRes() {
        return R.layout.layout_chat_prefix_preview;
    }

    @Override
    protected final int getPrivilegeType() {
        // The base screen passes this type to loadGoods so that only chat-prefix goods are listed.
        return 4;
    }
}
