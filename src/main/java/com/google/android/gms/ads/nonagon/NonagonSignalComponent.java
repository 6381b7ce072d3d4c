/*
 * Builds, in one constructor, a graph of providers that turns a signal request into generated
 * signals, and exposes the end of that graph through Ep. Fields of the g and an arguments feed
 * leaf providers, and these feed shared nodes such as requestParser, scheduledExecutor and
 * taskChainerProvider. Twenty-two Bundle contributors are gathered into taskSetProvider and handed
 * to taskRunner. The resulting Bundle provider feeds requestProvider, typed on
 * NonagonRequestParcel, which together with signalGenerator feeds signalProvider. Each step reads
 * fields set by earlier steps, so the order of assignments follows the order of dependencies.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.nonagon.signals.ad;
import com.google.android.gms.ads.nonagon.signals.at;
import com.google.android.gms.ads.nonagon.signals.ax;
import com.google.android.gms.ads.nonagon.signals.ba;
import com.google.android.gms.ads.nonagon.signals.be;
import com.google.android.gms.ads.nonagon.signals.bi;
import com.google.android.gms.ads.nonagon.signals.bj;
import com.google.android.gms.ads.nonagon.signals.bk;
import com.google.android.gms.ads.nonagon.signals.bn;
import com.google.android.gms.ads.nonagon.signals.bv;
import com.google.android.gms.ads.nonagon.signals.by;
import com.google.android.gms.ads.nonagon.signals.cc;
import com.google.android.gms.ads.nonagon.signals.cg;
import com.google.android.gms.ads.nonagon.signals.cj;
import com.google.android.gms.ads.nonagon.signals.cn;
import com.google.android.gms.ads.nonagon.signals.cq;
import com.google.android.gms.ads.nonagon.signalgeneration.a;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.jb;
import com.google.android.gms.internal.ads.jg;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.ji;
import com.google.android.gms.internal.ads.jk;
import com.google.android.gms.internal.ads.ju;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.ka;
import com.google.android.gms.internal.ads.kb;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.kd;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.kt;
import com.google.android.gms.internal.ads.ku;
import com.google.android.gms.internal.ads.kv;
import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.mg;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.mp;
import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.zp;
import com.google.android.gms.internal.ads.zs;
import com.google.android.gms.internal.ads.zy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

// Wires the providers that together produce the generated signals.
final class NonagonSignalComponent extends a
{
	/**
	 * Every field below except appComponent is assigned exactly once, in the constructor, and only
	 * signalProvider is read afterwards, by Ep.
	 */
	private aab<com.google.android.gms.ads.nonagon.ad.c.ao> adLoaderProvider;
	private com.google.android.gms.ads.nonagon.ad.c.w adWrapper;
	/**
	 * Its cZ-prefixed fields (cZH, cZA, cZy, cZJ, cZr, cZx, cZz, cZI, cZP, cZM, cZS, cZG, cZR) are
	 * wired in as ready-made dependencies rather than built here.
	 */
	private final an appComponent;
	private aab<mf> cacheProvider;
	private com.google.android.gms.ads.nonagon.ad.c.t requestContext;
	private aab<mk> scheduledExecutor;
	private aab<Integer> signalDelayProvider;
	private aab<String> signalTokenProvider;
	private aab<com.google.android.gms.ads.internal.clearcut.a_2> signalReaderProvider;
	private aab<ju> signalsProvider;
	private aab<ju> rendererProvider;
	private aab<Map<String, ju>> signalsMapProvider;
	private jv signalsHolder;
	private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>>> signalsSetProvider;
	private aab<Context> contextProvider;
	private aab<kc> requestHandlerProvider;
	private aab<Set<kf>> listenerSetProvider;
	private aab<ke> eventProvider;
	private aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>> listenerProvider;
	private aab<ku> networkProvider;
	private kt eventListener;
	private EmptySetProvider emptySetHolder;
	private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>>> listenerSetHolder;
	private aab<com.google.android.gms.ads.nonagon.b.a.a> taskChainerProvider;
	private aab<PackageInfo> packageInfoProvider;
	private com.google.android.gms.ads.nonagon.load.ai unitIdProvider;
	private com.google.android.gms.ads.nonagon.load.af packageHelper;
	private com.google.android.gms.ads.nonagon.load.o settingsLoader;
	private com.google.android.gms.ads.nonagon.signalgeneration.h signalGenerator;
	private mp requestParser;
	private mr requestConfig;
	private com.google.android.gms.ads.nonagon.ad.c.x requestFactory;
	private aab<com.google.android.gms.ads.internal.f.d> tokenProvider;
	private cq requestHelper;
	private cg webViewHelper;
	private by scriptHelper;
	private com.google.android.gms.ads.nonagon.a.z jsonHelper;
	private aab<Set<String>> keyProvider;
	private com.google.android.gms.ads.nonagon.a.ap renderHelper;
	private com.google.android.gms.ads.nonagon.a.v versionHelper;
	private cj pairProvider;
	private com.google.android.gms.ads.nonagon.ad.c.v signalHelper;
	private ax cookieHelper;
	private com.google.android.gms.ads.nonagon.a.r urlHelper;
	private at extraHelper;
	private ba settingsHelper;
	private com.google.android.gms.ads.nonagon.a.d dataHelper;
	private bi receiptHelper;
	private bv bundleHelper;
	private com.google.android.gms.ads.nonagon.a.ah nonagonHelper;
	private be trackerHelper;
	private ad metaHelper;
	private com.google.android.gms.ads.nonagon.a.al timeoutHelper;
	private cn stringHelper;
	private aab<Set<bk<? extends bj<Bundle>>>> taskSetProvider;
	private bn taskRunner;
	private mq idGenerator;
	private aab<com.google.android.gms.ads.internal.util.a.c<String>> requestNameProvider;
	private cc appenderHelper;
	private aab<com.google.android.gms.ads.internal.util.a.c<Bundle>> bundleProvider;
	private mn loggerHelper;
	private aab<com.google.android.gms.ads.internal.util.a.c<String>> stringProvider;
	private aab<com.google.android.gms.ads.internal.util.a.c<NonagonRequestParcel>> requestProvider;
	private aab<com.google.android.gms.ads.internal.util.a.c<com.google.android.gms.ads.nonagon.signalgeneration.i>> signalProvider;
	
	/**
	 * Order matters here. Each field passed as an argument must already be assigned above, or its
	 * still-null value is passed instead. Building requestParser before scheduledExecutor, for
	 * example, would hand mp.b a null.
	 */
	NonagonSignalComponent(final an appComponent, final g builder) {
		this.appComponent = appComponent;
		// builder.cUZ seeds requestContext here and is passed again, directly, to contextProvider,
		// requestFactory, adWrapper and signalHelper below.
		this.requestContext = com.google.android.gms.ads.nonagon.ad.c.t.a(builder.cUZ);
		// scheduledExecutor combines builder.cUY with the app component's cZH and requestContext.
		// The mp, mr, mq and mn helpers built later each take that same cUY together with this
		// scheduledExecutor.
		this.scheduledExecutor = zp.g(mo.a(builder.cUY, this.appComponent.cZH, this.requestContext));
		this.requestParser = mp.b(builder.cUY, this.scheduledExecutor);
		this.unitIdProvider = com.google.android.gms.ads.nonagon.load.ai.b(this.requestParser);
		// builder.cYX is read twice, here for signalDelayProvider and later for keyProvider, so
		// signalConfig and keySignalConfig refer to the same object.
		final com.google.android.gms.ads.nonagon.signalgeneration.c signalConfig = builder.cYX;
		this.signalDelayProvider = zp.g(new com.google.android.gms.ads.nonagon.signalgeneration.d(signalConfig));
		// signalTokenProvider is shared. The same instance goes to signalReaderProvider here and
		// to requestProvider at the end, so both read from one source.
		this.signalTokenProvider = zp.g(ji.Ii());
		this.signalReaderProvider = zp.g(jb.b(this.requestParser, this.unitIdProvider, this.appComponent.cZA,
				this.signalDelayProvider, this.signalTokenProvider));
		this.signalsProvider = zp.g(jg.Ig());
		this.rendererProvider = zp.g(jh.Ih());
		// Gives a Map provider keyed by "signals" and "renderer". The argument 2 matches the two a
		// calls. signalsHolder then pairs this map with signalReaderProvider.
		this.signalsMapProvider = zs.hi(2)
				.a("signals", this.signalsProvider)
				.a("renderer", this.rendererProvider).Ni();
		this.signalsHolder = jv.r(this.signalReaderProvider, this.signalsMapProvider);
		// The raw (aab) casts on b.a.d.EA() are unchecked. Because of erasure, nothing about the
		// type argument is checked at runtime on this line.
		this.signalsSetProvider = zp.g(jk.q((aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), this.signalsHolder));
		this.contextProvider = zp.g(com.google.android.gms.ads.nonagon.ad.c.u.a(builder.cUZ, this.requestParser));
		this.requestHandlerProvider = zp.g(kd.t(this.contextProvider, this.unitIdProvider));
		// bA(1, 0) is followed by one i call. In every zy chain in this constructor, the two bA
		// arguments match the number of i and j calls that follow.
		this.listenerSetProvider = zy.bA(1, 0).i(kb.In()).Nj();
		this.eventProvider = zp.g(kg.h(this.requestHandlerProvider, this.listenerSetProvider, this.appComponent.cZy));
		this.listenerProvider = zp.g(ka.s(this.eventProvider, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
		this.networkProvider = zp.g(kv.u(this.appComponent.cZJ, this.appComponent.cZr));
		this.eventListener = kt.a(builder.cVa, this.networkProvider, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
		this.emptySetHolder = EmptySetProvider.create(builder.cVb);
		// Going by the field types, i adds a provider of one element (listenerProvider), while j
		// adds providers of whole sets (signalsSetProvider, eventListener, emptySetHolder), hence
		// bA(1, 3). emptySetHolder's get returns Collections.emptySet(), so that contribution
		// carries no elements.
		this.listenerSetHolder = zy
				.bA(1, 3)
				.j(this.signalsSetProvider)
				.i(this.listenerProvider)
				.j(this.eventListener)
				.j(this.emptySetHolder)
				.Nj();
		// taskChainerProvider is built from the listener set and then shared by bundleProvider,
		// stringProvider, requestProvider and signalProvider.
		this.taskChainerProvider = zp.g(com.google.android.gms.ads.nonagon.b.a.v.g(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.appComponent.cZx, this.listenerSetHolder));
		// cZz feeds settingsLoader here and is read again later for settingsHelper.
		final ac settingsSource = this.appComponent.cZz;
		this.settingsLoader = new com.google.android.gms.ads.nonagon.load.o(settingsSource);
		final com.google.android.gms.ads.nonagon.b.a.d executorProvider = com.google.android.gms.ads.nonagon.b.a.d.EA();
		this.signalGenerator = new com.google.android.gms.ads.nonagon.signalgeneration.h((aab) executorProvider, this.settingsLoader);
		this.requestConfig = mr.d(builder.cUY, this.scheduledExecutor);
		this.requestFactory = com.google.android.gms.ads.nonagon.ad.c.x.c(builder.cUZ);
		this.tokenProvider = zp.g(com.google.android.gms.ads.nonagon.ad.c.an.a(this.appComponent.cZy, this.requestConfig, this.requestFactory));
		this.adLoaderProvider = zp.g(com.google.android.gms.ads.nonagon.ad.c.ap.a(this.appComponent.cZy, this.tokenProvider));
		this.adWrapper = com.google.android.gms.ads.nonagon.ad.c.w.b(builder.cUZ, this.adLoaderProvider);
		this.cacheProvider = zp.g(mg.v(this.requestParser, this.requestConfig));
		// requestHelper gathers adWrapper, adLoaderProvider and cacheProvider built just above.
		// adLoaderProvider reaches it both directly and through adWrapper.
		this.requestHelper = cq.a(this.adWrapper, this.appComponent.cZI, this.adLoaderProvider, this.cacheProvider, this.requestFactory);
		this.webViewHelper = cg.f(this.appComponent.cZP, this.requestFactory, this.requestParser);
		this.scriptHelper = by.e(this.requestFactory);
		this.jsonHelper = com.google.android.gms.ads.nonagon.a.z.h(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.requestFactory);
		final com.google.android.gms.ads.nonagon.signalgeneration.c keySignalConfig = builder.cYX;
		this.keyProvider = zp.g(new com.google.android.gms.ads.nonagon.signalgeneration.e(keySignalConfig));
		this.renderHelper = com.google.android.gms.ads.nonagon.a.ap.c(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.requestParser, this.keyProvider);
		this.versionHelper = com.google.android.gms.ads.nonagon.a.v.g(this.contextProvider, com.google.android.gms.ads.nonagon.b.a.d.EA());
		this.pairProvider = cj.f(this.keyProvider);
		this.signalHelper = com.google.android.gms.ads.nonagon.ad.c.v.b(builder.cUZ);
		this.cookieHelper = ax.k(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.signalHelper);
		this.urlHelper = com.google.android.gms.ads.nonagon.a.r.f(this.requestParser, com.google.android.gms.ads.nonagon.b.a.d.EA());
		this.packageHelper = com.google.android.gms.ads.nonagon.load.af.a(this.contextProvider);
		// packageHelper is reused three times: for packageInfoProvider here, for extraHelper, and
		// for requestProvider at the end.
		this.packageInfoProvider = zp.g(com.google.android.gms.ads.nonagon.load.ah.d(this.contextProvider, this.packageHelper));
		this.extraHelper = at.j(this.packageHelper, this.packageInfoProvider);
		this.settingsHelper = ba.l(this.appComponent.cZz, this.requestContext);
		this.dataHelper = com.google.android.gms.ads.nonagon.a.d.e(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.requestParser);
		this.idGenerator = mq.c(builder.cUY, this.scheduledExecutor);
		this.requestNameProvider = zp.g(com.google.android.gms.ads.nonagon.load.ad.b(this.idGenerator, this.requestParser, com.google.android.gms.ads.nonagon.b.a.d.EA()));
		this.appenderHelper = cc.o(this.requestNameProvider, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
		this.receiptHelper = bi.e(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.requestParser, this.appComponent.cZA);
		this.bundleHelper = bv.n(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.requestParser);
		this.nonagonHelper = com.google.android.gms.ads.nonagon.a.ah.d(com.google.android.gms.ads.nonagon.b.a.d.EA());
		this.trackerHelper = be.d(this.appComponent.cZM, com.google.android.gms.ads.nonagon.b.a.d.EA(), this.requestParser);
		this.metaHelper = ad.c(com.google.android.gms.ads.nonagon.b.a.d.EA());
		this.timeoutHelper = com.google.android.gms.ads.nonagon.a.al.i(com.google.android.gms.ads.nonagon.b.a.d.EA(), this.appComponent.cZS);
		this.stringHelper = cn.p((aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), this.appComponent.cZG);
		// Exactly 22 i calls, one per Bundle contributor, matching bA(22, 0). The app component's
		// cZP and cZR are added directly, and cZP is also an argument to webViewHelper.
		this.taskSetProvider = zy
				.bA(22, 0)
				.i(this.requestHelper)
				.i(this.webViewHelper)
				.i(this.scriptHelper).i(this.jsonHelper)
				.i(this.renderHelper)
				.i(this.versionHelper)
				.i(this.pairProvider)
				.i(this.cookieHelper)
				.i(this.urlHelper)
				.i(this.extraHelper)
				.i(this.settingsHelper)
				.i(this.dataHelper)
				.i(this.appenderHelper)
				.i(this.receiptHelper).i(this.appComponent.cZP)
				.i(this.bundleHelper).i(this.appComponent.cZR)
				.i(this.nonagonHelper).i(this.trackerHelper)
				.i(this.metaHelper).i(this.timeoutHelper)
				.i(this.stringHelper).Nj();
		// The double cast treats EA() as aab<Executor> with no runtime check of the type argument.
		// taskRunner receives that provider together with the 22-entry taskSetProvider.
		this.taskRunner = bn.m((aab<Executor>) (aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), this.taskSetProvider);
		// Typed aab<c<Bundle>>, this is the Bundle stage. It combines taskChainerProvider with
		// taskRunner.
		this.bundleProvider = zp
				.g(
						com.google.android.gms.ads.nonagon.load.ac.b(
								this.taskChainerProvider, 
								this.taskRunner));
		this.stringProvider = zp.g(com.google.android.gms.ads.nonagon.load.ae.c(this.taskChainerProvider, this.contextProvider));
		this.loggerHelper = mn.a(builder.cUY, this.scheduledExecutor);
		// requestProvider needs bundleProvider, stringProvider, loggerHelper and
		// signalTokenProvider, so it must come after all of them. Its type is
		// aab<c<NonagonRequestParcel>>.
		this.requestProvider = zp.g(com.google.android.gms.ads.nonagon.load.aa.a(this.taskChainerProvider, this.bundleProvider,
				this.appComponent.cZA, this.packageHelper, this.unitIdProvider, com.google.android.gms.ads.nonagon.load.ag.El(),
				this.packageInfoProvider, this.stringProvider, this.loggerHelper, this.signalTokenProvider));
		
	    // This is the last step: signalProvider depends on taskChainerProvider, signalGenerator
	    // and requestProvider, all assigned above.
	    this.signalProvider = zp.g(new com.google.android.gms.ads.nonagon.signalgeneration.f(this.taskChainerProvider, this.signalGenerator, this.requestProvider));
	}
	
	/**
	 * Ep only delegates to signalProvider.get(). Whether repeated calls share one result depends
	 * on that provider, not on this method.
	 */
	@Override
	public final com.google.android.gms.ads.internal.util.a.c<com.google.android.gms.ads.nonagon.signalgeneration.i> Ep() {
		return this.signalProvider.get();
	}
}
