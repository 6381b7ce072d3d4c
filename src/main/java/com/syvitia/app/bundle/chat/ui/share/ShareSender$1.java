package com.syvitia.app.bundle.chat.ui.share;

public final class ShareSender$1 implements Runnable {
    final ShareSender sender;
    final String text;
    final ShareSender.OnSendListener listener;

    public ShareSender$1(ShareSender shareSender, String str, ShareSender.OnSendListener onSendListener) {
        sender = shareSender;
        text = str;
        listener = onSendListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        sender.sendText(text, listener);
    }
}
