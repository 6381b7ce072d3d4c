/*
 * Plain mutable holder for a face entry, with an id, a face id, two icon strings and a name,
 * filled through the constructors or setters and read back through getters. Only getFaceId
 * replaces null, returning 0L; every other getter returns the stored value, null included.
 */
package com.syvitia.im.core.dao.model;

public class StickerFace {

    private Long id;
    private Long faceId;
    private String iconChosen;
    private String iconUnChosen;
    private String faceName;

    public StickerFace() {
    }

    public StickerFace(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and three of them are Strings, so swapping iconChosen and
     * iconUnChosen still compiles and stores them crosswise.
     */
    public StickerFace(Long id, Long faceId, String iconChosen, String iconUnChosen, String faceName) {
        this.id = id;
        this.faceId = faceId;
        this.iconChosen = iconChosen;
        this.iconUnChosen = iconUnChosen;
        this.faceName = faceName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFaceId() {
        return faceId == null ? 0L : faceId;
    }

    public void setFaceId(Long faceId) {
        this.faceId = faceId;
    }

    public String getIconChosen() {
        return iconChosen;
    }

    public void setIconChosen(String iconChosen) {
        this.iconChosen = iconChosen;
    }

    public String getIconUnChosen() {
        return iconUnChosen;
    }

    public void setIconUnChosen(String iconUnChosen) {
        this.iconUnChosen = iconUnChosen;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

}
