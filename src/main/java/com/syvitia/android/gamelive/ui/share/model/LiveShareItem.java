/*
 * One entry of the share list: a type code from the TYPE_ constants, a display title and an icon
 * resource id, which ShareListAdapter binds.
 */
package com.syvitia.android.gamelive.ui.share.model;

/**
 * 分享直播
 */
public class LiveShareItem {
    public static final int TYPE_BROADCAST = 0;// 广播
    public static final int TYPE_BROADCAST_CANCEL = 4;// 取消广播
    public static final int TYPE_FB = 1;
    public static final int TYPE_CONTACT = 5;// WGId好友
    public static final int TYPE_OTHERS = 3;// 其他
    public static final int TYPE_WGMOMENT = 2;// WGMoment

    public int shareIcon;
    public String shareTitle;
    public int shareType;

    public LiveShareItem(int shareType, String shareTitle, int shareIcon) {
        this.shareIcon = shareIcon;
        this.shareTitle = shareTitle;
        this.shareType = shareType;
    }
}
