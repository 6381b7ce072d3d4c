package com.syvitia.app.live.core.model.request;

/**
 * Plain holder; expire, coin and bean all read 0 until assigned.
 */
public class BuyGuardModel {
    public long expire;
    public int coin;
    public int bean;
}
