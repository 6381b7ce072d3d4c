/*
 * Sends shared content into one chat through a ChatSendPresenter used as a ChatHtmlView, either as
 * text or as a parsed link. The chat type passed along is 2 when the user name is a group or room
 * id and 1 otherwise. The listener is called right after the presenter call returns.
 */
package com.syvitia.app.bundle.chat.ui.share;

import android.os.Handler;
import android.os.Looper;

import com.syvitia.app.bundle.chat.ui.presenter.ChatHtmlView;
import com.syvitia.app.bundle.chat.ui.send.ChatSendPresenter;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.im.core.util.ChatIdUtil;

public final class ShareSender {
    private ChatHtmlView sender;
    private String userName;
    /**
     * Bound to the main looper, so delayed sends run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private String nickName;

    public ShareSender(String chatUserName, String chatNickName) {
        this.userName = chatUserName;
        nickName = chatNickName;
    }

    /**
     * Reuses the cached presenter only while userName is non-null and equals the presenter's
     * getHtmlTitle(). Otherwise, including a null userName, every call builds a new presenter.
     */
    private ChatHtmlView getSender() {
        if (sender == null) {
            sender = new ChatSendPresenter(null, userName, nickName);
        } else if (userName == null || !userName.equals(sender.getHtmlTitle())) {
            sender = new ChatSendPresenter(null, userName, nickName);
        }
        return sender;
    }

    public final void sendText(String content, OnSendListener sendListener) {
        int chatType = ChatIdUtil.isGroupOrRoomId(userName) ? 2 : 1;
        ChatHtmlView htmlView = getSender();
        htmlView.showHtmlContent(null, chatType, content, true, "");
        if (sendListener != null) {
            sendListener.onSent();
        }
    }

    public final void sendHtml(HtmlBean htmlBean, OnSendListener sendListener) {
        int chatType = ChatIdUtil.isGroupOrRoomId(userName) ? 2 : 1;
        ChatHtmlView htmlView = getSender();
        htmlView.showHtml(null, chatType, htmlBean);
        if (sendListener != null) {
            sendListener.onSent();
        }
    }

    /**
     * Sends the text a moment later on the main thread, so it follows the message sent just
     * before it.
     */
    public final void sendTextDelay(final String content, final OnSendListener sendListener) {
        // Waits 500 ms before handing the text to sendText on the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendText(content, sendListener);
            }
        }, 500L);
    }

    public interface OnSendListener {
        void onSent();
    }
}
