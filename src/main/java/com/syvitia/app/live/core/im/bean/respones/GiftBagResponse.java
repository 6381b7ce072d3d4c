/*
 * Describes one gift bag: its ID, status, type, item count, total prize, creation and open times,
 * and the sender's account name, numeric ID, nickname, avatar and room; GiftBagItem wraps it with
 * a claim status.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class GiftBagResponse {
    
    /**
     * 礼包ID
     */
    public String GoldBoxId;
    
    /**
     * 礼包状态 0-机器人返回值 1-该红包正常开始抢 -1-机器人自身出现错误（如：不支持的类型）
     */
    public long Status;
    
    /**
     * 礼包类型
     */
    public long GiftBagType;
    
    /**
     * 礼包数量
     */
    public long GiftCount;
    
    /**
     * 总价值
     */
    public long TotalPrize;
    
    /**
     * 创建时间
     */
    public long CreateTime;
    
    /**
     * 开启时间
     */
    public long OpenTime;
    
    public String  UserName;
    public long fromUin;
    
    public String  NickName;
    public String  HeadImgUrl;
    public long    LiveRoomId;

}
