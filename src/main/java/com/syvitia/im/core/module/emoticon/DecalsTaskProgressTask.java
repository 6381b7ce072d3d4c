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
final class DecalsTaskProgressTask extends EntityTask {
    final DecalsTaskProgressCallback callback;
    final int code;
    final String msg;
    final ReportDecalsTaskProgressResp resp;
    final SKBuiltinString_t[] infos;

    DecalsTaskProgressTask(DecalsTaskProgressCallback callback, int code, String msg, ReportDecalsTaskProgressResp resp, SKBuiltinString_t[] infos) {
        super();
        this.callback = callback;
        this.code = code;
        this.msg = msg;
        this.resp = resp;
        this.infos = infos;
    }

    @Override
    public final void handleItem(ContactDelegate listener) throws Exception {
        ((HistoryCallback) listener).onHistory(this.code, this.msg, this.resp.iTaskType, this.infos);
    }
}
