/*
 * One localized game name paired with its language code string.
 */
package com.syvitia.app.live.core.model;

public class LiveGameName {
    public String GameItemName;
    public String Lan;
}
