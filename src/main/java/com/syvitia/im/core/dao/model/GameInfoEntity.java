/*
 * Holds one game record: the game id, icon and cover images with their thumbnails, the name and a
 * name list, hot and follow flags, a live-room count, a game type and a tag. Constructors and
 * setters store values unchanged. The numeric getters except getId turn null into zero, and getId
 * and the String getters return values as stored. The public itemType field sits outside the
 * accessors and the constructors, and it starts at 0 on every instance.
 */
package com.syvitia.im.core.dao.model;

public class GameInfoEntity {

    /**
     * A public int, so it is never null. No constructor or method here sets it; only direct
     * assignment changes it.
     */
    public int itemType = 0;

    /**
     * getId returns this unchanged, so a null id stays null, unlike iGameId, which reads as 0L.
     */
    private Long id;
    /**
     * 游戏id
     */
    private Long iGameId;
    /**
     * 游戏图标
     */
    private String pcIcon;
    /**
     * 图标缩略图
     */
    private String pcIconThumb;
    /**
     * 游戏封面
     */
    private String pcCover;
    /**
     * 游戏封面缩略
     */
    private String pcCoverThumb;
    /**
     * 游戏名称
     */
    private String pcGameName;
    /**
     * 名称总数
     */
    private Integer iNameCount;
    /**
     * 游戏名称列表
     */
    private String ptNameList;
    /**
     * 是否热门游戏
     */
    private Integer iHotFlag;
    /**
     * 是否关注
     */
    private Integer iIsFollow;
    /**
     * 直播总数
     */
    private Integer iLiveRoomCount;
    /**
     * 游戏类型
     */
    private Integer gameType;
    /**
     * 游戏标签
     */
    private String pcTagName;

    /**
     * Leaves every field null except itemType, which stays 0.
     */
    public GameInfoEntity() {
    }

    /**
     * Sets only id; the numeric getters then report zero and the String getters null.
     */
    public GameInfoEntity(Long id) {
        this.id = id;
    }

    /**
     * Sets every private field in declaration order but not itemType. With six Integer parameters
     * in a row, swapping two of them, such as iHotFlag and iIsFollow, compiles silently.
     */
    public GameInfoEntity(Long id, Long iGameId, String pcIcon, String pcIconThumb, String pcCover, String pcCoverThumb, String pcGameName, Integer iNameCount, String ptNameList, Integer iHotFlag, Integer iIsFollow, Integer iLiveRoomCount, Integer gameType, String pcTagName) {
        this.id = id;
        this.iGameId = iGameId;
        this.pcIcon = pcIcon;
        this.pcIconThumb = pcIconThumb;
        this.pcCover = pcCover;
        this.pcCoverThumb = pcCoverThumb;
        this.pcGameName = pcGameName;
        this.iNameCount = iNameCount;
        this.ptNameList = ptNameList;
        this.iHotFlag = iHotFlag;
        this.iIsFollow = iIsFollow;
        this.iLiveRoomCount = iLiveRoomCount;
        this.gameType = gameType;
        this.pcTagName = pcTagName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reads as 0L when null.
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

    public String getPcCover() {
        return pcCover;
    }

    public void setPcCover(String pcCover) {
        this.pcCover = pcCover;
    }

    public String getPcCoverThumb() {
        return pcCoverThumb;
    }

    public void setPcCoverThumb(String pcCoverThumb) {
        this.pcCoverThumb = pcCoverThumb;
    }

    public String getPcGameName() {
        return pcGameName;
    }

    public void setPcGameName(String pcGameName) {
        this.pcGameName = pcGameName;
    }

    /**
     * Reads as 0 when null. It is stored apart from ptNameList and is not counted from it.
     */
    public Integer getINameCount() {
        return iNameCount == null ? 0 : iNameCount;
    }

    public void setINameCount(Integer iNameCount) {
        this.iNameCount = iNameCount;
    }

    /**
     * Returns the name list string as stored; nothing parses it or checks it against iNameCount.
     */
    public String getPtNameList() {
        return ptNameList;
    }

    public void setPtNameList(String ptNameList) {
        this.ptNameList = ptNameList;
    }

    /**
     * A null flag reads as 0, the same as a stored 0.
     */
    public Integer getIHotFlag() {
        return iHotFlag == null ? 0 : iHotFlag;
    }

    public void setIHotFlag(Integer iHotFlag) {
        this.iHotFlag = iHotFlag;
    }

    /**
     * A null flag reads as 0, the same as a stored 0.
     */
    public Integer getIIsFollow() {
        return iIsFollow == null ? 0 : iIsFollow;
    }

    public void setIIsFollow(Integer iIsFollow) {
        this.iIsFollow = iIsFollow;
    }

    /**
     * Reads as 0 when null; nothing here updates the count.
     */
    public Integer getILiveRoomCount() {
        return iLiveRoomCount == null ? 0 : iLiveRoomCount;
    }

    public void setILiveRoomCount(Integer iLiveRoomCount) {
        this.iLiveRoomCount = iLiveRoomCount;
    }

    /**
     * Reads as 0 when null. This field is separate from itemType, and neither one sets the other.
     */
    public Integer getGameType() {
        return gameType == null ? 0 : gameType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    /**
     * Returns the tag string as stored, and it may be null.
     */
    public String getPcTagName() {
        return pcTagName;
    }

    public void setPcTagName(String pcTagName) {
        this.pcTagName = pcTagName;
    }

}
