/*
 * Carries one reply's transport code, message, packet and callback onto a background thread, where
 * call hands them unchanged to ApiManager.handleResponse.
 */
package com.syvitia.im.core.api;

import com.syvitia.android.aidlbean.msg.DataPacket;

import java.util.concurrent.Callable;

final class PacketCallTask implements Callable<Void> {

    private final int resultCode;
    private final String errMsg;
    private final DataPacket packet;
    private final ResponseCallback callback;

    public PacketCallTask(int iRet, String keyword, DataPacket pack, ResponseCallback callback) {
        this.resultCode = iRet;
        // The keyword argument is the transport error message.
        this.errMsg = keyword;
        this.packet = pack;
        this.callback = callback;
    }

    @Override
    public Void call() throws Exception {
        return ApiManager.handleResponse(resultCode, errMsg, packet, callback);
    }
}
