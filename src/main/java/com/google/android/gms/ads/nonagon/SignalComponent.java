/*
 * Assembles signal sources for one request. The constructor builds collectors and providers from
 * the request parameters and from the parent AdsComponent's shared providers, and three accessors
 * return the results. Er() always adds a fixed list of sources to a set, wrapping five of them in
 * aq together with a scheduled executor and a long value. Es() starts from two sources and adds up
 * to seven more, each only when its boolean flag read through am.yL() is true. Both pair their set
 * with the executor from b.a.d.EB() in a new a_2, while Et() returns the value from
 * signalsCacheProvider.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.nonagon.signals2.a;
import com.google.android.gms.ads.nonagon.signals2.ad;
import com.google.android.gms.ads.nonagon.signals2.as;
import com.google.android.gms.ads.nonagon.signals2.b;
import com.google.android.gms.ads.nonagon.signals2.l;
import com.google.android.gms.ads.nonagon.signals.bk;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.jn;
import com.google.android.gms.internal.ads.jo;
import com.google.android.gms.internal.ads.jp;
import com.google.android.gms.internal.ads.jq;
import com.google.android.gms.internal.ads.jr;
import com.google.android.gms.internal.ads.ju;
import com.google.android.gms.internal.ads.zn;
import com.google.android.gms.internal.ads.zp;
import com.google.android.gms.internal.ads.zs;
import com.google.android.gms.internal.ads.zw;
import com.google.android.gms.internal.ads.zx;
import com.google.android.gms.internal.ads.zy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

final class SignalComponent extends a {
    /**
     * Shared with every SignalComponent created by the same AdsComponent; its providers are read
     * in the constructor and again on every Er() and Es() call.
     */
    private final AdsComponent parentComponent;
    private b requestParams;
    private com.google.android.gms.ads.nonagon.a.a.x gmsSignalCollector;
    private com.google.android.gms.ads.nonagon.a.a.j urlBuilder;
    private com.google.android.gms.ads.nonagon.a.a.af httpSignalCollector;
    private com.google.android.gms.ads.nonagon.a.a.aj preprocessSignalCollector;
    private com.google.android.gms.ads.nonagon.a.a.an buildUrlSignalCollector;
    private l deviceInfoProvider;
    private com.google.android.gms.ads.nonagon.a.a.k appInfoProvider;
    private com.google.android.gms.ads.nonagon.a.a.e networkSignalCollector;
    private com.google.android.gms.ads.nonagon.a.a.i adIdSignalCollector;
    private com.google.android.gms.ads.nonagon.a.a.t tokenSignalCollector;
    private com.google.android.gms.ads.nonagon.a.a.m requestFactory;
    private aab<ju> gmsSignalsProvider;
    private aab<ju> buildUrlProvider;
    private aab<ju> httpProvider;
    private aab<ju> preprocessProvider;
    private aab<Map<String, ju>> signalSourceMap;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>>> signalSetProvider;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>>> signalSetCollector;
    private aab<com.google.android.gms.ads.nonagon.b.a.a> signalsCacheProvider;

    SignalComponent(AdsComponent parentComponent, b params) {
        this.parentComponent = parentComponent;
        // requestParams must be set first, because urlBuilder, deviceInfoProvider, appInfoProvider
        // and requestFactory below all take it as input.
        this.requestParams = zw.checkNotNull(params);
        this.gmsSignalCollector = new com.google.android.gms.ads.nonagon.a.a.x(v.EP(), parentComponent.contextModuleFactory, (aab) parentComponent.scheduledExecutorProvider, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        // urlBuilder feeds both httpSignalCollector and buildUrlSignalCollector, so it has to be
        // assigned before either of them.
        this.urlBuilder = new com.google.android.gms.ads.nonagon.a.a.j(this.requestParams);
        this.httpSignalCollector = new com.google.android.gms.ads.nonagon.a.a.af(aj.ER(), parentComponent.contextModuleFactory, this.urlBuilder, com.google.android.gms.ads.nonagon.b.a.d.EA());
        this.preprocessSignalCollector = new com.google.android.gms.ads.nonagon.a.a.aj((aab) r.EH(), com.google.android.gms.ads.nonagon.b.a.d.EA(), parentComponent.contextModuleFactory);
        this.buildUrlSignalCollector = new com.google.android.gms.ads.nonagon.a.a.an((aab) s.EJ(), com.google.android.gms.ads.nonagon.b.a.d.EA(), this.urlBuilder);
        this.deviceInfoProvider = new l(this.requestParams);
        this.appInfoProvider = new com.google.android.gms.ads.nonagon.a.a.k(this.requestParams);
        // networkSignalCollector combines the parent's scheduled executor provider with
        // deviceInfoProvider and appInfoProvider, both of which are assigned just above.
        this.networkSignalCollector = new com.google.android.gms.ads.nonagon.a.a.e((aab) t.EL(), (aab) parentComponent.scheduledExecutorProvider, this.deviceInfoProvider, this.appInfoProvider);
        this.adIdSignalCollector = new com.google.android.gms.ads.nonagon.a.a.i((aab) u.EN(), (aab) parentComponent.scheduledExecutorProvider, parentComponent.contextModuleFactory);
        this.tokenSignalCollector = new com.google.android.gms.ads.nonagon.a.a.t(com.google.android.gms.ads.nonagon.b.a.d.EA());
        // requestFactory is used only as an input to signalSetProvider further down.
        this.requestFactory = new com.google.android.gms.ads.nonagon.a.a.m(this.requestParams);
        this.gmsSignalsProvider = zp.g(jo.Ik());
        this.buildUrlProvider = zp.g(jn.Ij());
        this.httpProvider = zp.g(jp.Il());
        this.preprocessProvider = zp.g(jq.Im());
        // Maps four string keys to the four providers assigned just above; the argument 4 equals
        // the number of a(...) entries added before Ni() builds the map.
        this.signalSourceMap = zs.hi(4).a("gms-signals", this.gmsSignalsProvider).a("build-url", this.buildUrlProvider).a("http", this.httpProvider).a("preprocess", this.preprocessProvider).Ni();
        // Built from requestFactory, the parent's context module factory and the key map, so
        // signalSourceMap must be assigned before this line.
        this.signalSetProvider = zp.g(new jr(this.requestFactory, parentComponent.contextModuleFactory, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), this.signalSourceMap));
        // Exactly one provider, signalSetProvider, is added before Nj() builds signalSetCollector,
        // which becomes the input for signalsCacheProvider.
        this.signalSetCollector = zy.bA(0, 1).j(this.signalSetProvider).Nj();
        // signalsCacheProvider draws on the whole chain above, so it has to be the last assignment
        // in the constructor.
        this.signalsCacheProvider = zp.g(com.google.android.gms.ads.nonagon.b.a.v.g(com.google.android.gms.ads.nonagon.b.a.d.EA(), parentComponent.scheduledExecutorProvider, this.signalSetCollector));
    }

    /**
     * Builds a new ap on each call and reads cwn from requestParams.cPA at call time. Both Er()
     * and Es() call it, so their sets never hold the same ap instance.
     */
    private final com.google.android.gms.ads.nonagon.a.a.ap buildOptionalSignal() {
        return new com.google.android.gms.ads.nonagon.a.a.ap(q.EG(), com.google.android.gms.ads.nonagon.b.a.d.EB(),
                zw.f(this.requestParams.cPA.cwn, "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Reads the "ms" string from cPA.cxK and also cwb on every call; like buildOptionalSignal, it
     * is used by both Er() and Es() and returns a new object each time.
     */
    private final com.google.android.gms.ads.nonagon.a.a.z buildMsSignal() {
        return new com.google.android.gms.ads.nonagon.a.a.z(v.EQ(), com.google.android.gms.ads.nonagon.b.a.d.EB(),
                zw.f(this.requestParams.cPA.cxK.getString("ms"), "Cannot return null from a non-@Nullable @Provides method"),
                this.requestParams.cPA.cwb);
    }

    /**
     * Collects sources without any condition: ten aR calls run on every invocation, and the final
     * count decides which Set type wraps them. Five sources are wrapped in aq with the parent's
     * scheduled executor and a long value, which is 0 for three of them and is read through
     * am.yL() for appInfoSignal and contextSignal.
     */
    @Override
    public final com.google.android.gms.ads.nonagon.a.a_2<JSONObject> Er() {
        // Fetched first and handed unchanged to the returned a_2, separate from the executors that
        // the individual sources receive.
        com.google.android.gms.ads.internal.util.a.d executor = com.google.android.gms.ads.nonagon.b.a.d.EB();
        // The argument 10 equals the number of aR calls that follow.
        zx sources = new zx<>(10);
        sources = sources.aR((bk) zw.f(new com.google.android.gms.ads.nonagon.a.aq<>(
                new com.google.android.gms.ads.nonagon.a.a.al(s.EK(), com.google.android.gms.ads.nonagon.b.a.d.EB(),
                        com.google.android.gms.ads.nonagon.a.a.j.b(this.requestParams)),
                0L, this.parentComponent.scheduledExecutorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
        as appInfoSignal = new as(t.EM(), this.parentComponent.scheduledExecutorProvider.get(),
                this.requestParams.cPA.cxM, com.google.android.gms.ads.nonagon.a.a.k.c(this.requestParams));
        // The executor passed to aq comes from its own get() call on the same provider already
        // used for appInfoSignal's executor argument.
        ScheduledExecutorService appInfoExecutor = this.parentComponent.scheduledExecutorProvider.get();
        // Read through am.yL() under key aut.epV on every Er() call instead of being kept in a
        // field.
        long appInfoTimeout = com.google.android.gms.ads.internal.client.am.yL().a(aut.epV).longValue();
        sources = sources.aR((bk) zw.f(new com.google.android.gms.ads.nonagon.a.aq<>(appInfoSignal, appInfoTimeout, appInfoExecutor),
                "Cannot return null from a non-@Nullable @Provides method"));
        com.google.android.gms.ads.nonagon.a.a.g contextSignal = new com.google.android.gms.ads.nonagon.a.a.g(u.EO(),
                this.parentComponent.scheduledExecutorProvider.get(), ac.a(this.parentComponent.contextModule));
        ScheduledExecutorService contextExecutor = this.parentComponent.scheduledExecutorProvider.get();
        // Same pattern as appInfoTimeout, but read under key aut.eqk.
        long contextTimeout = com.google.android.gms.ads.internal.client.am.yL().a(aut.eqk).longValue();
        sources = sources.aR((bk) zw.f(new com.google.android.gms.ads.nonagon.a.aq<>(contextSignal, contextTimeout, contextExecutor),
                "Cannot return null from a non-@Nullable @Provides method"));
        sources = sources.aR((bk) zw.f(new com.google.android.gms.ads.nonagon.a.aq<>(
                new com.google.android.gms.ads.nonagon.a.a.u(v.EQ(), ac.a(this.parentComponent.contextModule),
                        this.parentComponent.scheduledExecutorProvider.get(), com.google.android.gms.ads.nonagon.b.a.d.EB()),
                0L, this.parentComponent.scheduledExecutorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
        sources = sources.aR((bk) zw.f(new com.google.android.gms.ads.nonagon.a.aq<>(
                new com.google.android.gms.ads.nonagon.a.a.r(com.google.android.gms.ads.nonagon.b.a.d.EB()),
                0L, this.parentComponent.scheduledExecutorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"))
                .aR(com.google.android.gms.ads.nonagon.a.a.p.Ev());
        sources = sources.aR(new ad(null, ac.a(this.parentComponent.contextModule),
                com.google.android.gms.ads.nonagon.a.a.j.b(this.requestParams), com.google.android.gms.ads.nonagon.b.a.d.EB()));
        sources = sources.aR(new com.google.android.gms.ads.nonagon.a.a.ah(r.EI(), com.google.android.gms.ads.nonagon.b.a.d.EB(),
                ac.a(this.parentComponent.contextModule))).aR(buildOptionalSignal()).aR(buildMsSignal());
        // Copies the collected sources into an unmodifiable set.
        int size = sources.dFd.size();
        Set set;
        // The size decides the wrapper: 0 gives Collections.emptySet(), 1 gives
        // Collections.singleton of the only element, and ten entries give an unmodifiable HashSet
        // copy in which equal sources collapse into one. All three results reject add and remove.
        if (size != 0) {
            if (size != 1) {
                set = Collections.unmodifiableSet(new HashSet<>(sources.dFd));
            } else {
                set = Collections.singleton(sources.dFd.get(0));
            }
        } else {
            set = Collections.emptySet();
        }
        return new com.google.android.gms.ads.nonagon.a.a_2<>(executor, set);
    }

    /**
     * Unlike Er(), the result depends on runtime flags: msSignal and optionalSignal are always
     * added, and each of seven collectors is added only when its boolean read through am.yL() is
     * true. With every flag false, the set holds just those two sources, and the returned set is a
     * mutable HashSet.
     */
    @Override
    public final com.google.android.gms.ads.nonagon.a.a_2<JSONObject> Es() {
        // Every collector is wrapped through zp.h before the flag checks, but get() is called on a
        // wrapper only inside its own if block.
        zn gmsSignalLazy = zp.h(this.gmsSignalCollector);
        com.google.android.gms.ads.nonagon.a.a.z msSignal = buildMsSignal();
        zn httpSignalLazy = zp.h(this.httpSignalCollector);
        zn preprocessSignalLazy = zp.h(this.preprocessSignalCollector);
        zn buildUrlSignalLazy = zp.h(this.buildUrlSignalCollector);
        com.google.android.gms.ads.nonagon.a.a.ap optionalSignal = buildOptionalSignal();
        zn networkSignalLazy = zp.h(this.networkSignalCollector);
        zn adIdSignalLazy = zp.h(this.adIdSignalCollector);
        zn tokenSignalLazy = zp.h(this.tokenSignalCollector);
        com.google.android.gms.ads.internal.util.a.d executor = com.google.android.gms.ads.nonagon.b.a.d.EB();
        Set set = new HashSet<>();
        set.add(msSignal);
        set.add(optionalSignal);
        // Each flag is read at call time, so two calls to Es() can return sets of different sizes.
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.erx).booleanValue()) {
            set.add((bk) gmsSignalLazy.get());
        }
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.ery).booleanValue()) {
            set.add((bk) httpSignalLazy.get());
        }
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.erz).booleanValue()) {
            set.add((bk) preprocessSignalLazy.get());
        }
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.erA).booleanValue()) {
            set.add((bk) buildUrlSignalLazy.get());
        }
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.erC).booleanValue()) {
            set.add((bk) networkSignalLazy.get());
        }
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.erE).booleanValue()) {
            set.add((bk) adIdSignalLazy.get());
        }
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.erF).booleanValue()) {
            set.add((bk) tokenSignalLazy.get());
        }
        // Only Es() passes its a_2 through zw.f; Er() returns its a_2 directly.
        return zw.f(new com.google.android.gms.ads.nonagon.a.a_2<>(executor, set),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Goes to the single signalsCacheProvider built in the constructor from signalSetCollector and
     * the parent's scheduled executor provider, so every call on this SignalComponent reads that
     * same provider.
     */
    @Override
    public final com.google.android.gms.ads.nonagon.b.a.a Et() {
        return this.signalsCacheProvider.get();
    }
}
