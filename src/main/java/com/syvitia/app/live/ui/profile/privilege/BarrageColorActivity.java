/*
 * Privilege screen for barrage colour, type 1. It uses the base screen's list and save flow and
 * previews the selected goods by changing the preview text's colour.
 */
package com.syvitia.app.live.ui.profile.privilege;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.app.live.core.api2.FanMedalModule;
import com.pocketsocial.streamcraft.R;

public class BarrageColorActivity extends BasePrivilegeActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BarrageColorActivity.class));
    }

    private TextView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preview text view exists only after super.onCreate has inflated the preview layout
        // into the container.
        previewView = (TextView) findViewById(R.id.tv_preview);
    }

    @Override
    protected final void applyPreview(GoodsInfo goodsInfo) {
        try {
            // Goods id 0 is shown with the default colour resource from FanMedalModule.
            if (goodsInfo.iGoodsId == 0) {
                previewView.setTextColor(getResources().getColor(FanMedalModule.defaultBarrageColorRes));
            } else {
                // pcParam1 must be a colour string that Color.parseColor accepts, such as
                // "#FF0000". Any other value throws, the exception is caught below, and the
                // previous colour stays.
                previewView.setTextColor(Color.parseColor(goodsInfo.pcParam1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final int getTitleRes() {
        return R.string.sc_barrage_txt_colour;
    }

    @Override
    protected final int getPreviewLayoutRes() {
        return R.layout.layout_barrage_color_preview;
    }

    @Override
    protected final int getPrivilegeType() {
        // The base screen passes this type to loadGoods so that only barrage-colour goods are
        // listed.
        return 1;
    }
}
