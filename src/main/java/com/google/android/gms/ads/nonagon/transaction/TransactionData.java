/*
 * Pairs a targeted request with a server response, holding both in final fields.
 */
package com.google.android.gms.ads.nonagon.transaction;

/** Represents arguments of the transaction process. */
public final class TransactionData {
    public final TargetedRequest request;
    public final ServerResponse response;

    public TransactionData(TargetedRequest request, ServerResponse response) {
        this.request = request;
        this.response = response;
    }
}
