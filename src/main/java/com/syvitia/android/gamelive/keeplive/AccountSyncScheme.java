/*
 * Registers one account of the app's own type with AccountManager. The first time that account is
 * added, it is marked syncable for an authority read from a string resource, with automatic and
 * periodic sync turned on. A single lazily built instance holds the application context, the
 * AccountManager and the Account, so every caller shares them. Errors are logged rather than
 * thrown, and the result is always null.
 */
package com.syvitia.android.gamelive.keeplive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.pocketsocial.streamcraft.R;

public class AccountSyncScheme {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile AccountSyncScheme instance;

    private Context mContext;
    private AccountManager accountManager;
    private Account account;

    private AccountSyncScheme(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to whatever
        // component called getInstance.
        mContext = context.getApplicationContext();
        accountManager = (AccountManager) mContext.getSystemService(Context.ACCOUNT_SERVICE);
        account = new Account(mContext.getString(R.string.igg_app_name_link),
                mContext.getString(R.string.keepalive_sync_account_type));
    }

    public static AccountSyncScheme getInstance(Context context) {
        if(instance == null) {
            synchronized(AccountSyncScheme.class) {
                if(instance == null) {
                    instance = new AccountSyncScheme(context);
                }
            }
        }
        return instance;
    }

    final Object enablePeriodicSync() throws Exception {
        try {
            final String authority = mContext.getString(R.string.keepalive_sync_content_auth);
            // addAccountExplicitly returns false when the account already exists or cannot be
            // added, so the sync setup below runs only on a successful first add.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                ContentResolver.setIsSyncable(account, authority, 1);
                ContentResolver.setSyncAutomatically(account, authority, true);
                // The period is in seconds, so this asks for a sync every 30 seconds.
                final long period = 30L;
                final Bundle extras = Bundle.EMPTY;
                // Bundle.EMPTY means the periodic sync carries no extras.
                ContentResolver.addPeriodicSync(account, authority, extras, period);
            }
        } catch (Exception e) {
            Log.e("AccountSyncScheme", String.valueOf(e.getMessage()), e);
        }
        return null;
    }
}
