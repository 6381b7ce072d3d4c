package com.syvitia.im.core.dao.model;

/**
 * Entity of table LIVE_NOTIFICATION: a live-start notice of an anchor.
 */
public class LiveNotification {

    private Long id;
    private String userName;
    private String nickName;
    private String avatar;
    private Long level;
    private String content;
    private String roomName;
    private String roomDesc;
    private String roomCover;
    private String roomTag;
    private Long CAUId;
    private Long roomId;
    private Long time;

    public LiveNotification() {
    }

    public LiveNotification(Long id, String userName, String nickName, String avatar, Long level, String content, String roomName, String roomDesc, String roomCover, String roomTag, Long CAUId, Long roomId, Long time) {
        this.id = id;
        this.userName = userName;
        this.nickName = nickName;
        this.avatar = avatar;
        this.level = level;
        this.content = content;
        this.roomName = roomName;
        this.roomDesc = roomDesc;
        this.roomCover = roomCover;
        this.roomTag = roomTag;
        this.CAUId = CAUId;
        this.roomId = roomId;
        this.time = time;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public Long getCAUId() {
        return CAUId;
    }

    public void setCAUId(Long CAUId) {
        this.CAUId = CAUId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
