/*
 * Tracks one ad unit's visibility and lifecycle in an ActiveViewState and pushes that state out as
 * JSON. Visibility, pause, resume and destroy callbacks update the state and then call
 * updateActiveView. That method sends only after onAdImpression has run, and only until detach or
 * onDestroy stops it. Each send stamps the time, builds one JSONObject, posts it to every
 * registered web view on the executor, and passes it to the handleUpdate JS function. The shared
 * ActiveViewHandlers carry the gmsg listeners: addWebView registers them on web views,
 * onAdImpression registers them on the JS engine, and unregisterListeners removes them from both.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import android.content.Context;

import com.google.android.gms.ads.internal.js.function.JsConverters;
import com.google.android.gms.ads.internal.js.function.JsFunction;
import com.google.android.gms.ads.internal.js.function.JsFunctionFactory;
import com.google.android.gms.ads.internal.overlay.AdOverlayListener;
import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.WarningLoggingCallback;
import com.google.android.gms.ads.internal.visibility.tracking.VisibilityInfo;
import com.google.android.gms.ads.internal.visibility.tracking.VisibilityListener;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.ads.nonagon.ad.d.AdImpressionListener;
import com.google.android.gms.ads.nonagon.ad.d.LifecycleListener;
import com.google.android.gms.common.util.Clock;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

public final class ActiveViewTracker implements VisibilityListener, AdOverlayListener, LifecycleListener, AdImpressionListener {
    private final ActiveViewHandlers handlers;
    private final JsFunction<JSONObject, JSONObject> updateJs;
    private final Set<AdWebView> webViews = new HashSet<>();
    /**
     * The state is changed only inside synchronized methods of this tracker. updateActiveView can
     * be called re-entrantly from the synchronized callbacks.
     */
    @GuardedBy("this")
    private final ActiveViewState state = new ActiveViewState();
    /**
     * Once true, it is never reset in this class, so no later callback sends an update.
     */
    private boolean stopped = false;
    private boolean adImpressed = false;
    /**
     * This is a public field. If it is replaced by a reference whose get() returns null, the next
     * updateActiveView detaches instead of sending.
     */
    public WeakReference<Object> selfRef = new WeakReference<>(this);
    private final ActiveViewJsonBuilder jsonEncoder;
    private final Executor executor;
    private final Clock clock;

    public ActiveViewTracker(JsFunctionFactory jsFunctionFactory, ActiveViewJsonBuilder jsonEncoder, Executor executor, ActiveViewHandlers activeViewHandlers, Clock clock) {
        this.handlers = activeViewHandlers;
        this.updateJs = jsFunctionFactory.createFunction("google.afma.activeView.handleUpdate", JsConverters.JSON_OBJECT, JsConverters.JSON_OBJECT);
        this.jsonEncoder = jsonEncoder;
        this.executor = executor;
        this.clock = clock;
    }

    public final synchronized void updateActiveView() {
        boolean z = this.selfRef.get() != null;
        if (!z) {
            detach();
        } else if (!(this.stopped || !this.adImpressed)) {
            try {
                // Every send gets a fresh elapsedRealtime timestamp, which is written into the
                // state before the JSON is built.
                this.state.timestamp = this.clock.elapsedRealtime();
                JSONObject json = this.jsonEncoder.buildJson(this.state);
                for (AdWebView webView : this.webViews) {
                    // Each web view gets its own runnable, and all of them share the same
                    // JSONObject instance.
                    this.executor.execute(new ActiveViewUpdateRunnable(webView, json));
                }
                // A failure of the JS call is reported through the warning callback on the direct
                // executor; nothing is retried.
                FutureUtils.addCallback(this.updateJs.invoke(json), new WarningLoggingCallback("ActiveViewListener.callActiveViewJs"), ListenableExecutors.directExecutor);
            } catch (Exception e) {
                DebugLogger.logException("Failed to call ActiveViewJS", e);
            }
        }
    }

    /**
     * Removes both handlers from every web view in the set and from the JS engine. The set itself
     * is left unchanged.
     */
    private final void unregisterListeners() {
        for (AdWebView webView : this.webViews) {
            ActiveViewHandlers activeViewHandlers = this.handlers;
            webView.removeGmsgHandler("/updateActiveView", activeViewHandlers.updateListener);
            webView.removeGmsgHandler("/untrackActiveViewUnit", activeViewHandlers.untrackListener);
        }
        ActiveViewHandlers activeViewHandlers2 = this.handlers;
        activeViewHandlers2.jsEngine.removeGmsgListener("/updateActiveView", activeViewHandlers2.updateListener);
        activeViewHandlers2.jsEngine.removeGmsgListener("/untrackActiveViewUnit", activeViewHandlers2.untrackListener);
    }

    public final synchronized void detach() {
        unregisterListeners();
        this.stopped = true;
    }

    /**
     * Adding the same web view twice keeps one set entry but calls addGmsgHandler again.
     */
    public final synchronized void addWebView(AdWebView webView) {
        this.webViews.add(webView);
        ActiveViewHandlers activeViewHandlers = this.handlers;
        webView.addGmsgHandler("/updateActiveView", activeViewHandlers.updateListener);
        webView.addGmsgHandler("/untrackActiveViewUnit", activeViewHandlers.untrackListener);
    }

    @Override
    public final synchronized void onVisibilityChanged(VisibilityInfo visibilityInfo) {
        this.state.isVisible = visibilityInfo.isVisible;
        this.state.visibilityInfo = visibilityInfo;
        updateActiveView();
    }

    @Override
    public final synchronized void onPause(Context context) {
        this.state.isPaused = true;
        updateActiveView();
    }

    @Override
    public final synchronized void onResume(Context context) {
        this.state.isPaused = false;
        updateActiveView();
    }

    @Override
    public final synchronized void onDestroy(Context context) {
        // The source is set before the final send, so the last update carries "u". Stopping first
        // would skip that update.
        this.state.source = "u";
        updateActiveView();
        unregisterListeners();
        this.stopped = true;
    }

    @Override
    public final synchronized void onPause() {
        this.state.isPaused = true;
        updateActiveView();
    }

    @Override
    public final synchronized void onResume() {
        this.state.isPaused = false;
        updateActiveView();
    }

    /**
     * Overlay open and close events leave the tracked state unchanged and send nothing.
     */
    @Override
    public final void onAdOverlayOpened() {
    }

    @Override
    public final void onAdOverlayClosed() {
    }

    @Override
    public final synchronized void onAdImpression() {
        ActiveViewHandlers activeViewHandlers = this.handlers;
        activeViewHandlers.jsEngine.addGmsgListener("/updateActiveView", activeViewHandlers.updateListener);
        activeViewHandlers.jsEngine.addGmsgListener("/untrackActiveViewUnit", activeViewHandlers.untrackListener);
        // Registration and the tracker link are set together. This lets the gmsg listeners route
        // matching messages to this tracker.
        activeViewHandlers.tracker = this;
        this.adImpressed = true;
        updateActiveView();
    }

    /**
     * This is the mutable snapshot serialized on each send. source stays null until onDestroy, and
     * isFlagged is not set anywhere in this class.
     */
    public static final class ActiveViewState {
        public String source;
        public boolean isVisible = false;
        public boolean isPaused = false;
        public boolean isFlagged = false;
        public long timestamp = 0L;
        public VisibilityInfo visibilityInfo = null;

        protected ActiveViewState() {
        }
    }
}
