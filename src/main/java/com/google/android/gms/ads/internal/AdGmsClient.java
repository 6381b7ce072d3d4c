/*
 * Abstract BaseGmsClient subclass for a service interface T. Its constructor passes the context,
 * looper, int and both callbacks straight to BaseGmsClient, with null as the final argument.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class AdGmsClient<T extends IInterface> extends BaseGmsClient<T> {
    protected AdGmsClient(Context context, Looper looper, int i, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener, String str) {
        super(context, looper, i, connectionCallbacks, connectionFailedListener, null);
    }
}
