package com.syvitia.im.core.dao.model;

/**
 * Entity of table STICKER_ITEM: one image of a sticker group, unique by its MD5.
 */
public class StickerItem {

    private Long id;
    private String md5;
    private Long groupId;
    private String name;
    private String thumbPath;
    private String filePath;

    public StickerItem() {
    }

    public StickerItem(Long id, String md5, Long groupId, String name, String thumbPath, String filePath) {
        this.id = id;
        this.md5 = md5;
        this.groupId = groupId;
        this.name = name;
        this.thumbPath = thumbPath;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
