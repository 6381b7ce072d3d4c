/*
 * Holds one language entry for search: a language code, display name, object count, game id and
 * icon URL. The public isSel flag carries selection state outside the stored fields. objCount and
 * gameId read 0 when unset.
 */
package com.syvitia.im.core.dao.model;

public class SearchLangInfo {
	private Long _id;
	private String pcLang;
	private String pcLangName;
	private Integer objCount;
	private Integer gameId;
	private String pcLangIconUrl;
	
	/**
	 * Not among the constructor arguments, so it starts false and only changes when a caller
	 * assigns it.
	 */
	public boolean isSel;

	public SearchLangInfo() {
	}

	public SearchLangInfo(Long _id, String pcLang, String pcLangName, Integer objCount, Integer gameId, String pcLangIconUrl) {
		this._id = _id;
		this.pcLang = pcLang;
		this.pcLangName = pcLangName;
		this.objCount = objCount;
		this.gameId = gameId;
		this.pcLangIconUrl = pcLangIconUrl;
	}

	public Long get_id() {
		return _id == null ? 0l : _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getPcLang() {
		return pcLang;
	}

	public void setPcLang(String pcLang) {
		this.pcLang = pcLang;
	}

	public String getPcLangName() {
		return pcLangName;
	}

	public void setPcLangName(String pcLangName) {
		this.pcLangName = pcLangName;
	}

	/**
	 * A null count reads 0, so an entry whose count was never set looks like one with no objects.
	 */
	public Integer getObjCount() {
		return objCount == null ? 0 : objCount;
	}

	public void setObjCount(Integer objCount) {
		this.objCount = objCount;
	}

	public Integer getGameId() {
		return gameId == null ? 0 : gameId;
	}

	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	public String getPcLangIconUrl() {
		return pcLangIconUrl;
	}

	public void setPcLangIconUrl(String pcLangIconUrl) {
		this.pcLangIconUrl = pcLangIconUrl;
	}

}
