/*
 * Broadcast for a gift sent in a room: gift index and ID, sender uin, quantity and group count, a
 * list-refresh value, plus anchor income, sender cost, and sender and anchor levels with level-up
 * values.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class GiftBroadResponse {
    /**
     * ulong	礼物的index
     */
    public long Index;

    /**
     * ulong	赠送者uin
     */
    public long uin;

    /**
     * ulong	礼物ID
     */
    public long GiftId;

    /**
     * ulong	赠送礼物的个数暂时同GroupCount
     */
    public long Nums;

    /**
     * int	赠送的连续礼物的个数←——礼物组合的个数
     */
    public int GroupCount;

    /**
     * ulong	礼物刷新的时间
     */
    public long RefreshList;
    
    public double     AnchorIncome;
    
    public double     SendEventCost;
    
    public long     SendLV;
    
    public long     SendLVUp;
    
    public long     AnchorLV;
    
    public long     AnchorLVUp;
}
