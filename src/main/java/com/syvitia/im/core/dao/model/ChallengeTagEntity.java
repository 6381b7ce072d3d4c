package com.syvitia.im.core.dao.model;

/**
 * Entity of table CHALLENGE_TAG_ENTITY: a challenge tag the user used recently.
 */
public class ChallengeTagEntity {

    private Long id;
    private Long iCreateTime;
    private String tagImgUrl;
    private String tagName;
    private String tagId;

    public ChallengeTagEntity() {
    }

    public ChallengeTagEntity(Long id, Long iCreateTime, String tagImgUrl, String tagName, String tagId) {
        this.id = id;
        this.iCreateTime = iCreateTime;
        this.tagImgUrl = tagImgUrl;
        this.tagName = tagName;
        this.tagId = tagId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getICreateTime() {
        return iCreateTime;
    }

    public void setICreateTime(Long iCreateTime) {
        this.iCreateTime = iCreateTime;
    }

    public String getTagImgUrl() {
        return tagImgUrl;
    }

    public void setTagImgUrl(String tagImgUrl) {
        this.tagImgUrl = tagImgUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
