/*
 * Wraps a gift-bag response together with an associated chat message and a claim-status code; only
 * the response is set by the constructor.
 */
package com.syvitia.app.live.core.im.bean.model;

import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.model.ChatMsgBean;

public class GiftBagItem {
    public GiftBagResponse mGiftBagResponse;
    public ChatMsgBean     bindBean;

    public long            receiveStatus; // 0-无资格，1-可领取，2-已经领完，3-已领取过
    
    public GiftBagItem(GiftBagResponse response) {
        mGiftBagResponse = response;
    }
}
