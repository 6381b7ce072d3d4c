/*
 * A WebViewClient for an ad web view that turns page traffic into SDK actions. URLs with the gmsg
 * scheme and the fixed ads host go to handlers registered by path. Other navigations become
 * overlay launches or click reports, and resource requests may be answered from a cache or fetched
 * directly with redirects followed. It also reports load and SSL errors and tracks page-finished,
 * overlay and ad-shown state so a visibility listener fires once. initialize must run before any
 * handler or listener exists, and reset undoes it; the fields marked as guarded share mLock.
 */
package com.google.android.gms.ads.internal.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.AutoClickProtector;
import com.google.android.gms.ads.internal.cache.precache.PrecacheHandler;
import com.google.android.gms.ads.internal.clearcut.AdmobProtoEnums;
import com.google.android.gms.ads.internal.clearcut.ChatFilterSwitchView;
import com.google.android.gms.ads.internal.client.AdClickListener;
import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.ads.internal.gmsg.AdMetadataHandler;
import com.google.android.gms.ads.internal.gmsg.AppEventHandler;
import com.google.android.gms.ads.internal.gmsg.AppEventListener;
import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.gmsg.GmsgHandlers;
import com.google.android.gms.ads.internal.gmsg.InterstitialProperties;
import com.google.android.gms.ads.internal.gmsg.InterstitialPropertiesHandler;
import com.google.android.gms.ads.internal.gmsg.LogScionEventHandler;
import com.google.android.gms.ads.internal.gmsg.MetadataListener;
import com.google.android.gms.ads.internal.gmsg.MraidGmsgHandler;
import com.google.android.gms.ads.internal.gmsg.OpenGmsgHandler;
import com.google.android.gms.ads.internal.mraid.InterstitialController;
import com.google.android.gms.ads.internal.mraid.InterstitialHelper;
import com.google.android.gms.ads.internal.mraid.MraidHandler;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.overlay.IntentInfoParcel;
import com.google.android.gms.ads.internal.overlay.OverlayConfig;
import com.google.android.gms.ads.internal.overlay.OverlayHelper;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingManager;
import com.google.android.gms.ads.internal.e.AdUrlHelper;
import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.internal.util.ViewUtils;
import com.google.android.gms.ads.internal.util.async.AsyncExecutors;
import com.google.android.gms.ads.internal.util.client.ConnectionLogger;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.AdContextHelper;
import com.google.android.gms.internal.ads.AdSettings;
import com.google.android.gms.internal.ads.AdWebViewHost;
import com.google.android.gms.internal.ads.CachedResource;
import com.google.android.gms.internal.ads.CachedResourceKey;
import com.google.android.gms.internal.ads.InternalAdsClass;
import com.google.android.gms.internal.ads.SignalsException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@InternalAdsClass
@ParametersAreNonnullByDefault
public class AdWebViewClient extends WebViewClient implements AdWebViewInterface {
    /**
     * Maps a gmsg URI path such as "/click" to its handlers in the order they were registered.
     * Entries are created and filled under mLock by registerGmsgHandler and emptied by reset.
     */
    final HashMap<String, List<GmsgHandler<? super AdWebView>>>
            gmsgHandlers = new HashMap<>();

    /**
     * Indexed by minus the WebViewClient error code minus one, so code -1 gives index 0 and code
     * -2 gives index 1.
     */
    private static final String[] errorCodeNames = {"UNKNOWN", "HOST_LOOKUP", "UNSUPPORTED_AUTH_SCHEME", "AUTHENTICATION",
            "PROXY_AUTHENTICATION", "CONNECT", "IO", "TIMEOUT",
            "REDIRECT_LOOP", "UNSUPPORTED_SCHEME", "FAILED_SSL_HANDSHAKE", "BAD_URL",
            "FILE", "FILE_NOT_FOUND", "TOO_MANY_REQUESTS"};


    /**
     * Indexed directly by SslError.getPrimaryError(), so code 3 reads "UNTRUSTED".
     */
    private static final String[] sslErrorNames = {"NOT_YET_VALID", "EXPIRED", "ID_MISMATCH", "UNTRUSTED",
            "DATE_INVALID", "INVALID"};
    private final ChatFilterSwitchView eventLogger;

    /**
     * Null until initialize sets it and again after reset, so pause, dispatchOverlay and the click
     * path check it before use.
     */
    protected SafeBrowsingManager safeBrowsing;

    /**
     * Passed to AdUrlHelper.appendAppInstanceId when intercepted URLs are rewritten.
     */
    boolean secureRequests;

    AdWebView adWebView;
    private AutoClickProtector urlOpener;
    private AdClickListener adClickListener;
    private AdOverlayListener overlayListener;
    /**
     * Set by onPageFinished and read by maybeCompleteLoad as one of the two conditions for firing
     * the visibility listener.
     */
    private boolean pageFinished;
    private MetadataListener metadataListener;
    private AppEventListener appEventListener;
    private InterstitialController interstitialController;
    private OverlayConfig overlayConfig;
    private VisibilityListener visibilityListener;
    /**
     * Raised by resume and lowered by onAdShown; the visibility listener waits until it is zero or
     * below.
     */
    private int loadCounter;
    /**
     * Once set by onAdClosed, maybeCompleteLoad fires the visibility listener at once with false.
     */
    private boolean stopped;
    /**
     * One-shot listener that onPageFinished calls and then clears.
     */
    private OverlayCloseListener readyListener;
    DismissListener eventListener;
    AdWebViewInterface.BackListener lifecycleListener;
    private View.OnAttachStateChangeListener attachListener;
    private final MraidHandler mraidHandler;

    @GuardedBy("mLock")
    private boolean mraid;
    @GuardedBy("mLock")
    private boolean hasGlobalLayoutListener;

    @GuardedBy("mLock")
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    @GuardedBy("mLock")
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    @GuardedBy("mLock")
    private boolean overlayReady;
    /**
     * Guards the gmsg handler map and every field annotated with its name.
     */
    final Object mLock = new Object();

    /**
     * When true, http and https navigations in the ad's own WebView load in place instead of
     * opening an overlay; setIsMraid and reset turn it off.
     */
    boolean clickOverrideEnabled = false;

    public AdWebViewClient(AdWebView adWebView, final ChatFilterSwitchView eventLogger, boolean mraid) {
        // The public constructor builds the MraidHandler from the web view's original and current
        // contexts; the interstitial controller is created later in initialize.
        this(adWebView, eventLogger, mraid,
                new MraidHandler(adWebView, adWebView.getOriginalContext(), new AdContextHelper(adWebView.getContext())), null);
    }

    private AdWebViewClient(AdWebView adWebView, final ChatFilterSwitchView eventLogger, boolean mraid, MraidHandler mraidHandler, final InterstitialController interstitialController) {
        this.eventLogger = eventLogger;
        this.adWebView = adWebView;
        this.mraid = mraid;
        this.mraidHandler = mraidHandler;
        this.interstitialController = null;
    }

    @Override
    public final void updateAdLayout(int width, int height, boolean offsetAspectRatio) {
        mraidHandler.setDimensions(width, height);
        if (interstitialController != null) {
            interstitialController.updateAdLayout(width, height, offsetAspectRatio);
        }
    }

    /**
     * Registers every gmsg handler and stores the listeners that later overlay launches and clicks
     * use. A null AutoClickProtector is replaced by a new one, and a new InterstitialController is
     * made on each call. Some paths are registered only when a client flag, the event bridge or
     * non-null interstitial properties allow it. Handler lists append, so calling it a second time
     * without reset adds a second handler to each path.
     */
    @Override
    public final void initialize(AdClickListener adClickPassthroughListener, MetadataListener metadataListener, AdOverlayListener overlayPassthroughListener, AppEventListener appEventListener, OverlayConfig overlayConfig, boolean disableAdContainer, InterstitialProperties interstitialProperties, AutoClickProtector overlayInitializer, InterstitialHelper interstitialHelper, SafeBrowsingManager safeBrowsing) {
        if (overlayInitializer == null) {
            overlayInitializer = new AutoClickProtector(adWebView.getContext(), safeBrowsing, null);
        }
        this.interstitialController = new InterstitialController(adWebView, interstitialHelper);
        this.safeBrowsing = safeBrowsing;
        if (ClientFlags.getInstance().getValue(AdSettings.adMetadataEnabled)) {
            registerGmsgHandler("/adMetadata", new AdMetadataHandler(metadataListener));
        }

        registerGmsgHandler("/appEvent", new AppEventHandler(appEventListener));
        registerGmsgHandler("/backButton", GmsgHandlers.backButtonHandler);
        registerGmsgHandler("/refresh", GmsgHandlers.refreshHandler);
        registerGmsgHandler("/canOpenURLs", GmsgHandlers.canOpenUrlsHandler);
        registerGmsgHandler("/canOpenIntents", GmsgHandlers.canOpenIntentsHandler);
        registerGmsgHandler("/click", GmsgHandlers.clickHandler);
        registerGmsgHandler("/close", GmsgHandlers.closeHandler);
        registerGmsgHandler("/customClose", GmsgHandlers.customCloseHandler);
        registerGmsgHandler("/instrument", GmsgHandlers.instrumentHandler);
        registerGmsgHandler("/delayPageLoaded", GmsgHandlers.delayPageLoadedHandler);
        registerGmsgHandler("/delayPageClosed", GmsgHandlers.delayPageClosedHandler);
        registerGmsgHandler("/getLocationInfo", GmsgHandlers.locationInfoHandler);
        registerGmsgHandler("/httpTrack", GmsgHandlers.httpTrackHandler);
        registerGmsgHandler("/log", GmsgHandlers.logHandler);
        // The same AutoClickProtector and controller instances are shared by the "/mraid" and
        // "/open" handlers and kept in urlOpener and interstitialController.
        registerGmsgHandler("/mraid", new MraidGmsgHandler(overlayInitializer, this.interstitialController, interstitialHelper));
        registerGmsgHandler("/mraidLoaded", this.mraidHandler);
        registerGmsgHandler("/open", new OpenGmsgHandler(overlayInitializer, this.interstitialController));
        registerGmsgHandler("/precache", new PrecacheHandler());
        registerGmsgHandler("/touch", GmsgHandlers.touchHandler);
        registerGmsgHandler("/video", GmsgHandlers.videoHandler);
        registerGmsgHandler("/videoMeta", GmsgHandlers.videoMetaHandler);
        if (AdServices.getAdEventBridge().isScionEnabled(adWebView.getContext())) {
            registerGmsgHandler("/logScionEvent", new LogScionEventHandler(adWebView.getContext()));
        }
        if (interstitialProperties != null) {
            registerGmsgHandler("/setInterstitialProperties", new InterstitialPropertiesHandler(interstitialProperties));
        }
        this.adClickListener = adClickPassthroughListener;
        this.overlayListener = overlayPassthroughListener;
        this.metadataListener = metadataListener;
        this.appEventListener = appEventListener;
        this.overlayConfig = overlayConfig;
        this.urlOpener = overlayInitializer;
        this.clickOverrideEnabled = disableAdContainer;
    }

    @Override
    public final AutoClickProtector getOverlayHandler() {
        return this.urlOpener;
    }

    /**
     * Reports the flag set by setIsMraid and cleared by reset, read under mLock because setIsMraid
     * may run on another thread.
     */
    @Override
    public final boolean isExpanded() {
        boolean z;
        synchronized (this.mLock) {
            z = this.mraid;
        }
        return z;
    }

    public final boolean hasLayoutListener() {
        boolean z;
        synchronized (this.mLock) {
            z = this.hasGlobalLayoutListener;
        }
        return z;
    }

    public final ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
        synchronized (this.mLock) {
            onGlobalLayoutListener = this.globalLayoutListener;
        }
        return onGlobalLayoutListener;
    }

    public final ViewTreeObserver.OnScrollChangedListener getScrollChangedListener() {
        ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
        synchronized (this.mLock) {
            onScrollChangedListener = this.scrollChangedListener;
        }
        return onScrollChangedListener;
    }

    @Override
    public final boolean isReady() {
        boolean z;
        synchronized (this.mLock) {
            z = this.overlayReady;
        }
        return z;
    }

    /**
     * A destroyed web view only reports the blank page and returns, leaving pageFinished false and
     * the ready listener pending.
     */
    @Override
    public final void onPageFinished(WebView view, String str) {
        synchronized (this.mLock) {
            if (this.adWebView.isDestroyed()) {
                DebugLogger.log("Blank page loaded, 1...");
                this.adWebView.onBlankPageLoaded();
                return;
            }
        }
        // The ready listener is cleared after its call so a later page load does not fire it
        // again.
        this.pageFinished = true;
        if (this.readyListener != null) {
            this.readyListener.onOverlayClosed();
            this.readyListener = null;
        }
        maybeCompleteLoad();
    }

    /**
     * Captures the view only while the controller allows capture and the budget i is positive. It
     * then reposts a ScheduleVisibilityTask with the same budget after 100 ms for as long as
     * capture stays allowed.
     */
    private final void scheduleVisibilityCheck(View attachedView, SafeBrowsingManager safeBrowsingController, int i) {
        if (safeBrowsingController.canCaptureWebView() && i > 0) {
            safeBrowsingController.captureWebView(attachedView);
            if (safeBrowsingController.canCaptureWebView()) {
                ViewUtils.mainHandler.postDelayed(new ScheduleVisibilityTask(this, attachedView, safeBrowsingController, i), 100);
            }
        }
    }

    /**
     * Only detaches the listener from the view; the field keeps its old value until pause replaces
     * it.
     */
    private final void removeAttachListener() {
        if (this.attachListener != null) {
            this.adWebView.getView().removeOnAttachStateChangeListener(this.attachListener);
        }
    }

    /**
     * Does nothing without a safe browsing controller. An attached web view is captured right away
     * with a budget of 10. Otherwise an attach listener is installed so the capture can wait for
     * attachment, and any earlier one is removed first so only one stays registered.
     */
    @Override
    public final void pause() {
        if (this.safeBrowsing != null) {
            WebView webView = this.adWebView.getWebView();
            if (ViewCompat.isAttachedToWindow(webView)) {
                scheduleVisibilityCheck(webView, this.safeBrowsing, 10);
                return;
            }
            removeAttachListener();
            this.attachListener =
                    new AttachStateListener(this, this.safeBrowsing);

            this.adWebView.getView().addOnAttachStateChangeListener(this.attachListener);
        }
    }

    /**
     * Marks the overlay as ready and adds one pending load. For example, after one resume the
     * counter is 1, so the visibility listener waits for onAdShown to bring it back to 0.
     */
    @Override
    public final void resume() {
        synchronized (this.mLock) {
            this.overlayReady = true;
        }
        this.loadCounter = this.loadCounter + 1;
        maybeCompleteLoad();
    }

    @Override
    public final void onAdShown() {
        this.loadCounter = this.loadCounter - 1;
        maybeCompleteLoad();
    }

    @Override
    public final void onAdClosed() {
        this.stopped = true;
        maybeCompleteLoad();
    }

    /**
     * Fires the visibility listener at most once per setVisibilityListener call. It fires with
     * true when the page has finished and no loads are pending, or with false once the ad has
     * closed. Either way the listener is cleared, while updateLoadState runs on every call.
     */
    private final void maybeCompleteLoad() {
        if (this.visibilityListener != null && ((this.pageFinished && this.loadCounter <= 0) || this.stopped)) {
            this.visibilityListener.onVisibilityChanged(!this.stopped);
            this.visibilityListener = null;
        }
        this.adWebView.updateLoadState();
    }

    /**
     * Inside an overlay the click listener is passed only for an expanded ad size, and the overlay
     * listener is dropped so the nested overlay does not report back through the outer one.
     */
    public final void launchOverlay(IntentInfoParcel intent) {
        boolean inOverlay = this.adWebView.isInOverlay();
        AdClickListener setExtras = inOverlay && !adWebView.getAdSize().isExpandedSize() ? null : adClickListener;
        AdOverlayListener setExtras2 = inOverlay ? null : overlayListener;
        VersionInfoParcel versionInfoParcel = adWebView.getVersionInfo();
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(intent, setExtras, setExtras2, overlayConfig, versionInfoParcel);
        dispatchOverlay(adOverlayInfoParcel);
    }

    /**
     * Unlike the other launch methods, the overlay listener is passed even when the web view is
     * already in an overlay.
     */
    public final void launchInterstitial(boolean z, int i) {
        boolean inOverlay = this.adWebView.isInOverlay();
        AdClickListener setExtras = inOverlay && !(adWebView.getAdSize().isExpandedSize()) ? null : adClickListener;
        AdOverlayListener setExtras2 = overlayListener;
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(
                setExtras, setExtras2, overlayConfig, adWebView,
                z, i,
                adWebView.getVersionInfo());
        dispatchOverlay(adOverlayInfoParcel);
    }

    public final void launchOverlayFromUrl(boolean isRewardedVideo, int rewardAmount, String rewardType) {
        boolean inOverlay = this.adWebView.isInOverlay();
        AdClickListener param0 = inOverlay && !(adWebView.getAdSize().isExpandedSize()) ? null : this.adClickListener;
        // Outside an overlay, the overlay listener is wrapped in an OverlayListenerProxy tied to
        // this web view.
        AdOverlayListener param1 = inOverlay ? null : new OverlayListenerProxy(this.adWebView, this.overlayListener);
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(param0, param1, this.metadataListener,
                this.appEventListener, this.overlayConfig, this.adWebView, isRewardedVideo, rewardAmount, rewardType,
                this.adWebView.getVersionInfo());
        dispatchOverlay(adOverlayInfoParcel);
    }

    public final void launchOverlayWithMessage(boolean isRewardedVideo, int rewardAmount, String rewardType, String reward) {
        boolean inOverlay = this.adWebView.isInOverlay();
        AdClickListener setExtras = inOverlay && !(adWebView.getAdSize().isExpandedSize()) ? null : this.adClickListener;
        AdOverlayListener setExtras2 = inOverlay ? null : new OverlayListenerProxy(this.adWebView, this.overlayListener);
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(setExtras, setExtras2, this.metadataListener,
                this.appEventListener, this.overlayConfig, this.adWebView, isRewardedVideo, rewardAmount, rewardType, reward,
                this.adWebView.getVersionInfo());
        dispatchOverlay(adOverlayInfoParcel);
    }

    /**
     * The overlay is launched with its last flag set to false only when the interstitial
     * controller reports an open overlay. The click URL recorded for safe browsing falls back to
     * the fallback parcel's URL when the parcel itself has none.
     */
    private final void dispatchOverlay(AdOverlayInfoParcel overlay) {
        boolean z = this.interstitialController != null ? this.interstitialController.hasOpenOverlay() : false;
        AdServices.getOverlayHelper();
        OverlayHelper.launch(this.adWebView.getContext(), overlay, !z);
        if (this.safeBrowsing != null) {
            String str = overlay.url;
            if (str == null && overlay.fallbackParcel != null) {
                str = overlay.fallbackParcel.url;
            }
            this.safeBrowsing.setClickUrl(str);
        }
    }

    /**
     * Adding the same path twice keeps both handlers, and dispatchGmsg calls each of them in
     * insertion order. Each list is a CopyOnWriteArrayList, so it can be iterated while another
     * handler is being added.
     */
    public final void registerGmsgHandler(String gmsg, GmsgHandler<? super AdWebView> gmsgHandler) {
        synchronized (this.mLock) {
            List list = (List) this.gmsgHandlers.get(gmsg);
            if (list == null) {
                list = new CopyOnWriteArrayList();
                this.gmsgHandlers.put(gmsg, list);
            }
            list.add(gmsgHandler);
        }
    }

    /**
     * Sends the pending safe browsing report before dropping the controller, then clears handlers,
     * listeners and flags under mLock. An open interstitial is dismissed. After this, gmsgs find
     * no handler until initialize runs again.
     */
    public final void reset() {
        if (this.safeBrowsing != null) {
            this.safeBrowsing.lookupAndReport();
            this.safeBrowsing = null;
        }
        removeAttachListener();
        synchronized (this.mLock) {
            this.gmsgHandlers.clear();
            this.adClickListener = null;
            this.overlayListener = null;
            this.visibilityListener = null;
            this.readyListener = null;
            this.metadataListener = null;
            this.appEventListener = null;
            this.clickOverrideEnabled = false;
            this.mraid = false;
            this.hasGlobalLayoutListener = false;
            this.overlayReady = false;
            this.overlayConfig = null;
            this.eventListener = null;
            if (this.interstitialController != null) {
                this.interstitialController.dismiss(true);
                this.interstitialController = null;
            }
        }
    }

    @Override
    public final void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public final void setOverlayCloseListener(OverlayCloseListener listener) {
        this.readyListener = listener;
    }

    @Override
    public final void setDismissListener(com.google.android.gms.ads.internal.webview.AdWebViewInterface.DismissListener listener) {
        this.eventListener = listener;
    }

    @Override
    public final void setBackListener(AdWebViewInterface.BackListener listener) {
        this.lifecycleListener = listener;
    }

    /**
     * Resource loads also go through gmsg dispatch, so a gmsg URL requested as a subresource
     * reaches the handlers and is not only caught on navigation.
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        DebugLogger.log(new StringBuilder(String.valueOf(url).length() + 23).append("Loading resource: ").append(url).toString());
        Uri parsedUri = Uri.parse(url);
        if ("gmsg".equalsIgnoreCase(parsedUri.getScheme()) && "mobileads.google.com".equalsIgnoreCase(parsedUri.getHost())) {
            dispatchGmsg(parsedUri);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // WebViewClient error codes are negative, starting at -1 for UNKNOWN
        int index;
        String errorName;
        // Codes outside -1 to -15 are reported as their number, so -16 gives index 15, which is
        // past the end, and is sent as "-16".
        if (errorCode < 0 && (index = -errorCode - 1) < errorCodeNames.length) {
            errorName = errorCodeNames[index];
        } else {
            errorName = String.valueOf(errorCode);
        }
        reportError(this.adWebView.getContext(), "http_err", errorName, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (error != null) {
            String errStr;
            int code = error.getPrimaryError();
            // Out-of-range codes such as 6 or a negative value are reported as their number
            // instead of a name.
            if (code < 0 || code >= sslErrorNames.length) {
                errStr = String.valueOf(code);
            } else {
                errStr = sslErrorNames[code];
            }
            reportError(this.adWebView.getContext(), "ssl_err", errStr, AdServices.getAppInfo().getErrorUrl(error));
        }
        // The handler is passed on to the superclass unchanged; only the report is added here.
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Sends a report only when error pings are enabled. The bundle carries the error kind, the
     * code name and the failing URL's host, and the host is an empty string when the URL is empty
     * or has no parsable host.
     */
    private final void reportError(Context context, String str, String str2, String str3) {
        if (ClientFlags.getInstance().getValue(AdSettings.errorPingsEnabled)) {
            Bundle bundle = new Bundle();
            bundle.putString("err", str);
            bundle.putString("code", str2);
            Uri parse;
            bundle.putString("host", (TextUtils.isEmpty(str3) || (parse = Uri.parse(str3)).getHost() == null) ? "" : parse.getHost());
            AdServices.getUtilHelper().sendReport(context, this.adWebView.getVersionInfo().clientVersion, "gmob-apps", bundle, true);
        }
    }

    /**
     * Returns true in every case except a click-override http or https navigation, so the WebView
     * loads nothing else itself. Navigations become a gmsg dispatch, an in-place load, an overlay
     * launch, a click report, or only a warning when the web view does not draw.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLogger.log(new StringBuilder(String.valueOf(url).length() + 38).append("AdWebView shouldOverrideUrlLoading: ").append(url).toString());
        Uri parse = Uri.parse(url);
        if ("gmsg".equalsIgnoreCase(parse.getScheme()) && "mobileads.google.com".equalsIgnoreCase(parse.getHost())) {
            dispatchGmsg(parse);
        } else {
            if (this.clickOverrideEnabled && view == this.adWebView.getWebView()) {
                String scheme = parse.getScheme();
                boolean isHttpUrl = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
                if (isHttpUrl) {
                    // Only the first such click is reported and its URL recorded; clearing the
                    // listener makes later in-place navigations load without reporting again.
                    if (this.adClickListener != null) {
                        this.adClickListener.onAdClicked();
                        if (this.safeBrowsing != null) {
                            this.safeBrowsing.setClickUrl(url);
                        }
                        this.adClickListener = null;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            // When the WebView is set not to draw, no overlay or click report happens and the URL
            // is only logged.
            if (!this.adWebView.getWebView().willNotDraw()) {
                try {
                    AdWebViewHost spamSignalsUtil = this.adWebView.getSpamSignalsUtil();
                    // A SignalsException leaves the URL as parsed and the overlay still opens with
                    // it.
                    if (spamSignalsUtil != null && spamSignalsUtil.shouldAppendParameter(parse)) {
                        parse = spamSignalsUtil.appendParameter(parse, this.adWebView.getContext(), this.adWebView.getView(), this.adWebView.getActivityContext());
                    }
                } catch (SignalsException signalsException) {
                    DebugLogger.warn(new StringBuilder(String.valueOf(url).length() + 47).append("Unable to append parameter to URL: ").append(url).toString());
                }
                // With no protector, or one that allows the click, the URL opens as a VIEW intent
                // in an overlay; otherwise the protector only records the click.
                if (this.urlOpener == null || this.urlOpener.isClickAllowed()) {
                    launchOverlay(new IntentInfoParcel("android.intent.action.VIEW", parse.toString(), null, null, null, null, null));
                } else {
                    this.urlOpener.reportClick(url);
                }
            } else {
                DebugLogger.warn(new StringBuilder(String.valueOf(url).length() + 32).append("AdWebView unable to handle URL: ").append(url).toString());
            }
        }
        return true;
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Passes an empty header map, so redirect fetches send no extra request properties.
        return interceptAdRequest(url, Collections.emptyMap());
    }

    /**
     * Null tells the WebView to load the URL itself. A URL that changes when the app instance id
     * is appended is fetched here. A cached resource with data is served with an empty MIME type
     * and encoding. With connection and request logging on, the URL is fetched here only so it can
     * be logged. Any exception or NoClassDefFoundError is reported and turns into null.
     */
    protected final WebResourceResponse interceptAdRequest(String url, Map<String, String> params) {
        try {
            String appendAppInstanceId = AdUrlHelper.appendAppInstanceId(url, adWebView.getContext(), secureRequests);
            if (!appendAppInstanceId.equals(url)) {
                return fetchFollowingRedirects(appendAppInstanceId, params);
            }
            CachedResourceKey parse = CachedResourceKey.fromUrl(url);
            if (parse != null) {
                CachedResource cachedResource = AdServices.getClickTracker().lookup(parse);
                if (cachedResource != null && cachedResource.hasData()) {
                    return new WebResourceResponse("", "", cachedResource.getData());
                }
            }
            if (ConnectionLogger.isEnabled() && ((Boolean) ClientFlags.getInstance().getValue(AdSettings.requestLoggingEnabled)).booleanValue()) {
                return fetchFollowingRedirects(url, params);
            }
            return null;
        } catch (Exception | NoClassDefFoundError e) {
            AdServices.getClientStore().reportException(e, "AdWebViewClient.interceptRequest");
            return null;
        }
    }

    /**
     * Opens at most 20 connections, each with 10-second connect and read timeouts and the given
     * headers added again. For example, A redirecting to B and then B returning 200 uses two
     * connections and returns B's body.
     */
    private final WebResourceResponse fetchFollowingRedirects(String url, Map<String, String> requestHeaders) throws IOException {
        URLConnection urlConnection;
        URL currentUri = new URL(url);
        int redirectCount = 0;
        while (true) {
            int redirectCount2 = redirectCount + 1;
            // The count rises before each connection, so the 21st attempt throws and the WebView
            // falls back through the caller's catch.
            if (redirectCount2 > 20) {
                throw new IOException(new StringBuilder(32).append("Too many redirects (20)").toString());
            }
            urlConnection = currentUri.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);

            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            // A URL whose connection is not HTTP is refused with an IOException.
            if (urlConnection instanceof HttpURLConnection) {
                HttpURLConnection httpUrlConnection2 = (HttpURLConnection) urlConnection;
                AdServices.getUtilHelper().configureConnection(adWebView.getContext(), adWebView.getVersionInfo().clientVersion, false, httpUrlConnection2);
                ConnectionLogger connectionLogger = new ConnectionLogger();
                connectionLogger.logRequest(httpUrlConnection2, null);
                int responseCode = httpUrlConnection2.getResponseCode();
                connectionLogger.logResponse(httpUrlConnection2, responseCode);
                // Any 3xx status counts as a redirect; every other status, including errors, is
                // read and returned as the response.
                if (responseCode >= 300 && responseCode < 400) {
                    String headerField = httpUrlConnection2.getHeaderField("Location");
                    if (headerField == null) {
                        throw new IOException("Missing Location header in redirect");
                    }
                    // A relative Location header is resolved against the current URL before its
                    // scheme is checked.
                    currentUri = new URL(currentUri, headerField);
                    String protocol = currentUri.getProtocol();
                    if (protocol == null) {
                        DebugLogger.warn("Protocol is null");
                        return null;
                    } else if (protocol.equals("http") || protocol.equals("https")) {
                        DebugLogger.info(new StringBuilder(String.valueOf(headerField).length() + 14).append("Redirecting to ").append(headerField).toString());
                        httpUrlConnection2.disconnect();
                        redirectCount = redirectCount2;
                    } else {
                        DebugLogger.warn(new StringBuilder(String.valueOf(protocol).length() + 21).append("Unsupported scheme: ").append(protocol).toString());
                        return null;
                    }
                } else {
                    AdServices.getUtilHelper();
                    return ViewUtils.readResponse(httpUrlConnection2);
                }
            } else {
                throw new IOException("Invalid protocol.");
            }
        }
    }

    @Override
    public final SafeBrowsingManager getSafeBrowsingController() {
        return this.safeBrowsing;
    }

    /**
     * Sets the flag and notifies the web view under mLock, so readers of hasLayoutListener and the
     * listener getters see both listeners together with the flag.
     */
    @Override
    public final void addLayoutListeners(ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener, ViewTreeObserver.OnScrollChangedListener scrollChangedListener) {
        synchronized (this.mLock) {
            this.hasGlobalLayoutListener = true;
            this.adWebView.onLayoutListenersAdded();
            this.globalLayoutListener = globalLayoutListener;
            this.scrollChangedListener = scrollChangedListener;
        }
    }

    /**
     * MRAID ads turn off the in-place click override, and the setup task runs on the default
     * executor instead of the calling thread.
     */
    @Override
    public final void setIsMraid() {
        synchronized (this.mLock) {
            this.clickOverrideEnabled = false;
            this.mraid = true;
            AsyncExecutors.defaultExecutor.execute(new MraidSetupTask(this));
        }
    }

    @Override
    public final void setDimensions(int width, int height) {
        if (this.interstitialController != null) {
            this.interstitialController.setDimensions(width, height);
        }
    }

    /**
     * Returning true keeps the listed keys from the WebView and leaves them to the host
     * application.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        boolean override;
        // Headset and media keys are handled here instead of by the page
        switch (event.getKeyCode()) {
            case 79:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 222:
                override = true;
                break;
            // Any other code returns false so the WebView processes the key as usual.
            default:
                override = false;
                break;
        }

        return override;
    }

    /**
     * Handlers are looked up by the URI path alone, and the query is decoded once into a map that
     * is shared with every handler for that path. A path with no registered list is only logged.
     */
    private void dispatchGmsg(Uri uri) {
        String path = uri.getPath();
        List<GmsgHandler<? super AdWebView>> list = (List<GmsgHandler<? super AdWebView>>) this.gmsgHandlers.get(path);

        if (list != null) {
            AdServices.getUtilHelper();
            Map queryMap = ViewUtils.getQueryMap(uri);
            // The per-parameter lines are built only when the logger accepts level 2, which avoids
            // the string work otherwise.
            if (DebugLogger.isLoggable(2)) {
                DebugLogger.log(new StringBuilder(String.valueOf(path).length() + 18).append("Received GMSG: ").append(path).toString());
                for (String str : (Iterable<String>) queryMap.keySet()) {
                    String str2 = (String) queryMap.get(str);
                    DebugLogger.log(new StringBuilder(((String.valueOf(str).length() + 4) + String.valueOf(str2).length())).append("  ").append(str).append(": ").append(str2).toString());
                }
            }
            for (GmsgHandler onGmsg : list) {
                onGmsg.onGmsg(this.adWebView, queryMap);
            }
        } else {
            DebugLogger.log(new StringBuilder(String.valueOf(uri).length() + 32).append("No GMSG handler found for GMSG: ").append(uri).toString());
        }
    }

    /**
     * Logs a crash event when a logger was supplied, detaches the dead view from its parent and
     * destroys it. Returning true tells the WebView framework the app has handled the crash, so
     * the app process keeps running.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (this.eventLogger != null) {
            this.eventLogger.logEvent(AdmobProtoEnums.AdmobSdkEventCode.EventCode.ANDROID_WEBVIEW_CRASH);
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.destroy();
        return true;
    }
}
