package com.syvitia.app.live.ui.live;

import com.syvitia.app.live.model.GiftBelong;

import java.util.Comparator;

/**
 * Returns -1 when lhs has targetUin and rhs has a different uin, and 1 when rhs has targetUin and
 * lhs has a different uin. Every other pair, including
 * any null, gives 0.
 */
final class GiftBelongComparator implements Comparator {
    final LiveCenterProfileListener listener;
    final long targetUin;

    GiftBelongComparator(final LiveCenterProfileListener listener, final long targetUin) {
        this.listener = listener;
        this.targetUin = targetUin;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final GiftBelong p1 = (GiftBelong) lhs;
        final GiftBelong p2 = (GiftBelong) rhs;
        if (p1 != null && p2 != null && p1.uin != p2.uin && p1.uin == targetUin) {
            return -1;
        }
        if (p1 != null && p2 != null && p1.uin != p2.uin && p2.uin == targetUin) {
            return 1;
        }
        return 0;
    }
}
