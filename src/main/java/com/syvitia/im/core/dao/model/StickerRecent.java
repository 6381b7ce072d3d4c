/*
 * Mutable record of one recently used sticker or emoji: a type, name, resource id, local path and
 * thumbnail path, a URL, an MD5 string, a GIF flag and a sticker id. The numeric and boolean
 * getters for emojiType, emojiResId, isGif and stickerId replace null with 0, 0, false and 0L,
 * while getId and the string getters return null when unset. Constructors take nothing, only the
 * id, or all ten fields in declaration order.
 */
package com.syvitia.im.core.dao.model;

public class StickerRecent {

    private Long id;
    private Integer emojiType;
    private String emojiName;
    private Integer emojiResId;
    private String emojiPath;
    private String emojiThumbPath;
    private String emojiUrl;
    private String emojiMd5;            // Sticker MD5
    private Boolean isGif;
    private Long stickerId;

    public StickerRecent() {
    }

    public StickerRecent(Long id) {
        this.id = id;
    }

    /**
     * Four String parameters sit side by side (emojiPath, emojiThumbPath, emojiUrl, emojiMd5), so
     * passing them in the wrong order still compiles.
     */
    public StickerRecent(Long id, Integer emojiType, String emojiName, Integer emojiResId, String emojiPath, String emojiThumbPath, String emojiUrl, String emojiMd5, Boolean isGif, Long stickerId) {
        this.id = id;
        this.emojiType = emojiType;
        this.emojiName = emojiName;
        this.emojiResId = emojiResId;
        this.emojiPath = emojiPath;
        this.emojiThumbPath = emojiThumbPath;
        this.emojiUrl = emojiUrl;
        this.emojiMd5 = emojiMd5;
        this.isGif = isGif;
        this.stickerId = stickerId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getEmojiType() {
        return emojiType == null ? 0 : emojiType;
    }

    public void setEmojiType(Integer emojiType) {
        this.emojiType = emojiType;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    /**
     * An unset resource id reads as 0; through this getter a caller cannot tell it apart from a
     * stored 0.
     */
    public Integer getEmojiResId() {
        return emojiResId == null ? 0 : emojiResId;
    }

    public void setEmojiResId(Integer emojiResId) {
        this.emojiResId = emojiResId;
    }

    public String getEmojiPath() {
        return emojiPath;
    }

    public void setEmojiPath(String emojiPath) {
        this.emojiPath = emojiPath;
    }

    public String getEmojiThumbPath() {
        return emojiThumbPath;
    }

    public void setEmojiThumbPath(String emojiThumbPath) {
        this.emojiThumbPath = emojiThumbPath;
    }

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }

    public String getEmojiMd5() {
        return emojiMd5;
    }

    public void setEmojiMd5(String emojiMd5) {
        this.emojiMd5 = emojiMd5;
    }

    /**
     * Null becomes false, so unboxing the result into a boolean does not throw.
     */
    public Boolean getIsGif() {
        return isGif == null ? false : isGif;
    }

    public void setIsGif(Boolean isGif) {
        this.isGif = isGif;
    }

    public Long getStickerId() {
        return stickerId == null ? 0L : stickerId;
    }

    public void setStickerId(Long stickerId) {
        this.stickerId = stickerId;
    }

}
