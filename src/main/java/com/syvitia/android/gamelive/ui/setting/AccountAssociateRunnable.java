/*
 * Carries an AccountAssociateActivity and an item position so that, whenever it is run, it passes
 * both to the static AccountAssociateActivity.selectItem method.
 */
package com.syvitia.android.gamelive.ui.setting;

final class AccountAssociateRunnable implements Runnable {

    private final AccountAssociateActivity activity;
    private final int position;

    public AccountAssociateRunnable(AccountAssociateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        AccountAssociateActivity.selectItem(activity, position);
    }
}
