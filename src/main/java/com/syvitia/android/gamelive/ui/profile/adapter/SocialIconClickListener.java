/*
 * A listener tied to one account in one row; it keeps the row's view holder so the browser is
 * started from the item view's context at click time.
 */
package com.syvitia.android.gamelive.ui.profile.adapter;

import android.view.View;

import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.profile.view.SocialInfoLayout;

/**
 * Opens the tapped social account's page in the in-app browser, titled with the account name.
 */
final class SocialIconClickListener implements View.OnClickListener {
    private final SocialInfoAdapter.SocialInfoViewHolder holder;
    private final SocialInfoLayout.SocialAccount account;

    SocialIconClickListener(SocialInfoAdapter.SocialInfoViewHolder holder, SocialInfoLayout.SocialAccount account) {
        this.holder = holder;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // Title and address both come from the account captured when the listener was made.
        BrowserWebActivity.startDefault(holder.itemView.getContext(), account.name, account.url);
    }
}
