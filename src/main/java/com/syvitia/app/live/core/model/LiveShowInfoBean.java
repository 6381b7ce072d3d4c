/*
 * Plain holder of one broadcast's statistics: every counter and time is a long except the profit,
 * which is a double, plus a title.
 */
package com.syvitia.app.live.core.model;

public class LiveShowInfoBean {
    /**
     * 直播的唯一id
     */
    public long iShowId;
    public long iFansIncrement;
    /**
     * 当前的直播时间
     */
    public long iLiveLen;
    /**
     * 当前的最高点赞数
     */
    public long iLikeCount;
    /**
     * 当前的在线峰值
     */
    public long iPCU;
    /**
     * 当前的累计观众
     */
    public long iViewMemberCount;
    public long iIndex;
    public long iACU;
    public long iOpenTime;
    /**
     * The only floating-point value here, so it can hold fractional amounts.
     */
    public double dProfit;
    public long iSubCount;
    public String pcTitle;
}
