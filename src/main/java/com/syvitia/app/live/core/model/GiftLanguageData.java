/*
 * Holds a name and a description string for a gift.
 */
package com.syvitia.app.live.core.model;

public class GiftLanguageData {
    public String desc;
    public String name;

}
