/*
 * Immutable result of an image load. It holds the list position, the image URL, the decoded bitmap
 * and the chat message it belongs to, and these are set once and exposed only through getters.
 */
package com.syvitia.app.bundle.chat.ui.model;

import android.graphics.Bitmap;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

public class ImgLoadBean {


    private int position;
    private Bitmap bitmap;
    private String imgUrl;
    private ChatMsg bindChatMsg;

    /**
     * The URL comes before the bitmap in this argument list.
     */
    public ImgLoadBean(int position, String imgUrl, Bitmap bitmap,ChatMsg bindChatMsg) {

        this.position = position;
        this.bitmap = bitmap;
        this.imgUrl = imgUrl;
        this.bindChatMsg = bindChatMsg;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ChatMsg getBindChatMsg() {
        return bindChatMsg;
    }

}
