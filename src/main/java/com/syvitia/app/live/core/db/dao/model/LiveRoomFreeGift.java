/*
 * Holds the remaining free-gift count for one studioId; a missing count is reported as 0.
 */
package com.syvitia.app.live.core.db.dao.model;

/**
 * 直播间免费礼物
 */
public class LiveRoomFreeGift {

    private Long studioId;             // 直播间ID
    private Integer surplusNum;       // 剩余的数量

    public LiveRoomFreeGift() {

    }

    /**
     * Leaves surplusNum null, which getSurplusNum reports as 0.
     */
    public LiveRoomFreeGift(Long studioId) {
        this.studioId = studioId;
    }

    public LiveRoomFreeGift(Long studioId, Integer surplusNum) {
        this.studioId = studioId;
        this.surplusNum = surplusNum;
    }

    /**
     * Unlike getSurplusNum, this returns null when no studioId was set.
     */
    public Long getStudioId() {
        return studioId;
    }

    public void setStudioId(Long studioId) {
        this.studioId = studioId;
    }

    public Integer getSurplusNum() {
        return surplusNum != null ? surplusNum : 0;
    }

    public void setSurplusNum(Integer surplusNum) {
        this.surplusNum = surplusNum;
    }
}
