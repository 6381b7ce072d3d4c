/*
 * Mutable holder for a user id, a command id, a string key, and integer current and max keys.
 * Numeric getters other than getId return 0 or 0L for null, while getStrKey and getId pass null
 * through. Constructors take nothing, only the id, or all six fields in declaration order.
 */
package com.syvitia.im.core.dao.model;

public class SyncMultiKey {

    private Long id;
    private Long userId;
    private Integer cmdId;
    private String strKey;
    private Integer currKey;
    private Integer maxKey;

    public SyncMultiKey() {
    }

    public SyncMultiKey(Long id) {
        this.id = id;
    }

    public SyncMultiKey(Long id, Long userId, Integer cmdId, String strKey, Integer currKey, Integer maxKey) {
        this.id = id;
        this.userId = userId;
        this.cmdId = cmdId;
        this.strKey = strKey;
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
     * Returned as stored, so callers must handle null, unlike with the neighbouring numeric
     * getters.
     */
    public String getStrKey() {
        return strKey;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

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
