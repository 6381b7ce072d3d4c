/*
 * Plain data holder for one level definition: its level number, a reftype, an icon and the
 * experience it needs. Numeric getters turn null into 0, while getIcon returns null as stored.
 */
package com.syvitia.app.live.core.db.dao.model;

public class LevelEntity {

    private Long _id;
    /**
     * id_db is an Integer separate from the Long _id; both read as 0 when null.
     */
    private Integer id_db;
    private Integer lv;
    private Integer reftype;
    private String icon;
    private Long exp;

    public LevelEntity() {
    }

    public LevelEntity(Long _id, Integer id_db, Integer lv, Integer reftype, String icon, Long exp) {
        this._id = _id;
        this.id_db = id_db;
        this.lv = lv;
        this.reftype = reftype;
        this.icon = icon;
        this.exp = exp;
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
     * 数据库id
     */
    public Integer getId_db() {
        return id_db != null ? id_db : 0;
    }

    public void setId_db(Integer id_db) {
        this.id_db = id_db;
    }

    /**
     * 等级
     */
    public Integer getLv() {
        return lv != null ? lv : 0;
    }

    public void setLv(Integer lv) {
        this.lv = lv;
    }

    /**
     * 参考
     */
    public Integer getReftype() {
        // An unset reftype reads as 0, the same as an explicit 0.
        return reftype != null ? reftype : 0;
    }

    public void setReftype(Integer reftype) {
        this.reftype = reftype;
    }

    /**
     * 等级图标
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 等级需要经验
     */
    public Long getExp() {
        // exp is a Long, so values past Integer.MAX_VALUE, such as 3000000000, fit; null reads as
        // 0L.
        return exp != null ? exp : 0L;
    }

    public void setExp(Long exp) {
        this.exp = exp;
    }

}
