/*
 * Google sign-in through a GoogleApiClient. login connects the client if needed and marks a
 * sign-in as pending, and onConnected launches the sign-in screen once the client is connected.
 * The activity must forward its results to onActivityResult. On success it fetches an OAuth token
 * in the background through GoogleSignInCallable and reports it on the UI thread through
 * GoogleSignInContinuation. pendingSignIn and pendingSignOut carry requests across the
 * asynchronous connect.
 */
package com.syvitia.android.gamelive.auth;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.pocketsocial.streamcraft.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

final class GoogleAuthProvider implements AuthProvider {
    /**
     * Package-private so the listener, callable and continuation classes can reach it.
     */
    AuthCallback callback;

    private GoogleApiClient googleApiClient;
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    /**
     * Weak, so the provider does not keep the activity alive; every use checks it for null first.
     */
    WeakReference<Activity> activityRef;
    /**
     * Set by login and logout in case the client is not connected yet, and cleared once the action
     * actually runs.
     */
    boolean pendingSignIn;
    boolean pendingSignOut;

    GoogleAuthProvider(Activity activity, AuthCallback callback) {
        this.callback = callback;
        this.activityRef = new WeakReference<>(activity);

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
        builder.requestProfile();
        String serverClientId = activity.getString(R.string.google_server_client_id);
        // request a server auth code for this client id. The builder rejects an empty id, and an
        // id that differs from one already set on it.
        builder.requestServerAuthCode(serverClientId, false);
        GoogleSignInOptions googleSignInOptions = builder.build();

        connectionFailedListener = new GoogleConnectionFailedListener(this);
        connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // Sign-in wins when both flags are set; the sign-out flag then stays set for a
                // later connection.
                if (pendingSignIn) {
                    pendingSignIn = false;
                    startSignIn();
                } else if (pendingSignOut) {
                    pendingSignOut = false;
                    signOut();
                }
            }

            @Override
            public void onConnectionSuspended(int cause) {

            }
        };

        googleApiClient = new GoogleApiClient.Builder(activity)
            .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
            .build();
    }

    @Override
    public void login() {
        // Listeners are registered only while disconnected and only if not already present, so
        // repeated logins add no duplicates.
        if (!googleApiClient.isConnected()) {
            if (!googleApiClient.isConnectionFailedListenerRegistered(connectionFailedListener)) {
                googleApiClient.registerConnectionFailedListener(connectionFailedListener);
            }

            if (!googleApiClient.isConnectionCallbacksRegistered(connectionCallbacks)) {
                googleApiClient.registerConnectionCallbacks(connectionCallbacks);
            }

            googleApiClient.connect();
        }

        // The flag is set first, then sign-in is tried at once. If connect() has not finished,
        // startSignIn does nothing and onConnected picks up the flag.
        pendingSignIn = true;
        startSignIn();
    }

    void startSignIn() {
        if (googleApiClient.isConnected() && activityRef.get() != null) {
            pendingSignIn = false;
            // pendingSignIn is already cleared, so the onConnected that this reconnect triggers
            // does not open a second sign-in screen.
            googleApiClient.clearDefaultAccountAndReconnect();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // onActivityResult matches request code 409 to read this result.
            activityRef.get().startActivityForResult(signInIntent, 409);
        }
    }

    void signOut() {
        // Does nothing while disconnected; the pendingSignOut flag set by logout lets onConnected
        // retry.
        if (googleApiClient.isConnected()) {
            pendingSignOut = false;
            Auth.GoogleSignInApi.signOut(googleApiClient);
        }
    }

    @Override
    public void logout() {
        pendingSignOut = true;
        signOut();
    }

    @Override
    public void stop() {
        try {
            if (googleApiClient.isConnected()) {
                // Errors from clearing or disconnecting are only printed, so release can call stop
                // without it throwing.
                googleApiClient.clearDefaultAccountAndReconnect();
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        callback = null;
        activityRef.clear();

        // Unregistered before stop, so the reconnect inside stop cannot run a pending sign-in or
        // sign-out.
        googleApiClient.unregisterConnectionFailedListener(connectionFailedListener);
        googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);

        stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            case 409:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        pendingSignIn = false;
                        // After a completed sign-in the listeners are dropped, so later reconnects
                        // run no pending action; the next login registers them again.
                        googleApiClient.unregisterConnectionFailedListener(connectionFailedListener);
                        googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);

                        GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                        if (signInResult != null && signInResult.getSignInAccount() != null) {
                            // A result whose status failed is reported with the result's text. A
                            // result with no account at all is reported with a null exception.
                            if (!signInResult.getStatus().isSuccess()) {
                                this.reportError(new Exception(signInResult.toString()));
                                break;
                            }

                            GoogleSignInAccount account = signInResult.getSignInAccount();
                            // GoogleAuthUtil.getToken blocks, so fetchAuthInfo runs on a
                            // background thread and the outcome is delivered on the UI thread.
                            bolts.Task.callInBackground(new GoogleSignInCallable(this, account))
                                .continueWith(new GoogleSignInContinuation(this), bolts.Task.UI_THREAD_EXECUTOR, null);
                        } else {
                            this.reportError(null);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        callback.onCancel();
                        break;
                    // Result codes other than OK and CANCELED report nothing.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the AuthInfo from the server auth code and an OAuth token for the account's email.
     * The code becomes both id and authKey, so code abc gives authKey google@link_auth@abc.
     */
    AuthInfo fetchAuthInfo(GoogleSignInAccount account) throws Exception {
        String code = account.getServerAuthCode();
        String email = account.getEmail();

        Account googleAccount = new Account(email, "com.google");
        String token = null;
        try {
            token = GoogleAuthUtil.getToken(FacebookSdk.getApplicationContext(), googleAccount, "oauth2:profile email");
        } catch (UserRecoverableAuthException e) {
            // A recoverable error starts the exception's intent under request code 55664 and
            // leaves token null; the AuthInfo is still returned.
            if (activityRef.get() != null) {
                final Intent i = e.getIntent();
                activityRef.get().startActivityForResult(i, 55664);
            }
        } catch (IOException | GoogleAuthException e) {
            // IO and auth failures are only printed, and the result then carries a null token.
            e.printStackTrace();
        }

        AuthInfo info = new AuthInfo();
        info.token = token;
        info.id = code;
        info.type = 711;
        info.authKey = "google@link_auth@" + code;
        return info;
    }

    /**
     * Signs the client out first, then reports e, which may be null.
     */
    void reportError(Exception e) {
        Auth.GoogleSignInApi.signOut(googleApiClient);
        callback.onError(e);
    }
}
