/*
 * Plain holder for one search record: its content, its type, an update time and the user name it
 * belongs to. _id and those four fields go through the full constructor and the accessors, while
 * gameTagId is a public field outside that constructor.
 */
package com.syvitia.app.live.core.db.dao.model;

/**
 * 搜索记录：type 0 热门搜索，type 1 用户的搜索历史
 */
public class LiveSearchMode {

    private Long _id;
    private Integer type;
    private String content;
    private Long updateTime;
    private String username;
    /**
     * Set only for tags that come from the server's tag list; never stored.
     */
    public String gameTagId;

    public LiveSearchMode() {
    }

    /**
     * Takes no gameTagId, so a record built here keeps that field null until it is set directly.
     */
    public LiveSearchMode(Long _id, Integer type, String content, Long updateTime, String username) {
        this._id = _id;
        this.type = type;
        this.content = content;
        this.updateTime = updateTime;
        this.username = username;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
