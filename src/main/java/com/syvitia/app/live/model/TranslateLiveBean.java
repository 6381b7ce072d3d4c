/*
 * Links a chat message to its translation text, id, language and type.
 */
package com.syvitia.app.live.model;

import com.syvitia.app.live.core.model.ChatMsgBean;

public class TranslateLiveBean {

    public ChatMsgBean chatMsg;
    public String translation;
    public String translateId;
    public String language;
    public int type;


    /**
     * Sets only chatMsg and translateId, the latter taken from the message's client message id. A
     * null msg throws NullPointerException.
     */
    public static TranslateLiveBean getTranslateBean(ChatMsgBean msg) {
        TranslateLiveBean translateLiveBean = new TranslateLiveBean();
        translateLiveBean.chatMsg = msg;
        translateLiveBean.translateId = msg.getClientMsgID();
        return translateLiveBean;
    }
}
