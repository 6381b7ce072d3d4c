/*
 * Plain data holder for one history entry: the loginUserId it belongs to, the userid and studioid
 * it refers to, and display data such as nickname, avatar, viewer count and times. Numeric getters
 * replace null with 0, and string getters return null as stored.
 */
package com.syvitia.app.live.core.db.dao.model;

public class HistoryEntity {

    /**
     * The two user ids differ in width: loginUserId is an Integer while userid is a Long, so they
     * are not interchangeable without conversion.
     */
    private Long _id;
    private Integer loginUserId;
    private Long userid;
    private Integer studioid;
    private String nickname;
    private String avtar;
    private String lvicon;
    private Integer viewer;
    private Integer olstatus;
    private Integer airtime;
    private Integer neartime;
    private String thumb;
    private String title;
    private String tags;

    public HistoryEntity() {
    }

    /**
     * Takes all fourteen fields in declaration order and stores each unchanged, nulls included.
     */
    public HistoryEntity(Long _id, Integer loginUserId, Long userid, Integer studioid, String nickname, String avtar, String lvicon, Integer viewer, Integer olstatus, Integer airtime, Integer neartime, String thumb, String title, String tags) {
        this._id = _id;
        this.loginUserId = loginUserId;
        this.userid = userid;
        this.studioid = studioid;
        this.nickname = nickname;
        this.avtar = avtar;
        this.lvicon = lvicon;
        this.viewer = viewer;
        this.olstatus = olstatus;
        this.airtime = airtime;
        this.neartime = neartime;
        this.thumb = thumb;
        this.title = title;
        this.tags = tags;
    }

    /**
     * ID
     */
    public Long get_id() {
        return _id != null ? _id : 0L;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * login userid
     */
    public Integer getLoginUserId() {
        // A missing owner is reported as 0, so entries without a loginUserId all look as if they
        // belong to user 0 when read through this getter.
        return loginUserId != null ? loginUserId : 0;
    }

    public void setLoginUserId(Integer loginUserId) {
        this.loginUserId = loginUserId;
    }

    /**
     * userid
     */
    public Long getUserid() {
        // Returns 0L for null; the field keeps null.
        return userid != null ? userid : 0L;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    /**
     * studioid
     */
    public Integer getStudioid() {
        return studioid != null ? studioid : 0;
    }

    public void setStudioid(Integer studioid) {
        this.studioid = studioid;
    }

    /**
     * 昵称
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 头像
     */
    public String getAvtar() {
        return avtar;
    }

    public void setAvtar(String avtar) {
        this.avtar = avtar;
    }

    /**
     * 等级url
     */
    public String getLvicon() {
        return lvicon;
    }

    public void setLvicon(String lvicon) {
        this.lvicon = lvicon;
    }

    /**
     * 观众数
     */
    public Integer getViewer() {
        // An unknown viewer count reads as 0, the same as a count of 0.
        return viewer != null ? viewer : 0;
    }

    public void setViewer(Integer viewer) {
        this.viewer = viewer;
    }

    public Integer getOlstatus() {
        // A null status reads as 0, so an unset status and status 0 cannot be told apart.
        return olstatus != null ? olstatus : 0;
    }

    public void setOlstatus(Integer olstatus) {
        this.olstatus = olstatus;
    }

    /**
     * 开播时间
     */
    public Integer getAirtime() {
        // airtime and neartime are Integer fields, so they hold 32-bit values; null reads as 0.
        return airtime != null ? airtime : 0;
    }

    public void setAirtime(Integer airtime) {
        this.airtime = airtime;
    }

    public Integer getNeartime() {
        return neartime != null ? neartime : 0;
    }

    public void setNeartime(Integer neartime) {
        this.neartime = neartime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 话题标签
     */
    public String getTags() {
        // The tags are kept as one string; no splitting is done here.
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

}
