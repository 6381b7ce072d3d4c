// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class zzba {
    public zzba(android.content.Context p0, java.lang.Object p1, com.google.android.gms.ads.internal.client.AdSizeParcel p2, java.lang.String p3, com.google.android.gms.ads.internal.mediation.client.IAdapterCreator p4, com.google.android.gms.ads.internal.util.client.VersionInfoParcel p5, boolean p6) {
    }
    public static void access$3000(com.google.android.gms.ads.internal.zzba p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public static com.google.android.gms.ads.internal.formats.zzn access$3200(com.google.android.gms.ads.internal.formats.v p0) {
        return null;
    }
    public void zza(com.google.android.gms.ads.internal.request.AdRequestInfoParcel.a p0, com.google.android.gms.ads.internal.c.c p1) {
    }
    public void zza(java.lang.Object p0) {
    }
    public void zzb(java.lang.Object p0) {
    }
    public com.google.android.gms.ads.internal.c.c zzbsr;
    public java.lang.Object zzbss;
    public java.lang.Object zzbsu;
    public com.google.android.gms.ads.internal.zzba.Zzbsw zzbsw;
    public java.lang.Object zzbtc;
    public com.google.android.gms.ads.internal.mediation.client.IAdapterCreator zzbte;
    public void zzh(int p0, boolean p1) {
    }
    public void zzkt() {
    }
    public com.google.android.gms.ads.internal.zzba.Zzkv zzkv() {
        return null;
    }

    /** What zzbsw gives; only the members the callers use. */
    public static class Zzbsw {
        public java.lang.String adUnitId;
        public com.google.android.gms.ads.internal.zzba.Zzbsw.CKA cKA;
        public com.google.android.gms.ads.internal.zzba.Zzbsw.CKC cKC;
        public com.google.android.gms.ads.internal.zzba.Zzbsw.CKx cKx;
        public com.google.android.gms.ads.internal.zzba.Zzbsw.CKy cKy;
        public com.google.android.gms.ads.internal.zzba.Zzbsw.CKz cKz;
        public com.google.android.gms.ads.internal.client.AdSizeParcel cwa;
        public com.google.android.gms.ads.internal.util.client.VersionInfoParcel versionInfo;
        public android.content.Context zzso;

        /** What cKA gives; only the members the callers use. */
        public static class CKA {
            public void onInstreamAdLoaded(com.google.android.gms.ads.internal.formats.zze p0) throws android.os.RemoteException {
            }
        }

        /** What cKC gives; only the members the callers use. */
        public static class CKC {
            public com.google.android.gms.ads.internal.zzba.Zzbsw.CKC.Get get(java.lang.String p0) {
                return null;
            }

            /** What get gives; only the members the callers use. */
            public static class Get {
                public <R> R onCustomTemplateAdLoaded(com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd p0) throws android.os.RemoteException {
                    return null;
                }
                public <R> R onCustomTemplateAdLoaded(com.google.android.gms.ads.internal.formats.zzk p0) throws android.os.RemoteException {
                    return null;
                }
            }
        }

        /** What cKx gives; only the members the callers use. */
        public static class CKx {
            public void onAppInstallAdLoaded(com.google.android.gms.ads.internal.formats.zzg p0) throws android.os.RemoteException {
            }
        }

        /** What cKy gives; only the members the callers use. */
        public static class CKy {
            public void onContentAdLoaded(com.google.android.gms.ads.internal.formats.zzi p0) throws android.os.RemoteException {
            }
        }

        /** What cKz gives; only the members the callers use. */
        public static class CKz {
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.internal.formats.zzn p0) throws android.os.RemoteException {
            }
        }
    }

    /** What zzkv gives; only the members the callers use. */
    public static class Zzkv {
        public <R> R get() {
            return null;
        }
    }
}
