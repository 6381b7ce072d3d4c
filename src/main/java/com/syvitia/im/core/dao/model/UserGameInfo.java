/*
 * Holds one user's record for one game as mutable fields with getters and setters, and does no
 * logic beyond that. Any of the three constructors can build it, or the no-arg one followed by
 * setters. Each getter for a numeric field other than id maps a stored null to zero. The String
 * getters, and getId, return the field exactly as stored. So a caller can never see a null count,
 * flag or time, but can see null text.
 */
package com.syvitia.im.core.dao.model;

public class UserGameInfo {
    /**
     * getId returns this field unchanged, so unlike the other numeric fields it can come back
     * null. UserGameInfo(Long id) sets only this field.
     */
    private Long id;
	/** 用户名 */
    private String userName;
	/** 游戏记录类型 */
    private Long recordID;
	/** 游戏名称 */
    private String gameName;
	/** 加入时间 */
    private Long joinTime;
	/** 游戏图像小 */
    private String gameSmallHeadImgUrl;
	/** 游戏标志 */
    private Integer iFlag;
	/** 游戏 Tag ID */
    private String gameTagId;
	/** 游戏帖子数 */
    private Long gameTagPostCount;
	/** 游戏Tag json */
    private String gameTagJson;
	/** pc游戏PkgId */
    private String pcGamePkgId;
	/** 游戏所属ID */
    private Long iGameBeloneId;
	/** 游戏个人人员数 */
    private Long iPlayerCount;
	/** 游戏团队人员数 */
    private Long iGroupCount;
	/** gift bag count */
	private Long iGBCGiftBagCount;

    /**
     * Leaves every field null, so the numeric getters other than getId report 0 and the String
     * getters report null until setters run.
     */
    public UserGameInfo() {
    }

    public UserGameInfo(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments in field declaration order. Neighbouring arguments of the same type,
     * such as iGameBeloneId, iPlayerCount and iGroupCount, compile just as well when swapped, so
     * check positions against the parameter list.
     */
    public UserGameInfo(Long id, String userName, Long recordID, String gameName, Long joinTime, String gameSmallHeadImgUrl, Integer iFlag, String gameTagId, Long gameTagPostCount, String gameTagJson, String pcGamePkgId, Long iGameBeloneId, Long iPlayerCount, Long iGroupCount, Long iGBCGiftBagCount) {
        this.id = id;
        this.userName = userName;
        this.recordID = recordID;
        this.gameName = gameName;
        this.joinTime = joinTime;
        this.gameSmallHeadImgUrl = gameSmallHeadImgUrl;
        this.iFlag = iFlag;
        this.gameTagId = gameTagId;
        this.gameTagPostCount = gameTagPostCount;
        this.gameTagJson = gameTagJson;
        this.pcGamePkgId = pcGamePkgId;
        this.iGameBeloneId = iGameBeloneId;
        this.iPlayerCount = iPlayerCount;
        this.iGroupCount = iGroupCount;
		this.iGBCGiftBagCount = iGBCGiftBagCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

	/** 用户名 */
    public String getUserName() {
        return userName;
    }

	/** 用户名 */
    public void setUserName(String userName) {
        this.userName = userName;
    }

	/** 游戏记录类型 */
    public Long getRecordID() {
		// A stored null reads as 0L. setRecordID(null) then getRecordID() gives 0L, and
		// setRecordID(7L) gives 7L. Through the getter an unset value and a real zero look the
		// same.
		return recordID == null ? 0L : recordID;
    }

	/** 游戏记录类型 */
    public void setRecordID(Long recordID) {
        this.recordID = recordID;
    }

	/** 游戏名称 */
    public String getGameName() {
        return gameName;
    }

	/** 游戏名称 */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

	/** 加入时间 */
    public Long getJoinTime() {
		return joinTime == null ? 0L : joinTime;
    }

	/** 加入时间 */
    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

	/** 游戏图像小 */
    public String getGameSmallHeadImgUrl() {
        return gameSmallHeadImgUrl;
    }

	/** 游戏图像小 */
    public void setGameSmallHeadImgUrl(String gameSmallHeadImgUrl) {
        this.gameSmallHeadImgUrl = gameSmallHeadImgUrl;
    }

	/** 游戏标志 */
    public Integer getIFlag() {
		// Under JavaBeans naming this getter exposes a property called IFlag, not iFlag, because
		// the first two letters after "get" are upper case. The same holds for the other getI...
		// accessors here.
		return iFlag == null ? 0 : iFlag;
    }

	/** 游戏标志 */
    public void setIFlag(Integer iFlag) {
        this.iFlag = iFlag;
    }

	/** 游戏 Tag ID */
    public String getGameTagId() {
        return gameTagId;
    }

	/** 游戏 Tag ID */
    public void setGameTagId(String gameTagId) {
        this.gameTagId = gameTagId;
    }

	/** 游戏帖子数 */
    public Long getGameTagPostCount() {
		return gameTagPostCount == null ? 0L : gameTagPostCount;
    }

	/** 游戏帖子数 */
    public void setGameTagPostCount(Long gameTagPostCount) {
        this.gameTagPostCount = gameTagPostCount;
    }

	/** 游戏Tag json */
    public String getGameTagJson() {
        return gameTagJson;
    }

	/** 游戏Tag json */
    public void setGameTagJson(String gameTagJson) {
        this.gameTagJson = gameTagJson;
    }

	/** pc游戏PkgId */
    public String getPcGamePkgId() {
        return pcGamePkgId;
    }

	/** pc游戏PkgId */
    public void setPcGamePkgId(String pcGamePkgId) {
        this.pcGamePkgId = pcGamePkgId;
    }

	/** 游戏所属ID */
    public Long getIGameBeloneId() {
		return iGameBeloneId == null ? 0L : iGameBeloneId;
    }

	/** 游戏所属ID */
    public void setIGameBeloneId(Long iGameBeloneId) {
        this.iGameBeloneId = iGameBeloneId;
    }

	/** 游戏个人人员数 */
    public Long getIPlayerCount() {
		return iPlayerCount == null ? 0L : iPlayerCount;
    }

	/** 游戏个人人员数 */
    public void setIPlayerCount(Long iPlayerCount) {
        this.iPlayerCount = iPlayerCount;
    }

	/** 游戏团队人员数 */
    public Long getIGroupCount() {
		return iGroupCount == null ? 0L : iGroupCount;
    }

	/** 游戏团队人员数 */
    public void setIGroupCount(Long iGroupCount) {
        this.iGroupCount = iGroupCount;
    }

	/**
	 * The conditional has primitive type, so a non-null value is unboxed and boxed again. Two
	 * results compared with == can differ for values outside the small range that Long.valueOf
	 * caches; compare with equals.
	 */
	public Long getIGBCGiftBagCount() {
		return iGBCGiftBagCount == null ? 0L : iGBCGiftBagCount;
	}

	public void setIGBCGiftBagCount(Long iGBCGiftBagCount) {
		this.iGBCGiftBagCount = iGBCGiftBagCount;
	}

}
