/*
 * Batches read receipts for one chat partner into a single request. addMessage records a message's
 * server id and, if no flush is pending, arms a one-shot 800 ms Timer. When the timer fires,
 * collectOrSend(false, ...) sorts the collected ids and sends one receipt covering the lowest to
 * the highest id. The receipt is sent only when logged in and the partner is not a service or
 * public account. The instance, its pending id list and its timer are shared state, and both
 * instance methods synchronize on the instance.
 */
package com.syvitia.app.bundle.chat.ui.share;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.MsgReadReceiptRequest;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.core.send.MsgReadReceiptCallback;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public final class ReadReceiptManager {
    private static ReadReceiptManager instance;
    /**
     * Null means no flush is scheduled; the timer task sets it back to null before flushing so the
     * next addMessage arms a fresh timer.
     */
    Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Created lazily on the first collect and set back to null after each flush, so every batch
     * starts empty.
     */
    private ArrayList<Integer> pendingMsgIds = null;
    String userName;

    private ReadReceiptManager(String userName) {
        this.userName = userName;
    }

    /**
     * Replaces the singleton when none exists, when the current one has a null userName, or when a
     * non-null userName differs from it. Passing null otherwise keeps the current instance. A
     * replaced instance keeps its own pending ids and timer, so they are not moved to the new one.
     */
    public static synchronized ReadReceiptManager getInstance(String userName) {
        ReadReceiptManager readReceiptManager;
        synchronized (ReadReceiptManager.class) {
            if (instance == null) {
                instance = new ReadReceiptManager(userName);
            } else if (instance.userName == null || (userName != null && !instance.userName.equals(userName))) {
                instance = new ReadReceiptManager(userName);
            }
            readReceiptManager = instance;
        }
        return readReceiptManager;
    }

    /**
     * Ids added within 800 ms of the first add join the same batch, because a timer is created
     * only while none is pending.
     */
    public final synchronized void addMessage(ChatMsg msg) {
        collectOrSend(true, msg, userName);
        if (timer == null) {
            timer = new Timer();
            timerTask = null;
            // Collected message ids are sent as one receipt after a short delay
            timerTask = new TimerTask() {
                @Override // java.util.TimerTask, java.lang.Runnable
                public final void run() {
                    // Cancelling ends the Timer's thread, and clearing the field lets a later
                    // addMessage start a new batch. Both happen before the flush.
                    if (ReadReceiptManager.this.timer != null) {
                        ReadReceiptManager.this.timer.cancel();
                        ReadReceiptManager.this.timer = null;
                    }
                    ReadReceiptManager.this.collectOrSend(false, null, ReadReceiptManager.this.userName);
                }
            };
            timer.schedule(timerTask, 800L);
        }
    }

    /**
     * With collected true, msg must be non-null; its id is appended and nothing is sent. With
     * false, the batch is sent if it is non-empty and then discarded. Any Throwable is logged and
     * swallowed, and in that case the list is not cleared.
     */
    public final synchronized void collectOrSend(boolean collected, ChatMsg msg, String userName) {
        try {
            if (pendingMsgIds == null) {
                pendingMsgIds = new ArrayList<>();
            }
            if (collected) {
                pendingMsgIds.add(msg.getServerMsgID());
                msg.setJumpPageCode(-100);
                return;
            } else if (pendingMsgIds != null && pendingMsgIds.size() > 0) {
                IdComparator comparator = new IdComparator();
                Collections.sort(pendingMsgIds, comparator);
                // Only the range is sent. For example, ids 105, 101 and 103 sort to 101..105, so
                // the request covers 101 through 105.
                int beginMsgId = pendingMsgIds.get(0).intValue();
                int endMsgId = pendingMsgIds.get(pendingMsgIds.size() - 1).intValue();
                ChatCoreService.getInstance();
                // When not logged in, or the partner is a service or public account, nothing is
                // sent, yet the ids are still dropped below.
                if (ChatCoreService.getLoginModule().isLogined()) {
                    ChatMsgSender sender = ChatCoreService.getInstance().getChatMsgSender();
                    if (!ContactHelper.isServiceAccount(userName) && !ContactHelper.isPublicAccount(userName)) {
                        MsgReadReceiptRequest request = new MsgReadReceiptRequest();
                        request.pcToUserName = userName;
                        request.iBeginMsgId = beginMsgId;
                        request.iEndMsgId = endMsgId;
                        ApiManager.getInstance().callApi(NetCmd.MM_MsgReadReceipt, request, new MsgReadReceiptCallback(sender, userName));
                    }
                }
            }
            pendingMsgIds.clear();
            pendingMsgIds = null;
        } catch (Throwable e) {
            Logger.e("P2PSecureChatBuss,err msg=".concat(String.valueOf(e.getMessage())));
        }
    }

    /**
     * Orders the boxed ids ascending by subtracting right from left.
     */
    final class IdComparator implements Comparator {
        @Override // java.util.Comparator
        public final int compare(Object lhs, Object rhs) {
            int rhsId = ((Integer) rhs).intValue();
            int lhsId = ((Integer) lhs).intValue();
            return lhsId - rhsId;
        }
    }
}
