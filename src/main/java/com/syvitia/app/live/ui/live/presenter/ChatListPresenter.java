/*
 * Collects chat-room messages of several kinds, builds a ChatMsgBean for each on a single-thread
 * scheduled executor, and hands them to a ChatListener in batches on the main thread. Each add
 * method queues a task. The task fills a bean, appends it to msgList under listLock and calls
 * notifyMsgAdded. That call may insert tip beans and commit a pending follow summary, and it posts
 * flushTask 800 ms later on a main-looper Handler unless one is already pending. The running flag
 * records that a flush is posted, and flushTask delivers msgList, clears it and resets the flag.
 * Follow and barrage messages are merged through delayed executor jobs (followTask, barrageTask)
 * that share fields with FollowTask and BarrageTask, and release stops the executor and drops all
 * pending state.
 */
package com.syvitia.app.live.ui.live.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveStickerModule;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.widget.CenteredImageSpan;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

public final class ChatListPresenter {
    /**
     * Square size, 20 dp in pixels, that cacheDrawable applies as bounds to every cached gift
     * icon.
     */
    private static int giftIconSize = com.syvitia.util.DisplayUtil.dp2px(20.0f);
    /**
     * Follow bean being merged. FollowTask creates it, and followTask after 3 s or notifyMsgAdded
     * earlier moves it into msgList and sets it back to null.
     */
    private ChatMsgBean pendingFollowMsg;
    /**
     * Number of follows merged into pendingFollowMsg. Each new 3-second window resets it to 1.
     */
    private int followRepeatCount;
    /**
     * Time the current follow window opened. Later follows in the window do not move it, so the
     * window is measured from the first follow.
     */
    private long lastFollowTime;
    /**
     * Nickname of the first follow in the window, used in the summary text.
     */
    private String lastFollowNickName;
    private ScheduledFuture followFuture;
    public ChatListener listener;
    /**
     * Counts of tip beans already inserted, compared with msgTicks / 150 and msgTicks / 200 in
     * notifyMsgAdded.
     */
    private int timeTipCount;
    private int hourTipCount;
    /**
     * Read by notifyMsgAdded for the type 6 tip and by TextTask to choose which stickers are
     * drawn.
     */
    public LiveRoomModel roomModel;
    /**
     * Beans added since the last delivery. flushTask, notifyListTask and release reset it to 0.
     */
    private int pendingMsgCount;
    /**
     * Bean already in msgList whose content barrageTask rewrites from the queued texts. It is null
     * outside a barrage window.
     */
    private ChatMsgBean currentBarrageMsg;
    /**
     * Arrival time of the last barrage accepted in the current window, used to shorten the first
     * tick delay.
     */
    private long lastBarrageTickTime;
    private ScheduledFuture barrageFuture;
    /**
     * True from the moment a flushTask is posted until it runs. It keeps notifyMsgAdded and
     * followTask from posting a second flush.
     */
    private boolean running;
    /**
     * Sticker spans are drawn 2 dp from the left edge in a 16 dp square.
     */
    private int stickerPadding = com.syvitia.util.DisplayUtil.dp2px(2.0f);
    private int stickerSize = com.syvitia.util.DisplayUtil.dp2px(16.0f);
    /**
     * Read once in the constructor. It supplies the sticker pattern and item cache to
     * replaceStickers.
     */
    private LiveStickerModule emoticonConfig;
    /**
     * Guards msgList, pendingMsgCount and running, which executor tasks and main-thread handler
     * tasks both touch.
     */
    public ReentrantLock listLock = new ReentrantLock();
    /**
     * Single worker thread, so tasks queued by the add methods, and the delayed follow and barrage
     * jobs, run one at a time.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Gift icons keyed by URL string. ArrayMap is not thread-safe, so every access here goes
     * through drawableLock.
     */
    private Map<String, Drawable> drawableCache = new ArrayMap<>();
    private ReentrantLock drawableLock = new ReentrantLock();
    /**
     * Texts accepted in the current barrage window and the time that window opened. BarrageTask
     * uses both for the 3.5 s window and the cap.
     */
    private int barrageCount = 0;
    private long barrageStartTime = 0;
    /**
     * These two queues are offered and polled in pairs, so the n-th text belongs to the n-th uin.
     */
    private ConcurrentLinkedQueue<String> pendingBarrageTexts = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<Long> pendingBarrageUins = new ConcurrentLinkedQueue<>();
    /**
     * True while a barrageTask job is scheduled. BarrageTask schedules a new job only when this is
     * false.
     */
    private boolean barrageScheduled = false;
    /**
     * Main-thread refresh posted by barrageTask. If a flush is pending (running true) it does
     * nothing and leaves delivery to flushTask. Otherwise an empty list means only the barrage
     * bean changed, so onBarrageReady is sent. A non-empty list is delivered and cleared as in
     * flushTask.
     */
    private Runnable notifyListTask = new Runnable() {
        @Override
        public final void run() {
            listLock.lock();
            try {
                if (!running) {
                    if (msgList.size() == 0) {
                        if (listener != null) {
                            listener.onBarrageReady(currentBarrageMsg);
                        }
                    } else {
                        if (listener != null) {
                            listener.onListReady(msgList);
                        }
                        msgList.clear();
                        pendingMsgCount = 0;
                    }
                    // Drops any further queued copy of this task.
                    mHandler.removeCallbacks(notifyListTask);
                }
            } finally {
                listLock.unlock();
            }
        }
    };
    /**
     * One barrage tick on the executor: it moves the next queued text and uin into
     * currentBarrageMsg and asks the main thread to refresh. With three texts queued, three ticks
     * run 500 ms apart and then barrageScheduled returns to false.
     */
    private Runnable barrageTask = new Runnable() {
        @Override
        public final void run() {
            listLock.lock();
            try {
                if (currentBarrageMsg != null) {
                    String text = pendingBarrageTexts.poll();
                    long uin = pendingBarrageUins.poll();
                    currentBarrageMsg.setContent(text);
                    currentBarrageMsg.userid = uin;
                    // Removing before posting keeps at most one notifyListTask in the handler
                    // queue.
                    mHandler.removeCallbacks(notifyListTask);
                    mHandler.post(notifyListTask);
                } else {
                    pendingBarrageTexts.clear();
                    pendingBarrageUins.clear();
                }
            } finally {
                listLock.unlock();
            }

            // Runs after the unlock. If texts remain, the next tick is scheduled 500 ms on. If
            // not, the flag is cleared so the next BarrageTask schedules a fresh job.
            if (pendingBarrageTexts.isEmpty()) {
                barrageScheduled = false;
            } else {
                if (barrageFuture != null && !barrageFuture.isDone() && !barrageFuture.isCancelled()) {
                    barrageFuture.cancel(true);
                }
                barrageFuture = executor.schedule(barrageTask, 500, TimeUnit.MILLISECONDS);
            }
        }
    };
    /**
     * Fires 3 s after FollowTask opened a window. It commits the merged follow bean and starts a
     * flush if none is pending. If notifyMsgAdded already committed the bean, pendingFollowMsg is
     * null and nothing happens. It does not call notifyMsgAdded, so msgTicks is not advanced.
     */
    private Runnable followTask = new Runnable() {
        @Override
        public final void run() {
            listLock.lock();
            try {
                if (pendingFollowMsg != null) {
                    msgList.add(pendingFollowMsg);
                    pendingMsgCount++;
                    pendingFollowMsg = null;
                    if (!running) {
                        running = true;
                        Logger.d("ChatListUtils", "start running3");
                        mHandler.removeCallbacks(flushTask);
                        mHandler.postDelayed(flushTask, 800);
                    }
                }
            } finally {
                listLock.unlock();
            }
        }
    };
    /**
     * Run through startFlush. It replaces any delayed flush with an immediate one on the main
     * thread.
     */
    private Runnable startFlushTask = new Runnable() {
        @Override
        public final void run() {
            listLock.lock();
            try {
                // Setting running first stops notifyMsgAdded from posting another 800 ms flush
                // before this one runs.
                ChatListPresenter.this.running = true;
                mHandler.removeCallbacks(flushTask);
                mHandler.post(flushTask);
            } finally {
                listLock.unlock();
            }
        }
    };
    /**
     * Main-looper handler, so flushTask, notifyListTask and the listener callbacks run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delivers the msgList object itself and clears it once the callback returns, so the listener
     * must copy any beans it keeps.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            Logger.d("ChatListUtils", "start task " + msgList.size());
            listLock.lock();
            try {
                if (listener != null) {
                    listener.onListReady(msgList);
                }
                msgList.clear();
                pendingMsgCount = 0;
                // Drops any other queued copy so the now-empty list is not delivered again.
                mHandler.removeCallbacks(flushTask);
                // Clearing the flag lets the next notifyMsgAdded schedule a new flush.
                running = false;
            } finally {
                listLock.unlock();
            }
            Logger.d("ChatListUtils", "remove running");
        }
    };
    private Context mContext;
    /**
     * Beans waiting for the next delivery. Access it only while holding listLock.
     */
    public List<ChatMsgBean> msgList = new ArrayList<>();
    /**
     * Taken from isSelfLive. When true, notifyMsgAdded inserts no tip beans and does not advance
     * msgTicks.
     */
    private boolean silentMode;
    /**
     * Number of notifyMsgAdded calls made while not silent. It drives the two tip thresholds.
     */
    public int msgTicks;

    /**
     * Captures the sticker module once, and every text message uses it in replaceStickers.
     */
    public ChatListPresenter(Context context, boolean isSelfLive) {
        this.mContext = context;
        this.silentMode = isSelfLive;
        this.msgTicks = 0;
        this.emoticonConfig = LiveModule.getInstance().getStickerModule();
    }

    /**
     * Each add method returns at once and queues a task. After release has shut the executor down,
     * the executor rejects these calls.
     */
    public final void addTextMsg(StudioAddMsg studioMsg) {
        this.executor.execute(new TextTask(studioMsg));
    }

    public final void addNoticeMsg(StudioAddMsg studioMsg, String text) {
        this.executor.execute(new NoticeTask(studioMsg, text));
    }

    public final void addStickerMsg(RoomAudienceModel audience, String toNickName, String stickerUrl, boolean isReceive, StudioAddMsg studioMsg) {
        this.executor.execute(new StickerTask(audience, toNickName, stickerUrl, isReceive, studioMsg));
    }

    public final void addGiftMsg(RoomAudienceModel audience, Gifts gift, int index, int count, int groupCount, StudioAddMsg studioMsg) {
        this.executor.execute(new GiftTask(audience, gift, index, count, groupCount, studioMsg));
    }

    public final void addUserMsg(String text, long uin) {
        this.executor.execute(new UserMsgTask(text, uin));
    }

    /**
     * uin -1 fails UserMsgTask's uin > 0 check, so the bean gets no user id and no profile link.
     */
    public final void addSystemMsg(String text) {
        this.addUserMsg(text, -1L);
    }

    public final void addBarrageMsg(String text, long uin) {
        this.executor.execute(new BarrageTask(text, uin));
    }

    public final void addFollowMsg(long uin, String nickName) {
        this.executor.execute(new FollowTask(uin, nickName));
    }

    public final void addGoldBoxMsg(GiftBagItem item) {
        this.executor.execute(new GiftBagTask(item));
    }

    // Inserts periodic tip messages, commits pending barrage/follow messages and schedules a flush to the listener.
    public final void notifyMsgAdded() {
        // Called by each message task on the executor after its bean is in msgList. listLock is
        // reentrant, so callers that already hold it do not block.
        listLock.lock();
        try {
            if (!this.silentMode) {
                this.msgTicks++;
                // Example: at msgTicks 150, 150 / 150 = 1 is greater than timeTipCount 0, so one
                // type 5 bean is added and timeTipCount becomes 1. The next one comes at 300.
                if (this.msgTicks / 150 > this.timeTipCount) {
                    this.timeTipCount = this.msgTicks / 150;
                    ChatMsgBean tipMsg = new ChatMsgBean();
                    tipMsg.setMsgType(5);
                    msgList.add(tipMsg);
                    pendingMsgCount++;
                }

                // At msgTicks 200, hourTipCount becomes 1. The type 6 bean is added only when
                // roomModel is set and the follow flag for its wgusername is not 1, and a skipped
                // tip is not retried because the counter has already advanced.
                if (this.msgTicks / 200 > this.hourTipCount) {
                    this.hourTipCount = this.msgTicks / 200;
                    if (this.roomModel != null && RoomHelper.getFollowFlag(this.roomModel.wgusername) != 1) {
                        ChatMsgBean hourMsg = new ChatMsgBean();
                        hourMsg.setNickName(RoomHelper.truncateName(this.roomModel.nickname));
                        hourMsg.setMsgType(6);
                        this.msgList.add(hourMsg);
                        this.pendingMsgCount++;
                    }
                }
            }

            // Any new message ends merging. The barrage bean stops taking text, and the follow
            // summary is committed now, after the bean that triggered this call.
            if (this.currentBarrageMsg != null || this.pendingFollowMsg != null) {
                if (this.currentBarrageMsg != null) {
                    if (barrageFuture != null && !barrageFuture.isDone() && !barrageFuture.isCancelled()) {
                        barrageFuture.cancel(true);
                    }
                    // Pending barrage texts stay queued until the next BarrageTask opens a window
                    // and clears them.
                    this.currentBarrageMsg = null;
                    this.barrageScheduled = false;
                }

                if (this.pendingFollowMsg != null) {
                    if (followFuture != null && !followFuture.isDone() && !followFuture.isCancelled()) {
                        followFuture.cancel(true);
                    }
                    this.msgList.add(this.pendingFollowMsg);
                    this.pendingMsgCount++;
                    this.pendingFollowMsg = null;
                }
            }

            // Only the first message after a delivery posts a flush. Example: messages at 0, 300
            // and 700 ms all arrive in a single delivery at about 800 ms.
            if (!this.running) {
                this.running = true;
                Logger.d("ChatListUtils", "start running1");
                mHandler.removeCallbacks(flushTask);
                mHandler.postDelayed(flushTask, 800);
            }
        } finally {
            listLock.unlock();
        }
    }

    /**
     * Used after a gift icon loads so the list is delivered again at once.
     */
    public final void startFlush() {
        this.executor.execute(this.startFlushTask);
    }

    /**
     * The drawable must be non-null. Bounds are set before caching, and the same drawable object
     * is then shared by every later gift bean with that key. A repeated key replaces the earlier
     * entry.
     */
    public final void cacheDrawable(String key, Drawable drawable) {
        int size = giftIconSize;
        drawable.setBounds(0, 0, size, size);
        this.drawableLock.lock();
        try {
            this.drawableCache.put(key, drawable);
        } finally {
            this.drawableLock.unlock();
        }
    }

    public final boolean hasDrawable(String key) {
        this.drawableLock.lock();
        try {
            return this.drawableCache.containsKey(key);
        } finally {
            this.drawableLock.unlock();
        }
    }

    /**
     * Under the lock it removes the delayed flush, drops the listener, interrupts the executor and
     * empties the list. Barrage and follow timers are cancelled afterwards. A notifyListTask
     * already posted still runs but finds listener null.
     */
    public final void release() {
        listLock.lock();
        try {
            mHandler.removeCallbacks(flushTask);
            this.listener = null;
            this.executor.shutdownNow();
            this.msgList.clear();
            this.pendingMsgCount = 0;
            this.running = false;
        } finally {
            listLock.unlock();
        }

        if (this.currentBarrageMsg != null) {
            if (barrageFuture != null && !barrageFuture.isDone() && !barrageFuture.isCancelled()) {
                barrageFuture.cancel(true);
            }
            this.currentBarrageMsg = null;
            this.barrageScheduled = false;
            // The barrage queues are cleared only when a barrage window was open.
            this.pendingBarrageTexts.clear();
            this.pendingBarrageUins.clear();
        }

        if (this.pendingFollowMsg != null) {
            if (followFuture != null && !followFuture.isDone() && !followFuture.isCancelled()) {
                followFuture.cancel(true);
            }
            this.pendingFollowMsg = null;
        }
    }

    /**
     * Adds an image span for each pattern match whose trimmed text is in the sticker cache. A
     * sticker is used when selected is true or its iLevel is at most level, so with level 0 an
     * item of iLevel 1 is skipped unless selected. Images load synchronously, which blocks the
     * executor thread. The spannable is changed in place and returned. An exception stops further
     * matches but keeps the spans already set.
     */
    private Spannable replaceStickers(Spannable spannable, boolean selected, long level) {
        if (TextUtils.isEmpty(this.emoticonConfig.customEmojiNames) && TextUtils.isEmpty(this.emoticonConfig.generalEmojiNames) || this.emoticonConfig.pattern == null) {
            return spannable;
        }

        Matcher matcher = this.emoticonConfig.pattern.matcher(spannable);
        try {
            while (matcher.find()) {
                String group = matcher.group().trim();
                StickerItem item = this.emoticonConfig.stickerItemCache.get(group);
                if (item != null && (selected || item.iLevel <= level)) {
                    Drawable drawable = ImageShow.getInstance().downloadImageSyncAsDrawable(this.mContext, item.pcStickerUrl);
                    if (drawable != null) {
                        // Example: with 2 dp padding and a 16 dp size, the image spans x from 2 dp
                        // to 18 dp and y from 0 to 16 dp.
                        drawable.setBounds(stickerPadding, 0, stickerPadding + stickerSize, stickerSize);
                        spannable.setSpan(new CenteredImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return spannable;
    }

    /**
     * Both methods are called on the main thread while listLock is held, so executor tasks that
     * add messages wait until they return. onBarrageReady may receive null once a barrage window
     * has ended.
     */
    public interface ChatListener {
        void onListReady(List<ChatMsgBean> list);

        void onBarrageReady(ChatMsgBean bean);
    }

    /**
     * Adds a type 11 bean, then runs the usual notifyMsgAdded step.
     */
    public final class TipMsgTask implements Runnable {
        @Override
        public final void run() {
            ChatMsgBean tipMsg = new ChatMsgBean();
            tipMsg.setMsgType(11);
            listLock.lock();
            try {
                msgList.add(tipMsg);
                pendingMsgCount++;
            } finally {
                listLock.unlock();
            }
            notifyMsgAdded();
        }
    }

    /**
     * Builds a type 7 bean from the gift bag response and links it back to the item through
     * bindBean. It does nothing if the item or its response is null.
     */
    final class GiftBagTask implements Runnable {
        private GiftBagItem giftBagItem;

        public GiftBagTask(GiftBagItem item) {
            this.giftBagItem = item;
        }

        @Override
        public final void run() {
            if (this.giftBagItem == null || this.giftBagItem.mGiftBagResponse == null) return;
            ChatMsgBean msg = new ChatMsgBean();
            msg.setContent(mContext.getString(R.string.live_goldbox_txt_getit, RoomHelper.truncateName(this.giftBagItem.mGiftBagResponse.NickName)));
            msg.setMsgType(7);
            msg.goldBoxId = this.giftBagItem.mGiftBagResponse.GoldBoxId;
            this.giftBagItem.bindBean = msg;

            listLock.lock();
            try {
                msgList.add(msg);
                pendingMsgCount++;
            } finally {
                listLock.unlock();
            }
            notifyMsgAdded();
        }
    }

    /**
     * Adds a type 10 bean carrying the given text. Empty or null text is ignored.
     */
    public final class HintMsgTask implements Runnable {
        private String noticeText;

        public HintMsgTask(String text) {
            this.noticeText = text;
        }

        @Override
        public final void run() {
            if (TextUtils.isEmpty(this.noticeText))
                return;

            ChatMsgBean msg = new ChatMsgBean();
            msg.setContent(this.noticeText);
            msg.setMsgType(10);
            listLock.lock();
            try {
                msgList.add(msg);
                pendingMsgCount++;
            } finally {
                listLock.unlock();
            }
            notifyMsgAdded();
        }
    }

    // Follows arriving within 3 seconds are merged into one summary message.
    public final class FollowTask implements Runnable {
        private long uin;
        private String nickName;

        public FollowTask(long uin, String nickName) {
            this.uin = uin;
            this.nickName = nickName;
        }

        @Override
        public final void run() {
            // Null or empty nicknames are ignored and do not count toward the merged total.
            if (TextUtils.isEmpty(this.nickName))
                return;

            long now = System.currentTimeMillis();
            // Example: follows at 0, 1000 and 2500 ms build one bean with count 3 that names the
            // first follower. followTask commits it at 3000 ms, so a follow at 3200 ms opens a new
            // window.
            if (pendingFollowMsg == null || now - lastFollowTime > 3000) {
                lastFollowTime = now;

                pendingFollowMsg = new ChatMsgBean();
                pendingFollowMsg.userid = this.uin;
                pendingFollowMsg.clickShowProfile = true;
                pendingFollowMsg.setMsgType(2);
                pendingFollowMsg.setContent(this.nickName + " " + mContext.getString(R.string.live_scene_txt_follow));
                followRepeatCount = 1;
                lastFollowNickName = this.nickName;

                // Replaces any earlier commit timer, so the bean is committed 3 s after this
                // window opened.
                if (followFuture != null && !followFuture.isDone() && !followFuture.isCancelled()) {
                    followFuture.cancel(true);
                }
                followFuture = executor.schedule(followTask, 3000, TimeUnit.MILLISECONDS);
            } else {
                followRepeatCount++;
                if (followRepeatCount > 1) {
                    // The summary text takes the first nickname and the running count.
                    pendingFollowMsg.setContent(mContext.getString(R.string.sc_subscription_txt_etc_chat1, lastFollowNickName, String.valueOf(followRepeatCount)));
                }
            }
        }
    }

    // Barrages arriving within 3.5 seconds reuse one rolling message whose text is updated every 500 ms.
    final class BarrageTask implements Runnable {
        private String msg;
        private long uin;

        public BarrageTask(String message, long userId) {
            this.msg = message;
            this.uin = userId;
        }

        @Override
        public final void run() {
            // Empty or null text is ignored.
            if (TextUtils.isEmpty(this.msg)) {
                return;
            }

            long now = System.currentTimeMillis();
            long delay = 500;
            // Inside the window at most 7 texts are taken: the first sets barrageCount to 1, and
            // later ones are queued only while it is at most 6.
            if (currentBarrageMsg != null && now - barrageStartTime <= 3500) {
                if (barrageCount > 6) return;
                pendingBarrageTexts.offer(msg);
                pendingBarrageUins.offer(uin);
                barrageCount++;
                // Used only if no tick is scheduled. Example: last arrival at 1000 ms and now 1200
                // ms gives 300 ms. A gap over 500 ms gives a negative delay, which the executor
                // runs at once.
                delay = 500 - (now - lastBarrageTickTime);
                lastBarrageTickTime = now;
                // Resets displayStr on the bean whose content is about to change.
                currentBarrageMsg.displayStr = null;
            } else {
                // Opens a new window: the queues are reduced to this one text, and a new type 12
                // bean is appended to msgList.
                pendingBarrageTexts.clear();
                pendingBarrageTexts.offer(msg);
                pendingBarrageUins.clear();
                pendingBarrageUins.offer(uin);

                ChatMsgBean barrageMsg = new ChatMsgBean();
                listLock.lock();
                try {
                    msgList.add(barrageMsg);
                    pendingMsgCount++;
                } finally {
                    listLock.unlock();
                }

                // Cancels the old window's tick and clears the flag, so a fresh 500 ms tick is
                // scheduled below.
                if (currentBarrageMsg != null) {
                    if (barrageFuture != null && !barrageFuture.isDone() && !barrageFuture.isCancelled()) {
                        barrageFuture.cancel(true);
                    }
                    barrageScheduled = false;
                }

                currentBarrageMsg = barrageMsg;
                currentBarrageMsg.setContent(msg);
                currentBarrageMsg.userid = uin;
                currentBarrageMsg.setMsgType(12);
                // Only a positive uin makes the barrage open a profile.
                if (this.uin > 0) {
                    currentBarrageMsg.clickShowProfile = true;
                }
                barrageStartTime = now;
                lastBarrageTickTime = now;
                barrageCount = 1;
            }

            if (!barrageScheduled) {
                barrageScheduled = true;
                barrageFuture = executor.schedule(barrageTask, delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Adds a type 2 bean. A uin of 0 or less, such as the -1 from addSystemMsg, leaves it without
     * a user id or profile link.
     */
    final class UserMsgTask implements Runnable {
        private String text;
        private long uin;

        public UserMsgTask(String text, long uin) {
            this.text = text;
            this.uin = uin;
        }

        @Override
        public final void run() {
            if (TextUtils.isEmpty(this.text))
                return;

            ChatMsgBean msg = new ChatMsgBean();
            msg.setContent(this.text);
            msg.setMsgType(2);
            if (this.uin > 0) {
                msg.userid = this.uin;
                msg.clickShowProfile = true;
            }
            listLock.lock();
            try {
                msgList.add(msg);
                pendingMsgCount++;
            } finally {
                listLock.unlock();
            }
            notifyMsgAdded();
        }
    }

    /**
     * Adds one type 4 bean for each value from startIndex to endIndex inclusive, so 3 to 5 gives
     * three beans, each followed by notifyMsgAdded. If startIndex is greater than endIndex, no
     * bean is added.
     */
    final class GiftTask implements Runnable {
        private RoomAudienceModel audience;
        private Gifts gift;
        private int startIndex;
        private int endIndex;
        private int groupCount;
        private StudioAddMsg studioMsg;

        public GiftTask(RoomAudienceModel audience, Gifts gift, int startIndex, int endIndex, int groupCount, StudioAddMsg studioMsg) {
            this.audience = audience;
            this.gift = gift;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.groupCount = groupCount;
            this.studioMsg = studioMsg;
        }

        @Override
        public final void run() {
            if (this.audience == null || this.gift == null) return;

            pendingMsgCount = 0;
            for (int i = this.startIndex; i <= endIndex; i++) {
                ChatMsgBean msg = new ChatMsgBean();
                msg.setNickName(RoomHelper.truncateName(this.audience.nickname));
                msg.iconRes = this.audience.lv;
                msg.setContent(String.format(mContext.getString(R.string.live_scene_txt_sentgift), this.gift.name));
                msg.setMsgType(4);
                // A groupCount of 0 or less is shown as 1.
                msg.giftNum = (this.groupCount > 0 ? this.groupCount : 1);
                msg.userid = this.audience.userid;
                msg.studioFlag = this.audience.studioflag;
                msg.globalFlag = this.audience.globalflag;

                // The sicon URL is used when present, otherwise icon. It is also the cache lookup
                // key.
                String url = this.gift.sicon;
                if (TextUtils.isEmpty(url)) {
                    url = this.gift.icon;
                }
                Drawable drawable;
                drawableLock.lock();
                try {
                    drawable = drawableCache.get(url);
                } finally {
                    drawableLock.unlock();
                }
                // On a cache miss the bean is added now without an icon and the load runs
                // asynchronously. Because the cache is filled only in the callback, each bean that
                // misses in this loop starts its own load. On failure the bean keeps no icon.
                if (drawable == null) {
                    ImageShow.getInstance().downloadImage(mContext, url, new RequestListener() {
                        @Override
                        public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                        }

                        // Caches under the model's string form, sets the icon on this bean and
                        // forces a new delivery. Returning false lets Glide go on to hand the
                        // image to its target as usual.
                        private boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            cacheDrawable(model.toString(), resource);
                            msg.giftIcon = resource;
                            msg.displayStr = null;
                            // Once release has shut the executor down, no flush is started.
                            if (!executor.isShutdown()) {
                                startFlush();
                            }
                            return false;
                        }

                        @Override
                        public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }
                    });
                } else {
                    msg.giftIcon = drawable;
                }

                LiveModule.getInstance().getMallGoodsManager().fillFromStudioMsg(msg, this.studioMsg);
                listLock.lock();
                try {
                    msgList.add(msg);
                    pendingMsgCount++;
                } finally {
                    listLock.unlock();
                }
                notifyMsgAdded();
            }
        }
    }

    /**
     * Adds a type 8 bean. Its content is the string passed as stickerUrl to addStickerMsg, and it
     * does nothing when audience is null.
     */
    final class StickerTask implements Runnable {
        private RoomAudienceModel audience;
        private String toNickName;
        private String stickerName;
        private boolean isReceive;
        private StudioAddMsg studioMsg;

        public StickerTask(RoomAudienceModel audience, String toNickName, String stickerName, boolean isReceive, StudioAddMsg studioMsg) {
            this.audience = audience;
            this.toNickName = toNickName;
            this.stickerName = stickerName;
            this.isReceive = isReceive;
            this.studioMsg = studioMsg;
        }

        @Override
        public final void run() {
            if (this.audience == null) return;

            ChatMsgBean msg = new ChatMsgBean();
            msg.setNickName(RoomHelper.truncateName(this.audience.nickname));
            msg.setToNickName(RoomHelper.truncateName(this.toNickName));
            msg.iconRes = this.audience.lv;
            msg.setContent(this.stickerName);
            msg.setMsgType(8);
            msg.userid = this.audience.userid;
            msg.studioFlag = this.audience.studioflag;
            msg.globalFlag = this.audience.globalflag;
            msg.isReceive = this.isReceive;

            LiveModule.getInstance().getMallGoodsManager().fillFromStudioMsg(msg, this.studioMsg);
            listLock.lock();
            try {
                msgList.add(msg);
                pendingMsgCount++;
            } finally {
                listLock.unlock();
            }
            notifyMsgAdded();
        }
    }

    /**
     * Adds a type 9 bean with the given text, taking sender fields from the studio message. It
     * does nothing when studioMsg is null.
     */
    final class NoticeTask implements Runnable {
        StudioAddMsg studioMsg;
        String text;

        public NoticeTask(StudioAddMsg studioMsg, String text) {
            this.studioMsg = studioMsg;
            this.text = text;
        }

        @Override
        public final void run() {
            if (this.studioMsg == null) return;

            ChatMsgBean msg = new ChatMsgBean();
            msg.setNickName(RoomHelper.truncateName(this.studioMsg.pcFromNickName));
            msg.iconRes = this.studioMsg.iFromUserLv;
            msg.setContent(this.text);
            msg.setMsgType(9);
            msg.userid = this.studioMsg.iFromUin;
            msg.studioFlag = this.studioMsg.iStudioIDFlag;
            msg.globalFlag = this.studioMsg.iGlobalIDFlag;

            LiveModule.getInstance().getMallGoodsManager().fillFromStudioMsg(msg, this.studioMsg);
            listLock.lock();
            try {
                msgList.add(msg);
                pendingMsgCount++;
            } finally {
                listLock.unlock();
            }
            notifyMsgAdded();
        }
    }

    /**
     * Adds a type 1 bean from a studio text message. Sticker spans are built into emojiStr before
     * the bean is queued.
     */
    public final class TextTask implements Runnable {
        StudioAddMsg studioMsg;

        public TextTask(StudioAddMsg studioMsg) {
            this.studioMsg = studioMsg;
        }

        @Override
        public final void run() {
            if (this.studioMsg == null) {
                return;
            }

            ChatMsgBean msg = new ChatMsgBean();
            msg.setNickName(RoomHelper.truncateName(this.studioMsg.pcFromNickName));
            msg.iconRes = this.studioMsg.iFromUserLv;
            msg.setContent(this.studioMsg.tMsgContent.pcBuff);
            Spannable spannable = new SpannableStringBuilder(msg.getContent());
            boolean hasBit16 = RoomHelper.hasFlagBit16Alt(this.studioMsg.iStudioIDFlag);
            msg.setMsgType(1);
            // A non-empty message id is used as the client id. Otherwise one is built from the
            // prefix, studio id, sender uin, 0 and the current time in ms.
            if (this.studioMsg.tMsgId != null && this.studioMsg.tMsgId.pcBuff != null && !this.studioMsg.tMsgId.pcBuff.isEmpty()) {
                msg.setClientMsgID(this.studioMsg.tMsgId.pcBuff);
            } else {
                msg.setClientMsgID("IGG_TEXT#" + this.studioMsg.iStudioId + "#" + this.studioMsg.iFromUin + "#" + 0 + "#" + System.currentTimeMillis());
            }
            msg.userid = this.studioMsg.iFromUin;
            msg.studioFlag = this.studioMsg.iStudioIDFlag;
            msg.globalFlag = this.studioMsg.iGlobalIDFlag;
            LiveModule.getInstance().getMallGoodsManager().fillFromStudioMsg(msg, this.studioMsg);
            // All stickers are allowed when roomModel is null or the sender is the room's user.
            // Otherwise the level is 1 when the flag check passes and 0 when it does not.
            msg.emojiStr = replaceStickers(spannable, roomModel == null || roomModel.userid == this.studioMsg.iFromUin, hasBit16 ? 1 : 0);
            listLock.lock();
            try {
                msgList.add(msg);
                pendingMsgCount++;
            } finally {
                listLock.unlock();
            }
            notifyMsgAdded();
        }
    }
}
