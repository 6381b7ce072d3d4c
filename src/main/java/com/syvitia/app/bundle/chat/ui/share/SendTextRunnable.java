/*
 * Defers a text send. run passes the stored text and listener to the sender's sendText, so the
 * call happens whenever the Runnable is posted.
 */
package com.syvitia.app.bundle.chat.ui.share;

public final class SendTextRunnable implements Runnable {
    final ShareSender sender;
    final String text;
    final ShareSender.OnSendListener listener;

    public SendTextRunnable(ShareSender sender, String text, ShareSender.OnSendListener listener) {
        this.sender = sender;
        this.text = text;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        sender.sendText(text, listener);
    }
}
