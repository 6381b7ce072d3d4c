/*
 * Declares what a chat screen showing HTML content must offer: its title and two ways to display a
 * page. The nested listener is how a presenter reports message inserts, updates, loaded batches
 * and removals by position, plus translation events, back to the screen.
 */
package com.syvitia.app.bundle.chat.ui.presenter;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.ArrayList;

public interface ChatHtmlView extends LifecycleHandler {

    String getHtmlTitle();

    void showHtml(String chatUserName, int chatType, HtmlBean html);
    void showHtmlContent(String chatUserName, int chatType, String htmlUrl, boolean flag, String extra);

    public static interface ChatHtmlViewListener {
        void onTranslateResult(String clientMsgId, boolean showTran);

        void onMsgInserted(ChatMsg chatMsg);
        void onMsgUpdated(ChatMsg chatMsg, boolean insertTail, boolean isScrollToEnd);
        void onMsgsLoaded(ArrayList<ChatMsg> msgAdd);
        void onTranslateStart();
        /**
         * Receives the index the message held in the shared list when it was removed.
         */
        void onMsgPositionRemoved(int position);
    }

}
