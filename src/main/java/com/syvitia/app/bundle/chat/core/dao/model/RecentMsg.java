/*
 * Holds one recent-message record as boxed fields, filled through constructors or setters and read
 * through getters. The Integer and Long getters turn a stored null into 0, and the two Boolean
 * getters turn it into false. getId and the String getters return null unchanged, so a caller
 * cannot tell an unset number from a stored zero. Two public fields, recentBean and userInfo, sit
 * beside the stored values, and no constructor or accessor assigns them.
 */
package com.syvitia.app.bundle.chat.core.dao.model;

import com.syvitia.app.bundle.chat.core.model.RecentBean;
import com.syvitia.im.core.dao.model.UserInfo;

public class RecentMsg {

    /**
     * The no-argument constructor leaves this null, and getId returns it without a default, so
     * callers see null.
     */
    private Long id;
    private Integer chatType;
    private String userName;
    private String clientMsgId;
    private Integer msgType;
    private Integer chatDirection;
    private String content;
    private Integer status;
    private Long timeStamp;
    private Integer newCount;
    private Boolean isNofity;
    private String nickName;
    private String userHeadSmallImgUrl;
    private Long iContactType;
    private Boolean isReply;
    /**
     * Created for each instance when it is built, so it is non-null even after the no-argument
     * constructor; userInfo below starts as null until a caller assigns it.
     */
    public RecentBean recentBean = new RecentBean();
    public UserInfo userInfo;

    public RecentMsg() {
    }

    public RecentMsg(Long id) {
        this.id = id;
    }

    /**
     * Copies every argument as given, nulls included, with no checks; the null defaults are
     * applied only later, by the getters. recentBean keeps its fresh instance and userInfo stays
     * null.
     */
    public RecentMsg(Long id, Integer chatType, String userName, String clientMsgId, Integer msgType, Integer chatDirection, String content, Integer status, Long timeStamp, Integer newCount, Boolean isNofity, String nickName, String userHeadSmallImgUrl, Long iContactType, Boolean isReply) {
        this.id = id;
        this.chatType = chatType;
        this.userName = userName;
        this.clientMsgId = clientMsgId;
        this.msgType = msgType;
        this.chatDirection = chatDirection;
        this.content = content;
        this.status = status;
        this.timeStamp = timeStamp;
        this.newCount = newCount;
        this.isNofity = isNofity;
        this.nickName = nickName;
        this.userHeadSmallImgUrl = userHeadSmallImgUrl;
        this.iContactType = iContactType;
        this.isReply = isReply;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChatType() {
        return chatType == null ? 0 : chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public Integer getMsgType() {
        return msgType == null ? 0 : msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getChatDirection() {
        return chatDirection == null ? 0 : chatDirection;
    }

    public void setChatDirection(Integer chatDirection) {
        this.chatDirection = chatDirection;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimeStamp() {
        // Both branches promote to long and the result is reboxed, so a null timeStamp reads as
        // 0L; e.g. setTimeStamp(null) followed by getTimeStamp() gives 0L.
        return timeStamp == null ? 0 : timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getNewCount() {
        return newCount == null ? 0 : newCount;
    }

    public void setNewCount(Integer newCount) {
        this.newCount = newCount;
    }

    public Boolean getIsNofity() {
        // A null flag reads as false, so the result of getIsNofity() can be unboxed into a boolean
        // without a NullPointerException.
        return isNofity == null ? false : isNofity;
    }

    public void setIsNofity(Boolean isNofity) {
        this.isNofity = isNofity;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHeadSmallImgUrl() {
        return userHeadSmallImgUrl;
    }

    public void setUserHeadSmallImgUrl(String userHeadSmallImgUrl) {
        this.userHeadSmallImgUrl = userHeadSmallImgUrl;
    }

    public Long getIContactType() {
        // The same null-to-zero rule holds for the Long iContactType: an unset value and
        // setIContactType(0L) both read back as 0.
        return iContactType == null ? 0 : iContactType;
    }

    public void setIContactType(Long iContactType) {
        this.iContactType = iContactType;
    }

    public Boolean getIsReply() {
        return isReply == null ? false : isReply;
    }

    public void setIsReply(Boolean isReply) {
        this.isReply = isReply;
    }
}
