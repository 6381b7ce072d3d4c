/*
 * Login result that each provider fills in and passes to AuthCallback.onSuccess.
 */
package com.syvitia.android.gamelive.auth;

public final class AuthInfo {
    String id;

    public String token;

    public String authKey;

    public String secret;

    public int type;
}
