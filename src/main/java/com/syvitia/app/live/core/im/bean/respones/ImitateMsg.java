/*
 * Carries a nickname plus three audience counts: shown, real and total views.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class ImitateMsg {
    public String ImitateNickName;

    public long ShowCount;

    public long RealCount;

    public long TotalViewCount;
}
