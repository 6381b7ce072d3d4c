/*
 * Guard record with user ID, avatar, nickname, level, start time and coins.
 */
package com.syvitia.app.live.core.model;

public class EarlierGuardModel {
    public int userid;  //0
    public String avtar;    //1
    public String nickname;  //2
    public int lv;  //3
    public int starttime;   //4
    public int coins;   //5
}
