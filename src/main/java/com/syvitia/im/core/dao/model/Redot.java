/*
 * Holds an id linked to a parent id, with a status and a reserve string. parentId and status read
 * 0 when unset.
 */
package com.syvitia.im.core.dao.model;

public class Redot {
	private Long _id;
	private Long redotId;
	private Long parentId;
	private Integer status;
	private String reserve;

	public Redot() {
	}

	public Redot(Long redotId) {
		this.redotId = redotId;
	}

	public Redot(Long _id, Long redotId, Long parentId, Integer status, String reserve) {
		this._id = _id;
		this.redotId = redotId;
		this.parentId = parentId;
		this.status = status;
		this.reserve = reserve;
	}

	public Long get_id() {
		return _id == null ? 0l : _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * Unlike the other numeric getters in this class, this one returns the field as stored. It can
	 * return null, and unboxing that null to long throws NullPointerException.
	 */
	public Long getRedotId() {
		return redotId;
	}

	public void setRedotId(Long redotId) {
		this.redotId = redotId;
	}

	public Long getParentId() {
		return parentId == null ? 0l : parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Integer getStatus() {
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

}
