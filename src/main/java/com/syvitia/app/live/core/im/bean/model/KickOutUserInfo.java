/*
 * Carries a kick-out event: the target user, kick type and time length, plus the acting admin's
 * identity, access and level.
 */
package com.syvitia.app.live.core.im.bean.model;

public class KickOutUserInfo {
    
    public long KickOutUin;
    
    /**
     * 1-踢出直播间和频道， 2-仅踢出频道，3-取消频道踢人
     */
    public long KickOutType;
    
    public long KickOutTimeLen;
    
    public long AdminUin;
    
    public String AdminNickName;
    
    public long AdminAccess;
    
    public long AdminUserLV;
    
    public long CancleFlag;

    public int Reason;
}
