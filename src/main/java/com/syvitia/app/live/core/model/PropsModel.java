/*
 * Holds one prop with its price, icons, ownership and progress state.
 */
package com.syvitia.app.live.core.model;

public class PropsModel {
    public long id;
    public int coinprice;
    public String name;
    public String iconsrc;
    public String androidsrc;
    public int isown; //0. 未拥有
    public int reglv;
    public int progress;
    public long stime;
    public int status;
    public boolean isNew;

    /**
     * Owned when free or when isown is nonzero: coinprice 0 gives true, coinprice 50 with isown 0
     * gives false, coinprice 50 with isown 1 gives true.
     */
    public boolean isOwn() {
        return coinprice <= 0 || isown != 0;
    }

}
