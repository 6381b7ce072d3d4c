/*
 * Client-side proxy for IRtbAdapter: each method writes its arguments in a fixed order into a
 * Parcel stamped with the interface descriptor and sends it under its own code from 1 to 12.
 * Methods returning nothing go through the inherited zza. getAdapterVersion, getSdkVersion and
 * getVideoController instead use transactAndReadException and read their answer from the reply
 * before recycling it. Load calls hand over callback objects such as IBannerCallback for the other
 * side to report back on, and version replies are decoded with RtbVersionInfoParcel.CREATOR, that
 * is g.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzgd;
import com.google.android.gms.internal.ads.zzgc;

public final class zze extends zzgc implements IRtbAdapter {
    zze(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    /**
     * Argument order is part of the wire format: wrapper, string, two bundles, ad size, then
     * callback must be read back in exactly this order. The signals result does not come back as a
     * return value; it has to arrive through ISignalsCallback.
     */
    public final void collectSignals(IObjectWrapper iObjectWrapper, String str, Bundle bundle, Bundle bundle2, AdSizeParcel adSizeParcel, ISignalsCallback iSignalsCallback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzgd.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        obtainAndWriteInterfaceToken.writeString(str);
        zzgd.zza(obtainAndWriteInterfaceToken, bundle);
        zzgd.zza(obtainAndWriteInterfaceToken, bundle2);
        zzgd.zza(obtainAndWriteInterfaceToken, adSizeParcel);
        zzgd.zza(obtainAndWriteInterfaceToken, iSignalsCallback);
        zza(1, obtainAndWriteInterfaceToken);
    }

    public final RtbVersionInfoParcel getAdapterVersion() throws RemoteException {
        // Code 2 expects a reply, unlike the one-way sends through zza.
        Parcel transactAndReadException = transactAndReadException(2, obtainAndWriteInterfaceToken());
        RtbVersionInfoParcel rtbVersionInfoParcel = zzgd.zza(transactAndReadException, RtbVersionInfoParcel.CREATOR);
        // The reply is recycled only after the version has been read from it, since reading a
        // recycled parcel would touch a parcel already returned to the pool.
        transactAndReadException.recycle();
        return rtbVersionInfoParcel;
    }

    /**
     * Same shape as getAdapterVersion, differing only in sending code 3.
     */
    public final RtbVersionInfoParcel getSdkVersion() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(3, obtainAndWriteInterfaceToken());
        RtbVersionInfoParcel rtbVersionInfoParcel = zzgd.zza(transactAndReadException, RtbVersionInfoParcel.CREATOR);
        transactAndReadException.recycle();
        return rtbVersionInfoParcel;
    }

    /**
     * Unlike the interstitial, rewarded and native loads, the banner load also appends the ad
     * size, last, after the listener.
     */
    public final void loadBannerRtb(String str, String str2, Bundle bundle, IObjectWrapper iObjectWrapper, IBannerCallback iBannerCallback, IMediationAdapterListener iMediationAdapterListener, AdSizeParcel adSizeParcel) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        zzgd.zza(obtainAndWriteInterfaceToken, bundle);
        zzgd.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        zzgd.zza(obtainAndWriteInterfaceToken, iBannerCallback);
        zzgd.zza(obtainAndWriteInterfaceToken, iMediationAdapterListener);
        zzgd.zza(obtainAndWriteInterfaceToken, adSizeParcel);
        zza(4, obtainAndWriteInterfaceToken);
    }

    public final IVideoController getVideoController() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(5, obtainAndWriteInterfaceToken());
        // The binder read from the reply is passed to IVideoController.zza.zzh before the reply is
        // recycled, and that result is returned.
        IVideoController controller = IVideoController.zza.zzh(transactAndReadException.readStrongBinder());
        transactAndReadException.recycle();
        return controller;
    }

    /**
     * The interstitial and rewarded loads use codes 6 and 8 and pair with the show calls 7 and 9;
     * they write the same argument order as the banner load, minus the ad size.
     */
    public final void loadInterstitialRtb(String str, String str2, Bundle bundle, IObjectWrapper iObjectWrapper, IInterstitialCallback iInterstitialCallback, IMediationAdapterListener iMediationAdapterListener) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        zzgd.zza(obtainAndWriteInterfaceToken, bundle);
        zzgd.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        zzgd.zza(obtainAndWriteInterfaceToken, iInterstitialCallback);
        zzgd.zza(obtainAndWriteInterfaceToken, iMediationAdapterListener);
        zza(6, obtainAndWriteInterfaceToken);
    }

    /**
     * Sends only the interface token, so the call itself carries nothing that names which load it
     * follows.
     */
    public final void showInterstitial() throws RemoteException {
        zza(7, obtainAndWriteInterfaceToken());
    }

    public final void loadRewardedRtb(String str, String str2, Bundle bundle, IObjectWrapper iObjectWrapper, IRewardedCallback iRewardedCallback, IMediationAdapterListener iMediationAdapterListener) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        zzgd.zza(obtainAndWriteInterfaceToken, bundle);
        zzgd.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        zzgd.zza(obtainAndWriteInterfaceToken, iRewardedCallback);
        zzgd.zza(obtainAndWriteInterfaceToken, iMediationAdapterListener);
        zza(8, obtainAndWriteInterfaceToken);
    }

    public final void showRewardedAd() throws RemoteException {
        zza(9, obtainAndWriteInterfaceToken());
    }

    /**
     * Sends just the wrapped object under code 10.
     */
    public final void initialize(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzgd.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        zza(10, obtainAndWriteInterfaceToken);
    }

    public final void updateConfigurations(String[] strArr, Bundle[] bundleArr) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        // Each array is written with its own length first, so null or empty arrays can be sent;
        // nothing here checks that the two arrays are the same length.
        obtainAndWriteInterfaceToken.writeStringArray(strArr);
        // Flag 0 writes the bundles with no parcelable write flags.
        obtainAndWriteInterfaceToken.writeTypedArray(bundleArr, 0);
        zza(11, obtainAndWriteInterfaceToken);
    }

    /**
     * The native load takes code 12, the highest here, and sends no ad size.
     */
    public final void loadNativeRtb(String str, String str2, Bundle bundle, IObjectWrapper iObjectWrapper, INativeCallback iNativeCallback, IMediationAdapterListener iMediationAdapterListener) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        zzgd.zza(obtainAndWriteInterfaceToken, bundle);
        zzgd.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        zzgd.zza(obtainAndWriteInterfaceToken, iNativeCallback);
        zzgd.zza(obtainAndWriteInterfaceToken, iMediationAdapterListener);
        zza(12, obtainAndWriteInterfaceToken);
    }
}
