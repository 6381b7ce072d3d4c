/*
 * Bean for one game category: ids, a default name and a name, icon URLs, a language and several
 * counts. Each Long getter returns 0 when its field is null, so callers of those getters never see
 * null. The String getters return whatever is stored, null included, and every setter stores its
 * argument unchanged.
 */
package com.syvitia.app.live.model;

public class GameCategoryInfo {
    /**
     * Boxed Longs can be null, for example after the no-arg constructor. The getters report that
     * as 0, so callers cannot tell a missing value from a stored 0.
     */
    private Long _id;
    private Long iGameBelongId;
    private String strDefaultName;
    private String strIcon;
    private String strIconThumb;
    private String strLanguage;
    private String strName;
    private Long iIsSimpleServer;
    private Long iPlayerCount;
    private Long iGroupCount;
    private Long iGBCGiftBagCount;

    public GameCategoryInfo() {
    }


    /**
     * Takes every field in declaration order; the first parameter is stored in _id.
     */
    public GameCategoryInfo(Long id, Long iGameBelongId, String strDefaultName, String strIcon, String strIconThumb,
                            String strLanguage, String strName, Long iIsSimpleServer, Long iPlayerCount, Long iGroupCount, Long iGBCGiftBagCount) {
        this._id = id;
        this.iGameBelongId = iGameBelongId;
        this.strDefaultName = strDefaultName;
        this.strIcon = strIcon;
        this.strIconThumb = strIconThumb;
        this.strLanguage = strLanguage;
        this.strName = strName;
        this.iIsSimpleServer = iIsSimpleServer;
        this.iPlayerCount = iPlayerCount;
        this.iGroupCount = iGroupCount;
        this.iGBCGiftBagCount = iGBCGiftBagCount;
    }

    public Long get_id() {
        // The int and Long operands make the conditional a primitive long, so _id is unboxed only
        // on the non-null branch and the result is re-boxed for the Long return.
        return _id == null ? 0 : _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getIGameBelongId() {
        return iGameBelongId == null ? 0 : iGameBelongId;
    }

    public void setIGameBelongId(Long iGameBelongId) {
        this.iGameBelongId = iGameBelongId;
    }

    /**
     * Unlike the Long getters, the String getters pass null through.
     */
    public String getStrDefaultName() {
        return strDefaultName;
    }

    public void setStrDefaultName(String strDefaultName) {
        this.strDefaultName = strDefaultName;
    }

    public String getStrIcon() {
        return strIcon;
    }

    public void setStrIcon(String strIcon) {
        this.strIcon = strIcon;
    }

    public String getStrIconThumb() {
        return strIconThumb;
    }

    public void setStrIconThumb(String strIconThumb) {
        this.strIconThumb = strIconThumb;
    }

    public String getStrLanguage() {
        return strLanguage;
    }

    public void setStrLanguage(String strLanguage) {
        this.strLanguage = strLanguage;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public Long getIIsSimpleServer() {
        return iIsSimpleServer == null ? 0 : iIsSimpleServer;
    }

    public void setIIsSimpleServer(Long iIsSimpleServer) {
        this.iIsSimpleServer = iIsSimpleServer;
    }

    public Long getIPlayerCount() {
        return iPlayerCount == null ? 0 : iPlayerCount;
    }

    public void setIPlayerCount(Long iPlayerCount) {
        this.iPlayerCount = iPlayerCount;
    }

    public Long getIGroupCount() {
        return iGroupCount == null ? 0 : iGroupCount;
    }

    public void setIGroupCount(Long iGroupCount) {
        this.iGroupCount = iGroupCount;
    }

    public Long getIGBCGiftBagCount() {
        return iGBCGiftBagCount == null ? 0 : iGBCGiftBagCount;
    }

    public void setIGBCGiftBagCount(Long iGBCGiftBagCount) {
        this.iGBCGiftBagCount = iGBCGiftBagCount;
    }
}
