/*
 * Receives a login outcome: AuthInfo on success, a possibly null error, or a cancel.
 */
package com.syvitia.android.gamelive.auth;

/**
 * 授权回调接口
 */
public interface AuthCallback {
    void onSuccess(AuthInfo info);

    void onError(Exception e);

    void onCancel();
}
