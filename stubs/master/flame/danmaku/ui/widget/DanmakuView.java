// Stand-in for the DanmakuFlameMaster bullet-comment renderer (not served), under the member names
// its callers use: prepare(parser, context) prepares, showAndResumeDrawTask(position) shows and
// resumes, clearDanmakusOnScreen() clears the items on screen, seekTo(time) moves the timeline,
// release() releases. Items are drawn one per line at the
// left edge and leave the screen after the scroll duration; the callback hears prepared, shown and
// all-drawn.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The view keeps its own clock from uptimeMillis and a main-thread Handler in place of
 * DanmakuFlameMaster's separate draw thread and timer, and it never reads an item's time from
 * setTime, so each added item appears at once.
 */
public class DanmakuView extends View {
    private static final long SCROLL_DURATION = 3800L;

    /** Draw items through the context's cache stuffer. */
    private boolean mEnableDanmakuDrwaingCache;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> onScreen = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private IDanmakus danmakus;
    private boolean prepared;
    private boolean paused;
    private boolean shown = true;
    private long timeBase = SystemClock.uptimeMillis();
    private long pausedAt = -1L;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Prepares the view with the parser's items and the context's settings. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        context.mDisplayer.setDensity(getResources().getDisplayMetrics().density);
        parser.setDisplayer(context.mDisplayer);
        danmakus = parser.getDanmakus();
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        mEnableDanmakuDrwaingCache = enable;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getCurrentTime() {
        long now = paused && pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis();
        return now - timeBase;
    }

    /** Moves the timeline so that it reads the given time now. */
    public void seekTo(long time) {
        timeBase = SystemClock.uptimeMillis() - time;
        if (paused) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    /** Shows the view and resumes drawing, from the given time when not null. */
    public void showAndResumeDrawTask(Long position) {
        shown = true;
        if (position != null) {
            seekTo(position);
        }
        resume();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            timeBase += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1L;
        }
        invalidate();
    }

    public void addDanmaku(final BaseDanmaku item) {
        if (!prepared || item == null) {
            return;
        }
        paint.setColor(item.textColor);
        if (config.cacheStuffer != null) {
            config.cacheStuffer.measure(item, paint, false);
        }
        synchronized (onScreen) {
            onScreen.add(item);
        }
        danmakus.addItem(item);
        // Here danmakuShown fires once, when the item is added, and not when the item is actually
        // drawn as in DanmakuFlameMaster.
        if (shown && !paused && callback != null) {
            callback.danmakuShown(item);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeItem(item);
            }
        }, (long) (SCROLL_DURATION / Math.max(config.scrollSpeedFactor, 0.1f)));
        invalidate();
    }

    private void removeItem(BaseDanmaku item) {
        boolean finished;
        synchronized (onScreen) {
            if (!onScreen.remove(item)) {
                return;
            }
            finished = onScreen.isEmpty();
        }
        danmakus.removeItem(item);
        if (config.cacheStuffer != null) {
            config.cacheStuffer.releaseResource(item);
        }
        invalidate();
        if (finished && callback != null) {
            callback.drawingFinished();
        }
    }

    /** Clears the items on screen. */
    public void clearDanmakusOnScreen() {
        List<BaseDanmaku> items;
        synchronized (onScreen) {
            items = new ArrayList<>(onScreen);
            onScreen.clear();
        }
        for (BaseDanmaku item : items) {
            if (danmakus != null) {
                danmakus.removeItem(item);
            }
            if (config != null && config.cacheStuffer != null) {
                config.cacheStuffer.releaseResource(item);
            }
        }
        invalidate();
    }

    /** Clears what is drawn; the items stay. */
    public void clear() {
        invalidate();
    }

    /** Releases the view; it draws nothing until prepared again. */
    public void release() {
        prepared = false;
        handler.removeCallbacksAndMessages(null);
        clearDanmakusOnScreen();
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless enableDanmakuDrawingCache(true) was called, whereas
        // DanmakuFlameMaster also draws its items with the drawing cache off.
        if (!shown || !prepared || !mEnableDanmakuDrwaingCache || config.cacheStuffer == null) {
            return;
        }
        List<BaseDanmaku> items;
        synchronized (onScreen) {
            items = new ArrayList<>(onScreen);
        }
        float top = 0;
        for (BaseDanmaku item : items) {
            paint.setTextSize(item.textSize);
            paint.setColor(item.textColor);
            config.cacheStuffer.drawDanmaku(item, canvas, 0, top, paint);
            top += Math.max(item.paintHeight, 0);
        }
    }
}
