/*
 * Builds and holds a graph of providers for an ads component: the constructor wires each provider
 * from the modules a ComponentBuilder carries and from providers assigned earlier, and the
 * overridden accessors hand out values from those providers or new objects built around this
 * instance. Fields without the private modifier are read by SignalComponent, which each call to
 * a(...) creates with this instance as its parent. Every SignalComponent therefore shares this
 * object's scheduled executor provider, context module factory and context module. Field
 * initializers run before the constructor body, so the executor and thread-factory providers
 * already exist when the constructor starts.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.nonagon.signals.bo;
import com.google.android.gms.ads.nonagon.signals.br;
import com.google.android.gms.ads.nonagon.signals.l;
import com.google.android.gms.ads.nonagon.render.b;
import com.google.android.gms.ads.nonagon.render.zzy;
import com.google.android.gms.ads.nonagon.render.zzz;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorImpl;
import com.google.android.gms.ads.nonagon.signalgeneration.a;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.kh;
import com.google.android.gms.internal.ads.ki;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.ls;
import com.google.android.gms.internal.ads.mb;
import com.google.android.gms.internal.ads.mi;
import com.google.android.gms.internal.ads.ml;
import com.google.android.gms.internal.ads.mt;
import com.google.android.gms.internal.ads.zp;
import com.google.android.gms.internal.ads.zr;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class AdsComponent extends a_2 {
    aab<Executor> executorProvider = zp.g(com.google.android.gms.ads.nonagon.b.a.c.Ez());
    private aab<ThreadFactory> threadFactoryProvider = zp.g(com.google.android.gms.ads.nonagon.b.a.h.EE());
    /**
     * Java runs field initializers in declaration order and rejects a forward reference by simple
     * name, so threadFactoryProvider has to stay declared above this line.
     */
    aab<ScheduledExecutorService> scheduledExecutorProvider = zp.g(new com.google.android.gms.ads.nonagon.b.a.g(threadFactoryProvider));
    aab<com.google.android.gms.common.util.Clock> clockProvider;
    aab<b> rendererProvider;
    ac contextModuleFactory;
    ai settingsModuleFactory;
    aab<com.google.android.gms.ads.nonagon.render.s<IMediationAdapter, zzz>> mediationRendererProvider;
    private ad_2 adUnitModule;
    private aab<ln> loadAdProvider;
    private aab<NonagonMobileAdsSettingManager> settingManagerProvider;
    aab<a_2> componentProvider;
    private aab<SignalGeneratorImpl> signalGeneratorProvider;
    c contextModule;
    aab<com.google.android.gms.ads.internal.f.f> adRequestProvider;
    aab<mi> signalRequestProvider;
    aab<String> userAgentProvider;
    aab<kh> idProvider;
    ag serviceModule;
    ak networkModule;
    aab<com.google.android.gms.ads.internal.e.b> eventLoggerProvider;
    aab<com.google.android.gms.ads.internal.util.a.d> uiExecutorProvider;
    private br signalCollectorModule;
    aab<com.google.android.gms.ads.nonagon.a.i<bo>> signalCollectorProvider;
    private com.google.android.gms.ads.nonagon.a.h signalCollectorFactory;
    aab<com.google.android.gms.ads.nonagon.a.i<com.google.android.gms.ads.nonagon.a.e>> policySignalProvider;
    aab<mb> cacheProvider;
    aab<com.google.android.gms.ads.nonagon.render.s<IMediationAdapter, zzy>> mediationSignalProvider;
    i adapterModule;
    aab<com.google.android.gms.ads.internal.js.function.k> jsFunctionProvider;
    j jsModule;
    com.google.android.gms.ads.nonagon.ad.b.c adBuilderModule;
    private aab<com.google.android.gms.ads.internal.util.aa> utilProvider;

    /**
     * Assignment order matters here: each provider takes fields assigned above it as arguments,
     * and moving a line above the one that sets its input would pass a still-null field. For
     * example, settingManagerProvider needs contextModuleFactory, settingsModuleFactory,
     * rendererProvider, mediationRendererProvider and loadAdProvider, all assigned on earlier
     * lines.
     */
    AdsComponent(ComponentBuilder componentBuilder) {
        // Only clockProvider reads the builder's clientModule; the other inputs come from
        // contextModule, settingsModule, adapterModule and msModule.
        this.clockProvider = zp.g(new com.google.android.gms.ads.nonagon.b.d(componentBuilder.clientModule));
        this.rendererProvider = zp.g(com.google.android.gms.ads.nonagon.render.d.Eo());
        this.contextModuleFactory = new ac(componentBuilder.contextModule);
        this.settingsModuleFactory = new ai(componentBuilder.contextModule);
        this.mediationRendererProvider = zp.g(new af(componentBuilder.contextModule, this.rendererProvider));
        this.adUnitModule = new ad_2(componentBuilder.contextModule);
        // loadAdProvider needs both rendererProvider and adUnitModule, so it must come after the
        // two lines that set them.
        this.loadAdProvider = zp.g(new ls(this.rendererProvider, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), this.adUnitModule));
        this.settingManagerProvider = zp.g(new m(this.contextModuleFactory, this.settingsModuleFactory, this.rendererProvider, this.mediationRendererProvider, this.loadAdProvider));
        // componentProvider is built from this instance while construction is still running, and
        // is then passed to signalGeneratorProvider and serviceModule; every field assigned below
        // this line is still null when zr.aQ receives this.
        this.componentProvider = zr.aQ(this);
        this.signalGeneratorProvider = zp.g(new com.google.android.gms.ads.nonagon.signalgeneration.b(this.componentProvider));
        // Keeps the builder's context module itself, which SignalComponent later passes to
        // ac.a(...) when it builds its context-based sources.
        this.contextModule = componentBuilder.contextModule;
        this.adRequestProvider = zp.g(new ab(componentBuilder.contextModule));
        this.signalRequestProvider = zp.g(new ml(this.contextModuleFactory, this.settingsModuleFactory, this.adRequestProvider));
        this.userAgentProvider = zp.g(new ah(componentBuilder.contextModule));
        this.idProvider = zp.g(new ki(this.clockProvider));
        this.serviceModule = new ag(componentBuilder.contextModule, this.componentProvider);
        this.networkModule = new ak(this.contextModuleFactory);
        this.eventLoggerProvider = zp.g(new w(componentBuilder.settingsModule));
        this.uiExecutorProvider = zp.g(com.google.android.gms.ads.nonagon.b.a.e.EC());
        // signalCollectorModule and signalCollectorFactory below take the same two inputs but are
        // separate objects, feeding signalCollectorProvider and policySignalProvider respectively.
        this.signalCollectorModule = new br(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.contextModuleFactory);
        this.signalCollectorProvider = zp.g(new l(this.signalCollectorModule, this.clockProvider));
        this.signalCollectorFactory = new com.google.android.gms.ads.nonagon.a.h(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.contextModuleFactory);
        this.policySignalProvider = zp.g(new com.google.android.gms.ads.nonagon.a.k(this.signalCollectorFactory, this.clockProvider));
        this.cacheProvider = zp.g(new com.google.android.gms.ads.nonagon.a.m(this.clockProvider));
        this.mediationSignalProvider = zp.g(new ae(componentBuilder.contextModule, this.rendererProvider));
        // adapterModule and jsModule both wrap the same builder field,
        // componentBuilder.adapterModule, in different classes.
        this.adapterModule = new i(componentBuilder.adapterModule);
        this.jsFunctionProvider = zp.g(new mt(componentBuilder.msModule, this.contextModuleFactory, this.settingsModuleFactory));
        this.jsModule = new j(componentBuilder.adapterModule);
        // adBuilderModule depends on scheduledExecutorProvider from a field initializer and on
        // clockProvider from the first constructor line.
        this.adBuilderModule = new com.google.android.gms.ads.nonagon.ad.b.c(this.scheduledExecutorProvider, this.clockProvider);
        this.utilProvider = zp.g(new o(this.contextModuleFactory));
    }

    @Override
    public final Executor Dn() {
        return this.executorProvider.get();
    }

    /**
     * Unlike Dn, reads no field of this component; it returns the static call b.a.d.EB() directly,
     * the same call SignalComponent uses for its executors.
     */
    @Override
    public final Executor Do() {
        return com.google.android.gms.ads.nonagon.b.a.d.EB();
    }

    @Override
    public final b Dp() {
        return this.rendererProvider.get();
    }

    /**
     * Each call creates a new d around this component; no instance is kept in a field, so two
     * calls return two distinct objects.
     */
    @Override
    public final com.google.android.gms.ads.nonagon.ad.f.e.a Dq() {
        return new d(this);
    }

    /**
     * Like Dq, builds a fresh g around this component on every call.
     */
    @Override
    public final a.a_2 Dr() {
        return new g(this);
    }

    @Override
    public final SignalGeneratorImpl Ds() {
        return this.signalGeneratorProvider.get();
    }

    /**
     * Each call creates a separate SignalComponent for the given request parameters that shares
     * this component's providers.
     */
    @Override
    protected final com.google.android.gms.ads.nonagon.a.a.a a(com.google.android.gms.ads.nonagon.a.a.b requestParams) {
        return new SignalComponent(this, requestParams);
    }
}
