/*
 * Handles the server's reply to a read-receipt request for one chat friend. On success it sets
 * JUMP_PAGE_CODE to -100 on every stored message of that friend whose server id lies between the
 * response's begin and end ids, inclusive. On failure it logs the server's error text, and a null
 * response is ignored.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.response.MsgReadReceiptResponse;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.api.ResponseChecker;
import com.syvitia.util.Logger;

public final class MsgReadReceiptCallback implements ResponseCallback {

    final ChatMsgSender sender;
    final String friend;

    public MsgReadReceiptCallback(ChatMsgSender sender, String friend) {
        this.sender = sender;
        this.friend = friend;
    }

    @Override
    public final void onResult(int errCode, String errMsg, int iTag, Object responseObj) {
        MsgReadReceiptResponse response = (MsgReadReceiptResponse) responseObj;
        if (response != null) {
            if (ResponseChecker.isSuccess(response)) {
                ChatDBHelper db = sender.getChatCoreService().getChatDBHelper();
                long beginMsgId = response.iBeginMsgId;
                long endMsgId = response.iEndMsgId;

                // With an empty friend, a successful reply changes nothing.
                if (!TextUtils.isEmpty(friend)) {
                    // The table name comes from CardMsgHelper.toMsgTag, while the statement runs
                    // through the friend's ChatMsgDao.
                    String tableName = CardMsgHelper.toMsgTag(friend);
                    // Flag every message whose server id lies within the receipt's range
                    StringBuffer sb = new StringBuffer("update ");
                    sb.append(tableName);
                    // Example: begin 40 and end 42 update rows with server ids 40, 41 and 42; if
                    // begin is greater than end, no row matches.
                    sb.append(" set ").append(ChatMsgDao.Properties.JUMP_PAGE_CODE.columnName).append("=-100")
                            .append(" where ").append(ChatMsgDao.Properties.SERVER_MSG_ID.columnName)
                            .append(">=").append(beginMsgId)
                            .append(" and ").append(ChatMsgDao.Properties.SERVER_MSG_ID.columnName)
                            .append("<=").append(endMsgId);
                    ChatMsgDao msgDao = db.getChatMsgDao(friend);
                    msgDao.executeUpdateSql(sb.toString());
                }
                return;
            }
            // Reached only for a non-null response that failed the success check.
            Logger.e("NormalChatMsgReceiptMng", response.tBaseResponse.tErrMsg.pcBuff);
        }
    }
}
