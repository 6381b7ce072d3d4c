/*
 * Plain data holder for a guard record with two ids, a name, a price and an icon; numeric getters
 * map null to 0, string getters return null unchanged.
 */
package com.syvitia.app.live.core.db.dao.model;

public class GuardEntity {

    private Long _id;
    private Integer id;
    private String name;
    private Integer level1Price;
    private String icon;

    public GuardEntity() {
    }

    /**
     * Stores all five arguments as given; any of them may be null.
     */
    public GuardEntity(Long _id, Integer id, String name, Integer level1Price, String icon) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.level1Price = level1Price;
        this.icon = icon;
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

    public Integer getId() {
        return id != null ? id : 0;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel1Price() {
        // An unset price reads as 0, which callers see the same as an explicit price of 0.
        return level1Price != null ? level1Price : 0;
    }

    public void setLevel1Price(Integer level1Price) {
        this.level1Price = level1Price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
