/*
 * On initialization, registers a contact message listener with the startup module through the base
 * handler's registerWithType, passing 0 as the type. Each incoming message is saved through
 * ClipboardUtil when its id is newer than the last-read value, then relayed with any error to the
 * MessageListener, if one is set.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.content.Context;

import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.contact.ContactMessageListener;
import com.syvitia.util.ActivityContextUtil;

public final class MessageNotifyPresenter extends BaseSettingPresenter {

    MessageListener listener;

    public MessageNotifyPresenter(MessageListener listener){
        this.listener = listener;
    }

    @Override
    public void onInitialized(){
        Context context = getAppContext();
        super.registerWithType(Bootstrap.getInstance().getAppStartupModule(), new ContactMessageListener() {
            @Override
            public void onMessageReceived(long id, String fromName, int source, String content, String tag, long time, int msgID) {
                // Only messages whose id exceeds the stored last-read value are saved. Example:
                // with a last-read value of 40, id 41 is saved and id 39 is not.
                if (ActivityContextUtil.getLastReadTime(context) < id){
                    ClipboardUtil.saveLastMessage(context, id, fromName);
                }

                if (listener != null){
                    listener.onMessage(id, fromName, source, content, tag, time);
                }
            }

            @Override
            public void onError(int error, String errorString) {
                if (listener != null){
                    listener.onError(error,errorString);
                }
            }
        }, 0);
    }

    /**
     * Receiver for relayed messages; the msgID from the source listener is not passed on.
     */
    public interface MessageListener{
        void onError(int error, String errorString);
        void onMessage(long id, String fromName, int source, String content, String tag, long time);
    }
}
