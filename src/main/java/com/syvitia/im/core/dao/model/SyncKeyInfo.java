/*
 * Mutable holder pairing a user id and a command id with two integer keys, a current key and a max
 * key. Every getter except getId turns null into 0 or 0L, so a fresh object built with new
 * SyncKeyInfo(5L) reads userId 0L, cmdId 0, currKey 0 and maxKey 0.
 */
package com.syvitia.im.core.dao.model;

public class SyncKeyInfo {

    private Long id;
    private Long userId;
    private Integer cmdId;
    private Integer currKey;
    private Integer maxKey;

    public SyncKeyInfo() {
    }

    public SyncKeyInfo(Long id) {
        this.id = id;
    }

    public SyncKeyInfo(Long id, Long userId, Integer cmdId, Integer currKey, Integer maxKey) {
        this.id = id;
        this.userId = userId;
        this.cmdId = cmdId;
        this.currKey = currKey;
        this.maxKey = maxKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId == null ? 0L : userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getCmdId() {
        return cmdId == null ? 0 : cmdId;
    }

    public void setCmdId(Integer cmdId) {
        this.cmdId = cmdId;
    }

    /**
     * Nothing here ties currKey to maxKey; any ordering between them is left to callers.
     */
    public Integer getCurrKey() {
        return currKey == null ? 0 : currKey;
    }

    public void setCurrKey(Integer currKey) {
        this.currKey = currKey;
    }

    public Integer getMaxKey() {
        return maxKey == null ? 0 : maxKey;
    }

    public void setMaxKey(Integer maxKey) {
        this.maxKey = maxKey;
    }

}
