/*
 * ImageSpan that draws its drawable vertically centred on the line's ascent-to-descent band
 * instead of resting on the baseline.
 */
package com.syvitia.app.live.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan
        extends ImageSpan {

    public CenteredImageSpan( Drawable drawable ) {
        super( drawable , ImageSpan.ALIGN_BASELINE );
    }

    @Override
    public final void draw( Canvas canvas , CharSequence text , int start , int end , float x , int top , int y , int bottom , Paint paint ) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text centre is y + (ascent + descent) / 2; half the drawable height is then subtracted,
        // e.g. y=100, ascent=-30, descent=8, bottom=40 gives 89 - 20 = 69.
        int transY = ( fm.descent + y + y + fm.ascent ) / 2 - b.getBounds().bottom / 2;
        if ( mVerticalAlignment == ImageSpan.ALIGN_BOTTOM ) {
        	transY -= fm.bottom / 2;
        }
        canvas.save();
        canvas.translate( x , transY );
        b.draw( canvas );
        canvas.restore();
    }
}
