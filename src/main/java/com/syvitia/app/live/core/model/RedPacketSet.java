/*
 * Holds minimum and maximum bounds for coins and for counts, all as ints.
 */
package com.syvitia.app.live.core.model;

public class RedPacketSet {
    public int mincoins;
    public int maxcoins;
    public int minnums;
    public int maxnums;
}
