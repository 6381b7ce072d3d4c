/*
 * Describes one room audience member: profile, level, follow and guard flags, coin totals, and
 * gag, booking and kick times.
 */
package com.syvitia.app.live.core.model;

public class RoomAudienceModel {

    public long userid;
    public String nickname;
    public String avtar;
    public String username;
    public String location;
    public long updatetime;
    public String birthday;
    public int gender;
    public long studioflag;
    public long access;
    public int lv;
    public int followed;
    public double coin;
    public double coinhistory;
    public long globalflag;
    public int isguard;
    public int iFansFlag;
    public long gagExpire;
    public long memberstatus;
    public int studioid;
    public boolean instudio;
    public long bookExpire;
    /**
     * Starts at -1 instead of 0, so an unset kick time can be told apart from a real value of 0.
     */
    public long kickTime = -1;
}
