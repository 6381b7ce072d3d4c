/*
 * SyncTask that decodes each pending command buffer into an AddMsg and passes the batch to the
 * message receiver for saving. It reports ready only when commands were pending.
 */
package com.syvitia.app.bundle.chat.core.sync;

import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.module.system.syncData.SyncTask;

import java.util.ArrayList;
import java.util.List;

public class SyncPendingMessages extends SyncTask {
    @Override
    public final boolean isReady() {
        // With no commands it is not ready, and nothing is saved.
        if (cmdItems.isEmpty()) {
            return false;
        }
        List<AddMsg> addMsgs = new ArrayList<>(1);
        for (CmdItem cmdItem : cmdItems) {
            AddMsg addMsg = NativeBridge.BufferToObject(AddMsg.class, cmdItem.tCmdBuf.pcBuff);
            // A buffer that fails to decode is counted with a statistics event and skipped so the
            // rest still save; the list can end up empty.
            if (null == addMsg) {
                com.syvitia.libstatistics.StatisticsAgent.getInstance().onEvent("07000003");
                continue;
            }
            addMsgs.add(addMsg);
        }

        // 先处理好消息，再保存数据
        ChatCoreService.getInstance().getMessageReceiver().saveMessages(addMsgs, paused, false, enabled, finished);
        return true;
    }
}
