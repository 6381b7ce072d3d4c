package com.syvitia.im.core.module.emoticon;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.response.ReportDecalsTaskProgressResp;
import com.syvitia.im.core.api.ResponseCallback;

public final class DecalsTaskProgressCallback implements ResponseCallback {
    final StickerManager manager;

    public DecalsTaskProgressCallback(StickerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(int errCode, String errMsg, int selfErrorCode, Object responseObj) {
        ReportDecalsTaskProgressResp response = (ReportDecalsTaskProgressResp) responseObj;
        // When hasModules() is false the result is dropped and nothing is dispatched.
        if (this.manager.hasModules()) {
            SKBuiltinString_t[] infoArr = null;
            if (response.ptAboutInfoList != null) {
                // The list is copied so the queued task holds its own array; a null list stays
                // null.
                infoArr = new SKBuiltinString_t[response.ptAboutInfoList.length];
                System.arraycopy(response.ptAboutInfoList, 0, infoArr, 0, response.ptAboutInfoList.length);
            }
            this.manager.dispatch(new DecalsTaskProgressTask(this, errCode, errMsg, response, infoArr));
        }
    }
}
