package com.syvitia.app.live.model;

/**
 * 上传图片（直播封面）返回数据, read from the upload server's JSON reply.
 */
public class UploadImg {
    /** 上传是否正常 */
    private boolean success;
    /** 清晰图地址 */
    private String thumbclear;
    /** 中图地址 */
    private String thumbmid;
    /** 缩略图地址 */
    private String thumbnail;

    public boolean isSuccess() {
        return success;
    }

    public String getThumbclear() {
        return thumbclear;
    }

    public String getThumbmid() {
        return thumbmid;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
