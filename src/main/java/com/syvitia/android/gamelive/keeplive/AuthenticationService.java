/*
 * A bound service that exposes an account authenticator whose binder lets the system account
 * framework call into the app. onCreate and onBind both go through getAuthenticator, which creates
 * the single AccountAuthenticator lazily and reuses it for the life of the service. Every
 * authenticator callback returns null, so no account can be added, confirmed, edited or given a
 * token through it. AccountSyncScheme adds its account directly with addAccountExplicitly instead.
 */
package com.syvitia.android.gamelive.keeplive;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class AuthenticationService extends Service {

    private AccountAuthenticator authenticator;

    /**
     * There is no lock here; service lifecycle callbacks run on the main thread, so only one
     * instance gets created.
     */
    private AccountAuthenticator getAuthenticator() {
        if (authenticator == null) {
            authenticator = new AccountAuthenticator(this);
        }
        return authenticator;
    }

    @Override
    public void onCreate() {
        Log.d("AuthenticationService", "AuthenticationService::onCreate()");
        // Creating the authenticator here means every later onBind returns the same binder.
        getAuthenticator();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("AuthenticationService", "AuthenticationService::onBind()");
        // The binder routes account framework requests to the overridden methods of
        // AccountAuthenticator.
        return getAuthenticator().getIBinder();
    }

    /**
     * Each override returns null, so requests handled through this authenticator produce no result
     * bundle, label or token.
     */
    final class AccountAuthenticator extends AbstractAccountAuthenticator {

        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public final Bundle addAccount(AccountAuthenticatorResponse response,
                                       String accountType, String authTokenType,
                                       String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public final Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                               Account account, Bundle options) {
            return null;
        }

        @Override
        public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public final Bundle getAuthToken(AccountAuthenticatorResponse response,
                                         Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public final String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public final Bundle hasFeatures(AccountAuthenticatorResponse response,
                                        Account account, String[] features) {
            return null;
        }

        @Override
        public final Bundle updateCredentials(AccountAuthenticatorResponse response,
                                              Account account, String authTokenType, Bundle options) {
            return null;
        }
    }

}
