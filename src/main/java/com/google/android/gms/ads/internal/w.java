/*
 * Defers a task: when run, it wraps a call of cJf.zzb with the stored runnable and hands that
 * wrapper to ae.cCa's execute instead of calling zzb directly.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.a.ae;

final class w
    implements Runnable
{
    private final zzax cJf;
    private final Runnable cBZ;

    @Override
    public final void run()
    {
        final zzax target1 = cJf;
        final Runnable task = cBZ;
        Runnable runnable = new Runnable() {

            public final void run()
            {
                target1.zzb(task);
            }

        };
        ae.cCa.execute(runnable);
    }

    w(zzax target, Runnable runnable)
    {
        cJf = target;
        cBZ = runnable;
    }
}
