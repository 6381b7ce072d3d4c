/*
 * Plain holder for one mall goods item as kept in the local goods table, with one field per column
 * in the same order as the full constructor's parameters. The fields are boxed so that a NULL
 * column read from the cursor can stay null.
 */
package com.syvitia.app.live.core.db.dao.model;

/**
 * 商城商品缓存，用于显示其他用户正在使用的商品（弹幕颜色、弹幕主题、聊天前缀）
 */
public class GoodsEntity {

    private Long goodsId;
    private Integer goodsType;
    private String param1;
    private String param2;
    private Integer platform;
    private Integer attributes;

    /**
     * Leaves every field null, so getGoodsType reads 0 until a type is set.
     */
    public GoodsEntity() {
    }

    public GoodsEntity(Long goodsId, Integer goodsType, String param1, String param2, Integer platform, Integer attributes) {
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.param1 = param1;
        this.param2 = param2;
        this.platform = platform;
        this.attributes = attributes;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * 1 弹幕颜色，2 弹幕主题，3 勋章皮肤，4 聊天前缀; an unset type reads as 0.
     */
    public Integer getGoodsType() {
        // Because of this fallback, a switch on the type or a bind of it to an integer column
        // never unboxes a null.
        return goodsType != null ? goodsType : 0;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public Integer getAttributes() {
        return attributes;
    }

    public void setAttributes(Integer attributes) {
        this.attributes = attributes;
    }
}
