/*
 * Holds one challenge record as a plain data object: the anchor's profile, the title and content,
 * room, show and video ids, game details, reservation and order counts, timing, challenge steps,
 * and tag and star-rating data. Constructors and setters store values exactly as given, with no
 * checks and no null handling. Defaults apply only on read: every Integer, Long and Double getter
 * except getId turns a null field into zero of its type. getId and every String getter return the
 * stored value unchanged, null included. No method reads one field to compute another, so each
 * field lives on its own.
 */
package com.syvitia.im.core.dao.model;

public class ChallengeInfoEntity {

    /**
     * getId is the only numeric getter with no null default, so a null id stays visible to
     * callers.
     */
    private Long id;
    /**
     * getIDataType reads a null here as 0, so an unset value and a stored 0 look the same to
     * callers.
     */
    private Integer iDataType;
    /**
     * Returned by getLlId exactly as stored, so it may be null.
     */
    private String llId;
    /**
     * 主播用户名
     */
    private String pcUsername;
    /**
     * 主播昵称
     */
    private String pcNickname;
    /**
     * 主播头像
     */
    private String pcHeadImg;
    /**
     * 创建或修改时间
     */
    private Long iCreateTime;
    /**
     * Read through getIIdentityFlag, which yields 0L while this is null.
     */
    private Long iIdentityFlag;
    /**
     * 标题
     */
    private String pcTitle;
    /**
     * 描述
     */
    private String pcContent;
    /**
     * 直播房间id
     */
    private Long iLiveRoomId;
    /**
     * getIShowId reads a null here as 0L.
     */
    private Long iShowId;
    /**
     * getIVideoId reads a null here as 0L.
     */
    private Long iVideoId;
    /**
     * 封面图片数量
     */
    private Integer iImgCount;
    /**
     * 封面图片列表
     */
    private String ptImgList;
    /**
     * 游戏id
     */
    private Long iGameId;
    /**
     * 游戏名称
     */
    private String pcGameName;
    /**
     * 语言
     */
    private String pcLang;
    /**
     * 对象类型
     */
    private Long iObjectType;
    /**
     * 预约总人数
     */
    private Long iReservationNum;
    /**
     * 收集期限
     */
    private Long iCollectPeriod;
    /**
     * 状态
     */
    private Long iChallengeStatus;
    /**
     * 下单人数
     */
    private Long iOrderedNum;
    /**
     * 开启时间
     */
    private Long iOpenTime;
    /**
     * 下单完成时间
     */
    private Long iOrderCompleteTime;
    /**
     * 挑战总步数
     */
    private Long iTotalChallengeStep;
    /**
     * 当前所在的挑战步数
     */
    private Long iCurChallengeStep;
    /**
     * The only floating-point field; getDScore reads a null here as 0.0.
     */
    private Double dScore;
    /**
     * 标签个数
     */
    private Long iTagCount;
    /**
     * 标签列表
     */
    private String ptTagList;
    /**
     * 修改挑战开启时间的次数
     */
    private Long iModOpenTimeTimes;
    /**
     * getICommentCount reads a null here as 0L; no method here increments it.
     */
    private Long iCommentCount;
    /**
     * 是否已下单
     */
    private Long iOrderFlag;
    /**
     * 用户是否已关注
     */
    private Long iFollowed;
    /**
     * 直播等级
     */
    private Long iAnchorLevel;
    /**
     * 点赞数量
     */
    private Long iStarRatingCount;
    /**
     * 点赞列表
     */
    private String piStarRatingList;
    /**
     * 分享数量
     */
    private Long iShareCount;
    /**
     * Returned as stored by getPcGameIcon, and may be null.
     */
    private String pcGameIcon;

    /**
     * Leaves every field null, so the numeric getters other than getId report zero until setters
     * fill them.
     */
    public ChallengeInfoEntity() {
    }

    /**
     * Sets only id; every other field reads as zero or null.
     */
    public ChallengeInfoEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters are assigned in declaration order, and many of them share the type Long. Swapping
     * two of them, for example iOrderedNum and iOpenTime, still compiles and silently stores each
     * value in the wrong field.
     */
    public ChallengeInfoEntity(Long id, Integer iDataType, String llId, String pcUsername, String pcNickname, String pcHeadImg, Long iCreateTime, Long iIdentityFlag, String pcTitle, String pcContent, Long iLiveRoomId, Long iShowId, Long iVideoId, Integer iImgCount, String ptImgList, Long iGameId, String pcGameName, String pcLang, Long iObjectType, Long iReservationNum, Long iCollectPeriod, Long iChallengeStatus, Long iOrderedNum, Long iOpenTime, Long iOrderCompleteTime, Long iTotalChallengeStep, Long iCurChallengeStep, Double dScore, Long iTagCount, String ptTagList, Long iModOpenTimeTimes, Long iCommentCount, Long iOrderFlag, Long iFollowed, Long iAnchorLevel, Long iStarRatingCount, String piStarRatingList, Long iShareCount, String pcGameIcon) {
        this.id = id;
        this.iDataType = iDataType;
        this.llId = llId;
        this.pcUsername = pcUsername;
        this.pcNickname = pcNickname;
        this.pcHeadImg = pcHeadImg;
        this.iCreateTime = iCreateTime;
        this.iIdentityFlag = iIdentityFlag;
        this.pcTitle = pcTitle;
        this.pcContent = pcContent;
        this.iLiveRoomId = iLiveRoomId;
        this.iShowId = iShowId;
        this.iVideoId = iVideoId;
        this.iImgCount = iImgCount;
        this.ptImgList = ptImgList;
        this.iGameId = iGameId;
        this.pcGameName = pcGameName;
        this.pcLang = pcLang;
        this.iObjectType = iObjectType;
        this.iReservationNum = iReservationNum;
        this.iCollectPeriod = iCollectPeriod;
        this.iChallengeStatus = iChallengeStatus;
        this.iOrderedNum = iOrderedNum;
        this.iOpenTime = iOpenTime;
        this.iOrderCompleteTime = iOrderCompleteTime;
        this.iTotalChallengeStep = iTotalChallengeStep;
        this.iCurChallengeStep = iCurChallengeStep;
        this.dScore = dScore;
        this.iTagCount = iTagCount;
        this.ptTagList = ptTagList;
        this.iModOpenTimeTimes = iModOpenTimeTimes;
        this.iCommentCount = iCommentCount;
        this.iOrderFlag = iOrderFlag;
        this.iFollowed = iFollowed;
        this.iAnchorLevel = iAnchorLevel;
        this.iStarRatingCount = iStarRatingCount;
        this.piStarRatingList = piStarRatingList;
        this.iShareCount = iShareCount;
        this.pcGameIcon = pcGameIcon;
    }

    /**
     * Returns the raw id with no default, unlike the other numeric getters.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * After setIDataType(null) this returns 0, so unboxing the result into an int cannot throw.
     */
    public Integer getIDataType() {
        return iDataType == null ? 0 : iDataType;
    }

    public void setIDataType(Integer iDataType) {
        this.iDataType = iDataType;
    }

    public String getLlId() {
        return llId;
    }

    public void setLlId(String llId) {
        this.llId = llId;
    }

    public String getPcUsername() {
        return pcUsername;
    }

    public void setPcUsername(String pcUsername) {
        this.pcUsername = pcUsername;
    }

    public String getPcNickname() {
        return pcNickname;
    }

    public void setPcNickname(String pcNickname) {
        this.pcNickname = pcNickname;
    }

    public String getPcHeadImg() {
        return pcHeadImg;
    }

    public void setPcHeadImg(String pcHeadImg) {
        this.pcHeadImg = pcHeadImg;
    }

    /**
     * Substitutes 0L for null; the setter still stores null, so the field itself keeps null until
     * a real value is set.
     */
    public Long getICreateTime() {
        return iCreateTime == null ? 0L : iCreateTime;
    }

    public void setICreateTime(Long iCreateTime) {
        this.iCreateTime = iCreateTime;
    }

    public Long getIIdentityFlag() {
        return iIdentityFlag == null ? 0L : iIdentityFlag;
    }

    public void setIIdentityFlag(Long iIdentityFlag) {
        this.iIdentityFlag = iIdentityFlag;
    }

    public String getPcTitle() {
        return pcTitle;
    }

    public void setPcTitle(String pcTitle) {
        this.pcTitle = pcTitle;
    }

    public String getPcContent() {
        return pcContent;
    }

    public void setPcContent(String pcContent) {
        this.pcContent = pcContent;
    }

    public Long getILiveRoomId() {
        return iLiveRoomId == null ? 0L : iLiveRoomId;
    }

    public void setILiveRoomId(Long iLiveRoomId) {
        this.iLiveRoomId = iLiveRoomId;
    }

    public Long getIShowId() {
        return iShowId == null ? 0L : iShowId;
    }

    public void setIShowId(Long iShowId) {
        this.iShowId = iShowId;
    }

    public Long getIVideoId() {
        return iVideoId == null ? 0L : iVideoId;
    }

    public void setIVideoId(Long iVideoId) {
        this.iVideoId = iVideoId;
    }

    /**
     * Reads as 0 when null. The count is stored apart from ptImgList, and nothing here keeps the
     * two in agreement.
     */
    public Integer getIImgCount() {
        return iImgCount == null ? 0 : iImgCount;
    }

    public void setIImgCount(Integer iImgCount) {
        this.iImgCount = iImgCount;
    }

    /**
     * Returns the image list string as stored; it is not parsed or checked against iImgCount.
     */
    public String getPtImgList() {
        return ptImgList;
    }

    public void setPtImgList(String ptImgList) {
        this.ptImgList = ptImgList;
    }

    public Long getIGameId() {
        return iGameId == null ? 0L : iGameId;
    }

    public void setIGameId(Long iGameId) {
        this.iGameId = iGameId;
    }

    public String getPcGameName() {
        return pcGameName;
    }

    public void setPcGameName(String pcGameName) {
        this.pcGameName = pcGameName;
    }

    public String getPcLang() {
        return pcLang;
    }

    public void setPcLang(String pcLang) {
        this.pcLang = pcLang;
    }

    public Long getIObjectType() {
        return iObjectType == null ? 0L : iObjectType;
    }

    public void setIObjectType(Long iObjectType) {
        this.iObjectType = iObjectType;
    }

    public Long getIReservationNum() {
        return iReservationNum == null ? 0L : iReservationNum;
    }

    public void setIReservationNum(Long iReservationNum) {
        this.iReservationNum = iReservationNum;
    }

    public Long getICollectPeriod() {
        return iCollectPeriod == null ? 0L : iCollectPeriod;
    }

    public void setICollectPeriod(Long iCollectPeriod) {
        this.iCollectPeriod = iCollectPeriod;
    }

    /**
     * A null status reads as 0L, the same as a stored 0.
     */
    public Long getIChallengeStatus() {
        return iChallengeStatus == null ? 0L : iChallengeStatus;
    }

    public void setIChallengeStatus(Long iChallengeStatus) {
        this.iChallengeStatus = iChallengeStatus;
    }

    public Long getIOrderedNum() {
        return iOrderedNum == null ? 0L : iOrderedNum;
    }

    public void setIOrderedNum(Long iOrderedNum) {
        this.iOrderedNum = iOrderedNum;
    }

    public Long getIOpenTime() {
        return iOpenTime == null ? 0L : iOpenTime;
    }

    public void setIOpenTime(Long iOpenTime) {
        this.iOpenTime = iOpenTime;
    }

    public Long getIOrderCompleteTime() {
        return iOrderCompleteTime == null ? 0L : iOrderCompleteTime;
    }

    public void setIOrderCompleteTime(Long iOrderCompleteTime) {
        this.iOrderCompleteTime = iOrderCompleteTime;
    }

    /**
     * Reads as 0L when null. Nothing here checks that the current step stays within this total.
     */
    public Long getITotalChallengeStep() {
        return iTotalChallengeStep == null ? 0L : iTotalChallengeStep;
    }

    public void setITotalChallengeStep(Long iTotalChallengeStep) {
        this.iTotalChallengeStep = iTotalChallengeStep;
    }

    /**
     * Reads as 0L when null. It is independent of iTotalChallengeStep, so a value such as 5
     * against a total of 3 is stored and returned unchanged.
     */
    public Long getICurChallengeStep() {
        return iCurChallengeStep == null ? 0L : iCurChallengeStep;
    }

    public void setICurChallengeStep(Long iCurChallengeStep) {
        this.iCurChallengeStep = iCurChallengeStep;
    }

    /**
     * Returns 0.0 in place of null, so numeric callers always get a number.
     */
    public Double getDScore() {
        return dScore == null ? 0.0 : dScore;
    }

    public void setDScore(Double dScore) {
        this.dScore = dScore;
    }

    /**
     * Reads as 0L when null. It is not derived from ptTagList and can differ from it.
     */
    public Long getITagCount() {
        return iTagCount == null ? 0L : iTagCount;
    }

    public void setITagCount(Long iTagCount) {
        this.iTagCount = iTagCount;
    }

    /**
     * Returns the tag list string as stored, null included.
     */
    public String getPtTagList() {
        return ptTagList;
    }

    public void setPtTagList(String ptTagList) {
        this.ptTagList = ptTagList;
    }

    /**
     * Reads as 0L when null. This class never changes the value itself; callers must set it.
     */
    public Long getIModOpenTimeTimes() {
        return iModOpenTimeTimes == null ? 0L : iModOpenTimeTimes;
    }

    public void setIModOpenTimeTimes(Long iModOpenTimeTimes) {
        this.iModOpenTimeTimes = iModOpenTimeTimes;
    }

    public Long getICommentCount() {
        return iCommentCount == null ? 0L : iCommentCount;
    }

    public void setICommentCount(Long iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public Long getIOrderFlag() {
        return iOrderFlag == null ? 0L : iOrderFlag;
    }

    public void setIOrderFlag(Long iOrderFlag) {
        this.iOrderFlag = iOrderFlag;
    }

    public Long getIFollowed() {
        return iFollowed == null ? 0L : iFollowed;
    }

    public void setIFollowed(Long iFollowed) {
        this.iFollowed = iFollowed;
    }

    public Long getIAnchorLevel() {
        return iAnchorLevel == null ? 0L : iAnchorLevel;
    }

    public void setIAnchorLevel(Long iAnchorLevel) {
        this.iAnchorLevel = iAnchorLevel;
    }

    /**
     * Reads as 0L when null. It is stored apart from piStarRatingList and is not recounted from
     * it.
     */
    public Long getIStarRatingCount() {
        return iStarRatingCount == null ? 0L : iStarRatingCount;
    }

    public void setIStarRatingCount(Long iStarRatingCount) {
        this.iStarRatingCount = iStarRatingCount;
    }

    /**
     * Returns the star-rating list string unchanged, with no parsing.
     */
    public String getPiStarRatingList() {
        return piStarRatingList;
    }

    public void setPiStarRatingList(String piStarRatingList) {
        this.piStarRatingList = piStarRatingList;
    }

    /**
     * Reads as 0L when null.
     */
    public Long getIShareCount() {
        return iShareCount == null ? 0L : iShareCount;
    }

    public void setIShareCount(Long iShareCount) {
        this.iShareCount = iShareCount;
    }

    /**
     * Returns the icon string as stored, so callers must handle null.
     */
    public String getPcGameIcon() {
        return pcGameIcon;
    }

    public void setPcGameIcon(String pcGameIcon) {
        this.pcGameIcon = pcGameIcon;
    }

}
