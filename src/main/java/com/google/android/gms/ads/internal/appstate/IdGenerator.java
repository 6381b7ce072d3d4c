/*
 * Hands out increasing decimal id strings, starting at "1"; they are BigInteger-based, so they
 * never overflow. nextId returns "1", then "2", after which getLastId returns "2"; before any
 * nextId call it returns "0".
 */
package com.google.android.gms.ads.internal.appstate;

import com.google.android.gms.internal.ads.da;

import java.math.BigInteger;

import javax.annotation.concurrent.GuardedBy;

@da
public final class IdGenerator {
    @GuardedBy("this")
    private BigInteger counter = BigInteger.ONE;
    @GuardedBy("this")
    private String lastId = "0";

    public final synchronized String nextId() {
        String bigInteger;
        bigInteger = this.counter.toString();
        this.counter = this.counter.add(BigInteger.ONE);
        this.lastId = bigInteger;
        return bigInteger;
    }

    public final synchronized String getLastId() {
        return this.lastId;
    }
}
