/*
 * Holds one contact-type record: a user name, a bit mask with a bit value, a remark, a source, a
 * creation time and a contact type. Setters and constructors store values unchanged. Every numeric
 * getter, get_id included, turns null into zero, while the String getters return null as stored.
 */
package com.syvitia.im.core.dao.model;

public class ContactType {

    /**
     * get_id reads a null here as 0L, so an unset id and a stored 0 look the same to callers.
     */
    private Long _id;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 位标志
     */
    private Long bitMask;
    /**
     * 位值
     */
    private Long bitVal;
    /**
     * 备注
     */
    private String remark;
    /**
     * 用户来源
     */
    private Integer source;
    /**
     * 创建时间
     */
    private Long createTime;
    private Long contactType;

    public ContactType() {
    }

    /**
     * Sets only userName; every numeric field then reads as zero.
     */
    public ContactType(String userName) {
        this.userName = userName;
    }

    /**
     * Four Long parameters sit between the Strings, so a swapped argument compiles and lands in
     * the wrong field.
     */
    public ContactType(Long _id, String userName, Long bitMask, Long bitVal, String remark, Integer source, Long createTime, Long contactType) {
        this._id = _id;
        this.userName = userName;
        this.bitMask = bitMask;
        this.bitVal = bitVal;
        this.remark = remark;
        this.source = source;
        this.createTime = createTime;
        this.contactType = contactType;
    }

    public Long get_id() {
        return _id == null ? 0L : _id;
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

    /**
     * Returns 0L while unset. bitMask and bitVal are stored and read independently of each other.
     */
    public Long getBitMask() {
        return bitMask == null ? 0L : bitMask;
    }

    public void setBitMask(Long bitMask) {
        this.bitMask = bitMask;
    }

    public Long getBitVal() {
        return bitVal == null ? 0L : bitVal;
    }

    public void setBitVal(Long bitVal) {
        this.bitVal = bitVal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getSource() {
        return source == null ? 0 : source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Long getCreateTime() {
        return createTime == null ? 0L : createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getContactType() {
        return contactType == null ? 0L : contactType;
    }

    public void setContactType(Long contactType) {
        this.contactType = contactType;
    }

}
