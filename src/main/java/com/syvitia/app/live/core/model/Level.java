/*
 * Level entry: number, icon, and a boxed Long exp that may be null.
 */
package com.syvitia.app.live.core.model;

public class Level {

    private int id_db;

    public int            lv;
    public String         icon;
    //经验数值
    public Long           exp;
}
