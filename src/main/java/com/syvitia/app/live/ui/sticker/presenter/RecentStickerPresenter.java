/*
 * Backs the sticker panel by reading and writing recent stickers in a local table held by the
 * sticker module, and by counting sticker uses per room. onInitialized registers two listeners:
 * one sets a changed flag when stickers change and forwards the loaded event, the other forwards
 * live-state changes to the StickerCallback. The panel polls the flag through consumeChangedFlag.
 * addRecentSticker writes a row, trims the table and dispatches onStickersChanged to the module's
 * listeners. getRecentStickers then rebuilds the first sticker list from the newest rows on the
 * next read.
 */
package com.syvitia.app.live.ui.sticker.presenter;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.sticker.StickerAgent;
import com.syvitia.app.live.core.api2.LiveStickerModule;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.app.live.core.listener.LiveStateListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.model.StickerListBean;
import com.syvitia.app.live.ui.sticker.contract.StickerView;
import com.syvitia.im.core.dao.RecentLiveEmojiDao;
import com.syvitia.im.core.dao.model.RecentLiveEmoji;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public final class RecentStickerPresenter extends BaseLifecycleHandler implements StickerView {
    /**
     * Receiver of data-ready and live-state events; it may be null, and both forwards check for
     * that before calling it.
     */
    StickerCallback view;
    /**
     * Set by the sticker-module listener and cleared only by consumeChangedFlag, so several
     * changes between two reads are reported once.
     */
    boolean stickerChanged;

    public RecentStickerPresenter(StickerCallback view) {
        this.view = view;
    }

    @Override
    public final void onInitialized() {
        super.registerWithType(LiveModule.getInstance().getStickerModule(), new LiveStateListener(){
            @Override
            public final void onStickersChanged() {
                // Only records the change; the panel learns of it on its next consumeChangedFlag
                // call rather than being called back.
                stickerChanged = true;
            }

            @Override
            public final void onStickersLoaded() {
                if(null != view) {
                    view.onDataReady();
                }
            }
        }, 0);

        super.registerWithType(LiveModule.getInstance().getLiveRoomApi(), new LiveCallback(){
            @Override
            public final void onLiveStateChanged(boolean isLive) {
                if(null != view) {
                    view.onRoomStateChanged(isLive);
                }
            }
        }, 0);
    }

    @Override
    public final boolean consumeChangedFlag() {
        // Read-and-clear: after one change, two calls in a row give true and then false.
        boolean changed = stickerChanged;
        stickerChanged = false;

        return changed;
    }

    @Override
    public final List<StickerListBean> getRecentStickers() {
        LiveStickerModule stickerModule = LiveModule.getInstance().getStickerModule();
        // The module's own list is returned, not a copy, and its first entry is overwritten in
        // place on each call. The list must already hold at least one entry, or get(0) throws.
        List<StickerListBean> stickerLists = stickerModule.stickerLists;
        // the first list holds the recently used stickers
        StickerListBean recentBean = stickerLists.get(0);
        recentBean.type = 0;
        // Takes the newest 21 rows by timestamp, the same cap addRecentSticker keeps, so the
        // result is ordered most recent first.
        List<RecentLiveEmoji> recentEmojis = QueryBuilder.internalCreate(stickerModule.emojiDao)
                .orderDesc(RecentLiveEmojiDao.Properties.Timestamp).limit(21).build().list();
        List<StickerItem> items = new ArrayList<>();
        if (recentEmojis != null) {
            for (int i = 0; i < recentEmojis.size(); i++) {
                RecentLiveEmoji emoji = recentEmojis.get(i);
                // Each row is copied into a fresh StickerItem with the five fields
                // addRecentSticker stored; the stored user id is not carried over.
                StickerItem item = new StickerItem();
                item.iId = emoji.getStickerId();
                item.iFetchType = emoji.getStickerType();
                item.pcStickerUrl = emoji.getStickerUrl();
                item.iLevel = emoji.getLevel();
                item.pcStickerName = emoji.getStickerName();
                items.add(item);
            }
        }
        recentBean.mStickerItems = items;
        return stickerModule.stickerLists;
    }

    @Override
    public final void addRecentSticker(StickerItem stickerItem) {
        LiveStickerModule stickerModule = LiveModule.getInstance().getStickerModule();
        Logger.d("LiveStickerModule", "insert Recent emojiId:" + stickerItem.iId);
        RecentLiveEmoji emoji = new RecentLiveEmoji();
        emoji.setStickerId(stickerItem.iId);
        emoji.setLevel(stickerItem.iLevel);
        emoji.setStickerUrl(stickerItem.pcStickerUrl);
        emoji.setStickerName(stickerItem.pcStickerName);
        emoji.setStickerType(stickerItem.iFetchType);
        // Only fetch types of 1 or less are recorded here. Higher types are neither stored nor
        // announced, though cacheSticker still counts them.
        if (stickerItem.iFetchType <= 1L) {
            emoji.setUserId(0L);
            // The timestamp drives both the newest-first read and the oldest-first trimming below.
            emoji.setTimestamp(System.currentTimeMillis());
            stickerModule.emojiDao.insertOrReplace(emoji);
            long count = QueryBuilder.internalCreate(stickerModule.emojiDao).buildCount().count();
            // keep at most 21 recent stickers, dropping the oldest ones
            if (count > 21L) {
                // With 23 rows, count - 21 = 2, so the two oldest rows by timestamp are deleted in
                // one transaction, leaving 21.
                List<RecentLiveEmoji> oldest = QueryBuilder.internalCreate(stickerModule.emojiDao)
                        .orderAsc(RecentLiveEmojiDao.Properties.Timestamp).limit((int) count - 21).build().list();
                stickerModule.emojiDao.deleteInTx(oldest);
            }
            // Announced after the trim, so a listener that reads the table sees it already capped.
            stickerModule.dispatch(new EntityTask() {
                @Override
                public void handleItem(ContactDelegate listener) throws Exception {
                    ((LiveStateListener) listener).onStickersChanged();
                }
            });
        }
    }

    @Override
    public final boolean isSelfAudience() {
        final LiveRoomModel liveRoomModel = LiveModule.getInstance().getLiveRoomApi().liveRoom;
        // False when no room model is loaded.
        return (liveRoomModel != null) && liveRoomModel.selfaudience;
    }

    @Override
    public final int getAudienceType() {
        final RoomAudienceModel audienceModel = LiveModule.getInstance().getLiveRoomApi().anchorMember;
        // Returns 1 when an anchor member is known and its studio flag passes
        // RoomHelper.hasFlagBit16Alt; otherwise it returns 0, including when no anchor member is
        // loaded.
        return audienceModel != null && RoomHelper.hasFlagBit16Alt(audienceModel.studioflag) ? 1 : 0;
    }

    @Override
    public final boolean isStickerModuleEnabled() {
        // True once the sticker module reports all stickers loaded; no separate enable setting is
        // checked.
        return LiveModule.getInstance().getStickerModule().allStickersLoaded();
    }

    @Override
    public final void cacheSticker(StickerItem stickerItem) {
        LiveStickerModule stickerModule = LiveModule.getInstance().getStickerModule();
        // Without a room cache nothing is counted, and the item is dropped without any log.
        if (stickerModule.roomEmojiCache != null) {
            StickerAgent stickerAgent = stickerModule.roomEmojiCache;
            // The module's anchorId is the id passed with each save below.
            long roomId = stickerModule.anchorId;
            Logger.d("StickerAgent", "cache emojiId:" + stickerItem.iId + " type:" + stickerItem.iFetchType);
            // Fetch type 2 goes to the customized counters and every other type to the normal
            // ones. Each branch returns, so an item is counted once.
            if (stickerItem.iFetchType == 2L) {
                // Locking the map makes the read-increment-write of the count and the batch
                // counter atomic against other code that locks the same map.
                synchronized (stickerAgent.customEvents) {
                    int useCount;
                    if (stickerAgent.customEvents.get(stickerItem.iId) != null) {
                        useCount = ConvertUtil.toInt(stickerAgent.customEvents.get(stickerItem.iId));
                    } else {
                        useCount = 0;
                    }
                    useCount++;
                    stickerAgent.customEvents.put(stickerItem.iId, useCount);
                    // Example: the 11th use since the last save makes submitCount 11, which
                    // triggers a save and resets it to 0.
                    stickerAgent.submitCount++;
                    // report the collected usage after more than 10 cached uses
                    if (stickerAgent.submitCount > 10) {
                        StickerAgent.saveEvents(stickerAgent.mContext, roomId, "customize", stickerAgent.customEvents);
                        // Only the batch counter is reset here; the map itself is left untouched
                        // by this method.
                        stickerAgent.submitCount = 0;
                    }
                    return;
                }
            }
            synchronized (stickerAgent.normalEvents) {
                int useCount;
                if (stickerAgent.normalEvents.get(stickerItem.iId) != null) {
                    useCount = ConvertUtil.toInt(stickerAgent.normalEvents.get(stickerItem.iId));
                } else {
                    useCount = 0;
                }
                useCount++;
                stickerAgent.normalEvents.put(stickerItem.iId, useCount);
                stickerAgent.eventCount++;
                // Uses the same threshold as the customized branch but its own counter, so the two
                // kinds are saved independently.
                if (stickerAgent.eventCount > 10) {
                    StickerAgent.saveEvents(stickerAgent.mContext, roomId, "nomal", stickerAgent.normalEvents);
                    stickerAgent.eventCount = 0;
                }
                return;
            }
        }
    }
}
