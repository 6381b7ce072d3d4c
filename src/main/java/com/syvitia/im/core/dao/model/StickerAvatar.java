package com.syvitia.im.core.dao.model;

/**
 * Entity of table STICKER_AVATAR: the path of a sticker avatar image.
 */
public class StickerAvatar {

    private Long id;
    private String avatarPath;

    public StickerAvatar() {
    }

    public StickerAvatar(Long id, String avatarPath) {
        this.id = id;
        this.avatarPath = avatarPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
