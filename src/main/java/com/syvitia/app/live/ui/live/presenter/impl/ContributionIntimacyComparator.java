package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.model.ContributionInfo;

import java.util.Comparator;

class ContributionIntimacyComparator implements Comparator {
    final SendGiftCallback owner;

    ContributionIntimacyComparator(SendGiftCallback owner) {
        this.owner = owner;
    }

    /**
     * Sorts descending by iIntimacy, so the largest contribution comes first.
     */
    @Override
    public int compare(Object o1, Object o2) {
        ContributionInfo p1 = (ContributionInfo) o1;
        ContributionInfo p2 = (ContributionInfo) o2;
        return Double.compare(p2.iIntimacy, p1.iIntimacy);
    }
}
