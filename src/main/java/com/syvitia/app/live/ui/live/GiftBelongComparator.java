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
        final GiftBelong first = (GiftBelong) lhs;
        final GiftBelong second = (GiftBelong) rhs;
        if (first != null && second != null && first.uin != second.uin && first.uin == targetUin) {
            return -1;
        }
        if (first != null && second != null && first.uin != second.uin && second.uin == targetUin) {
            return 1;
        }
        return 0;
    }
}
