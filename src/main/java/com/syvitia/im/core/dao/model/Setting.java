/*
 * Holds one user setting as a string key and string value, with the user's name and the insert
 * time. Any typed setting must be converted from and to a string by the caller. _id and insertTime
 * read 0L when unset.
 */
package com.syvitia.im.core.dao.model;

/**
 * 用于存储用户基本设置
 */
public class Setting {

    private Long _id;//主键
    private String userName;
    private String key;
    private String value;
    private Long insertTime;

    public Setting() {
    }

    public Setting(Long _id, String userName, String key, String value, Long insertTime) {
        this._id = _id;
        this.userName = userName;
        this.key = key;
        this.value = value;
        this.insertTime = insertTime;
    }

    public Long get_id() {
        return _id == null ? 0l : _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored string unchanged, including null, so callers parsing numbers or booleans
     * must handle a missing value themselves.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * An unset insert time reads 0L, which places such a row before every timed row in an
     * ascending sort.
     */
    public Long getInsertTime() {
        return insertTime == null ? 0l : insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }
}
