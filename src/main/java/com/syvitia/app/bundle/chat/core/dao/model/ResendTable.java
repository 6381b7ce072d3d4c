/*
 * Stores one message record as boxed values set by the constructors or setters: ids, sequence
 * numbers, file and video data, group member fields, source fields and eight resere slots. Getters
 * for Integer and Long fields replace null with 0, while getId and every String getter return the
 * stored value unchanged, null included. No accessor checks or converts anything else, so a value
 * is read back as written except for that null-to-zero step. Nothing here links fields to one
 * another; any consistency between them is left to callers.
 */
package com.syvitia.app.bundle.chat.core.dao.model;

public class ResendTable {

    /**
     * The only numeric field whose getter has no null default; after the no-argument constructor
     * getId() returns null.
     */
    private Long id;
    /**
     * This is an Integer, while clientMsgID below is a String, so the two ids cannot be compared
     * or assigned to each other directly.
     */
    private Integer serverMsgID;
    private String clientMsgID;
    /**
     * seq and sourceSeq are Long, but serverMsgID and sourceServerMsgID are Integer, so code
     * copying between these pairs must widen or narrow explicitly.
     */
    private Long seq;
    private Integer msgType;
    private String chatFriend;
    private Integer chatDirection;
    private String content;
    /**
     * filePath, url and the other String fields have no default; getFilePath() on a fresh instance
     * returns null, so string operations on it need a null check.
     */
    private String filePath;
    private String url;
    private Integer length;
    private Integer width;
    private Integer height;
    private Long timeStamp;
    private String md5;
    private Integer status;
    private Integer showStatus;
    private Integer jumpPageCode;
    private String videoThumbUrl;
    private String videoUrl;
    private Long videoFileSize;
    private Integer sysMsgType;
    private String sourceLanguage;
    private String mTranslation;
    private String groupMemberName;
    private String groupMemberDisplayName;
    private Long sourceSeq;
    private String sourceUserName;
    private Integer sourceServerMsgID;
    /**
     * Stored as an Integer, not a Boolean, so getIsGif yields 0 for null and callers test a number
     * rather than a flag.
     */
    private Integer isGif;
    private String nickName;
    private Integer quality;
    private String orgImg;
    private String memberTitle;
    /**
     * Nothing in this class reads or derives the resere fields beyond their accessors; the String
     * slots return null when unset and the Integer slots return 0.
     */
    private String resereStr1;
    private String resereStr2;
    private String resereStr3;
    private String resereStr4;
    private Integer resereInt1;
    private Integer resereInt2;
    private Integer resereInt3;
    private Integer resereInt4;

    /**
     * Leaves every field null; each Integer or Long getter other than getId then reports 0, and
     * each String getter reports null.
     */
    public ResendTable() {
    }

    public ResendTable(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name with no validation. Parameters are
     * positional and many share a type, so swapping two Integer or two String arguments still
     * compiles and stores them in each other's fields.
     */
    public ResendTable(Long id, Integer serverMsgID, String clientMsgID, Long seq, Integer msgType, String chatFriend, Integer chatDirection, String content, String filePath, String url, Integer length, Integer width, Integer height, Long timeStamp, String md5, Integer status, Integer showStatus, Integer jumpPageCode, String videoThumbUrl, String videoUrl, Long videoFileSize, Integer sysMsgType, String sourceLanguage, String mTranslation, String groupMemberName, String groupMemberDisplayName, Long sourceSeq, String sourceUserName, Integer sourceServerMsgID, Integer isGif, String nickName, Integer quality, String orgImg, String memberTitle, String resereStr1, String resereStr2, String resereStr3, String resereStr4, Integer resereInt1, Integer resereInt2, Integer resereInt3, Integer resereInt4) {
        this.id = id;
        this.serverMsgID = serverMsgID;
        this.clientMsgID = clientMsgID;
        this.seq = seq;
        this.msgType = msgType;
        this.chatFriend = chatFriend;
        this.chatDirection = chatDirection;
        this.content = content;
        this.filePath = filePath;
        this.url = url;
        this.length = length;
        this.width = width;
        this.height = height;
        this.timeStamp = timeStamp;
        this.md5 = md5;
        this.status = status;
        this.showStatus = showStatus;
        this.jumpPageCode = jumpPageCode;
        this.videoThumbUrl = videoThumbUrl;
        this.videoUrl = videoUrl;
        this.videoFileSize = videoFileSize;
        this.sysMsgType = sysMsgType;
        this.sourceLanguage = sourceLanguage;
        this.mTranslation = mTranslation;
        this.groupMemberName = groupMemberName;
        this.groupMemberDisplayName = groupMemberDisplayName;
        this.sourceSeq = sourceSeq;
        this.sourceUserName = sourceUserName;
        this.sourceServerMsgID = sourceServerMsgID;
        this.isGif = isGif;
        this.nickName = nickName;
        this.quality = quality;
        this.orgImg = orgImg;
        this.memberTitle = memberTitle;
        this.resereStr1 = resereStr1;
        this.resereStr2 = resereStr2;
        this.resereStr3 = resereStr3;
        this.resereStr4 = resereStr4;
        this.resereInt1 = resereInt1;
        this.resereInt2 = resereInt2;
        this.resereInt3 = resereInt3;
        this.resereInt4 = resereInt4;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getServerMsgID() {
        // Returns an autoboxed Integer. Comparing two results with == compares references, which
        // matches for small cached values such as 100 but can differ for 1000, so equals or
        // intValue gives a reliable comparison.
        return serverMsgID == null ? 0 : serverMsgID;
    }

    public void setServerMsgID(Integer serverMsgID) {
        this.serverMsgID = serverMsgID;
    }

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public Long getSeq() {
        // A null seq reads as 0L; since 0 can also be stored, getSeq cannot separate an unset
        // sequence from a real zero.
        return seq == null ? 0 : seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public Integer getMsgType() {
        return msgType == null ? 0 : msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getChatFriend() {
        return chatFriend;
    }

    public void setChatFriend(String chatFriend) {
        this.chatFriend = chatFriend;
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getLength() {
        // length, width and height each fall back to 0, so with all three unset an expression such
        // as getWidth() * getHeight() evaluates to 0 instead of throwing while unboxing.
        return length == null ? 0 : length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getWidth() {
        return width == null ? 0 : width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height == null ? 0 : height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Long getTimeStamp() {
        // The int literal 0 and the Long field promote to long, so the result is a Long of 0L when
        // timeStamp is null.
        return timeStamp == null ? 0 : timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getShowStatus() {
        return showStatus == null ? 0 : showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public Integer getJumpPageCode() {
        return jumpPageCode == null ? 0 : jumpPageCode;
    }

    public void setJumpPageCode(Integer jumpPageCode) {
        this.jumpPageCode = jumpPageCode;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Long getVideoFileSize() {
        // A null videoFileSize reads as 0L, the same value a stored size of zero gives.
        return videoFileSize == null ? 0 : videoFileSize;
    }

    public void setVideoFileSize(Long videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public Integer getSysMsgType() {
        return sysMsgType == null ? 0 : sysMsgType;
    }

    public void setSysMsgType(Integer sysMsgType) {
        this.sysMsgType = sysMsgType;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    /**
     * Returns mTranslation as stored, with no null default, unlike the Integer and Long getters
     * around it.
     */
    public String getMTranslation() {
        return mTranslation;
    }

    public void setMTranslation(String mTranslation) {
        this.mTranslation = mTranslation;
    }

    public String getGroupMemberName() {
        return groupMemberName;
    }

    public void setGroupMemberName(String groupMemberName) {
        this.groupMemberName = groupMemberName;
    }

    public String getGroupMemberDisplayName() {
        return groupMemberDisplayName;
    }

    public void setGroupMemberDisplayName(String groupMemberDisplayName) {
        this.groupMemberDisplayName = groupMemberDisplayName;
    }

    public Long getSourceSeq() {
        // sourceSeq and sourceServerMsgID both fall back to 0, so a record that was never given
        // source values reads as source sequence 0 and source server id 0.
        return sourceSeq == null ? 0 : sourceSeq;
    }

    public void setSourceSeq(Long sourceSeq) {
        this.sourceSeq = sourceSeq;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public Integer getSourceServerMsgID() {
        return sourceServerMsgID == null ? 0 : sourceServerMsgID;
    }

    public void setSourceServerMsgID(Integer sourceServerMsgID) {
        this.sourceServerMsgID = sourceServerMsgID;
    }

    public Integer getIsGif() {
        return isGif == null ? 0 : isGif;
    }

    public void setIsGif(Integer isGif) {
        this.isGif = isGif;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getQuality() {
        return quality == null ? 0 : quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public String getOrgImg() {
        return orgImg;
    }

    public void setOrgImg(String orgImg) {
        this.orgImg = orgImg;
    }

    public String getMemberTitle() {
        return memberTitle;
    }

    public void setMemberTitle(String memberTitle) {
        this.memberTitle = memberTitle;
    }

    public String getResereStr1() {
        return resereStr1;
    }

    public void setResereStr1(String resereStr1) {
        this.resereStr1 = resereStr1;
    }

    public String getResereStr2() {
        return resereStr2;
    }

    public void setResereStr2(String resereStr2) {
        this.resereStr2 = resereStr2;
    }

    public String getResereStr3() {
        return resereStr3;
    }

    public void setResereStr3(String resereStr3) {
        this.resereStr3 = resereStr3;
    }

    public String getResereStr4() {
        return resereStr4;
    }

    public void setResereStr4(String resereStr4) {
        this.resereStr4 = resereStr4;
    }

    public Integer getResereInt1() {
        // Each resereInt getter maps null to 0, so a slot set to 0 and a slot never set read the
        // same through these getters.
        return resereInt1 == null ? 0 : resereInt1;
    }

    public void setResereInt1(Integer resereInt1) {
        this.resereInt1 = resereInt1;
    }

    public Integer getResereInt2() {
        return resereInt2 == null ? 0 : resereInt2;
    }

    public void setResereInt2(Integer resereInt2) {
        this.resereInt2 = resereInt2;
    }

    public Integer getResereInt3() {
        return resereInt3 == null ? 0 : resereInt3;
    }

    public void setResereInt3(Integer resereInt3) {
        this.resereInt3 = resereInt3;
    }

    public Integer getResereInt4() {
        // setResereInt4 below keeps null as null; only this getter turns it into 0 on the way out.
        return resereInt4 == null ? 0 : resereInt4;
    }

    public void setResereInt4(Integer resereInt4) {
        this.resereInt4 = resereInt4;
    }
}
