/*
 * Holds an invited user's name, nickname and two image URLs, plus a status and a read marker. The
 * name-only constructor leaves every other field null. Getters return strings as stored and map
 * null numbers to 0.
 */
package com.syvitia.im.core.dao.model;

public class InviteUserInfo {
	private String pcUserName;
	private String pcNickName;
	private String pcSmallImg;
	private String pcBigImg;
	private Long iStatus;
	private Integer isRead;

	public InviteUserInfo() {
	}

	public InviteUserInfo(String pcUserName) {
		this.pcUserName = pcUserName;
	}

	public InviteUserInfo(String pcUserName, String pcNickName, String pcSmallImg, String pcBigImg, Long iStatus, Integer isRead) {
		this.pcUserName = pcUserName;
		this.pcNickName = pcNickName;
		this.pcSmallImg = pcSmallImg;
		this.pcBigImg = pcBigImg;
		this.iStatus = iStatus;
		this.isRead = isRead;
	}

	public String getPcUserName() {
		return pcUserName;
	}

	public void setPcUserName(String pcUserName) {
		this.pcUserName = pcUserName;
	}

	public String getPcNickName() {
		return pcNickName;
	}

	public void setPcNickName(String pcNickName) {
		this.pcNickName = pcNickName;
	}

	public String getPcSmallImg() {
		return pcSmallImg;
	}

	public void setPcSmallImg(String pcSmallImg) {
		this.pcSmallImg = pcSmallImg;
	}

	public String getPcBigImg() {
		return pcBigImg;
	}

	public void setPcBigImg(String pcBigImg) {
		this.pcBigImg = pcBigImg;
	}

	/**
	 * The operands are int and Long, so the result is a long that is then boxed to Long. When
	 * iStatus is null the 0 branch is taken before any unboxing, so no NullPointerException is
	 * thrown and an unset status reads 0L.
	 */
	public Long getIStatus() {
		return iStatus == null ? 0 : iStatus;
	}

	public void setIStatus(Long iStatus) {
		this.iStatus = iStatus;
	}

	public Integer getIsRead() {
		return isRead == null ? 0 : isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

}
