/*
 * Mutable record of a saved face: its path, an optional single-frame path, a flag for whether it
 * was added to stickers, and an add time. Unlike its sibling classes, the key field is named _id
 * and its getter also defaults: get_id, getIsAddToSticker and getAddTime return 0L, false and 0L
 * when unset, while both path getters return null.
 */
package com.syvitia.im.core.dao.model;

public class StickerFaceSaved {

    private Long _id;
    private String facePath;
    private Boolean isAddToSticker;
    private Long addTime;
    private String singleFramePath;

    public StickerFaceSaved() {
    }

    /**
     * Sets only facePath, leaving the id, the flag and the add time null until they are set.
     */
    public StickerFaceSaved(String facePath) {
        this.facePath = facePath;
    }

    public StickerFaceSaved(Long _id, String facePath, Boolean isAddToSticker, Long addTime, String singleFramePath) {
        this._id = _id;
        this.facePath = facePath;
        this.isAddToSticker = isAddToSticker;
        this.addTime = addTime;
        this.singleFramePath = singleFramePath;
    }

    public Long get_id() {
        return _id == null ? 0L : _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public Boolean getIsAddToSticker() {
        return isAddToSticker == null ? false : isAddToSticker;
    }

    public void setIsAddToSticker(Boolean isAddToSticker) {
        this.isAddToSticker = isAddToSticker;
    }

    public Long getAddTime() {
        return addTime == null ? 0L : addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

	public String getSingleFramePath() {
		return singleFramePath;
	}

	public void setSingleFramePath(String singleFramePath) {
		this.singleFramePath = singleFramePath;
	}
}
