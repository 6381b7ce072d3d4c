/*
 * Holds a streamer's room and account profile: room id, status, name and cover, levels, income and
 * balance totals, viewer count, experience strings and an access flag word. The 17-argument
 * constructor or the setters fill these stored values. Five public fields hold display values and
 * previous-choice amounts, and neither constructor sets them. Numeric getters map null to 0L or
 * 0.0, while strings pass through unchanged. isLiveForbid reads one bit of the flag word.
 */
package com.syvitia.im.core.dao.model;

import com.syvitia.im.core.util.ConvertUtil;

public class ProfileAnchorInfo {
	private Long _id;
	private String userName;//用户名
	private Long iRoomId;///房间号
	private Long iCAUId;///所属公会Id
	private Long iAnchorLevel;//主播等级
	private Long iWealthLevel;//财富等级
	private Long iRoomStatus;//房间状态
	private String pcRoomName;//房间名
	private String pcRoomCover;//封面
	private Double fIncome;///主播佣金
	private Double fBalance;//主播账户余额
	private Long iViewer;//观众数
	/**
	 * exp and nextExp are strings, so any progress arithmetic must parse them first; the class
	 * offers no numeric form of either.
	 */
	private String exp;//当前经验值
	private String nextExp;//下一等级经验
	private Double dTotalIncome;//总共获取直播钻数
	private Long flagType;//观众进直播权限
	private Double dTotalSilver;//总共获取银豆数
	
	//不存DB
	public String pcLang;
	public String pcGameName;
	public String pcLangIconUrl;
	/**
	 * Primitive doubles start at 0.0, not null, and stay there until assigned directly, because no
	 * constructor or setter touches them.
	 */
	public double preUseCoin;//前次设置的使用钻豆数
	public double preUseSilver;//前次设置的使用银豆数

	public ProfileAnchorInfo() {
	}

	/**
	 * Only userName is set here, so every numeric getter reports zero and every other string
	 * getter returns null until setters run.
	 */
	public ProfileAnchorInfo(String userName) {
		this.userName = userName;
	}

	public ProfileAnchorInfo(Long _id, String userName, Long iRoomId, Long iCAUId, Long iAnchorLevel, Long iWealthLevel, Long iRoomStatus, String pcRoomName, String pcRoomCover, Double fIncome, Double fBalance, Long iViewer, String exp, String nextExp, Double dTotalIncome, Long flagType, Double dTotalSilver) {
		this._id = _id;
		this.userName = userName;
		this.iRoomId = iRoomId;
		this.iCAUId = iCAUId;
		this.iAnchorLevel = iAnchorLevel;
		this.iWealthLevel = iWealthLevel;
		this.iRoomStatus = iRoomStatus;
		this.pcRoomName = pcRoomName;
		this.pcRoomCover = pcRoomCover;
		this.fIncome = fIncome;
		this.fBalance = fBalance;
		this.iViewer = iViewer;
		this.exp = exp;
		this.nextExp = nextExp;
		this.dTotalIncome = dTotalIncome;
		this.flagType = flagType;
		this.dTotalSilver = dTotalSilver;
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

	public Long getIRoomId() {
		return iRoomId == null ? 0l : iRoomId;
	}

	public void setIRoomId(Long iRoomId) {
		this.iRoomId = iRoomId;
	}

	public Long getICAUId() {
		return iCAUId == null ? 0l : iCAUId;
	}

	public void setICAUId(Long iCAUId) {
		this.iCAUId = iCAUId;
	}

	public Long getIAnchorLevel() {
	    return iAnchorLevel == null ? 0l : iAnchorLevel;
	}

	public void setIAnchorLevel(Long iAnchorLevel) {
		this.iAnchorLevel = iAnchorLevel;
	}

	public Long getIWealthLevel() {
	    return iWealthLevel == null ? 0l : iWealthLevel;
	}

	public void setIWealthLevel(Long iWealthLevel) {
		this.iWealthLevel = iWealthLevel;
	}

	public Long getIRoomStatus() {
	    return iRoomStatus == null ? 0l : iRoomStatus;
	}

	public void setIRoomStatus(Long iRoomStatus) {
		this.iRoomStatus = iRoomStatus;
	}

	public String getPcRoomName() {
		return pcRoomName;
	}

	public void setPcRoomName(String pcRoomName) {
		this.pcRoomName = pcRoomName;
	}

	public String getPcRoomCover() {
		return pcRoomCover;
	}

	public void setPcRoomCover(String pcRoomCover) {
		this.pcRoomCover = pcRoomCover;
	}

	/**
	 * An unset income and a stored 0.0 read the same through this getter, and likewise for the
	 * other Double getters.
	 */
	public Double getFIncome() {
		return fIncome == null ? 0.0 : fIncome;
	}

	public void setFIncome(Double fIncome) {
		this.fIncome = fIncome;
	}

	public Double getFBalance() {
		return fBalance == null ? 0.0 : fBalance;
	}

	public void setFBalance(Double fBalance) {
		this.fBalance = fBalance;
	}

	public Long getIViewer() {
	    return iViewer == null ? 0l : iViewer;
	}

	public void setIViewer(Long iViewer) {
		this.iViewer = iViewer;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getNextExp() {
		return nextExp;
	}

	public void setNextExp(String nextExp) {
		this.nextExp = nextExp;
	}

	public Double getDTotalIncome() {
		return dTotalIncome == null ? 0.0 : dTotalIncome;
	}

	public void setDTotalIncome(Double dTotalIncome) {
		this.dTotalIncome = dTotalIncome;
	}

	/**
	 * When flagType is unset this returns 0L, which has no bits set.
	 */
	public Long getFlagType() {
	    return flagType == null ? 0l : flagType;
	}

	public void setFlagType(Long flagType) {
		this.flagType = flagType;
	}

	public Double getDTotalSilver() {
		return dTotalSilver == null ? 0.0 : dTotalSilver;
	}

	public void setDTotalSilver(Double dTotalSilver) {
		this.dTotalSilver = dTotalSilver;
	}
	
	/**
	 * Passes the field itself rather than getFlagType() to ConvertUtil.hasFlag with mask 0x04,
	 * which is bit 2 (value 4). For example, 6 is binary 110 and has that bit, while 3 is binary
	 * 011 and does not.
	 */
	public boolean isLiveForbid() {
		return ConvertUtil.hasFlag(flagType, 0x04L);
	}
}
