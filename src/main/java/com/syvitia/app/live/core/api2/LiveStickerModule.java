/*
 * Loads and tracks the sticker lists for a live room: general stickers (fetch type 1) and the
 * current anchor's custom stickers (fetch type 2). loadForAnchor runs in the background, drops the
 * previous anchor's custom entries, reuses the general list saved in preferences while it is still
 * fresh and otherwise pages it from the server, then pages the custom list. fetchStickerList asks
 * for one page at a time and merges it into stickerLists, stickerItemCache and the name builders,
 * repeating until the server's next skip is 0. When both kinds are done it compiles pattern and
 * dispatches onStickersLoaded. attach must run before any load.
 */
package com.syvitia.app.live.core.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.android.aidlbean.request.GetStickerListRequest;
import com.syvitia.android.aidlbean.request.OpStickerListRequest;
import com.syvitia.android.aidlbean.response.GetStickerListResponse;
import com.syvitia.android.aidlbean.response.OpStickerListResponse;
import com.syvitia.app.common.util.PrefStore;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.listener.LiveStateListener;
import com.syvitia.app.live.core.sticker.StickerAgent;
import com.syvitia.app.live.model.StickerListBean;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.RecentLiveEmojiDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

public class LiveStickerModule extends LiveModuleBase {
    private static final String TAG = "LiveStickerModule";
    /**
     * Preference key holding the general StickerListBean as JSON, written when a server fetch of
     * type 1 ends and read to decide whether that fetch can be skipped.
     */
    private static final String KEY_GENERAL = "key_geneal";

    /**
     * 表情相关数据
     */
    public List<StickerListBean> stickerLists;
    /**
     * Built only once every fetchSkips slot is -1, so it is null or out of date while a load is
     * still running.
     */
    public Pattern pattern;
    /**
     * Alternation of Pattern.quote'd sticker names, split by each item's own iFetchType, joined
     * with "|"; guarded by stickerItemCache when written.
     */
    public StringBuilder generalEmojiNames = new StringBuilder();
    public StringBuilder customEmojiNames = new StringBuilder();
    /**
     * Anchor whose custom stickers are loaded; responses of type 2 for any other anchor are
     * ignored.
     */
    public long anchorId;
    public RecentLiveEmojiDao emojiDao;
    public StickerAgent roomEmojiCache;
    PrefStore preferences;
    /**
     * Token source for the running loadForAnchor task; set to null once both kinds have finished
     * loading.
     */
    public bolts.CancellationTokenSource loadTask;

    /**
     * Next skip per fetch type (index fetchType - 1); 0 means start from the first page, -1 means
     * that type is fully loaded.
     */
    long[] fetchSkips = new long[2];
    /**
     * Sticker ids seen in the current fetch round per type (index fetchType - 1), used by
     * persistEmojiIds to delete stored recent rows whose sticker is gone.
     */
    HashSet<Long>[] emojiIds = new HashSet[2];
    /**
     * Sticker name to item, one entry per name; the first item seen with a name wins. Also serves
     * as the lock for the name builders.
     */
    public final android.support.v4.util.ArrayMap<String, StickerItem> stickerItemCache = new android.support.v4.util.ArrayMap<>();

    @Override
    public final void attach (BaseManager manager, Context context) {
        // The preference store, room cache, DAO and both id sets are created here, so
        // loadForAnchor and fetchStickerList throw if called before attach.
        super.attach((LiveModule) manager, context);
        preferences = new PrefStore(context, "live_sticker");
        roomEmojiCache = new StickerAgent(context);
        emojiDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().recentLiveEmojiDao;
        emojiIds[0] = new HashSet<>();
        emojiIds[1] = new HashSet<>();
    }

    /**
     * Deletes stored recent rows whose StickerId is not in this round's id set: rows with UserId 0
     * for type 1, rows of the current anchor otherwise. Called only when the general paging ends,
     * after emojiIds[0] has collected every page.
     */
    final synchronized void persistEmojiIds(long fetchType) {
        if (fetchType == 1L) {
            org.greenrobot.greendao.query.WhereCondition anchorCondition = RecentLiveEmojiDao.Properties.UserId.eq(0);
            org.greenrobot.greendao.query.WhereCondition idCondition = RecentLiveEmojiDao.Properties.StickerId.notIn(emojiIds[0]);
            org.greenrobot.greendao.query.QueryBuilder.internalCreate(emojiDao).where(anchorCondition, idCondition).buildDelete().executeDeleteWithoutDetachingEntities();
        } else {
            org.greenrobot.greendao.query.WhereCondition anchorCondition = RecentLiveEmojiDao.Properties.UserId.eq(anchorId);
            org.greenrobot.greendao.query.WhereCondition idCondition = RecentLiveEmojiDao.Properties.StickerId.notIn(emojiIds[1]);
            org.greenrobot.greendao.query.QueryBuilder.internalCreate(emojiDao).where(anchorCondition, idCondition).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * True only when every slot is -1; slots start at 0, so it stays false until both types have
     * finished at least once.
     */
    public final boolean allStickersLoaded() {
        for (int i = 0; i < fetchSkips.length; ++i) {
            if (fetchSkips[i] != -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the page at fetchSkips[fetchType - 1]. The request callback merges the page into
     * the module state first, then passes the result on to listCallback, which either requests the
     * next page or, on the last page, finishes the type.
     */
    public final void fetchStickerList(long iAnchorUin, int fetchType, CallbackRegistry callback) {
        // Read once here, so the callbacks below compare against the skip this request was sent
        // with, not a later one.
        final long skip = fetchSkips[fetchType - 1];
        final RequestCallback listCallback = new RequestCallback(callback) {
            @Override
            public final void deliver(int errCode, Object messages) {
                final GetStickerListResponse response = (GetStickerListResponse) messages;

                // A stale custom response (the anchor changed meanwhile) or an error stops paging,
                // leaving this type's slot away from -1, so allStickersLoaded stays false.
                if (errCode == 0 && (fetchType == 1 || iAnchorUin == anchorId)) {
                    // For example, a reply with iNextSkip 40 stores 40 and requests again, and
                    // that request sends skip 40.
                    if (response.iNextSkip != 0) {
                        fetchSkips[fetchType - 1] = response.iNextSkip;
                        fetchStickerList(iAnchorUin, fetchType, callback);
                        return;
                    } else {
                        // Marking the type done before the allStickersLoaded check lets whichever
                        // type finishes last build the pattern.
                        fetchSkips[fetchType - 1] = -1;
                        if (fetchType == 1) {
                            persistEmojiIds(fetchType);

                            // Slot 1 holds the general list; it carries refreshTime and
                            // iRefleshInterval, which the next loadForAnchor reads back to judge
                            // freshness.
                            StickerListBean entity = stickerLists.get(1);
                            String json = new Gson().toJson(entity);
                            preferences.put(KEY_GENERAL, json);
                            Logger.d(TAG, "init general emojis from server...success");
                        } else {
                            Logger.d(TAG, "init custom emojis from server...success");
                        }

                        // Runs only for the type that finishes second, whichever it is.
                        if (allStickersLoaded()) {
                            loadTask = null;
                            // Skips the "|" when one side is empty, so one empty list does not add
                            // an empty alternative.
                            String regex = TextUtils.isEmpty(generalEmojiNames) ? customEmojiNames.toString() :
                                TextUtils.isEmpty(customEmojiNames) ? generalEmojiNames.toString() :
                                    (generalEmojiNames + "|" + customEmojiNames);
                            // Matches a name only at line start or after whitespace and only
                            // before whitespace or the end. With builders \Qsmile\E and \Qcat\E
                            // the regex is (?<=^|\s|\n)(\Qsmile\E|\Qcat\E)(?=$|\s|\n).
                            pattern = Pattern.compile("(?<=^|\\s|\\n)(" + regex + ")(?=$|\\s|\\n)");

                            Logger.d(TAG, "regex:" + pattern);
                            dispatch(new EntityTask() {
                                @Override
                                public final void handleItem (ContactDelegate delegate) throws Exception {
                                    LiveStateListener callback = (LiveStateListener) delegate;
                                    callback.onStickersLoaded();
                                }
                            });
                        }
                    }
                }
            }
        };

        final GetStickerListRequest request = new GetStickerListRequest();
        request.iAnchorUin = iAnchorUin;
        request.iFetchType = fetchType;
        request.iSkip = skip;
        SimpleApiCallback apiCallback = new SimpleApiCallback(listCallback) {
            @Override
            public final void onResult(int code, String errMsg, int cmdId, Object response) {
                GetStickerListResponse resp = (GetStickerListResponse) response;
                // Applies the same stale-anchor check as deliver, so a custom page for an old
                // anchor is neither merged nor followed.
                if (code == 0 && resp != null && (fetchType == 1 || iAnchorUin == anchorId)) {
                    Logger.d(TAG, "fetchData:type:" + fetchType + " count:" + resp.iCount);

                    // stickerLists is indexed by fetch type, slot 0 being the recent list, so type
                    // 1 uses slot 1 and type 2 uses slot 2.
                    StickerListBean entity = stickerLists.get(fetchType);
                    if (entity == null) {
                        entity = new StickerListBean();
                        entity.type = fetchType;
                        entity.mStickerItems = new ArrayList<>();
                        stickerLists.set(fetchType, entity);
                    }
                    // Only the general list records refresh data (time in seconds); custom lists
                    // record their anchor instead.
                    if (entity.type != 1) {
                        entity.anchorId = iAnchorUin;
                    } else {
                        entity.iRefleshInterval = resp.iRefleshInterval;
                        entity.refreshTime = System.currentTimeMillis() / 1000;
                    }

                    // An empty or null page changes nothing, so even on the first page the earlier
                    // items stay.
                    if (resp.ptList != null && resp.ptList.length > 0) {
                        // clean last page cached emojis new fetch at first page
                        if (skip == 0) {
                            // Skip 0 marks a new round, so items kept from an earlier round are
                            // dropped before the first page is added.
                            entity.mStickerItems.clear();
                        }

                        // 添加新获取到的数据
                        synchronized (stickerItemCache) {
                            for (int i = 0; i < resp.ptList.length; i++) {
                                StickerItem item = resp.ptList[i];
                                // skip fetch type 2 items with audit status 3
                                if (item.iFetchType == 2 && item.iAuditStatus == 3) {
                                    continue;
                                }

                                entity.mStickerItems.add(item);
                                // Only names not yet cached go into the name builder, so a name
                                // repeated across pages or types appears once in the regex.
                                if (!stickerItemCache.containsKey(item.pcStickerName)) {
                                    stickerItemCache.put(item.pcStickerName, item);
                                    // Picks the builder by the item's own iFetchType, not by the
                                    // fetch type of the request.
                                    StringBuilder bf = item.iFetchType == 1 ?
                                        generalEmojiNames : customEmojiNames;
                                    if (TextUtils.isEmpty(bf)) {
                                        bf.append(Pattern.quote(item.pcStickerName));
                                    } else {
                                        bf.append("|").append(Pattern.quote(item.pcStickerName));
                                    }
                                }
                                // Added even when the name was already cached, so persistEmojiIds
                                // keeps the row of every id the server returned.
                                emojiIds[fetchType - 1].add(item.iId);
                            }
                        }
                    }
                }

                // Passes the result on after merging, so listCallback.deliver sees the updated
                // state.
                super.onResult(code, errMsg, cmdId, response);
            }
        };
        ApiManager.getInstance().callApi(NetCmd.MM_GetStickerList, request, apiCallback);
    }

    /**
     * Runs its body on a background thread tied to loadTask's token, then starts the custom fetch
     * for newAnchorId, plus the general fetch when no fresh saved copy exists.
     */
    public final void loadForAnchor(final long newAnchorId, final CallbackRegistry callback) {
        loadTask = new bolts.CancellationTokenSource();
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public final Object call() throws Exception {
                // Flushes the old anchor's events only on a real switch; the first load (anchorId
                // 0) and a reload of the same anchor skip this.
                if (anchorId != 0 && anchorId != newAnchorId) {
                    Logger.d(TAG, "renew Room:newAnchorId:" + newAnchorId + " oldId:" + anchorId);
                    if (roomEmojiCache != null) {
                        roomEmojiCache.flushEvents(anchorId);
                    }
                }
                anchorId = newAnchorId;
                Logger.d(TAG, "anchor:" + newAnchorId);

                // A non-null list means a previous load ran: only the custom part is reset, while
                // the general names and cache entries are kept.
                if (stickerLists != null) {
                    Logger.d(TAG, "removing last room custom emoji...");
                    synchronized (stickerItemCache) {
                        // Slots from 2 upward hold custom lists; their names are removed from the
                        // cache so the new anchor's stickers can take them.
                        for (int i = 2; i < stickerLists.size(); ++i) {
                            StickerListBean bean = stickerLists.get(i);
                            if (bean != null && bean.mStickerItems != null) {
                                for (StickerItem item : bean.mStickerItems) {
                                    stickerItemCache.remove(item.pcStickerName);
                                }
                            }
                        }
                        for (int i = stickerLists.size() - 1; i >= 2; --i) {
                            stickerLists.set(i, null);
                        }
                        // Only customEmojiNames is reset; generalEmojiNames still holds the names
                        // from earlier loads.
                        customEmojiNames = new StringBuilder();
                    }
                    Logger.d(TAG, "remove complete");

                    boolean useDefault = false;
                    Gson gson = new Gson();
                    final String data = preferences.getString(KEY_GENERAL, null);
                    if (data != null) {
                        Logger.d(TAG, "check geneal emoji expire time...");
                        StickerListBean entity = gson.fromJson(data, StickerListBean.class);
                        if (entity != null) {
                            // Age in seconds. With refreshTime 1000, now 1300 and iRefleshInterval
                            // 600, the age is 300 < 600, so the saved list is still fresh.
                            long interval = (System.currentTimeMillis() / 1000) - entity.refreshTime;
                            if (interval < entity.iRefleshInterval) {
                                useDefault = true;
                                Logger.d(TAG, "geneal emoji not expired.");
                            }
                        }
                    }
                    // When fresh, fetchSkips[0] is left as the earlier load set it.
                    if (!useDefault) {
                        fetchSkips[0] = 0;
                        emojiIds[0].clear();
                        Logger.d(TAG, "expired or json not exist, init general emojis from server...");
                        fetchStickerList(newAnchorId, 1, callback);
                    }
                } else {
                    Logger.d(TAG, "init emojilist first Time...");
                    // Three slots: 0 recent, 1 general, 2 custom; all start null, so set() below
                    // is valid by index.
                    stickerLists = new ArrayList<>(3);
                    for (int i = 0; i < 3; ++i) {
                        stickerLists.add(null);
                    }
                    stickerItemCache.clear();

                    Logger.d(TAG, "init recent emojis container...");
                    // The recent slot starts empty; neither fetch fills it.
                    StickerListBean recentBean = new StickerListBean();
                    recentBean.type = 0;
                    recentBean.mStickerItems = new ArrayList<StickerItem>();
                    stickerLists.set(0, recentBean);

                    boolean useDefault = false;
                    // Reset before the freshness check, so the general type counts as pending
                    // unless the saved list is used.
                    fetchSkips[0] = 0;
                    emojiIds[0].clear();
                    Gson gson = new Gson();
                    final String data = preferences.getString(KEY_GENERAL, null);
                    if (data != null) {
                        Logger.d(TAG, "init general emojis from local...");

                        StickerListBean entity = gson.fromJson(data, StickerListBean.class);
                        if (entity != null) {
                            long interval = (System.currentTimeMillis() / 1000) - entity.refreshTime;
                            // A fresh saved list fills slot 1, the cache and the name builders
                            // with no request; items whose name is already cached are skipped.
                            if (interval < entity.iRefleshInterval) {
                                useDefault = true;
                                stickerLists.set(1, entity);
                                synchronized (stickerItemCache) {
                                    for (StickerItem item : entity.mStickerItems) {
                                        if (!stickerItemCache.containsKey(item.pcStickerName)) {
                                            stickerItemCache.put(item.pcStickerName, item);
                                            StringBuilder bf = item.iFetchType == 1 ?
                                                generalEmojiNames : customEmojiNames;
                                            if (TextUtils.isEmpty(bf)) {
                                                bf.append(Pattern.quote(item.pcStickerName));
                                            } else {
                                                bf.append("|").append(Pattern.quote(item.pcStickerName));
                                            }
                                            // Unlike the server path, ids are recorded only for
                                            // items whose name was new.
                                            emojiIds[0].add(item.iId);
                                        }
                                    }
                                }

                                // Marks the general type done, so finishing the custom fetch alone
                                // triggers the pattern build.
                                fetchSkips[0] = -1;
                                Logger.d(TAG, "init general emojis from local...success");
                            }
                        }
                    }
                    if (!useDefault) {
                        Logger.d(TAG, "init general emojis from server...");
                        fetchStickerList(newAnchorId, 1, callback);
                    }
                }

                // Always runs, on both paths: the custom round restarts from skip 0 with an empty
                // id set.
                fetchSkips[1] = 0;
                emojiIds[1].clear();
                Logger.d(TAG, "init custom emojis from server...");
                fetchStickerList(newAnchorId, 2, callback);

                return null;
            }
        }, loadTask.getToken());
    }

    /**
     * Fetches one page of custom stickers for the logged-in account's own user id at the given
     * skip. It goes straight to the callback and does not touch the module's lists, cache or
     * pattern.
     */
    public static void fetchCustomStickerPage(long iSkip, RequestCallback<GetStickerListResponse> callback) {
        final AccountInfo account = ModuleManager.getInstance().getAccountInfo();

        final GetStickerListRequest request = new GetStickerListRequest();
        request.iAnchorUin = account.getAccountHelpInfo().getUserId();
        request.iFetchType = 2L;
        request.iSkip = iSkip;
        ApiManager.getInstance().callApi(NetCmd.MM_GetStickerList, request, new SimpleApiCallback<GetStickerListResponse>(callback));
    }

    public static void operateStickers(int opType, List<StickerItem> items, RequestCallback<OpStickerListResponse> callback) {
        // Null or empty input returns without any request, and the callback is never invoked.
        if (items == null || items.size() == 0) {
            return;
        }

        final OpStickerListRequest request = new OpStickerListRequest();
        request.iCount = items.size();
        // iCount and the array length both come from items.size(), so the two always match.
        request.ptList = new StickerItem[(int) request.iCount];
        for (int i = 0; i < items.size(); i++) {
            request.ptList[i] = items.get(i);
        }
        request.iOpType = opType;
        ApiManager.getInstance().callApi(NetCmd.MM_OpStickerList, request, new SimpleApiCallback<OpStickerListResponse>(callback));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the saved general JSON means the next first load pages the general list from
        // the server.
        preferences.remove2(KEY_GENERAL);
        preferences.commit();
    }
}
