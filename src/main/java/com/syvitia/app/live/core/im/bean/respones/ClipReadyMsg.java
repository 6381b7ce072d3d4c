/*
 * Notification that a recorded clip is ready, identifying it by studio, video and show IDs plus a
 * clip token, and carrying its URL, the K and D strings, play addresses, cover image and
 * stream-info strings.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class ClipReadyMsg {
    
    /**
     * 点播token
     */
    public long     ClipToken;

    /**
     * 频道ID
     */
    public long     StudioId;
    
    /**
     * 点播片段对应的视频版本ID
     */
    public long     VideoId;

    /**
     * 片段ID
     */
    public long     ShowId;
    
    /**
     * Numeric user ID carried with the clip.
     */
    public long           Uin;

    /**
     * 点播片段url 地址
     */
    public String   sClipUrl;

    /**
     * K
     */
    public String   K;

    /**
     * D
     */
    public String   D;

    /**
     * QC播放地址 sClipUrl字断解密得到
     */
    public String   Apphls;

    /**
     * QC播放地址 sClipUrl字断解密得到
     */
    public String   Webhls;
    
    /**
     * 片段封面图片地址
     */
    public String   sClipCoverImg;
    
    /**
     * streamcraft地址
     */
    public String   StreamcraftInfo;
    
    /**
     * 全局遗留，忽略该值，请以服务器错误码为准
     */
    public long     RetCode;
}
