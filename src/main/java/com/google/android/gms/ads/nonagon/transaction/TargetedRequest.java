package com.google.android.gms.ads.nonagon.transaction;

/** Request along with targeting information for serving an ad. */
public final class TargetedRequest {
    public final TransactionRequest targeting;

    public TargetedRequest(TransactionRequest request) {
        // The given instance is kept directly, not copied.
        this.targeting = request;
    }
}
