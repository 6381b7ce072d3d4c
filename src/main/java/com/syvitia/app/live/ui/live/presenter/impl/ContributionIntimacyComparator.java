/*
 * Orders ContributionInfo entries by iIntimacy from highest to lowest, because the arguments are
 * swapped in Double.compare. For example, intimacies 5, 9, 2 sort to 9, 5, 2.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.model.ContributionInfo;

import java.util.Comparator;

class ContributionIntimacyComparator implements Comparator {
    final SendGiftCallback owner;

    ContributionIntimacyComparator(SendGiftCallback owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ContributionInfo first = (ContributionInfo) o1;
        ContributionInfo second = (ContributionInfo) o2;
        return Double.compare(second.iIntimacy, first.iIntimacy);
    }
}
