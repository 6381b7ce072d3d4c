/*
 * Plain record of a title with two option titles, a join count, a status, a nickname with a coin
 * amount, and one odds value per option.
 */
package com.syvitia.app.live.model;

public class GuessManageBean {
    public String title;
    public String title1;
    public String title2;

    public int joinNum;
    public int status;
    public String mostNickName;
    public int mostCoin;
    public double odds1;
    public double odds2;
}
