/*
 * Builds an IRtbAdapter from a class name by creating that class through its no-argument
 * constructor, casting it and wrapping it in zzh.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.da;

@da
public class a {
    public static IRtbAdapter cB(String str) throws RemoteException {
        try {
            // Passing false defers the class's static initialization until the constructor runs,
            // and any failure along the way surfaces only as a bare RemoteException.
            Class cls = Class.forName(str, false, a.class.getClassLoader());
            return new zzh((com.google.android.gms.ads.mediation.a.d) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]));
        } catch (Throwable th) {
            throw new RemoteException();
        }
    }
}
