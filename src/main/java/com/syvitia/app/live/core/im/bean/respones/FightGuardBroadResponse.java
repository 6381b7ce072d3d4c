/*
 * Broadcast about a guard event: the giver's ID, nickname and access, two flags, the guard's name,
 * image, level, expiry and price, and the anchor's income and level values.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class FightGuardBroadResponse {
    /**
     * ulong 赠送者的retToken
     */
    public long     userid;

    /**
     * String 赠送者的nickname
     */
    public String   nickname;

    /**
     * ulong 赠送者的accs
     */
    public long     access;
    
    /**
     * studioFlag and globalFlag are separate longs, each read on its own.
     */
    public long     studioFlag;

    public long     globalFlag;
    
    public double     AnchorIncome;
    
    public double     GuardEventCost;
    
    public String   GuardUserName;
    
    public String   GuardHeadImg;
    
    public long   GuardLV;

    public long   GuardExpire;

    public long   GuardPrice;

    public long   AnchorLV;

    public long   SendLVUp;
    
    public long   AnchorLVUp;
    
}
