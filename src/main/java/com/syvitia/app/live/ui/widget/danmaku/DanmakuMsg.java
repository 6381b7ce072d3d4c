/*
 * Holds one chat message: its text, a colour string that the controller parses, a self flag, and a
 * background URL whose loaded nine-patch is stored back on this object.
 */
package com.syvitia.app.live.ui.widget.danmaku;

import android.graphics.drawable.NinePatchDrawable;

import java.io.Serializable;

public class DanmakuMsg implements Serializable {
    public String id = "";
    public CharSequence msg = null;
    /** 是否直播中的弹幕*/
    public boolean islive = true;
    public String point = "";
    public int msgType = 0;
    /** 是否自己发送的弹幕 */
    public boolean isSelf = false;
    /** 弹幕文字颜色 */
    public String color;
    /** 弹幕背景图地址 */
    public String backgroundUrl;
    /** 弹幕背景图 */
    public NinePatchDrawable backgroundDrawable;

}
