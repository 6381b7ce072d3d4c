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
    Timer timer = null;
    private TimerTask timerTask = null;
    private ArrayList<Integer> pendingMsgIds = null;
    String userName;

    private ReadReceiptManager(String str) {
        userName = str;
    }

    public static synchronized ReadReceiptManager getInstance(String str) {
        ReadReceiptManager readReceiptManager;
        synchronized (ReadReceiptManager.class) {
            if (instance == null) {
                instance = new ReadReceiptManager(str);
            } else if (instance.userName == null || (str != null && !instance.userName.equals(str))) {
                instance = new ReadReceiptManager(str);
            }
            readReceiptManager = instance;
        }
        return readReceiptManager;
    }

    public final synchronized void addMessage(ChatMsg msg) {
        collectOrSend(true, msg, userName);
        if (timer == null) {
            timer = new Timer();
            timerTask = null;
            // Collected message ids are sent as one receipt after a short delay
            timerTask = new TimerTask() {
                @Override // java.util.TimerTask, java.lang.Runnable
                public final void run() {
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
                int i = pendingMsgIds.get(0).intValue();
                int j = pendingMsgIds.get(pendingMsgIds.size() - 1).intValue();
                ChatCoreService.getInstance();
                if (ChatCoreService.getAccountInfoModule().isLogined()) {
                    ChatMsgSender sender = ChatCoreService.getInstance().getChatSyncTask();
                    if (!ContactHelper.isServiceAccount(userName) && !ContactHelper.isPublicAccount(userName)) {
                        MsgReadReceiptRequest request = new MsgReadReceiptRequest();
                        request.pcToUserName = userName;
                        request.iBeginMsgId = i;
                        request.iEndMsgId = j;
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

    final class IdComparator implements Comparator {
        @Override // java.util.Comparator
        public final int compare(Object obj, Object obj2) {
            int i = ((Integer) obj2).intValue();
            int j = ((Integer) obj).intValue();
            return j - i;
        }
    }
}
