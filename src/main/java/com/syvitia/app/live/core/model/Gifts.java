/*
 * Serializable gift catalog entry: ID, name, coin price as double, icons, swf string, silver,
 * level, type, guard flag, and signature and identity-limit flags.
 */
package com.syvitia.app.live.core.model;

import java.io.Serializable;

public class Gifts implements Serializable {
    public long id;
    public String name;
    public double coin;
    public String icon;
    public long    silver;
    public long   lv;
    public String desc;
    public String sicon;
    public String swf;
    public long type;
    public long isguard;
    public long signflag;    //0-不显示签名，1-显示签名
    public long limitflag;    //0-身份无限制 1-普通用户 2-中级用户 3-高级用户
}
