/*
 * Runs on the UI thread after GoogleSignInCallable. A faulted task is reported with its error, a
 * null result with a null error, and any other AuthInfo goes to the callback as success.
 */
package com.syvitia.android.gamelive.auth;

final class GoogleSignInContinuation implements bolts.Continuation {
    private final GoogleAuthProvider owner;

    @Override
    public Object then(bolts.Task task) {
        if (task.isFaulted()) {
            owner.reportError(task.getError());
            return null;
        }
        AuthInfo info = (AuthInfo) task.getResult();
        if (info == null) {
            owner.reportError(null);
        } else {
            owner.callback.onSuccess(info);
        }
        return null;
    }

    public GoogleSignInContinuation(GoogleAuthProvider owner) {
        this.owner = owner;
    }
}
