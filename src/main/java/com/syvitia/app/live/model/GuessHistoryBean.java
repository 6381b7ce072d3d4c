/*
 * Plain record of a price, a time, two titles and a status code.
 */
package com.syvitia.app.live.model;

public class GuessHistoryBean {
    public int price;
    public long time;

    public String selectTitle;
    public String title;
    public int status;
}
