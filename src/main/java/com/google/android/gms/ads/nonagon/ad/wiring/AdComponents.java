/*
 * Two holders of injected dependencies for one ad. The outer class keeps context, request, version
 * info, ad system, clearcut client, targeting, refresh timer and web view factory; the nested
 * Listeners keeps handlers, executor, loaders, click tracker, renderer and request. Both are
 * filled only through their constructors and every field is final, so the references never change
 * afterwards. Package-private fields such as refreshTimer, clickHandler, overlayHandler,
 * appEventHandler and mraidHandler are read by the bridge and listener classes in this package.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import android.content.Context;

import com.google.android.gms.ads.internal.b_2;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.ads.nonagon.ad.d.p;
import com.google.android.gms.ads.nonagon.ad.d.v;
import com.google.android.gms.internal.ads.abx;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/* 持有广告组件所需的依赖 */
public final class AdComponents {
    public final Context context;
    public final abx adRequest;
    public final VersionInfoParcel versionInfo;
    public final com.google.android.gms.ads.internal.a_2 adSystem;
    public final com.google.android.gms.ads.internal.clearcut.a_2 clearcutClient;
    private final com.google.android.gms.ads.nonagon.transaction.h targeting;
    /**
     * Package-private; RefreshTimerBridge calls onPause and onResume on it.
     */
    final com.google.android.gms.ads.nonagon.ad.d.m refreshTimer;
    private final AdWebViewFactory webViewFactory;

    /**
     * Parameter order differs from field order; AdComponentsProvider passes its values
     * positionally, so the two must change together.
     */
    public AdComponents(AdWebViewFactory webViewFactory, Context context, com.google.android.gms.ads.nonagon.transaction.h targeting,
                        abx adRequest, VersionInfoParcel versionInfo, com.google.android.gms.ads.internal.a_2 adSystem,
                        com.google.android.gms.ads.internal.clearcut.a_2 clearcutClient,
                        com.google.android.gms.ads.nonagon.ad.d.m refreshTimer) {
        this.webViewFactory = webViewFactory;
        this.context = context;
        this.targeting = targeting;
        this.adRequest = adRequest;
        this.versionInfo = versionInfo;
        this.adSystem = adSystem;
        this.clearcutClient = clearcutClient;
        this.refreshTimer = refreshTimer;
    }

    /* 广告事件相关的监听与调度对象 */
    public static final class Listeners {
        /**
         * Read by AdClickListener to forward clicks.
         */
        final com.google.android.gms.ads.nonagon.ad.d.a clickHandler;
        /**
         * Read by LeaveApplicationListener and MraidListener, which pass it d.b method references.
         */
        final com.google.android.gms.ads.nonagon.ad.d.h overlayHandler;
        public final com.google.android.gms.ads.nonagon.ad.d.k gmsgRouter;
        public final com.google.android.gms.ads.nonagon.ad.d.l webListener;
        final p appEventHandler;
        public final Executor executor;
        public final v adLoader;
        public final com.google.android.gms.ads.nonagon.ad.a.c webViewLoader;
        /**
         * ClickListener and TouchListener set its cjl flag to true on every click or touch.
         */
        public final b_2 clickTracker;
        public final com.google.android.gms.ads.nonagon.ad.d.g renderer;
        /**
         * May be null, as the constructor annotation allows; ClickListener and TouchListener test
         * it before calling zU.
         */
        public final com.google.android.gms.ads.internal.safebrowsing.a safeBrowsingHandler;
        /**
         * Listeners keeps its own abx reference, filled in ListenersProvider from a provider
         * separate from the one behind AdComponents.adRequest.
         */
        public final abx adRequest;
        final com.google.android.gms.ads.nonagon.ad.d.n mraidHandler;

        /**
         * The thirteen arguments are stored one to one in field order; ListenersProvider relies on
         * this exact positional order.
         */
        public Listeners(com.google.android.gms.ads.nonagon.ad.d.a clickHandler, com.google.android.gms.ads.nonagon.ad.d.h overlayHandler, com.google.android.gms.ads.nonagon.ad.d.k gmsgRouter, com.google.android.gms.ads.nonagon.ad.d.l webListener, p appEventHandler, Executor executor, v adLoader, com.google.android.gms.ads.nonagon.ad.a.c webViewLoader, b_2 clickTracker,
                         com.google.android.gms.ads.nonagon.ad.d.g renderer, @Nullable com.google.android.gms.ads.internal.safebrowsing.a safeBrowsingHandler, abx adRequest, com.google.android.gms.ads.nonagon.ad.d.n mraidHandler) {
            this.clickHandler = clickHandler;
            this.overlayHandler = overlayHandler;
            this.gmsgRouter = gmsgRouter;
            this.webListener = webListener;
            this.appEventHandler = appEventHandler;
            this.executor = executor;
            this.adLoader = adLoader;
            this.webViewLoader = webViewLoader;
            this.clickTracker = clickTracker;
            this.renderer = renderer;
            this.safeBrowsingHandler = safeBrowsingHandler;
            this.adRequest = adRequest;
            this.mraidHandler = mraidHandler;
        }
    }
}
