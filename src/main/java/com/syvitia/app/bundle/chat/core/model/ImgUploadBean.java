/*
 * Result of an image upload: a success flag, the server keys or addresses of the stored images, a
 * completion flag and an error code.
 */
package com.syvitia.app.bundle.chat.core.model;

/**
 *
 * 上传图片返回数据
 *
 */

public class ImgUploadBean {

    /**
     * 上传是否正常
     */
    public boolean success;
    /**
     * thumb存储到要服务器数据库key值
     */
    public String   thumb;
    /**
     * 清晰图地址,服务器存储
     */
    public String   thumbclear;
    /**
     * 缩略图地址,服务器存储
     */
    public String   thumbnail;

    public boolean iscomplete;

    /**
     *  达到上限错误码
     */
    public  int code;
}
