// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served): lays the item's text
// (spans kept) out on one line, then draws background, stroke and text in that order.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text != null ? danmaku.text : "";
        paint.setTextSize(danmaku.textSize);
        StaticLayout layout = new StaticLayout(text, paint, (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        danmaku.paintWidth = layout.getWidth();
        danmaku.paintHeight = layout.getHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        String line = danmaku.text != null ? danmaku.text.toString() : "";
        paint.setColor(danmaku.textColor);
        drawBackground(danmaku, canvas, left, top);
        drawStroke(danmaku, line, canvas, left, top, paint);
        drawText(danmaku, line, canvas, left, top, paint, false);
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        // No stroke paint is configured here, so no outline is drawn.
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }
}
