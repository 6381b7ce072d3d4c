/*
 * Holds one recently used sticker record: owning user, sticker id, URL, name, level, type and the
 * time it was last used. Every Long getter turns null into 0L, timestamp included, so a row with
 * no time reads as the oldest possible use. Only an empty constructor and a full constructor
 * exist, so partial rows are built through setters.
 */
package com.syvitia.im.core.dao.model;

/**
 * 最近后使用表情
 */
public class RecentLiveEmoji {
	private Long _id;//主键
	private Long userId;
	private Long stickerId;
	private String stickerUrl;
	private String stickerName;
	private Long timestamp;	// 最后一次使用表情的时间
	private Long level;
	private Long stickerType;

	public RecentLiveEmoji() {
	}

	/**
	 * Arguments follow the field declaration order.
	 */
	public RecentLiveEmoji(Long _id, Long userId, Long stickerId, String stickerUrl, String stickerName, Long timestamp, Long level, Long stickerType) {
		this._id = _id;
		this.userId = userId;
		this.stickerId = stickerId;
		this.stickerUrl = stickerUrl;
		this.stickerName = stickerName;
		this.timestamp = timestamp;
		this.level = level;
		this.stickerType = stickerType;
	}

	public Long get_id() {
		return _id == null ? 0l : _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public Long getUserId() {
		return userId == null ? 0l : userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * A null id and a stored 0 both read back as 0L, so the getter cannot tell an unset sticker
	 * apart from sticker 0.
	 */
	public Long getStickerId() {
		return stickerId == null ? 0l : stickerId;
	}

	public void setStickerId(Long stickerId) {
		this.stickerId = stickerId;
	}

	public String getStickerUrl() {
		return stickerUrl;
	}

	public void setStickerUrl(String stickerUrl) {
		this.stickerUrl = stickerUrl;
	}

	public String getStickerName() {
		return stickerName;
	}

	public void setStickerName(String stickerName) {
		this.stickerName = stickerName;
	}

	public Long getTimestamp() {
		return timestamp == null ? 0l : timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public Long getLevel() {
		return level == null ? 0l : level;
	}

	public void setLevel(Long level) {
		this.level = level;
	}

	public Long getStickerType() {
		return stickerType == null ? 0l : stickerType;
	}

	public void setStickerType(Long stickerType) {
		this.stickerType = stickerType;
	}
}
