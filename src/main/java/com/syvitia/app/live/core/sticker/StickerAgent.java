/*
 * Collects sticker usage counts in two Hashtables that map a Long key to an Integer count, one
 * table per event type. flushEvents writes each table to a file named
 * eventType_anchorId_sticker_submit.txt, empties it, and hands a StickerEvent to StatisticsAgent.
 * It then resets the agent's counters. The PrefStore named live_sticker_agent is shared with
 * StickerEvent, which reads and writes the last report date under collect_sticker_event_date.
 */
package com.syvitia.app.live.core.sticker;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.PrefStore;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.Logger;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public final class StickerAgent {
    public int eventCount;

    private boolean submitting;
    public int submitCount;

    public final Hashtable<Long, Integer> normalEvents = new Hashtable<>();
    public final Hashtable<Long, Integer> customEvents = new Hashtable<>();

    public Context mContext;
    PrefStore preferences;

    public StickerAgent(final Context context) {
        mContext = context;
        preferences = new PrefStore(mContext,"live_sticker_agent");
    }

    // 保存事件记录
    public static void saveEvents(final Context context, long anchorId, String eventType, Hashtable events) {
        try {
            // Each entry becomes "key*count+", so {5→2, 9→1} gives "5*2+9*1+" in Hashtable
            // iteration order. Every entry is removed through the iterator, leaving the table
            // empty.
            Iterator iterator = events.entrySet().iterator();
            StringBuilder builder = new StringBuilder();
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Long type = (Long) entry.getKey();
                // Unboxes the value; a value that is not an Integer throws ClassCastException, and
                // the catch below then clears the table.
                int count = (int) entry.getValue();
                builder.append(type);
                builder.append("*");
                builder.append(count);
                builder.append("+");
                iterator.remove();
            }
            // An empty table produces no text, so no file is written.
            if (!TextUtils.isEmpty(builder)) {
                String content = eventType+"_"+anchorId+"_sticker_submit.txt";
                Utils.writeFile(context, builder.toString(), content);
                Logger.d("StickerAgent","save event to:"+content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            events.clear();
        }
    }

    public final void saveEventDate(String date) {
        preferences.put("collect_sticker_event_date", date);
    }

    public final void flushEvents(long anchorId) {
        // The literals "nomal" and "customize" become part of the file name that StickerEvent
        // later reads back.
        reportEvents(mContext,anchorId, "nomal", normalEvents);
        reportEvents(mContext,anchorId, "customize", customEvents);

        // The counters and the submitting flag are reset whether or not the reports below were
        // queued.
        submitting = false;
        eventCount = 0;
        submitCount = 0;
    }

    private void reportEvents(final Context context, long anchorId, String eventType, final Hashtable events) {
        if (events == null) {
            return;
        }

        // Hashtable methods lock on the table itself, so holding this lock keeps other Hashtable
        // calls on the table from changing it while it is saved and emptied.
        synchronized (events) {
            try {
                saveEvents(context, anchorId, eventType, events);
                AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                // The file has already been written at this point; only the statistics event is
                // skipped when no account or user info is available.
                if (accountInfo == null || accountInfo.getAccountHelpInfo() == null) {
                    return;
                }
                Long userId = accountInfo.getAccountHelpInfo().getUserId();
                StickerEvent stickerEvent = new StickerEvent(this, userId, anchorId, eventType, false);
                StatisticsAgent.getInstance().onEvent(stickerEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
