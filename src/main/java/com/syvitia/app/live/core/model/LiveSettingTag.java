/*
 * Plain holder for one selectable tag option: its id, name, icon URL, type and a selection flag.
 */
package com.syvitia.app.live.core.model;

public class LiveSettingTag {
    public long iTagId;
    public String pcName;
    public String pcIconUrl;
    public long iTagType;
    public boolean isSelect;
}
