/*
 * Callback for a token login: delivers the token, an error or a cancel.
 */
package com.syvitia.android.gamelive.auth.wegamers;

public interface WeGamersAuthCallback {

    void onTokenReceived(String wegamersToken);

    void onError(Exception e);

    void onCancel();
}
