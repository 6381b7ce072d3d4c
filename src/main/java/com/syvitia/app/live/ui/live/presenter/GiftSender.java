/*
 * Batches outgoing gifts and tracks incoming ones for a live room. sendGiftTask runs on the main
 * looper: it flushes the unsent count of currentGift to the listener, then either promotes
 * nextGift and reposts itself three seconds later or clears nextGift. updateRecvGift keeps one
 * RecvGiftModel per sending user id and refreshes it in place on each call.
 */
package com.syvitia.app.live.ui.live.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.app.live.ui.live.presenter.model.SendGiftModel;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.util.Logger;

import java.util.HashMap;

/**
 * 直播间/通播间礼物发送器
 */
public final class GiftSender {
    public Context mContext;
    public GiftSenderListener listener;

    public HashMap<String, SendGiftModel> sendGiftMap = new HashMap<String, SendGiftModel>();
    public SendGiftModel currentGift;
    public SendGiftModel nextGift;
    public SendGiftModel lastGift;

    public RoomAudienceModel audienceUser;
    public LiveRoomModel liveRoom;
    public ProfileAnchorInfo anchorInfo;

    /**
     * Bound to the main looper, so sendGiftTask and the listener calls it makes run on the UI
     * thread whichever thread posts the task.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean initialized;

    public GiftSender(Context context, GiftSenderListener listener) {
        // Only the application context is kept, so the sender does not hold on to the Activity or
        // other short-lived context it was built with; a null context throws here.
        this.mContext = context.getApplicationContext();
        this.listener = listener;
    }

    // Sends the unsent count of the current gift, then moves on to the next queued gift
    public Runnable sendGiftTask = new Runnable() {
        @Override
        public void run() {
            // currentGift must be set before this task runs, since the count is read and reset on
            // this one object.
            SendGiftModel sendGift = currentGift;
            if (sendGift.unsendNum > 0) {
                Logger.d("SendGift:" + sendGift.gift.name);
                listener.onGiftSend(sendGift.gift, sendGift.unsendNum, sendGift.giftNum, sendGift.groupCount, sendGift.useRoomFreeNum, sendGift.forceSend);
                // Zeroing both counts after reporting means a later run with no new gifts sends
                // nothing; for example unsendNum 5 is reported once as sendNum 5 and then becomes
                // 0.
                sendGift.unsendNum = 0;
                sendGift.useRoomFreeNum = 0;
            }
            // This compares references, so a queued gift that is a different object from
            // currentGift is treated as new even when its contents match.
            if (currentGift != nextGift) {
                // Drops any pending runs of this task so that only the repost below stays
                // scheduled.
                mHandler.removeCallbacks(sendGiftTask);
                currentGift = nextGift;
                mHandler.postDelayed(sendGiftTask, 3 * 1000);
            } else {
                nextGift = null;
            }
        }
    };

    /**
     * Keyed by the sender's userid, so each user has one record that later gifts overwrite rather
     * than add to.
     */
    private HashMap<Long, RecvGiftModel> recvGiftMap = new HashMap<Long, RecvGiftModel>();

    public RecvGiftModel updateRecvGift(RoomAudienceModel model, Gifts gifts, int giftNum, int toNum, int groupCount) {
        RecvGiftModel listItem = recvGiftMap.get(model.userid);
        long now = System.currentTimeMillis() / 1000;
        if (listItem == null) {
            listItem = new RecvGiftModel();
            listItem.gift = gifts;
            listItem.toNum = toNum;
            listItem.fromNum = giftNum;
            listItem.lastSendTime = now;
            listItem.userId = model.userid;
            listItem.userInfo = model;
            listItem.groupCount = groupCount;
            recvGiftMap.put(model.userid, listItem);
        } else if (listItem.gift.id != gifts.id || listItem.groupCount != groupCount) {
            listItem.gift = gifts;
            listItem.toNum = toNum;
            listItem.fromNum = giftNum;
            listItem.lastSendTime = now;
            listItem.userId = model.userid;
            listItem.userInfo = model;
            listItem.groupCount = groupCount;
        } else {
            listItem.toNum = toNum;
            listItem.fromNum = giftNum;
            listItem.lastSendTime = now;
            listItem.userId = model.userid;
            listItem.userInfo = model;
        }
        // The returned object is the one held in the map, so changes a caller makes to it also
        // change the stored record.
        return listItem;
    }

    public interface GiftSenderListener {
        public void onGiftReady();

        public void onGiftSend(Gifts gift, int sendNum, int giftNum, int groupCount, int useFreeNum, boolean forceSend);

        public void onGiftProgress(double cur, double total);

        public void onGiftReceived(RecvGiftModel data);

        public void onAmountChanged(double amount);

        public void onRatioChanged(double ratio);

    }

}
