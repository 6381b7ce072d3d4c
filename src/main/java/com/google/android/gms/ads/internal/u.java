/*
 * On a message, passes a failure text to bd.db, counts down the shared latch and destroys the
 * sender.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.gmsg.c;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.webview.a;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class u
    implements c
{
    private final CountDownLatch cJb;

    u(CountDownLatch countdownlatch)
    {
        cJb = countdownlatch;
    }

    @Override
    public final void onGmsg(Object obj, Map map)
    {
        obj = (a)obj;
        bd.db("Adapter returned an ad, but assets substitution failed");
        // The latch is counted down before destroy, so a waiter is released even if destroy
        // throws.
        cJb.countDown();
        ((a) (obj)).destroy();
    }
}
