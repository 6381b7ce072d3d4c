/*
 * Bean for one game's detail: ids, sequence and weight, a language, a name, a small image URL and
 * counts. Each Long getter maps null to 0, so unset numbers read as 0, while the String getters
 * return null as stored. Setters store any value, null included.
 */
package com.syvitia.app.live.model;

public class SelectGameDetail {
    /**
     * Boxed fields can hold null, for example after the no-arg constructor; only the getters turn
     * that into 0.
     */
    private Long _id;
    private String pcGameId;
    private Long iSequence;
    private Long iRecommendWeight;
    private String pcLang;
    private String pcGameName;
    private String pcSmallImgUrl;
    private Long iGameBeloneId;
    private Long iIsSimpleServer;
    private Long iPlayerCount;
    private Long iGroupCount;
    private Long iGBCGiftBagCount;

    public SelectGameDetail() {
    }


    /**
     * Assigns all twelve fields in parameter order; the id parameter goes to _id.
     */
    public SelectGameDetail(Long id, String pcGameId, Long iSequence, Long iRecommendWeight, String pcLang,
                            String pcGameName, String pcSmallImgUrl, Long iGameBeloneId, Long iIsSimpleServer, Long iPlayerCount, Long iGroupCount, Long iGBCGiftBagCount) {
        this._id = id;
        this.pcGameId = pcGameId;
        this.iSequence = iSequence;
        this.iRecommendWeight = iRecommendWeight;
        this.pcLang = pcLang;
        this.pcGameName = pcGameName;
        this.pcSmallImgUrl = pcSmallImgUrl;
        this.iGameBeloneId = iGameBeloneId;
        this.iIsSimpleServer = iIsSimpleServer;
        this.iPlayerCount = iPlayerCount;
        this.iGroupCount = iGroupCount;
        this.iGBCGiftBagCount = iGBCGiftBagCount;
    }

    public Long get_id() {
        // The mixed int and Long operands make the conditional a primitive long, so _id is unboxed
        // only when non-null and the result is boxed again as a Long.
        return _id == null ? 0 : _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * pcGameId is a String, unlike the Long ids, so it gets no null-to-0 mapping.
     */
    public String getPcGameId() {
        return pcGameId;
    }

    public void setPcGameId(String pcGameId) {
        this.pcGameId = pcGameId;
    }

    public Long getISequence() {
        return iSequence == null ? 0 : iSequence;
    }

    public void setISequence(Long iSequence) {
        this.iSequence = iSequence;
    }

    /**
     * For example, with iRecommendWeight null this returns 0, which a caller cannot tell apart
     * from a stored 0.
     */
    public Long getIRecommendWeight() {
        return iRecommendWeight == null ? 0 : iRecommendWeight;
    }

    public void setIRecommendWeight(Long iRecommendWeight) {
        this.iRecommendWeight = iRecommendWeight;
    }

    public String getPcLang() {
        return pcLang;
    }

    public void setPcLang(String pcLang) {
        this.pcLang = pcLang;
    }

    public String getPcGameName() {
        return pcGameName;
    }

    public void setPcGameName(String pcGameName) {
        this.pcGameName = pcGameName;
    }

    public String getPcSmallImgUrl() {
        return pcSmallImgUrl;
    }

    public void setPcSmallImgUrl(String pcSmallImgUrl) {
        this.pcSmallImgUrl = pcSmallImgUrl;
    }

    public Long getIGameBeloneId() {
        return iGameBeloneId == null ? 0 : iGameBeloneId;
    }

    public void setIGameBeloneId(Long iGameBeloneId) {
        this.iGameBeloneId = iGameBeloneId;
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
