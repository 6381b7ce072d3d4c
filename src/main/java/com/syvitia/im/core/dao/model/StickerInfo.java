/*
 * Mutable holder for one sticker's metadata: names, icon paths and URLs, description and condition
 * text, format, type, author, price, size, source, timestamps, version, cover MD5, ownership,
 * ordering, status, count, thumbnails and visibility. Getters for numeric fields substitute zero
 * when unset, while getId and every String getter return null. Constructors take nothing, only the
 * id, or all 31 fields in declaration order.
 */
package com.syvitia.im.core.dao.model;

public class StickerInfo {

    /**
     * Separate from stickId: getId returns null when unset, whereas getStickId returns 0L.
     */
    private Long id;
    private String name;                    // Sticker name
    private Long stickId;                 // Sticker id
    private String displayName;             // Displayed sticker name
    private String iconPath;
    private Integer state;                  // Sticker state
    private String url;
    private String desc;
    private String condition;
    private Integer format;
    private Integer type;
    private String author;
    /**
     * Boxed so it can be null; the getter turns that into 0.0.
     */
    private Double price;
    private Integer size;
    private Integer source;
    private Long createtime;                // Sticker create time
    private Long importTime;
    private String version;
    private String coverMd5;
    private Integer isMine;
    private Integer sort;
    /**
     * A Long, unlike the Integer state field, so getStatus yields 0L and getState yields 0 when
     * unset.
     */
    private Long status;
    private Integer count;
    private String thumbs;
    private Integer isFromstore;
    private String iconActiveUrl;           // Active icon URL
    private String iconInactiveUrl;         // Inactive icon URL
    private String pcEmojiIconUrlPrefix;
    private Integer isHide;
    private String remark;
    /**
     * Kept as a String rather than a Long like createtime and importTime, so its getter returns
     * null, not 0L, when unset.
     */
    private String limitTime;

    public StickerInfo() {
    }

    public StickerInfo(Long id) {
        this.id = id;
    }

    /**
     * All 31 arguments are positional and many neighbours share a type, so swapping, for example,
     * iconActiveUrl with iconInactiveUrl, or isMine with sort, still compiles and silently stores
     * them crosswise.
     */
    public StickerInfo(Long id, String name, Long stickId, String displayName, String iconPath, Integer state, String url, String desc, String condition, Integer format, Integer type, String author, Double price, Integer size, Integer source, Long createtime, Long importTime, String version, String coverMd5, Integer isMine, Integer sort, Long status, Integer count, String thumbs, Integer isFromstore, String iconActiveUrl, String iconInactiveUrl, String pcEmojiIconUrlPrefix, Integer isHide, String remark, String limitTime) {
        this.id = id;
        this.name = name;
        this.stickId = stickId;
        this.displayName = displayName;
        this.iconPath = iconPath;
        this.state = state;
        this.url = url;
        this.desc = desc;
        this.condition = condition;
        this.format = format;
        this.type = type;
        this.author = author;
        this.price = price;
        this.size = size;
        this.source = source;
        this.createtime = createtime;
        this.importTime = importTime;
        this.version = version;
        this.coverMd5 = coverMd5;
        this.isMine = isMine;
        this.sort = sort;
        this.status = status;
        this.count = count;
        this.thumbs = thumbs;
        this.isFromstore = isFromstore;
        this.iconActiveUrl = iconActiveUrl;
        this.iconInactiveUrl = iconInactiveUrl;
        this.pcEmojiIconUrlPrefix = pcEmojiIconUrlPrefix;
        this.isHide = isHide;
        this.remark = remark;
        this.limitTime = limitTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null becomes 0L, so an unset sticker id and a stored 0 look the same to callers.
     */
    public Long getStickId() {
        return stickId == null ? 0L : stickId;
    }

    public void setStickId(Long stickId) {
        this.stickId = stickId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Returns 0 when unset; no getter reveals whether state was ever set.
     */
    public Integer getState() {
        return state == null ? 0 : state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * As in the other Integer getters, the int literal in the conditional unboxes a non-null field
     * and reboxes the result, giving 0 for null.
     */
    public Integer getFormat() {
        return format == null ? 0 : format;
    }

    public void setFormat(Integer format) {
        this.format = format;
    }

    public Integer getType() {
        return type == null ? 0 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The conditional mixes the int literal 0 with a Double, so both sides promote to double: null
     * yields 0.0, and a stored 2.5 yields 2.5, reboxed into a Double.
     */
    public Double getPrice() {
        return price == null ? 0 : price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * An unset size reads as 0, so a zero size may also mean the size was never set.
     */
    public Integer getSize() {
        return size == null ? 0 : size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getSource() {
        return source == null ? 0 : source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    /**
     * An unset create time reads as 0L, which sorts before any positive timestamp in ascending
     * order.
     */
    public Long getCreatetime() {
        return createtime == null ? 0L : createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    /**
     * Applies the same null-to-0L rule as getCreatetime, to the import time.
     */
    public Long getImportTime() {
        return importTime == null ? 0L : importTime;
    }

    public void setImportTime(Long importTime) {
        this.importTime = importTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCoverMd5() {
        return coverMd5;
    }

    public void setCoverMd5(String coverMd5) {
        this.coverMd5 = coverMd5;
    }

    /**
     * A flag-like Integer; an unset value reads as 0, the same as an explicit setIsMine(0).
     */
    public Integer getIsMine() {
        return isMine == null ? 0 : isMine;
    }

    public void setIsMine(Integer isMine) {
        this.isMine = isMine;
    }

    /**
     * An unset sort reads as 0, so unsorted entries tie with any entry explicitly given order 0.
     */
    public Integer getSort() {
        return sort == null ? 0 : sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getStatus() {
        return status == null ? 0L : status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Thumbs is a single String; nothing here splits it, so any list format inside it is left to
     * callers.
     */
    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    /**
     * An unset store flag reads as 0, like the other flag-style Integer getters.
     */
    public Integer getIsFromstore() {
        return isFromstore == null ? 0 : isFromstore;
    }

    public void setIsFromstore(Integer isFromstore) {
        this.isFromstore = isFromstore;
    }

    public String getIconActiveUrl() {
        return iconActiveUrl;
    }

    public void setIconActiveUrl(String iconActiveUrl) {
        this.iconActiveUrl = iconActiveUrl;
    }

    public String getIconInactiveUrl() {
        return iconInactiveUrl;
    }

    public void setIconInactiveUrl(String iconInactiveUrl) {
        this.iconInactiveUrl = iconInactiveUrl;
    }

    public String getPcEmojiIconUrlPrefix() {
        return pcEmojiIconUrlPrefix;
    }

    public void setPcEmojiIconUrlPrefix(String pcEmojiIconUrlPrefix) {
        this.pcEmojiIconUrlPrefix = pcEmojiIconUrlPrefix;
    }

    /**
     * An unset hide flag reads as 0, matching an explicit setIsHide(0).
     */
    public Integer getIsHide() {
        return isHide == null ? 0 : isHide;
    }

    public void setIsHide(Integer isHide) {
        this.isHide = isHide;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

}
