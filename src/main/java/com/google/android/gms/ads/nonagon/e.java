/*
 * Wires a component's object graph. The constructor turns a parent component and a module object
 * into more than a hundred linked provider fields, and each one is built only from fields assigned
 * above it. Device and setting inputs such as cVh, cVp and cVs feed the signal set cWA. That set
 * flows through the bundle and request-parcel providers cWC, cWE and cWF into cXf, which Eg
 * returns. Eh and Ef return the values of cOZ and cVC, and a(...) creates another object around
 * this instance and two modules. Because construction is strictly top-down, the order of the
 * assignments is part of the contract.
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
import com.google.android.gms.ads.nonagon.ad.d.az;
import com.google.android.gms.ads.nonagon.ad.d.bb;
import com.google.android.gms.ads.nonagon.ad.d.bc;
import com.google.android.gms.ads.nonagon.ad.d.bd;
import com.google.android.gms.ads.nonagon.ad.d.bf;
import com.google.android.gms.ads.nonagon.ad.d.bg;
import com.google.android.gms.ads.nonagon.ad.d.bh;
import com.google.android.gms.ads.nonagon.ad.d.bl;
import com.google.android.gms.ads.nonagon.ad.d.bm;
import com.google.android.gms.ads.nonagon.ad.d.bo;
import com.google.android.gms.ads.nonagon.ad.d.bp;
import com.google.android.gms.ads.nonagon.ad.d.bq;
import com.google.android.gms.ads.nonagon.ad.d.bs;
import com.google.android.gms.ads.nonagon.ad.d.bt;
import com.google.android.gms.ads.nonagon.ad.d.cp;
import com.google.android.gms.ads.nonagon.ad.component.b;
import com.google.android.gms.ads.nonagon.ad.component.l;
import com.google.android.gms.ads.nonagon.render.au;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.ij;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.il;
import com.google.android.gms.internal.ads.im;
import com.google.android.gms.internal.ads.io_2;
import com.google.android.gms.internal.ads.iq;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.jb;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.jd;
import com.google.android.gms.internal.ads.je;
import com.google.android.gms.internal.ads.jf;
import com.google.android.gms.internal.ads.jg;
import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.ji;
import com.google.android.gms.internal.ads.jk;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.ju;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.jw;
import com.google.android.gms.internal.ads.jx;
import com.google.android.gms.internal.ads.jy;
import com.google.android.gms.internal.ads.jz;
import com.google.android.gms.internal.ads.ka;
import com.google.android.gms.internal.ads.kb;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.kd;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.kl;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.kn;
import com.google.android.gms.internal.ads.ko;
import com.google.android.gms.internal.ads.kp;
import com.google.android.gms.internal.ads.kq;
import com.google.android.gms.internal.ads.kr;
import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.kt;
import com.google.android.gms.internal.ads.ku;
import com.google.android.gms.internal.ads.kv;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.me_2;
import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.mg;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.mp;
import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.zp;
import com.google.android.gms.internal.ads.zr;
import com.google.android.gms.internal.ads.zs;
import com.google.android.gms.internal.ads.zy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Holds every binding as a field and does all dependency choice once, in the constructor; the
 * accessor methods only call get() on one stored field each.
 */
final class e extends com.google.android.gms.ads.nonagon.ad.f.e {

    // Builds the provider graph of this component from the parent component and its modules.
    e(an parentComponent, d module)
    {
        super();
        // Must be assigned first, since many later lines read the parent's fields (cZH, cZA, cZy,
        // cZv and others) through cVe, and a Java field not yet assigned is still null.
        cVe = parentComponent;
        // cVf comes from module.cUZ alone; it feeds cVg just below and later cWo, together with
        // the parent's cZz.
        cVf = com.google.android.gms.ads.nonagon.ad.c.t.a(module.cUZ);
        // cVg joins module.cUY, the parent's cZH and cVf; cVh, cVi, cVP and cWq are each derived
        // from module.cUY plus this one value, so all four share its source.
        cVg = zp.g(mo.a(module.cUY, cVe.cZH, cVf));
        cVh = mp.b(module.cUY, cVg);
        cVi = mr.d(module.cUY, cVg);
        // Built from cVh and cVi, so both must already be set; cTB is read again by cVj and by the
        // signal source cWa.
        cTB = zp.g(mg.v(cVh, cVi));
        cVj = new me_2(module.cUX, cTB);
        cVk = com.google.android.gms.ads.nonagon.load.ai.b(cVh);
        // cVl is a package-visible String provider; it is passed to cVm here and again, near the
        // end, to the request-parcel binding cWE.
        cVl = zp.g(ji.Ii());
        // cVm combines cVh, cVk, the parent's cZA, k.Ej() and cVl; it is later shared by cVn, cVG,
        // cVY and cWX.
        cVm = zp.g(jb.b(cVh, cVk, cVe.cZA, com.google.android.gms.ads.nonagon.ad.f.k.Ej(), cVl));
        // cVn wraps cVm and is the single input, with the EA() value, of four bindings: cVo here
        // and cXq, cXu and cXz further down.
        cVn = zp.g(new jm(cVm));
        cVo = zp.g(new jd(cVn, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
        // cVp is the Context provider, derived from module.cUZ and cVh; it is the most widely
        // shared input, read by cVq, cVv, cVV, cWg, cWl, cWm, cWD, cWG, the four renderer bindings
        // and cWX.
        cVp = zp.g(com.google.android.gms.ads.nonagon.ad.c.u.a(module.cUZ, cVh));
        cVq = zp.g(kd.t(cVp, cVk));
        cVr = zp.g(new bp(module.cQv, cVe.cZy));
        cVs = com.google.android.gms.ads.nonagon.ad.c.x.c(module.cUZ);
        // cVt needs cVs and cVi, and cMV on the next line needs cVt, so these three assignments
        // cannot be reordered; cMV then feeds cVu, cVO, cXk, cXp, cXt and cXy.
        cVt = zp.g(com.google.android.gms.ads.nonagon.ad.c.an.a(cVe.cZy, cVi, cVs));
        cMV = zp.g(com.google.android.gms.ads.nonagon.ad.c.ap.a(cVe.cZy, cVt));
        cVu = com.google.android.gms.ads.nonagon.ad.c.w.b(module.cUZ, cMV);
        // Takes seven inputs, among them cVu, which needs cMV; that is why this binding sits after
        // the cVs, cVt and cMV chain.
        cVv = zp.g(new com.google.android.gms.ads.nonagon.b.b.b(cVp, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), cVr, cVe.cZA, cVu, cVe.cZI, cVe.cZy));
        cVw = zp.g(new jx(cVq, cVv));
        cVx = zp.g(new jy(cVw, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
        cVy = zp.g(kv.u(cVe.cZJ, cVe.cZr));
        // Like cVL, cVS, cXi, cXl, cXr, cXv, cXB and cXE below, this pairs module.cVa with cVy and
        // the executor value from EA(), so cVy must be set first.
        cVz = new km(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cVA = new bf(module.cQv);
        // The two counts given to bA equal the numbers of i and j calls that follow (here 3 and
        // 2); the same holds for every set built in this constructor, so adding a contribution
        // means adjusting the matching count.
        cVB = zy.bA(3, 2).i(cVj).i(cVo).i(cVx).j(cVz).j(cVA).Nj();
        cVC = zp.g(new az(module.cQv, cVB));
        cVD = zp.g(jg.Ig());
        cVE = zp.g(jh.Ih());
        // The size given to hi equals the number of a(...) entries, here 2; the keys "signals" and
        // "renderer" are the names by which cVG, built from cVm, sees the two ju values.
        cVF = zs.hi(2).a("signals", cVD).a("renderer", cVE).Ni();
        cVG = jv.r(cVm, cVF);
        cVH = zp.g(jk.q((aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), cVG));
        // A one-element set holding kb.In(); cVJ reads it together with cVq and the parent's cZy.
        cVI = zy.bA(1, 0).i(kb.In()).Nj();
        cVJ = zp.g(kg.h(cVq, cVI, cVe.cZy));
        cVK = zp.g(ka.s(cVJ, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
        cVL = kt.a(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cVM = y.a(module.cVb);
        // Mixes one i entry (cVK) and three j entries (cVH, cVL, cVM), matching bA(1, 3).
        cVN = zy.bA(1, 3).j(cVH).i(cVK).j(cVL).j(cVM).Nj();
        // cOE combines the EA() value, the parent's cZx and the set cVN; it becomes the shared
        // first input of cWC, cWD, cWE, cWF, both au.a renderer bindings, cWV, cXe and cXf, so all
        // of those must come after it.
        cOE = zp.g(com.google.android.gms.ads.nonagon.b.a.v.g(com.google.android.gms.ads.nonagon.b.a.d.EA(), cVe.cZx, cVN));
        cVO = new com.google.android.gms.ads.nonagon.ad.c.am(module.cVc, cMV);
        cVP = mn.a(module.cUY, cVg);
        cVQ = zp.g(new com.google.android.gms.ads.nonagon.ad.c.o(cVh, cVs, cVe.cZA, cVP));
        cVR = zp.g(new com.google.android.gms.ads.nonagon.ad.c.q(module.cVd, cVQ));
        cVS = new kp(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        // Two i entries (cVO, cVR) and one j entry (cVS); cVU then wraps this set and is handed to
        // the loader cVY.
        cVT = zy.bA(2, 1).i(cVO).i(cVR).j(cVS).Nj();
        cVU = new com.google.android.gms.ads.nonagon.ad.d.ao(cVT);
        cVV = new com.google.android.gms.ads.nonagon.load.aj(cVp);
        cVW = new li(cVe.cZz, cVe.cZv, al.ES(), cVe.cZK, cVe.cZL);
        // cVX joins f.ED(), the EA() value, cVV (from cVp) and cVW, which is built from five
        // parent fields and al.ES().
        cVX = new com.google.android.gms.ads.nonagon.load.u(com.google.android.gms.ads.nonagon.b.a.f.ED(), com.google.android.gms.ads.nonagon.b.a.d.EA(), cVV, cVW);
        // cVY takes nine inputs, so cVU, cVX, cVq and cVm must all be set above it; cVY and cVZ
        // are combined only later, in cWF.
        cVY = new com.google.android.gms.ads.nonagon.load.e(cVh, cVU, cVs, cVX, com.google.android.gms.ads.nonagon.b.a.d.EA(), cVq, cVm, cVe.cZx, cVe.cZM);
        cVZ = new com.google.android.gms.ads.nonagon.load.j(cVh, cVe.cZA, cVs, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        // From here to cWz each line builds one signal source; most take the EA() value, and all
        // but cWi, cWl and cWm end up as entries of the 22-element set cWA.
        cWa = cq.a(cVu, cVe.cZI, cMV, cTB, cVs);
        cWb = cg.f(cVe.cZP, cVs, cVh);
        cWc = by.e(cVs);
        cWd = com.google.android.gms.ads.nonagon.a.z.h(com.google.android.gms.ads.nonagon.b.a.d.EA(), cVs);
        // cWe is a one-element Set<String> from l.Ek(); it is shared by cWf and cWh, so it must be
        // set before both.
        cWe = zy.bA(1, 0).i(l.Ek()).Nj();
        cWf = com.google.android.gms.ads.nonagon.a.ap.c(com.google.android.gms.ads.nonagon.b.a.d.EA(), cVh, cWe);
        cWg = com.google.android.gms.ads.nonagon.a.v.g(cVp, com.google.android.gms.ads.nonagon.b.a.d.EA());
        cWh = cj.f(cWe);
        cWi = com.google.android.gms.ads.nonagon.ad.c.v.b(module.cUZ);
        cWj = ax.k(com.google.android.gms.ads.nonagon.b.a.d.EA(), cWi);
        cWk = com.google.android.gms.ads.nonagon.a.r.f(cVh, com.google.android.gms.ads.nonagon.b.a.d.EA());
        cWl = com.google.android.gms.ads.nonagon.load.af.a(cVp);
        // cWm, the PackageInfo provider, is built from cVp and cWl, and both it and cWl feed cWn
        // and, later, the request-parcel binding cWE.
        cWm = zp.g(com.google.android.gms.ads.nonagon.load.ah.d(cVp, cWl));
        cWn = at.j(cWl, cWm);
        cWo = ba.l(cVe.cZz, cVf);
        cWp = com.google.android.gms.ads.nonagon.a.d.e(com.google.android.gms.ads.nonagon.b.a.d.EA(), cVh);
        cWq = mq.c(module.cUY, cVg);
        // cWr needs cWq, which comes from module.cUY and cVg; cWs then wraps cWr with the EA()
        // value.
        cWr = zp.g(com.google.android.gms.ads.nonagon.load.ad.b(cWq, cVh, com.google.android.gms.ads.nonagon.b.a.d.EA()));
        cWs = cc.o(cWr, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cWt = bi.e(com.google.android.gms.ads.nonagon.b.a.d.EA(), cVh, cVe.cZA);
        cWu = bv.n(com.google.android.gms.ads.nonagon.b.a.d.EA(), cVh);
        cWv = com.google.android.gms.ads.nonagon.a.ah.d(com.google.android.gms.ads.nonagon.b.a.d.EA());
        cWw = be.d(cVe.cZM, com.google.android.gms.ads.nonagon.b.a.d.EA(), cVh);
        cWx = ad.c(com.google.android.gms.ads.nonagon.b.a.d.EA());
        cWy = com.google.android.gms.ads.nonagon.a.al.i(com.google.android.gms.ads.nonagon.b.a.d.EA(), cVe.cZS);
        cWz = cn.p((aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), cVe.cZG);
        // 22 i entries, matching bA(22, 0); two of them (cZP and cZR) come straight from the
        // parent, and cZP is also an input of cWb above.
        cWA = zy.bA(22, 0).i(cWa).i(cWb).i(cWc).i(cWd).i(cWf).i(cWg).i(cWh).i(cWj).i(cWk).i(cWn).i(cWo).i(cWp).i(cWs).i(cWt).i(cVe.cZP).i(cWu).i(cVe.cZR).i(cWv).i(cWw).i(cWx).i(cWy).i(cWz).Nj();
        // The double cast first drops EA()'s declared type and then views the same object as
        // aab<Executor>; Java checks nothing about the element type at runtime, so a mismatch
        // would only surface as a ClassCastException where a value is later used.
        cWB = bn.m((aab<Executor>) (aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), cWA);
        // cWC (the Bundle result) comes from cOE and the signal binding cWB; cWE below takes cWC,
        // so cWB and cWC must come first.
        cWC = zp.g(com.google.android.gms.ads.nonagon.load.ac.b(cOE, cWB));
        cWD = zp.g(com.google.android.gms.ads.nonagon.load.ae.c(cOE, cVp));
        // The request-parcel binding joins ten inputs, among them cWC, cWD, cWl, cWm, cVk, cVl and
        // cVP, so it has to come after each of them.
        cWE = zp.g(com.google.android.gms.ads.nonagon.load.aa.a(cOE, cWC, cVe.cZA, cWl, cVk, com.google.android.gms.ads.nonagon.load.ag.El(), cWm, cWD, cVP, cVl));
        // cWF combines cOE, both loaders (cVY, cVZ), the parcel binding cWE and cVs; cXf later
        // takes it as its transaction input.
        cWF = zp.g(new com.google.android.gms.ads.nonagon.load.ab(cOE, cVY, cVZ, cWE, cVs));
        cWG = new is(cVp);
        cWH = new iq(cVe.cZS);
        cWI = new iv(cVP);
        cWJ = zp.g(new im(cVP));
        cWK = new io_2(cVP);
        // Five entries matching hi(5); the string keys are how each ik provider is found in the
        // map, and cWJ is the only one of them wrapped with zp.g.
        cWL = zs.hi(5).a("setCookie", cWG).a("setRenderInBrowser", cWH).a("storeSetting", cWI).a("contentUrlOptedOutSetting", cWJ).a("contentVerticalOptedOutSetting", cWK).Ni();
        cWM = new ij(cWL);
        // Provider of this component itself, handed to the renderers below.
        cWN = zr.aQ(this);
        // cWN must already be assigned here because cWO, cWQ, cWT and cWY each take it, alongside
        // cVp and the parent's cZv.
        cWO = new com.google.android.gms.ads.nonagon.render.am(cVp, cVe.cZv, cWN);
        // au.a is called twice with the same cOE and cZN but different parent providers (cZB here,
        // cZT next) and renderer bindings; cWS then pairs the two results with cVs.
        cWP = au.a(cOE, cVe.cZN, cVe.cZB, cWO);
        cWQ = new com.google.android.gms.ads.nonagon.render.p(cVp, cVe.cZv, cWN);
        cWR = au.a(cOE, cVe.cZN, cVe.cZT, cWQ);
        cWS = new com.google.android.gms.ads.nonagon.ad.f.h(cWP, cWR, cVs);
        cWT = new com.google.android.gms.ads.nonagon.render.v(cVp, cVe.cZv, cWN);
        cWU = new com.google.android.gms.ads.nonagon.render.ao(cVe.cZf);
        cWV = new com.google.android.gms.ads.nonagon.ad.f.m(cOE, cVe.cZN, cWT, cWU);
        cWW = new com.google.android.gms.ads.nonagon.ad.c.r(cVe.cZX);
        // cWX gathers p.EF(), cVp, cVs, cWq, cVm, cWW and two parent fields; it is read only by
        // the renderer binding cWY.
        cWX = zp.g(new com.google.android.gms.ads.nonagon.ad.g.n(p.EF(), cVp, cVs, cWq, cVe.cZA, cVe.cZU, cVm, cWW));
        cWY = new com.google.android.gms.ads.nonagon.render.ag(cVp, cVe.cZA, cVs, cVe.cZv, cWN, cWX);
        cWZ = new com.google.android.gms.ads.nonagon.ad.c.y(module.cUZ);
        cXa = new bm(module.cQv);
        cXb = new com.google.android.gms.ads.nonagon.render.i(cVe.cZr, cWZ, cXa);
        // Four entries matching hi(4); each string key names one renderer binding, so renaming a
        // key changes which name reaches which binding through cXd.
        cXc = zs.hi(4).a("ThirdPartyRenderer", cWS).a("RtbRendererRewarded", cWV).a("FirstPartyRenderer", cWY).a("RecursiveRenderer", cXb).Ni();
        cXd = zp.g(new com.google.android.gms.ads.nonagon.ad.c.ab<>(cXc));
        // Raw-typed render.m joins cOE, cVr, cVC, cVv, the renderer map via cXd, the EA() value
        // and the parent's cZx; cVC is therefore needed before this line as well as by Ef.
        cXe = new com.google.android.gms.ads.nonagon.render.m<>(cOE, cVr, cVC, cVv, cXd, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA(), cVe.cZx);
        // cXf is the value Eg returns; it depends on cOE, the transaction binding cWF, the handler
        // map wrapper cWM and cXe, so it can only be built after all four.
        cXf = zp.g(new com.google.android.gms.ads.nonagon.ad.f.i(cOE, cWF, cWM, cXe));
        cXg = new com.google.android.gms.ads.nonagon.ad.d.bk(module.cQv);
        cXh = zy.bA(0, 1).j(cXg).Nj();
        // cOZ wraps the one-element set cXh, whose single j entry is cXg built from module.cQv; Eh
        // returns its value.
        cOZ = zp.g(new com.google.android.gms.ads.nonagon.ad.d.ad(cXh));
        // The package-visible bindings from here down are built from module.cQv, from module.cVa
        // with cVy and the EA() value, or from module.cVc with cMV; inside this class only cXn is
        // read again, by cXo.
        cXi = new kn(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cXj = new com.google.android.gms.ads.nonagon.ad.d.ba(module.cQv);
        cXk = new com.google.android.gms.ads.nonagon.ad.c.aj(module.cVc, cMV);
        cXl = new kl(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cXm = new com.google.android.gms.ads.nonagon.ad.d.bi(module.cQv);
        cXn = zp.g(bt.DW());
        cXo = new com.google.android.gms.ads.nonagon.ad.f.j(cXn);
        cXp = new com.google.android.gms.ads.nonagon.ad.c.ak(module.cVc, cMV);
        cXq = zp.g(new je(cVn, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
        cXr = new ks(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cXs = new bh(module.cQv);
        cXt = new com.google.android.gms.ads.nonagon.ad.c.ai(module.cVc, cMV);
        cXu = zp.g(new jc(cVn, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
        cXv = new kr(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cXw = new com.google.android.gms.ads.nonagon.ad.d.be(module.cQv);
        cXx = new bo(module.cQv);
        cXy = zp.g(new com.google.android.gms.ads.nonagon.ad.c.al(module.cVc, cMV));
        cXz = zp.g(new jf(cVn, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
        cXA = zp.g(new jz(cVw, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA()));
        cXB = new ko(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cXC = new com.google.android.gms.ads.nonagon.ad.d.bj(module.cQv);
        cXD = new bb(module.cQv);
        cXE = new kq(module.cVa, cVy, (aab) com.google.android.gms.ads.nonagon.b.a.d.EA());
        cXF = new bl(module.cQv);
        cXG = zy.bA(0, 2).j(cXE).j(cXF).Nj();
        // cPa wraps the two-entry set cXG (cXE and cXF, both j entries, matching bA(0, 2)).
        cPa = zp.g(new com.google.android.gms.ads.nonagon.ad.d.at(cXG));
        cXH = new bc(module.cQv);
        cXI = new bq(module.cQv);
        cXJ = new bg(module.cQv);
        cXK = new com.google.android.gms.ads.nonagon.ad.d.bn(module.cQv);
        cXL = new bd(module.cQv);
    }


    @Override
    public final com.google.android.gms.ads.internal.util.a.c<b> Eg()
    {
        // Returns the value of cXf, which joins the request transaction, the named handlers in cWM
        // and the renderer binding cXe.
        return cXf.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.k Eh()
    {
        // Returns the value of cOZ, whose only contribution comes from module.cQv through cXg.
        return cOZ.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.c Ef()
    {
        // Returns the value of cVC, built from module.cQv and the five-element set cVB.
        return cVC.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.f.c a(com.google.android.gms.ads.nonagon.ad.c.c adModule, com.google.android.gms.ads.nonagon.ad.f.d rendererModule)
    {
        // The new object receives this instance, so from the same package it can reach the
        // package-visible fields of this class, though not the private ones.
        return new f(this, adModule, rendererModule);
    }

    /**
     * The only final field; every binding that needs a parent value reads it through cVe.
     */
    final an cVe;
    private com.google.android.gms.ads.nonagon.ad.c.t cVf;
    private aab<mk> cVg;
    mp cVh;
    private mr cVi;
    private aab<mf> cTB;
    private me_2 cVj;
    private com.google.android.gms.ads.nonagon.load.ai cVk;
    aab<String> cVl;
    private aab<com.google.android.gms.ads.internal.clearcut.a_2> cVm;
    private aab<jl> cVn;
    private aab<com.google.android.gms.ads.nonagon.ad.d.u<cp>> cVo;
    /**
     * Package-visible Context provider shared by most bindings that need a Context.
     */
    aab<Context> cVp;
    private aab<kc> cVq;
    private aab<com.google.android.gms.ads.nonagon.render.c> cVr;
    /**
     * Read by more bindings than almost any other field, among them cVt, cVQ, cVY, cVZ, cWa to
     * cWd, cWF, cWS, cWX and cWY.
     */
    com.google.android.gms.ads.nonagon.ad.c.x cVs;
    private aab<com.google.android.gms.ads.internal.f.d> cVt;
    private aab<com.google.android.gms.ads.nonagon.ad.c.ao> cMV;
    private com.google.android.gms.ads.nonagon.ad.c.w cVu;
    aab<com.google.android.gms.ads.nonagon.b.b.a> cVv;
    private aab<jw> cVw;
    private aab<com.google.android.gms.ads.nonagon.ad.d.u<cp>> cVx;
    private aab<ku> cVy;
    private km cVz;
    private bf cVA;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<cp>>> cVB;
    private aab<com.google.android.gms.ads.nonagon.ad.d.c> cVC;
    private aab<ju> cVD;
    private aab<ju> cVE;
    private aab<Map<String, ju>> cVF;
    private jv cVG;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>>> cVH;
    private aab<Set<kf>> cVI;
    private aab<ke> cVJ;
    private aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>> cVK;
    private kt cVL;
    private y cVM;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.b.a.u>>> cVN;
    /**
     * Shared first input of the request, renderer and transaction bindings.
     */
    private aab<com.google.android.gms.ads.nonagon.b.a.a> cOE;
    private com.google.android.gms.ads.nonagon.ad.c.am cVO;
    private mn cVP;
    private aab<com.google.android.gms.ads.nonagon.ad.c.n> cVQ;
    private aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.ap>> cVR;
    private kp cVS;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.ap>>> cVT;
    private com.google.android.gms.ads.nonagon.ad.d.ao cVU;
    private com.google.android.gms.ads.nonagon.load.aj cVV;
    private li cVW;
    private com.google.android.gms.ads.nonagon.load.u cVX;
    private com.google.android.gms.ads.nonagon.load.e cVY;
    private com.google.android.gms.ads.nonagon.load.j cVZ;
    private cq cWa;
    private cg cWb;
    private by cWc;
    private com.google.android.gms.ads.nonagon.a.z cWd;
    private aab<Set<String>> cWe;
    private com.google.android.gms.ads.nonagon.a.ap cWf;
    private com.google.android.gms.ads.nonagon.a.v cWg;
    private cj cWh;
    private com.google.android.gms.ads.nonagon.ad.c.v cWi;
    private ax cWj;
    private com.google.android.gms.ads.nonagon.a.r cWk;
    private com.google.android.gms.ads.nonagon.load.af cWl;
    private aab<PackageInfo> cWm;
    private at cWn;
    private ba cWo;
    private com.google.android.gms.ads.nonagon.a.d cWp;
    mq cWq;
    private aab<com.google.android.gms.ads.internal.util.a.c<String>> cWr;
    private cc cWs;
    private bi cWt;
    private bv cWu;
    private com.google.android.gms.ads.nonagon.a.ah cWv;
    private be cWw;
    private ad cWx;
    private com.google.android.gms.ads.nonagon.a.al cWy;
    private cn cWz;
    /**
     * The 22-element set of signal sources that cWB turns into the Bundle result cWC.
     */
    private aab<Set<bk<? extends bj<Bundle>>>> cWA;
    private bn cWB;
    private aab<com.google.android.gms.ads.internal.util.a.c<Bundle>> cWC;
    private aab<com.google.android.gms.ads.internal.util.a.c<String>> cWD;
    private aab<com.google.android.gms.ads.internal.util.a.c<NonagonRequestParcel>> cWE;
    private aab<com.google.android.gms.ads.internal.util.a.c<com.google.android.gms.ads.nonagon.transaction.g>> cWF;
    private is cWG;
    private iq cWH;
    private iv cWI;
    private aab<il> cWJ;
    private io_2 cWK;
    private aab<Map<String, ik>> cWL;
    private ij cWM;
    /**
     * Provider around this component itself, typed as the superclass.
     */
    private aab<com.google.android.gms.ads.nonagon.ad.f.e> cWN;
    private com.google.android.gms.ads.nonagon.render.am cWO;
    private au cWP;
    private com.google.android.gms.ads.nonagon.render.p cWQ;
    private au cWR;
    private com.google.android.gms.ads.nonagon.ad.f.h cWS;
    private com.google.android.gms.ads.nonagon.render.v cWT;
    private com.google.android.gms.ads.nonagon.render.ao cWU;
    private com.google.android.gms.ads.nonagon.ad.f.m cWV;
    private com.google.android.gms.ads.nonagon.ad.c.r cWW;
    private aab<com.google.android.gms.ads.nonagon.ad.g.a> cWX;
    private com.google.android.gms.ads.nonagon.render.ag cWY;
    private com.google.android.gms.ads.nonagon.ad.c.y cWZ;
    private bm cXa;
    private com.google.android.gms.ads.nonagon.render.i cXb;
    /**
     * Renderer bindings keyed by the four names given in the constructor.
     */
    private aab<Map<String, com.google.android.gms.ads.nonagon.render.a<b>>> cXc;
    private aab<com.google.android.gms.ads.nonagon.ad.c.b.a<b>> cXd;
    private com.google.android.gms.ads.nonagon.render.m cXe;
    /**
     * Backing value for Eg.
     */
    private aab<com.google.android.gms.ads.internal.util.a.c<b>> cXf;
    private com.google.android.gms.ads.nonagon.ad.d.bk cXg;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.reward.a>>> cXh;
    /**
     * Backing value for Eh; package-visible, unlike cVC.
     */
    aab<com.google.android.gms.ads.nonagon.ad.d.k> cOZ;
    kn cXi;
    com.google.android.gms.ads.nonagon.ad.d.ba cXj;
    com.google.android.gms.ads.nonagon.ad.c.aj cXk;
    kl cXl;
    com.google.android.gms.ads.nonagon.ad.d.bi cXm;
    private aab<bs> cXn;
    com.google.android.gms.ads.nonagon.ad.f.j cXo;
    com.google.android.gms.ads.nonagon.ad.c.ak cXp;
    aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.f>> cXq;
    ks cXr;
    bh cXs;
    com.google.android.gms.ads.nonagon.ad.c.ai cXt;
    aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.client.a>> cXu;
    kr cXv;
    com.google.android.gms.ads.nonagon.ad.d.be cXw;
    bo cXx;
    aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.j>> cXy;
    aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.j>> cXz;
    aab<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.j>> cXA;
    ko cXB;
    com.google.android.gms.ads.nonagon.ad.d.bj cXC;
    bb cXD;
    private kq cXE;
    private bl cXF;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.doubleclick.a>>> cXG;
    /**
     * Package-visible wrapper around the two-entry set cXG.
     */
    aab<com.google.android.gms.ads.nonagon.ad.d.p> cPa;
    bc cXH;
    bq cXI;
    bg cXJ;
    com.google.android.gms.ads.nonagon.ad.d.bn cXK;
    bd cXL;
}
