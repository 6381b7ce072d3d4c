/*
 * Orders payment items by ascending point value; loadItems uses it to sort loaded lists, and any
 * argument that is not an item fails the cast.
 */
package com.syvitia.app.live.ui.profile.balance;

import com.syvitia.sdk.payment.bean.IGGGameItem;

import java.util.Comparator;

final class PointComparator implements Comparator {

    public static final PointComparator instance = new PointComparator();

    @Override
    public final int compare(Object first, Object second) {
        IGGGameItem a = (IGGGameItem) first;
        IGGGameItem b = (IGGGameItem) second;
        return Integer.compare(a.getPoint(), b.getPoint());
    }
}
