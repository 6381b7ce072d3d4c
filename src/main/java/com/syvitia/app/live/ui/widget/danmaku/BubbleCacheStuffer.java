/*
 * Draws each chat item as a bubble around its text. measure grows the item's paint size to fit
 * either the nine-patch background carried by the item's DanmakuMsg or, without one, padding and a
 * stroke, and stores that item's text offsets. drawBackground stretches the nine-patch over the
 * inner rectangle, or paints an outlined rounded rectangle for the user's own messages. drawText
 * shifts the text by the stored offsets and adds a shadow, while drawStroke draws nothing. measure
 * must run for an item before drawText, or the text uses zero offsets.
 */
package com.syvitia.app.live.ui.widget.danmaku;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.pocketsocial.streamcraft.R;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

/**
 * The text offsets are kept per item: drawText uses the values stored by the measure call for that
 * item.
 */
public final class BubbleCacheStuffer extends SpannedCacheStuffer {

    private float bottomPadding;
    private Paint bgPaint;
    private Paint strokePaint;
    /**
     * Kept in raw pixels, not converted from dp, and counted on both sides of the text in
     * measure's no-background branch.
     */
    private float strokeWidth = 1;
    private float cornerRadius;
    private float leftPadding;
    private float verticalGap;
    private float scale;
    private float horizontalPadding;
    private float shadowOffset;
    private Context mContext;
    /**
     * Keys are weak, so an item's offsets drop out once nothing else holds the item; the map is
     * synchronized because measure can run on a worker thread while drawText runs on the drawing
     * thread.
     */
    private final Map<BaseDanmaku, float[]> itemOffsets =
            Collections.synchronizedMap(new WeakHashMap<BaseDanmaku, float[]>());

    public BubbleCacheStuffer(Context context) {
        bgPaint = new Paint();
        strokePaint = new Paint();
        mContext = context;
        Resources res = mContext.getResources();
        // dp2px multiplies by scale, so scale must be set before any padding value below is
        // computed.
        scale = res.getDisplayMetrics().density;
        cornerRadius = dp2px(100);
        horizontalPadding = dp2px(12);
        verticalGap = dp2px(2);
        leftPadding = dp2px(2);
        bottomPadding = dp2px(5);
        shadowOffset = dp2px(1);

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(res.getColor(R.color.live_chat_self_bg_txt));
        bgPaint.setAntiAlias(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(res.getColor(R.color.live_chat_self_txt));
        strokePaint.setAntiAlias(true);
    }

    @Override
    public void measure(BaseDanmaku danmu, TextPaint paint, boolean fromWorkerThread) {
        // super.measure sets paintWidth and paintHeight to the bare text size, and both branches
        // below grow those values, so it has to run first.
        super.measure(danmu, paint, fromWorkerThread);

        Rect bgPadding = new Rect();
        // Slot 0 is the text x offset, slot 1 the y offset, and slot 2 an extra shift that
        // drawText adds to both.
        float[] offsets = new float[3];
        NinePatchDrawable background = null;
        DanmakuMsg msg = null;
        if (danmu.tag instanceof DanmakuMsg) {
            msg = (DanmakuMsg) danmu.tag;
            background = msg.backgroundDrawable;
        }

        if (background != null) {
            background.getPadding(bgPadding);
            // Example: intrinsic size 60x30, padding 10/5/10/5 and text 100x20 give bgWidth
            // max(60,120)=120 and bgHeight max(30,30)=30, so both centring offsets are 0 and the
            // text starts at (10,5) inside the background.
            float bgWidth = Math.max(background.getIntrinsicWidth(), danmu.paintWidth + bgPadding.left + bgPadding.right);
            float bgHeight = Math.max(background.getIntrinsicHeight(), danmu.paintHeight + bgPadding.top + bgPadding.bottom);
            float textOffsetX = (bgWidth - danmu.paintWidth - bgPadding.left - bgPadding.right) / 2;
            float textOffsetY = (bgHeight - danmu.paintHeight - bgPadding.top - bgPadding.bottom) / 2;
            // leftPadding and bottomPadding add a margin on each side that drawBackground takes
            // off again, so the background is drawn at exactly bgWidth by bgHeight.
            danmu.paintWidth = bgWidth + leftPadding * 2;
            danmu.paintHeight = bgHeight + bottomPadding * 2;
            offsets[0] = textOffsetX + bgPadding.left;
            offsets[1] = textOffsetY + bgPadding.top;
            offsets[2] = 0;
        } else {
            // Example at density 2, text 100x40: width becomes 100+2*(4+24+1)=158, height
            // 40+2*(10+4+1)=70, and the offsets are [25, 5, 1].
            danmu.paintWidth += 2 * (leftPadding + horizontalPadding + strokeWidth);
            danmu.paintHeight += 2 * (bottomPadding + verticalGap + strokeWidth);
            offsets[0] = horizontalPadding + strokeWidth;
            offsets[1] = verticalGap + strokeWidth;
            offsets[2] = strokeWidth;
        }
        itemOffsets.put(danmu, offsets);
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        // Items with no DanmakuMsg tag, including those whose tag releaseResource has cleared, get
        // no background.
        if (danmaku == null || !(danmaku.tag instanceof DanmakuMsg)) {
            return;
        }

        DanmakuMsg msg = (DanmakuMsg) danmaku.tag;

        if (msg.backgroundDrawable != null) {
            RectF bound = computeBackgroundRect(danmaku, left, top);
            // The float rectangle is truncated to whole pixels, because Drawable bounds take a
            // Rect.
            msg.backgroundDrawable.setBounds(new Rect((int) bound.left,
                                            (int) bound.top,
                                            (int) bound.right,
                                            (int) bound.bottom));
            msg.backgroundDrawable.draw(canvas);
        } else if (msg.isSelf) {
            float rectTop = top + bottomPadding;
            float rectBottom = top + danmaku.paintHeight - bottomPadding;
            float rectLeft = left + leftPadding;
            float rectRight =  left + danmaku.paintWidth - leftPadding;

            RectF bound = new RectF(rectLeft, rectTop, rectRight, rectBottom);
            canvas.drawRoundRect(bound, cornerRadius, cornerRadius, strokePaint);
            canvas.drawRoundRect(bound, cornerRadius, cornerRadius, bgPaint);
        }
    }

    private RectF computeBackgroundRect(BaseDanmaku danmaku, float left, float top) {
        float rectTop = top + bottomPadding;
        float rectBottom = top + danmaku.paintHeight - bottomPadding;
        float rectLeft = left + leftPadding;
        float rectRight =  left + danmaku.paintWidth - leftPadding;
        return new RectF(rectLeft, rectTop, rectRight, rectBottom);
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        paint.setShadowLayer(2.0F, 1.0F, 1.0F, 0xd9000000);

        // An item that has no stored entry falls back to zero offsets, so its text is shifted only
        // by the padding and shadowOffset.
        float[] o = itemOffsets.get(danmaku);
        if (o == null) {
            o = new float[3];
        }
        // Without a background, x is left + horizontalPadding + strokeWidth + leftPadding +
        // strokeWidth + shadowOffset; at density 2 that is left+31.
        super.drawText(danmaku, lineText, canvas,   o[0] + leftPadding + left + o[2] + shadowOffset,
                                                    o[1] + bottomPadding + top + o[2],
                                                    paint,
                                                    fromWorkerThread);
    }

    private int dp2px(float dp){
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 5 dp at scale 1.5 gives
        // 7.5+0.5=8.
        return (int)(dp * scale + 0.5f);
    }
}
