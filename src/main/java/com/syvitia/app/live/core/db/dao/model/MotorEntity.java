/*
 * Plain data holder for one luxury car record: its ids plus a static icon and a swf reference,
 * both returned as stored.
 */
package com.syvitia.app.live.core.db.dao.model;

/**
 * 豪车数据
 */
public class MotorEntity {

    private Long _id;
    private Integer id;
    private String icon;
    private String swf;

    public MotorEntity() {
    }

    /**
     * Stores all four arguments unchanged; nulls are kept, and only the id getters report them as
     * 0.
     */
    public MotorEntity(Long _id, Integer id, String icon, String swf) {
        this._id = _id;
        this.id = id;
        this.icon = icon;
        this.swf = swf;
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
     * 豪车id
     */
    public Integer getId() {
        return id != null ? id : 0;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 静态图片
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * swf
     */
    public String getSwf() {
        // May return null; no default is applied to swf.
        return swf;
    }

    public void setSwf(String swf) {
        this.swf = swf;
    }

}
