/*
 * Gift bag totals: item count and coins, and the received count and coins.
 */
package com.syvitia.app.live.core.model;

import java.io.Serializable;

public class GiftBagDetail implements Serializable {
    public int nums;
    public int coins;
    public int receivenum;
    public int receivecoins;
}
