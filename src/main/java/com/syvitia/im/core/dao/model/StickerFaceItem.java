/*
 * Mutable holder linking an item string and a config string to a face id, along with a lock flag;
 * values go in through the constructors or setters. getFaceId and getIsLock turn null into 0L and
 * 0, so through them an unset field cannot be told apart from a stored zero.
 */
package com.syvitia.im.core.dao.model;

public class StickerFaceItem {

    private Long id;
    private Long faceId;
    private String faceItem;
    private String config;
    private Integer isLock;

    public StickerFaceItem() {
    }

    public StickerFaceItem(Long id) {
        this.id = id;
    }

    public StickerFaceItem(Long id, Long faceId, String faceItem, String config, Integer isLock) {
        this.id = id;
        this.faceId = faceId;
        this.faceItem = faceItem;
        this.config = config;
        this.isLock = isLock;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFaceId() {
        return faceId == null ? 0L : faceId;
    }

    public void setFaceId(Long faceId) {
        this.faceId = faceId;
    }

    public String getFaceItem() {
        return faceItem;
    }

    public void setFaceItem(String faceItem) {
        this.faceItem = faceItem;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * An unset lock reads as 0, the same as an explicit setIsLock(0).
     */
    public Integer getIsLock() {
        return isLock == null ? 0 : isLock;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }

}
