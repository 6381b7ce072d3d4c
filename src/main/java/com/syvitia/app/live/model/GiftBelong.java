/*
 * Pairs a uin value with a Gifts object.
 */
package com.syvitia.app.live.model;

import com.syvitia.app.live.core.model.Gifts;

public class GiftBelong {
    public long uin;
    public Gifts gifts;
}
