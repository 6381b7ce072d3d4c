/*
 * Holds a record keyed by a string redotId, with a label, status, timestamp and reserve string.
 * The id-only constructor leaves every other field null. status and timestamp read 0 when unset.
 */
package com.syvitia.im.core.dao.model;

public class RedotRead {
	private Long _id;
	private String redotId;
	private String label;
	private Integer status;
	private Long timestamp;
	private String reserve;

	public RedotRead() {
	}

	public RedotRead(String redotId) {
		this.redotId = redotId;
	}

	public RedotRead(Long _id, String redotId, String label, Integer status, Long timestamp, String reserve) {
		this._id = _id;
		this.redotId = redotId;
		this.label = label;
		this.status = status;
		this.timestamp = timestamp;
		this.reserve = reserve;
	}

	public Long get_id() {
		return _id == null ? 0l : _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * This id is a String, while Redot's redotId is a Long, so comparing the two needs a
	 * conversion: for example, Long 15 has to be matched against "15".
	 */
	public String getRedotId() {
		return redotId;
	}

	public void setRedotId(String redotId) {
		this.redotId = redotId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getStatus() {
		return status == null ? 0 : status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * An unset timestamp reads 0L, which sorts before any real time.
	 */
	public Long getTimestamp() {
		return timestamp == null ? 0l : timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

}
