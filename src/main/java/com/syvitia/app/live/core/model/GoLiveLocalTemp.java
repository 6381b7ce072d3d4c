/*
 * Go-live form values: title, video selection, three cover URLs, language and game choices, a
 * Facebook share toggle and screen mode.
 */
package com.syvitia.app.live.core.model;

public class GoLiveLocalTemp {
    public String title;
    public String videoSelectName;
    public String coverUrl;
    public String smallCoverUrl;
    public String midCoverUrl;
    public String langId;
    public String langName;
    public String gameId;
    public String gameName;
    public String gameThumbUrl;
    public boolean isShareFacebook;
    public int screenModel;
}
