/*
 * Mutable holder for a game entry: a numeric game id plus icon, icon-thumbnail and name strings,
 * set through the constructors or setters. Only getIGameId defaults, turning null into 0L; getId
 * and the three string getters return null when unset.
 */
package com.syvitia.im.core.dao.model;

public class UserFollowGameInfo {

    private Long id;
    private Long iGameId;
    private String pcIcon;
    private String pcIconThumb;
    private String pcGameName;

    public UserFollowGameInfo() {
    }

    public UserFollowGameInfo(Long id) {
        this.id = id;
    }

    public UserFollowGameInfo(Long id, Long iGameId, String pcIcon, String pcIconThumb, String pcGameName) {
        this.id = id;
        this.iGameId = iGameId;
        this.pcIcon = pcIcon;
        this.pcIconThumb = pcIconThumb;
        this.pcGameName = pcGameName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * JavaBeans introspection keeps IGameId as the property name, because its first two letters
     * are upper case, so it differs from the field name iGameId.
     */
    public Long getIGameId() {
        return iGameId == null ? 0L : iGameId;
    }

    public void setIGameId(Long iGameId) {
        this.iGameId = iGameId;
    }

    public String getPcIcon() {
        return pcIcon;
    }

    public void setPcIcon(String pcIcon) {
        this.pcIcon = pcIcon;
    }

    public String getPcIconThumb() {
        return pcIconThumb;
    }

    public void setPcIconThumb(String pcIconThumb) {
        this.pcIconThumb = pcIconThumb;
    }

    public String getPcGameName() {
        return pcGameName;
    }

    public void setPcGameName(String pcGameName) {
        this.pcGameName = pcGameName;
    }

}
