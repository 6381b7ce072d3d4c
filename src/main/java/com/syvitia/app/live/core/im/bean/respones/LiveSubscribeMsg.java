/*
 * Subscription event carrying its subscription type, anchor income, sender cost, sender and anchor
 * levels with level-up values, and a list-refresh flag.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class LiveSubscribeMsg {
    
    /**
     * ulong 订阅类型:0为默认订阅，1为超级粉丝产生的互动订阅
     */
    public long     SubType;
    
    public double     AnchorIncome;
    
    public double     SendEventCost;
    
    public long     SendLV;
    
    public long     SendLVUp;
    
    public long     AnchorLV;
    
    public long     AnchorLVUp;
    
    /**
     * ulong 用来标识是否要刷新列表
     */
    public long     RefreshList;

}
