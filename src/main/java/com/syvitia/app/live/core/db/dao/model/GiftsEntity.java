/*
 * Plain data holder for one gift row, with nullable wrapper fields and getters that turn null
 * numbers into 0 while leaving null strings as null.
 */
package com.syvitia.app.live.core.db.dao.model;

/**
 * DB Entity：礼物
 */
public class GiftsEntity {

    /**
     * Both identifier fields may be null until set; the getters below report 0 for an unset value,
     * so callers cannot tell a missing id from a real 0.
     */
    private Long _id;
    private Integer id;
    private String name;
    private Integer lv;
    private Integer isguard;
    private String icon;
    private String swf;
    private String desc;
    private Integer coin;
    private Integer type;
    private String langdata;
    private Integer continuity;
    private String sicon;

    public GiftsEntity() {
    }

    /**
     * Takes every field in declaration order and stores each argument as given, nulls included,
     * with no checks.
     */
    public GiftsEntity(Long _id, Integer id, String name, Integer lv, Integer isguard, String icon, String swf, String desc, Integer coin, Integer type, String langdata, Integer continuity, String sicon) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.lv = lv;
        this.isguard = isguard;
        this.icon = icon;
        this.swf = swf;
        this.desc = desc;
        this.coin = coin;
        this.type = type;
        this.langdata = langdata;
        this.continuity = continuity;
        this.sicon = sicon;
    }

    /**
     * ID
     */
    public Long get_id() {
        // Returns 0L rather than null, though the field itself keeps null; set_id(null) followed
        // by get_id() yields 0.
        return _id != null ? _id : 0L;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * 礼物id
     */
    public Integer getId() {
        return id != null ? id : 0;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 礼物名
     */
    public String getName() {
        // Unlike the numeric getters, the string getters pass null straight through, so callers
        // must handle a missing name.
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
     * 是否守护
     */
    public Integer getIsguard() {
        return isguard != null ? isguard : 0;
    }

    public void setIsguard(Integer isguard) {
        this.isguard = isguard;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSwf() {
        return swf;
    }

    public void setSwf(String swf) {
        this.swf = swf;
    }

    /**
     * 礼物描述
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * coin
     */
    public Integer getCoin() {
        // A null coin is read as 0, so a value that was never set looks like a cost of 0 coins to
        // callers.
        return coin != null ? coin : 0;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    /**
     * 礼物类型
     */
    public Integer getType() {
        return type != null ? type : 0;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * 国际化的礼物名字字符串
     */
    public String getLangdata() {
        return langdata;
    }

    public void setLangdata(String langdata) {
        this.langdata = langdata;
    }

    /**
     * 礼物的连击要求
     */
    public Integer getContinuity() {
        // A missing continuity value is reported as 0, the same as an explicit 0.
        return continuity != null ? continuity : 0;
    }

    public void setContinuity(Integer continuity) {
        this.continuity = continuity;
    }

    /**
     * 礼物的小图标
     */
    public String getSicon() {
        // May return null, as with the other string fields.
        return sicon;
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }

}
