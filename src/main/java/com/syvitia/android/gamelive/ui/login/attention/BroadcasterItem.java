/*
 * Mutable model for one broadcaster row; isSelected starts false and AttentionBroadcasterAdapter
 * flips it on each click.
 */
package com.syvitia.android.gamelive.ui.login.attention;

public final class BroadcasterItem
{
    public long iGameId;
    public long iLevel;
    public String pcGameName;
    public String pcHeadImg;
    public String pcNickName;
    public String pcUserName;
    public boolean isSelected;
    
    public BroadcasterItem() {
        this.isSelected = false;
    }
}
