/*
 * Combines a user's identity (uid, user name, nickname, small and large avatar URLs, sex) with
 * their room (id, status, name, cover), a level and a reply count, plus a separate relayUserName.
 * The one-string constructor fills only relayUserName and leaves every other field null. Numeric
 * getters map null to 0 or 0L, while string getters return null as stored.
 */
package com.syvitia.im.core.dao.model;

public class RelayRoomInfoEntity {

	private Long _id;
	private Long uid;
	private String userName;//用户名
	private String nickName;
	private String pcSmallHeadImgUrl;//头像
	private String pcBigHeadImgUrl;
	private Integer iSex;
	private Long iRoomId;///房间号
	private Long iRoomStatus;//房间状态
	private String pcRoomName;//房间名
	private String pcRoomCover;//封面
	private Long iLevel;//主播等级
	private Long iReplyCount;//回复数量

	/**
	 * Kept apart from userName. The single-argument constructor sets this field, not userName, so
	 * userName stays null on that path.
	 */
	private String relayUserName;

	public RelayRoomInfoEntity() {
	}

	public RelayRoomInfoEntity(String relayUserName) {
		this.relayUserName = relayUserName;
	}

	/**
	 * The 14 arguments follow the field declaration order, with relayUserName last.
	 */
	public RelayRoomInfoEntity(Long _id, Long uid, String userName, String nickName, String pcSmallHeadImgUrl, String pcBigHeadImgUrl, Integer iSex, Long iRoomId, Long iRoomStatus, String pcRoomName, String pcRoomCover, Long iLevel, Long iReplyCount, String relayUserName) {
		this._id = _id;
		this.uid = uid;
		this.userName = userName;
		this.nickName = nickName;
		this.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
		this.pcBigHeadImgUrl = pcBigHeadImgUrl;
		this.iSex = iSex;
		this.iRoomId = iRoomId;
		this.iRoomStatus = iRoomStatus;
		this.pcRoomName = pcRoomName;
		this.pcRoomCover = pcRoomCover;
		this.iLevel = iLevel;
		this.iReplyCount = iReplyCount;
		this.relayUserName = relayUserName;
	}

	public Long get_id() {
		return _id == null ? 0l : _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public Long getUid() {
		return uid == null ? 0l : uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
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

	public String getPcSmallHeadImgUrl() {
		return pcSmallHeadImgUrl;
	}

	public void setPcSmallHeadImgUrl(String pcSmallHeadImgUrl) {
		this.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
	}

	public String getPcBigHeadImgUrl() {
		return pcBigHeadImgUrl;
	}

	public void setPcBigHeadImgUrl(String pcBigHeadImgUrl) {
		this.pcBigHeadImgUrl = pcBigHeadImgUrl;
	}

	/**
	 * An unset sex reads 0, the same as a stored 0, so 0 cannot be used to detect a missing value.
	 */
	public Integer getISex() {
		return iSex == null ? 0 : iSex;
	}

	public void setISex(Integer iSex) {
		this.iSex = iSex;
	}

	public Long getIRoomId() {
		return iRoomId == null ? 0l : iRoomId;
	}

	public void setIRoomId(Long iRoomId) {
		this.iRoomId = iRoomId;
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

	public Long getILevel() {
		return iLevel == null ? 0l : iLevel;
	}

	public void setILevel(Long iLevel) {
		this.iLevel = iLevel;
	}

	/**
	 * Unset counts read 0L, so summing reply counts across entries never meets a null.
	 */
	public Long getIReplyCount() {
		return iReplyCount == null ? 0l : iReplyCount;
	}

	public void setIReplyCount(Long iReplyCount) {
		this.iReplyCount = iReplyCount;
	}

	public String getRelayUserName() {
		return relayUserName;
	}

	public void setRelayUserName(String relayUserName) {
		this.relayUserName = relayUserName;
	}

}
