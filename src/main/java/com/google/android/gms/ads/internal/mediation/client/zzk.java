/*
 * Adapts one mediation adapter object, given at construction, to the IMediationAdapter.zza
 * interface. Each call checks with instanceof which adapter interface that object implements and
 * forwards to it; otherwise it reports a class mismatch and usually throws RemoteException. Load
 * calls turn an AdRequestParcel into a request object, a server-parameter Bundle built by zza from
 * a JSON string, and per-adapter extras, then pass a listener wrapper. Native loads keep their
 * listener wrapper in zzdng so the later mapper getters can read what the adapter reported. On the
 * MediationRewardedAdAdapter path, initialize stores a context and listener that later load and
 * isInitialized calls depend on.
 */
package com.google.android.gms.ads.internal.mediation.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd;
import com.google.android.gms.ads.internal.formats.client.i;
import com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener;
import com.google.android.gms.ads.internal.util.client.l;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.j;
import com.google.android.gms.ads.mediation.k;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.reward.mediation.InitializableMediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.rewarded.mediation.MediationRewardedAdAdapter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.zzajn;
import com.google.android.gms.internal.ads.zzajo;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@da
public final class zzk extends IMediationAdapter.zza {
  /**
   * The wrapped adapter; every method dispatches on which interfaces it implements, so one
   * instance may serve several ad formats.
   */
  private final com.google.android.gms.ads.mediation.b zzdnf;
  /**
   * Listener wrapper from the most recent loadNativeAdWithJson; it stays null until that call, and
   * the native getters read ctV, ctW and ctX from it.
   */
  private e zzdng;
  /**
   * Context saved by initialize on the MediationRewardedAdAdapter path and later handed to
   * loadRewardedAd by loadRewardedAdWithJson.
   */
  private IObjectWrapper zzdni;
  /**
   * Listener saved on that same path; isInitialized treats non-null as initialized, and
   * loadRewardedAdWithJson wraps it in zzm together with the adapter.
   */
  private IMediationRewardedVideoAdListener zzdnh;
  
  public zzk(com.google.android.gms.ads.mediation.b adapter) {
    zzdnf = adapter;
  }
  
  @Override
  public final IObjectWrapper getView() throws RemoteException {
    // Only banner adapters can supply a view; any other type is reported below and turned into
    // RemoteException.
    if ((zzdnf instanceof MediationBannerAdapter)) {
      try {
        return ObjectWrapper.wrap(((MediationBannerAdapter)zzdnf).getBannerView());
      }
      catch (Throwable e)
      {
        // Any Throwable from the adapter, Errors included, is passed to l.b and replaced by a bare
        // RemoteException, so the original cause does not travel to the caller.
        l.b("", e);
        throw new RemoteException();
      }
    }
    String str1 = MediationBannerAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    // Capacity 22 is the length of " #009 Class mismatch: "; String.valueOf makes a null canonical
    // name count as the four characters of "null", which is also what append writes.
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final void loadBannerAd(IObjectWrapper context, AdSizeParcel adSize, AdRequestParcel adRequest, String serverParameters, IMediationAdapterListener listener)
    throws RemoteException
  {
    // Same as the JSON variant with json null; zza uses json only for AdMobAdapter, where adJson
    // is then stored as null.
    loadBannerAdWithJson(context, adSize, adRequest, serverParameters, null, listener);
  }
  
  @Override
  public final void loadBannerAdWithJson(IObjectWrapper context, AdSizeParcel adSize, AdRequestParcel adRequest, String serverParameters, String json, IMediationAdapterListener listener)
    throws RemoteException
  {
    if ((zzdnf instanceof MediationBannerAdapter))
    {
      l.cN("Requesting banner ad from adapter.");
      try
      {
        MediationBannerAdapter bannerAdapter = (MediationBannerAdapter)zzdnf;
        // Copies the keyword list into a set, so duplicate keywords collapse into one; a null list
        // stays null rather than becoming an empty set.
        HashSet keywordSet = adRequest.cnH != null ? new HashSet(adRequest.cnH) : null;
        
        // A cnG of -1 means no date, so null is passed; any other value is read by Date as epoch
        // milliseconds. zzl supplies the boolean derived from cnI.
        d mediationAdRequest =  new d(adRequest.cnG == -1L ? null : new Date(adRequest.cnG), adRequest.gender, keywordSet, adRequest.cnN, zzl(adRequest), adRequest.cnJ, adRequest.cnU);
        
        // Extras are looked up in cnP under the adapter's runtime class name, so each adapter sees
        // only its own nested Bundle; a missing key or a null cnP gives null.
        Bundle customEventExtras = adRequest.cnP != null ? adRequest.cnP.getBundle(bannerAdapter.getClass().getName()) : null;
        
        // A new e wraps the listener for each request, and the size comes from adSize width,
        // height and cnY through n.c. A RemoteException thrown by zza for bad JSON is also caught
        // below and rethrown as a new RemoteException.
        bannerAdapter.requestBannerAd((Context) ObjectWrapper.unwrap(context), new e(listener), zza(serverParameters, 
          adRequest, json), n.c(adSize.width, adSize.height, adSize.cnY), mediationAdRequest, customEventExtras);
        
        return;
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException(); 
      }
    }
    String str1 = MediationBannerAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final Bundle getBannerAdapterInfo()
  {
    // Unlike the load methods, a mismatch here is not an error: an empty Bundle is returned
    // instead of throwing.
    if ((zzdnf instanceof zzajn)) {
      return ((zzajn)zzdnf).getBannerAdapterInfo();
    }
    String str1 = zzajn.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    
    return new Bundle();
  }
  
  @Override
  public final void loadInterstitialAd(IObjectWrapper context, AdRequestParcel adRequest, String serverParameters, IMediationAdapterListener listener)
    throws RemoteException
  {
    loadInterstitialAdWithJson(context, adRequest, serverParameters, null, listener);
  }
  
  @Override
  public final void loadInterstitialAdWithJson(IObjectWrapper context, AdRequestParcel adRequest, String serverParameters, String json, IMediationAdapterListener listener)
    throws RemoteException
  {
    // Mirrors the banner load, but without a size argument.
    if ((zzdnf instanceof MediationInterstitialAdapter))
    {
      l.cN("Requesting interstitial ad from adapter.");
      try {
        MediationInterstitialAdapter interstitialAdapter = (MediationInterstitialAdapter)zzdnf;
        
        HashSet keywordSet = adRequest.cnH != null ? new HashSet(adRequest.cnH) : null;
        
        d mediationAdRequest = new d(adRequest.cnG == -1L ? null : new Date(adRequest.cnG), adRequest.gender, keywordSet, adRequest.cnN, zzl(adRequest), adRequest.cnJ, adRequest.cnU);
        
        Bundle customEventExtras = adRequest.cnP != null ? adRequest.cnP.getBundle(interstitialAdapter.getClass().getName()) : null;
        
        // A fresh e is created per call and not kept, unlike the native path, which stores its
        // wrapper.
        interstitialAdapter.requestInterstitialAd((Context) ObjectWrapper.unwrap(context), new e(listener), zza(serverParameters, adRequest, json), mediationAdRequest, customEventExtras);
        
        return;
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException(); 
      }
    }
    String str1 = MediationInterstitialAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final Bundle getInterstitialAdapterInfo()
  {
    if ((zzdnf instanceof zzajo)) {
      return ((zzajo)zzdnf).getInterstitialAdapterInfo();
    }
    String str1 = zzajo.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    
    return new Bundle();
  }
  
  @Override
  public final void loadNativeAdWithJson(IObjectWrapper context, AdRequestParcel adRequest, String serverParameters, String json, IMediationAdapterListener listener, NativeAdOptionsParcel nativeAdOptions, List<String> nativeTemplateIds)
    throws RemoteException
  {
    if ((zzdnf instanceof MediationNativeAdapter)) {
      try {
        MediationNativeAdapter nativeAdapter = (MediationNativeAdapter)zzdnf;
        
        HashSet keywordSet = adRequest.cnH != null ? new HashSet(adRequest.cnH) : null;
        
        // The native request adds nativeAdOptions and nativeTemplateIds to the same request fields
        // used for banner and interstitial loads.
        f mediationAdRequest = new f(adRequest.cnG == -1L ? null : new Date(adRequest.cnG), adRequest.gender, keywordSet, adRequest.cnN, zzl(adRequest), adRequest.cnJ, nativeAdOptions, nativeTemplateIds, adRequest.cnU);
        
        Bundle customEventExtras = adRequest.cnP != null ? adRequest.cnP.getBundle(nativeAdapter.getClass().getName()) : null;
        
        // Stored before requestNativeAd so the adapter's callbacks land on the same object the
        // mapper getters read later; each native load replaces the previous wrapper.
        zzdng = new e(listener);
        nativeAdapter.requestNativeAd((Context) ObjectWrapper.unwrap(context), zzdng, zza(serverParameters, adRequest, json), mediationAdRequest, customEventExtras);
        return;
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException(); 
      }
    }
    String str1 = MediationNativeAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final Bundle getNativeAdapterInfo()
  {
    // Always an empty Bundle, whatever adapter is wrapped.
    return new Bundle();
  }
  
  @Override
  public final INativeAppInstallAdMapper getNativeAppInstallAdMapper()
  {
    // Reads zzdng, so it needs an earlier loadNativeAdWithJson; a zzn mapper is returned only when
    // the reported ctV is a g, otherwise null.
    com.google.android.gms.ads.mediation.f mapper = zzdng.ctV;
    if ((mapper instanceof com.google.android.gms.ads.mediation.g)) {
      return new zzn((com.google.android.gms.ads.mediation.g)mapper);
    }
    return null;
  }
  
  @Override
  public final IUnifiedNativeAdMapper getUnifiedNativeAdMapper()
  {
    // Wraps ctW in zzaf when the adapter reported one, otherwise null.
    com.google.android.gms.ads.mediation.l mapper = zzdng.ctW;
    if (mapper != null) {
      return new zzaf(mapper);
    }
    return null;
  }
  
  @Override
  public final INativeContentAdMapper getNativeContentAdMapper() {
    com.google.android.gms.ads.mediation.f mapper = zzdng.ctV;
    // Reads the same ctV slot as the app-install getter, but only an h instance yields a zzo.
    if ((mapper instanceof com.google.android.gms.ads.mediation.h)) {
      return new zzo((com.google.android.gms.ads.mediation.h)mapper);
    }
    return null;
  }
  
  @Override
  public final INativeCustomTemplateAd getNativeCustomTemplateAd() {
    com.google.android.gms.ads.formats.f customTemplateAd = zzdng.ctX;
    // Returns the cqy field only when the reported custom template ad is an i; any other value,
    // including null, gives null.
    if ((customTemplateAd instanceof i)) {
      return ((i)customTemplateAd).cqy;
    }
    return null;
  }
  
  @Override
  public final boolean hasInitializeAll() {
    return zzdnf instanceof InitializableMediationRewardedVideoAdAdapter;
  }
  
  @Override
  public final void initialize(IObjectWrapper context, AdRequestParcel adRequest, String gmsgReceiverId, IMediationRewardedVideoAdListener gmsgListener, String gmsgIdent)
    throws RemoteException
  {
    // Checked before MediationRewardedAdAdapter, so an adapter implementing both interfaces takes
    // this video path.
    if ((zzdnf instanceof MediationRewardedVideoAdAdapter)) {
      l.cN("Initialize rewarded video adapter.");
      try {
        MediationRewardedVideoAdAdapter adapter = (MediationRewardedVideoAdAdapter)zzdnf;
        // The gmsgIdent string, parsed by zza as JSON, becomes the server Bundle; a null value
        // gives an empty Bundle.
        Bundle serverParameters = zza(gmsgIdent, adRequest, null);
        Bundle customEventExtras = null;
        d mediationAdRequest = null;
        // adRequest may be null on this path, leaving both the request object and the extras null;
        // the load methods below need a non-null request.
        if (adRequest != null) {
          HashSet keywordSet = adRequest.cnH != null ? new HashSet(adRequest.cnH) : null;
          
          mediationAdRequest = new d(adRequest.cnG == -1L ? null : new Date(adRequest.cnG), adRequest.gender, keywordSet, adRequest.cnN, zzl(adRequest), adRequest.cnJ, adRequest.cnU);
          
          customEventExtras = adRequest.cnP != null ? adRequest.cnP.getBundle(adapter.getClass().getName()) : null;
        }
        adapter.initialize((Context) ObjectWrapper.unwrap(context), mediationAdRequest, gmsgReceiverId, new com.google.android.gms.ads.internal.reward.mediation.client.a(gmsgListener), serverParameters, customEventExtras);
        
        return;
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException();
      }
    }
    // For this adapter type no adapter call is made: context and listener are stored and success
    // is reported at once with the wrapped adapter, so this must run before loadRewardedAdWithJson
    // uses them.
    if ((zzdnf instanceof MediationRewardedAdAdapter)) {
      zzdni = context;
      zzdnh = gmsgListener;
      zzdnh.onInitializationSucceeded(ObjectWrapper.wrap(zzdnf));
    }
    else
    {
      String str1 = MediationRewardedVideoAdAdapter.class.getCanonicalName();
      String str2 = MediationRewardedAdAdapter.class.getCanonicalName();
      String str3 = zzdnf.getClass().getCanonicalName();
      // 26 is the 22 characters of the mismatch text plus the 4 of " or ".
      l.db(new StringBuilder(26 + String.valueOf(str1).length() + String.valueOf(str2).length() + String.valueOf(str3).length()).append(str1).append(" or ").append(str2).append(" #009 Class mismatch: ").append(str3).toString());
      throw new RemoteException();
    }
  }
  
  @Override
  public final void initializeAll(IObjectWrapper appContext, IMediationRewardedVideoAdListener gmsgListener, List<String> gmsgServiceIds)
    throws RemoteException
  {
    if ((zzdnf instanceof InitializableMediationRewardedVideoAdAdapter)) {
      l.cN("Initialize rewarded video adapter.");
      try {
        InitializableMediationRewardedVideoAdAdapter adapter = (InitializableMediationRewardedVideoAdAdapter)zzdnf;
        
        // One server Bundle per service id, built by zza with no request and no json; for example
        // two ids give two Bundles in the same order, and an empty list gives an empty list.
        List<Bundle> serverParameters = new java.util.ArrayList();
        for (String gmsgService : gmsgServiceIds) {
          serverParameters.add(zza(gmsgService, null, null));
        }
        adapter.initialize((Context) ObjectWrapper.unwrap(appContext), new com.google.android.gms.ads.internal.reward.mediation.client.a(gmsgListener), serverParameters);
        
        return;
      }
      catch (Throwable e)
      {
        // Unlike the other paths, the failure goes to l.d with a fixed message before the
        // RemoteException.
        l.d("Could not initialize rewarded video adapter.", e);
        throw new RemoteException(); 
      }
    }
    String str1 = InitializableMediationRewardedVideoAdAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final void loadAd(AdRequestParcel adRequest, String gmsgServiceIds)
    throws RemoteException
  {
    // Delegates with json null; the gmsgServiceIds string serves as the server parameters.
    loadRewardedAdWithJson(adRequest, gmsgServiceIds, null);
  }
  
  @Override
  public final void loadRewardedAdWithJson(AdRequestParcel adRequest, String serverParameters, String json)
    throws RemoteException
  {
    // Same precedence as initialize: the video interface is tried first.
    if ((zzdnf instanceof MediationRewardedVideoAdAdapter)) {
      l.cN("Requesting rewarded video ad from adapter.");
      try {
        MediationRewardedVideoAdAdapter adapter = (MediationRewardedVideoAdAdapter)zzdnf;
        
        HashSet keywordSet = adRequest.cnH != null ? new HashSet(adRequest.cnH) : null;
        
        d mediationAdRequest = new d(adRequest.cnG == -1L ? null : new Date(adRequest.cnG), adRequest.gender, keywordSet, adRequest.cnN, zzl(adRequest), adRequest.cnJ, adRequest.cnU);
        
        Bundle customEventExtras = adRequest.cnP != null ? adRequest.cnP.getBundle(adapter.getClass().getName()) : null;
        
        // This call passes no Context or listener; the only ones this adapter was given came
        // through initialize.
        adapter.loadAd(mediationAdRequest, zza(serverParameters, adRequest, json), customEventExtras);
        return;
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException();
      }
    }
    if ((zzdnf instanceof MediationRewardedAdAdapter)) {
      // Falls back to loadRewardedAd with the context and listener saved by initialize; json is
      // dropped, and zzm receives both the adapter and the saved listener.
      loadRewardedAd(zzdni, adRequest, serverParameters, new zzm(zzdnf, zzdnh));
    } else {
      String str1 = MediationRewardedVideoAdAdapter.class.getCanonicalName();
      String str2 = MediationRewardedAdAdapter.class.getCanonicalName();
      String str3 = zzdnf.getClass().getCanonicalName();
      l.db(new StringBuilder(26 + String.valueOf(str1).length() + String.valueOf(str2).length() + String.valueOf(str3).length()).append(str1).append(" or ").append(str2).append(" #009 Class mismatch: ").append(str3).toString());
      throw new RemoteException();
    }
  }
  
  @Override
  public final void showVideo() throws RemoteException {
    // Video adapters show through showVideo, under the usual Throwable-to-RemoteException
    // handling.
    if ((zzdnf instanceof MediationRewardedVideoAdAdapter)) {
      l.cN("Show rewarded video ad from adapter.");
      try {
        ((MediationRewardedVideoAdAdapter)zzdnf).showVideo();
        return;
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException();
      }
    }
    // The newer adapter is shown with a null Activity and outside any try, so an exception from it
    // propagates unchanged.
    if ((zzdnf instanceof MediationRewardedAdAdapter)) {
      ((MediationRewardedAdAdapter)zzdnf).showRewardedAd(null);
    }
    else
    {
      String str1 = MediationRewardedVideoAdAdapter.class.getCanonicalName();
      String str2 = MediationRewardedAdAdapter.class.getCanonicalName();
      String str3 = zzdnf.getClass().getCanonicalName();
      l.db(new StringBuilder(26 + String.valueOf(str1).length() + String.valueOf(str2).length() + String.valueOf(str3).length()).append(str1).append(" or ").append(str2).append(" #009 Class mismatch: ").append(str3).toString());
      throw new RemoteException();
    }
  }
  
  @Override
  public final boolean isInitialized() throws RemoteException {
    if ((zzdnf instanceof MediationRewardedVideoAdAdapter)) {
      l.cN("Check if adapter is initialized.");
      try {
        return ((MediationRewardedVideoAdAdapter)zzdnf).isInitialized();
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException();
      }
    }
    if ((zzdnf instanceof MediationRewardedAdAdapter)) {
      // Initialized here just means initialize has stored a listener; the adapter itself is not
      // asked.
      return zzdnh != null;
    }
    String str1 = MediationRewardedVideoAdAdapter.class.getCanonicalName();
    String str2 = MediationRewardedAdAdapter.class.getCanonicalName();
    String str3 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(26 + String.valueOf(str1).length() + String.valueOf(str2).length() + String.valueOf(str3).length()).append(str1).append(" or ").append(str2).append(" #009 Class mismatch: ").append(str3).toString());
    throw new RemoteException();
  }
  
  @Override
  public final void loadRewardedAd(IObjectWrapper appContext, AdRequestParcel adRequest, String gmsgServiceIds, IMediationAdapterListener gmsgListener)
    throws RemoteException
  {
    if ((zzdnf instanceof MediationRewardedAdAdapter)) {
      l.cN("Requesting rewarded ad from adapter.");
      try {
        MediationRewardedAdAdapter adapter = (MediationRewardedAdAdapter)zzdnf;
        
        HashSet keywordSet = adRequest.cnH != null ? new HashSet(adRequest.cnH) : null;
        
        d mediationAdRequest = new d(adRequest.cnG == -1L ? null : new Date(adRequest.cnG), adRequest.gender, keywordSet, adRequest.cnN, zzl(adRequest), adRequest.cnJ, adRequest.cnU);
        
        Bundle customEventExtras = adRequest.cnP != null ? adRequest.cnP.getBundle(adapter.getClass().getName()) : null;
        
        // The listener is wrapped in the rewarded-package a class, not the reward-package a used
        // on the video path; json is always passed as null.
        adapter.requestRewardedAd((Context) ObjectWrapper.unwrap(appContext), new com.google.android.gms.ads.internal.rewarded.mediation.client.a(gmsgListener), zza(gmsgServiceIds, adRequest, null), mediationAdRequest, customEventExtras);
        
        return;
      }
      catch (Exception e)
      {
        // Only Exceptions are caught in this method, so an Error from the adapter propagates
        // instead of becoming a RemoteException.
        l.b("", e);
        throw new RemoteException(); 
      }
    }
    String str1 = MediationRewardedAdAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final void showRewardedAd(IObjectWrapper appContext)
    throws RemoteException
  {
    // The wrapper is unwrapped and cast to Activity; a non-Activity object makes the cast fail,
    // and the catch turns that into RemoteException.
    if ((zzdnf instanceof MediationRewardedAdAdapter)) {
      l.cN("Show rewarded ad from adapter.");
      try {
        ((MediationRewardedAdAdapter)zzdnf).showRewardedAd((Activity) ObjectWrapper.unwrap(appContext));
        return;
      }
      catch (Exception e)
      {
        l.b("", e);
        throw new RemoteException();
      }
    }
    String str1 = MediationRewardedAdAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final void setImmersiveMode(boolean immersiveMode) throws RemoteException {
    // A mismatch here is only reported, and adapter failures are swallowed after l.b, so this
    // method does not throw for either reason.
    if (!(zzdnf instanceof k)) {
      String str1 = k.class.getCanonicalName();
      String str2 = zzdnf.getClass().getCanonicalName();
      l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
      return;
    }
    try {
      ((k)zzdnf).onImmersiveModeUpdated(immersiveMode);
    }
    catch (Throwable e)
    {
      l.b("", e);
    }
  }
  
  @Override
  public final IVideoController getVideoController()
  {
    // Null is returned both when the adapter lacks the interface and when the call fails, so
    // callers cannot tell these cases apart.
    if (!(zzdnf instanceof com.google.android.gms.ads.mediation.n)) {
      return null;
    }
    try {
      return ((com.google.android.gms.ads.mediation.n)zzdnf).getVideoController();
    }
    catch (Throwable e)
    {
      l.b("", e);
    }
    return null;
  }
  
  @Override
  public final void showInterstitial() throws RemoteException
  {
    if ((zzdnf instanceof MediationInterstitialAdapter)) {
      l.cN("Showing interstitial from adapter.");
      try {
        ((MediationInterstitialAdapter)zzdnf).showInterstitial();
        return;
      }
      catch (Throwable e)
      {
        l.b("", e);
        throw new RemoteException();
      }
    }
    String str1 = MediationInterstitialAdapter.class.getCanonicalName();
    String str2 = zzdnf.getClass().getCanonicalName();
    l.db(new StringBuilder(22 + String.valueOf(str1).length() + String.valueOf(str2).length()).append(str1).append(" #009 Class mismatch: ").append(str2).toString());
    throw new RemoteException();
  }
  
  @Override
  public final void destroy() throws RemoteException
  {
    try {
      // Lifecycle calls go straight to the base adapter type, so they reach every wrapped adapter
      // without a type check.
      zzdnf.onDestroy();
      return;
    }
    catch (Throwable e)
    {
      l.b("", e);
      throw new RemoteException();
    }
  }
  
  @Override
  public final void pause() throws RemoteException
  {
    try {
      zzdnf.onPause();
      return;
    }
    catch (Throwable e)
    {
      l.b("", e);
      throw new RemoteException();
    }
  }
  
  @Override
  public final void resume() throws RemoteException
  {
    try {
      zzdnf.onResume();
      return;
    }
    catch (Throwable e)
    {
      l.b("", e);
      throw new RemoteException();
    }
  }
  
  @Override
  public final void onContextChanged(IObjectWrapper appContext) throws RemoteException
  {
    // Unwrapped before the type check; adapters that do not implement j ignore the call.
    Context context = (Context) ObjectWrapper.unwrap(appContext);
    
    if ((zzdnf instanceof j)) {
      ((j)zzdnf).onContextChanged(context);
    }
  }
  
  private final Bundle zza(String serverParameters, AdRequestParcel adRequest, String json) throws RemoteException {
    // String.valueOf turns a null input into "null", so the logged line still names it.
    String str = String.valueOf(serverParameters);
    l.cN(str.length() != 0 ? "Server parameters: ".concat(str) : new String("Server parameters: "));
    try
    {
      Bundle customEventExtras;
      // A null string yields an empty Bundle; otherwise each top-level key becomes a String entry,
      // for example {"a":"1","b":"2"} gives a to "1" and b to "2".
      if (serverParameters != null) {
        JSONObject jsonObject = new JSONObject(serverParameters);
        customEventExtras = new Bundle();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
          String key = (String)iterator.next();
          customEventExtras.putString(key, jsonObject.getString(key));
        }
      } else {
        customEventExtras = new Bundle();
      }
      
      // Only for AdMobAdapter are adJson and, when a request exists, cnJ under
      // tagForChildDirectedTreatment added; these puts replace any same-named keys taken from the
      // JSON.
      if ((zzdnf instanceof AdMobAdapter)) {
        customEventExtras.putString("adJson", json);
        if (adRequest != null) {
          customEventExtras.putInt("tagForChildDirectedTreatment", adRequest.cnJ);
        }
      }
      
      return customEventExtras;
    }
    catch (Throwable t)
    {
      // Malformed JSON or any other failure ends here and leads to the RemoteException below, so
      // no partly filled Bundle is returned.
      l.b("", t);
    }
    throw new RemoteException();
  }
  
  private static boolean zzl(AdRequestParcel adRequest)
  {
    // Returns true when cnI is set; otherwise am.yH() is called first and the result of b.AD()
    // decides.
    if (!adRequest.cnI)
    {
      am.yH();
      if (!com.google.android.gms.ads.internal.util.client.b.AD()) {
        return false;
      }
    }
    
    return true;
  }
}
