package com.google.android.gms.ads.nonagon.transaction;

import com.google.android.gms.ads.nonagon.load.NonagonLoadException;

/** Thrown if the {@link ServerResponse} cannot be parsed. */
public class FailedToParseTransactionException extends NonagonLoadException {
    /**
     * Always passes 0 as the code; only the message and cause vary.
     */
    public FailedToParseTransactionException(String msg, Throwable cause) {
        super(msg, cause, 0);
    }
}
