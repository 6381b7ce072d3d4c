/*
 * Two integer guard pricing settings: a minimum price and a markup.
 */
package com.syvitia.app.live.core.model;

public class GuardSet {
    public int minprice;  //最小充值价格
    public int markup;//在本站基础上浮动
}
