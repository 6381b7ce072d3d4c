package com.syvitia.im.core.module.emoticon;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.response.ReportDecalsTaskProgressResp;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.chat.HistoryCallback;
import com.syvitia.im.core.task.EntityTask;

/**
 * Carries one report result to listeners, each cast to HistoryCallback and given the code,
 * message, task type and copied info list.
 */
final class StickerManager$4$1 extends EntityTask {
    final StickerManager$4 outer;
    final int code;
    final String msg;
    final ReportDecalsTaskProgressResp resp;
    final SKBuiltinString_t[] infos;

    StickerManager$4$1(StickerManager$4 outer, int i, String str, ReportDecalsTaskProgressResp reportDecalsTaskProgressResp, SKBuiltinString_t[] sKBuiltinString_tArr) {
        super();
        this.outer = outer;
        this.code = i;
        this.msg = str;
        this.resp = reportDecalsTaskProgressResp;
        this.infos = sKBuiltinString_tArr;
    }

    @Override
    public final void handleItem(ContactDelegate listener) throws Exception {
        ((HistoryCallback) listener).onHistory(this.code, this.msg, this.resp.iTaskType, this.infos);
    }
}
