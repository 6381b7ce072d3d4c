/*
 * Background work for Google sign-in: call runs fetchAuthInfo for the signed-in account. Any
 * exception it throws faults the bolts task, and GoogleSignInContinuation then reports it.
 */
package com.syvitia.android.gamelive.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.Callable;

final class GoogleSignInCallable implements Callable<AuthInfo> {
    private final GoogleAuthProvider owner;
    private final GoogleSignInAccount account;

    @Override
    public AuthInfo call() throws Exception {
        return owner.fetchAuthInfo(account);
    }

    public GoogleSignInCallable(GoogleAuthProvider owner, GoogleSignInAccount account) {
        this.owner = owner;
        this.account = account;
    }
}
