/*
 * One game category: ID, name, server flag, default ID, icons, and localized names in NameList
 * with a separate NameCount.
 */
package com.syvitia.app.live.core.model;

import java.util.ArrayList;

public class LiveGame {
    public String   GameItemId;
    public String   GameItemName;
    public int      IsSimpleServer;
    public String   GameDefaultId;
    public int      NameCount;
    public ArrayList<LiveGameName> NameList;
    
    public String   GameItemIcon;
    public String   GameItemIconThumb;
}
