/*
 * Feeds chat messages into a DanmakuView as right-to-left scrolling items. Callers fill
 * pendingQueue and start the handler. Each handler pass takes one message, from drawingQueue first
 * and otherwise from pendingQueue. It may load the message's nine-patch background, turns the
 * message into an item through showDanmaku, and reposts itself after 100–299 ms while either queue
 * still has messages. The cache proxy appends each prepared item's message to drawingQueue, and
 * the view's danmakuShown callback removes it, with both changes posted to the UI thread.
 * pauseTask pauses the view once both queues are empty, and showDanmaku resumes it.
 */
package com.syvitia.app.live.ui.widget.danmaku;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.syvitia.app.live.core.api2.FanMedalModule;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.Logger;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuController {

    public static final String TAG = "com.syvitia.app.live.ui.widget.danmaku.c";
    private Context mContext;

    /** 弹幕显示View */
    public DanmakuView danmakuView;
    /** 弹幕配置 */
    private DanmakuContext danmakuContext;
    private DanmakuCollectionFactory danmakuFactory;
    /**
     * Used when a message has no colour string or one that Color.parseColor rejects.
     */
    private int defaultTextColor;
    /** 滚动弹幕最大行数 */
    private int maxLineCount = 3;

    /** 待显示弹幕队列 */
    public ConcurrentLinkedQueue<DanmakuMsg> pendingQueue = null;
    /** 正在显示的弹幕队列 */
    private LinkedList<DanmakuMsg> drawingQueue = null;
    public ArrayList<DanmakuMsg> messageList = null;

    /**
     * The handler acts only on this code, and each pass removes queued copies of it before
     * deciding whether to repost.
     */
    private final int messageWhat = 16755458;
    /**
     * When true, a message whose background fails to load is dropped instead of being shown
     * without the background.
     */
    public boolean released = false;
    /**
     * Changed only through setEnabled; while false, a handler pass does nothing and does not
     * repost.
     */
    private boolean enabled = true;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the controller, so
     * construction has to happen on a thread with a Looper, normally the UI thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                handler.removeMessages(messageWhat);
                boolean canShow = !pendingQueue.isEmpty() || !drawingQueue.isEmpty();
                if (!enabled) {
                    canShow = false;
                }
                if (canShow) {
                    DanmakuMsg danmakuMsg = null;
                    // poll returns null on an empty queue, and any exception is swallowed, leaving
                    // danmakuMsg null so that this pass ends without reposting.
                    try {
                        if (drawingQueue.isEmpty()) {
                            danmakuMsg = pendingQueue.poll();
                        }else{
                            danmakuMsg = drawingQueue.poll();
                        }
                    } catch (Exception e) {
                    }
                    if (danmakuMsg != null) {
                        final DanmakuMsg pending = danmakuMsg;
                        // A message with empty text is discarded, but the scheduling below still
                        // runs, so later messages are not held up.
                        if (!TextUtils.isEmpty(danmakuMsg.msg)) {
                            if (!TextUtils.isEmpty(danmakuMsg.backgroundUrl)) {
                                // The item is created inside the load callback, so a message with
                                // a background appears only after the image load finishes or
                                // fails.
                                ImageShow.getInstance().displayNinePatch(mContext, danmakuMsg.backgroundUrl, 480, new RequestListener<NinePatchDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<NinePatchDrawable> target, boolean isFirstResource) {
                                        if (!released) {
                                            showDanmaku(pending);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(NinePatchDrawable resource, Object model, Target<NinePatchDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        pending.backgroundDrawable = resource;
                                        showDanmaku(pending);
                                        // Returning true tells Glide that the listener has
                                        // consumed the resource, so the target is not handed the
                                        // drawable.
                                        return true;
                                    }
                                });
                            } else {
                                showDanmaku(danmakuMsg);
                            }
                        }
                        if (!drawingQueue.isEmpty() || !pendingQueue.isEmpty()) {
                            // Math.random()*200 truncates to 0–199, so the next pass comes 100 to
                            // 299 ms later, spreading items out.
                            handler.sendEmptyMessageDelayed(messageWhat, ((long)(Math.random() * 200)) + 100);
                        }
                    }
                }
            }
        }
    };

    /**
     * Pauses only when both queues are empty; if either holds messages it does nothing and does
     * not reschedule itself.
     */
    private Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            if (pendingQueue.isEmpty() && drawingQueue.isEmpty()) {
                onPause();
            }
            // Also cancels any other queued copy, so at most the one run that was just performed
            // takes effect.
            handler.removeCallbacks(pauseTask);
        }
    };

    public DanmakuController(DanmakuView contentView, Context context) {
        danmakuView = contentView;
        mContext = context;
        Logger.d(TAG, "initdanmaku");
        final HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLineCount = 3;
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, maxLineCount);
        final HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        // Items cannot merge duplicates, scroll 1.5 times faster, and draw at 0.9 of their text
        // size through BubbleCacheStuffer; scrolling items are limited to three lines, and overlap
        // is prevented for scrolling and top items.
        danmakuContext.setDanmakuStyle(1, 10)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(0.9f)
                .setCacheStuffer(new BubbleCacheStuffer(mContext), cacheProxy)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        danmakuFactory = new DanmakuCollectionFactory();
        Logger.d(TAG, "initdanmaku prepare");
        danmakuView.prepare(danmakuFactory, danmakuContext);
        danmakuView.enableDanmakuDrawingCache(true);
        if (danmakuView != null) {
            danmakuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
                @Override
                public final void prepared() {
                    // The callback may arrive off the UI thread, so the queue check is posted to
                    // the UI thread, where drawingQueue is otherwise changed.
                    Task.call(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            if (drawingQueue.size() > 0) {
                                handler.removeMessages(messageWhat);
                                handler.sendEmptyMessageDelayed(messageWhat, ((long)(Math.random() * 200)) + 100);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                    handler.removeCallbacks(pauseTask);
                    handler.postDelayed(pauseTask, 2000);
                }

                @Override
                public final void drawingFinished() {
                    // Rewinds the view's timeline to 0 once its items have been drawn.
                    danmakuView.seekTo(0);
                }

                @Override
                public final void danmakuShown(final BaseDanmaku baseDanmaku) {
                    Task.call(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // Matches by identity and removes only the first entry that is the
                            // shown item's message.
                            for (Iterator<DanmakuMsg> it = drawingQueue.iterator(); it.hasNext();) {
                                DanmakuMsg tmpMsg = it.next();
                                if (tmpMsg == baseDanmaku.tag) {
                                    it.remove();
                                    break;
                                }
                            }
                            if (drawingQueue.size() > 0) {
                                handler.removeMessages(messageWhat);
                                handler.sendEmptyMessageDelayed(messageWhat, ((long)(Math.random() * 200)) + 100);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            });
        }
        Logger.d(TAG, "initdanmaku end");
        // The queues are created only at the end, so the view's callbacks must not reach
        // drawingQueue before the constructor returns.
        defaultTextColor = mContext.getResources().getColor(FanMedalModule.defaultBarrageColorRes);
        messageList = new ArrayList<>();
        pendingQueue = new ConcurrentLinkedQueue<>();
        drawingQueue = new LinkedList<>();
        Log.d(getClass().getName(), TAG);
    }

    /**
     * 自己的弹幕优先保留，总共最多保留100条
     * */
    public final void limitPendingMessages() {
        ArrayList<DanmakuMsg> mySelfMsg = new ArrayList<>();
        ArrayList<DanmakuMsg> othersMsg = new ArrayList<>();
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            // Array slots that stay null, which happens when the queue shrinks between size() and
            // toArray, are skipped below.
            DanmakuMsg[] tmpArray = new DanmakuMsg[pendingQueue.size()];
            pendingQueue.toArray(tmpArray);
            for (DanmakuMsg tmp : tmpArray) {
                if (tmp != null) {
                    if (tmp.isSelf) {
                        mySelfMsg.add(tmp);
                    } else {
                        othersMsg.add(tmp);
                    }
                }
            }
            // Own messages go back ahead of all others, each group keeping its order; e.g. 30 own
            // and 120 others leave the 30 own followed by the first 70 others.
            pendingQueue.clear();
            int limit = 100;
            int length = 0;
            if (mySelfMsg.size() > 0) {
                length = Math.min(mySelfMsg.size(), limit);
                pendingQueue.addAll(mySelfMsg.subList(0, length));
            }
            if (othersMsg.size() > 0) {
                pendingQueue.addAll(othersMsg.subList(0, Math.min(othersMsg.size(), limit - length)));
            }
        }
    }

    /**
     * 重新开启弹幕
     */
    public final void startDanmaku() {
        Logger.d(TAG, TAG + " startDanmaku");
        // Showing the view and sending one message starts the handler's chain of passes.
        danmakuView.showAndResumeDrawTask(null);
        handler.sendEmptyMessage(messageWhat);
    }

    /**
     * 清空弹幕
     */
    public final void releaseDanmaku() {
        if (danmakuView != null) {
            danmakuView.hide();
            danmakuView.clearDanmakusOnScreen();
            danmakuView.clear();
        }
        handler.removeMessages(messageWhat);
        // drawingQueue is left as it is here; clearAll empties all three collections.
        messageList.clear();
        pendingQueue.clear();
    }

    public final void setEnabled(boolean enable) {
        // Repeating the current state does nothing, so the view is not restarted or cleared twice.
        if (enabled == enable) {
            return;
        }
        enabled = enable;
        if (enabled) {
            startDanmaku();
        } else {
            releaseDanmaku();
        }
    }

    /**
     * 恢复
     */
    public final void onResume() {
        // Only a prepared, paused view is resumed, so calling this on each new item costs nothing
        // when the view is already running.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    public final void onPause() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    /**
     * 清楚所有与本地数据
     */
    public final void clearAll() {
        // Unlike releaseDanmaku, this does not hide the view or cancel queued handler passes.
        if (messageList != null && !messageList.isEmpty()) {
            messageList.clear();
        }
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            pendingQueue.clear();
        }
        if (drawingQueue != null && !drawingQueue.isEmpty()) {
            drawingQueue.clear();
        }
        danmakuView.clearDanmakusOnScreen();
        danmakuView.clear();
    }

    void showDanmaku(DanmakuMsg msg) {
        // A new item cancels any pending pause and wakes the view before the item is added.
        handler.removeCallbacks(pauseTask);
        onResume();
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.text = msg.msg;
        // Text longer than 100 characters becomes its first 100 plus "...", e.g. 150 characters
        // become 103; the string concatenation also turns any styled text into a plain String.
        if (msg.msg.length() > 100) {
            danmaku.text = msg.msg.subSequence(0 , 100) + "...";
        }
        danmaku.priority = 0;
        danmaku.isLive = msg.islive;
        // Stamping the item with the view's current time makes it enter immediately.
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.textSize = 18 *(danmakuFactory.getDisplayer().getDensity() );
        try {
            danmaku.textColor = TextUtils.isEmpty(msg.color) ? defaultTextColor : Color.parseColor(msg.color);
        } catch (Exception e) {
            danmaku.textColor = defaultTextColor;
            e.printStackTrace();
        }
        // The tag links the item back to its message for the proxy, the danmakuShown callback and
        // the bubble drawing.
        danmaku.tag = msg;
        danmakuView.addDanmaku(danmaku);
    }

    private static final byte[] lock = new byte[0];

    /**
     * 2秒后若队列为空则暂停画面
     */
    public final void schedulePause() {
        // Removing the earlier callback first restarts the 2-second countdown rather than adding a
        // second one.
        handler.removeCallbacks(pauseTask);
        handler.postDelayed(pauseTask, 2000);
    }

    private BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Both the worker and the drawing thread call this, so each prepared item's DanmakuMsg
            // is appended to drawingQueue on the UI thread, where the handler polls it before
            // pendingQueue.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    drawingQueue.add((DanmakuMsg) danmaku.tag);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Clearing the tag drops the item's reference to its message, which the bubble drawing
            // and danmakuShown matching rely on.
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
            danmaku.tag = null;
        }
    };
}
