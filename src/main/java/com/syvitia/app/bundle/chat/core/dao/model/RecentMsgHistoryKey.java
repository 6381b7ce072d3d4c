/*
 * Holds an id, a userName and two Long values, iUid and iBeginSeq. Their getters report 0 in place
 * of null, while getId and getUserName return whatever was stored, null included.
 */
package com.syvitia.app.bundle.chat.core.dao.model;

public class RecentMsgHistoryKey {

    private Long id;
    private String userName;
    private Long iUid;
    private Long iBeginSeq;

    public RecentMsgHistoryKey() {
    }

    public RecentMsgHistoryKey(Long id) {
        this.id = id;
    }

    public RecentMsgHistoryKey(Long id, String userName, Long iUid, Long iBeginSeq) {
        this.id = id;
        this.userName = userName;
        this.iUid = iUid;
        this.iBeginSeq = iBeginSeq;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getIUid() {
        // Returns 0L for a null iUid, so a key built with the one-argument constructor reads iUid
        // and iBeginSeq as 0 rather than null.
        return iUid == null ? 0 : iUid;
    }

    public void setIUid(Long iUid) {
        this.iUid = iUid;
    }

    public Long getIBeginSeq() {
        return iBeginSeq == null ? 0 : iBeginSeq;
    }

    public void setIBeginSeq(Long iBeginSeq) {
        this.iBeginSeq = iBeginSeq;
    }
}
