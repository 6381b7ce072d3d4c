/*
 * Draws a tab-selection bitmap centred under a tab whose width is a quarter of the screen. The
 * bitmap is decoded once at construction. onDraw fixes the tab width on the first draw and places
 * the bitmap under tab c.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * @des 贴图底部滚动条
 */
public class SelHorizontalView extends View {

    private Bitmap bitmap;

    private int bitmapWidth;

    private int tabWidth;

    public SelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_face_tab_sel);
        bitmapWidth = bitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The tab width is computed lazily and kept afterwards, so later screen-width changes are
        // not picked up.
        if (tabWidth == 0) {
            tabWidth = DisplayUtil.getScreenWidth() / 4;
        }

        int c = 0;
        // With c=0 the bitmap is centred on the first tab. For example, a 1080px screen gives
        // tabWidth 270, and a 60px bitmap lands at x = 135 - 30 = 105.
        int move = tabWidth / 2 + (c * tabWidth) - (bitmapWidth / 2);
        canvas.drawBitmap(bitmap, move, 0, null);
    }

}
