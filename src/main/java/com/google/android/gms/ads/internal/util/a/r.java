package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.TimeoutException;

final class r implements Runnable {
    private final e csN;

    r(e abstractFuture) {
        this.csN = abstractFuture;
    }

    @Override
    public final void run() {
        this.csN.setException(new TimeoutException());
    }
}
