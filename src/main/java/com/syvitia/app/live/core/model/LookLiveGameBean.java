/*
 * Plain holder for a game entry with its cover, name, follow flag and a boxed id that can be null.
 */
package com.syvitia.app.live.core.model;

public class LookLiveGameBean {
    public String gameCover;
    public String gameName;
    public Long gameId;
    public boolean isFollow;

}
