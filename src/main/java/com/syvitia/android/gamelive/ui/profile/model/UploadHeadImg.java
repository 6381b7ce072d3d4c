package com.syvitia.android.gamelive.ui.profile.model;

/**
 * The image server's JSON reply to an avatar upload: whether it succeeded and the stored names of
 * the uploaded image in its three sizes.
 */
public class UploadHeadImg {

    private boolean success;
    private String thumb;
    private String thumbclear;
    private String thumbnail;

    public boolean isSuccess() {
        return success;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbclear() {
        return thumbclear;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
