/*
 * On a message, counts down the shared latch so a waiting thread can go on, then makes the
 * sender's view visible (0 is View.VISIBLE).
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.gmsg.c;
import com.google.android.gms.ads.internal.webview.a;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class t
    implements c
{
    private final CountDownLatch cJb;

    t(CountDownLatch countdownlatch)
    {
        cJb = countdownlatch;
    }

    @Override
    public final void onGmsg(Object obj, Map map)
    {
        obj = (a)obj;
        cJb.countDown();
        ((a) (obj)).getView().setVisibility(0);
    }
}
