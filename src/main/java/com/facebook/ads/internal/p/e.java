/*
 * Holds one native ad's adapter and ties it to a host view so its clicks and viewability are
 * tracked. The adapter reaches baW either through the second constructor or through the e$1 load
 * callback, and every getter returns null or a default until oc() holds. Calling a(View, f, List)
 * registers the view: it attaches click and touch listeners, a visibility watcher child, and a
 * viewability tracker bgA whose callback bgB stamps the view time in bgD. The click listener a
 * reads that stamp to throttle clicks. pC undoes the registration, and the static map bgs keeps
 * each view bound to at most one e instance.
 */
package com.facebook.ads.internal.p;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.q;
import com.facebook.ads.internal.adapters.r;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.s.a.aa;
import com.facebook.ads.internal.s.a.s;
import com.facebook.ads.internal.s.a.w;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.view.v;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class e
{

	private static final String b_3 = e.class.getSimpleName();
	/**
	 * Weak keys and values let a view register with a new instance, and let pC confirm ownership,
	 * without keeping either object alive.
	 */
	private static WeakHashMap<View, WeakReference<e>> bgs = new WeakHashMap<>();
	public final String f = UUID.randomUUID().toString();
	public final String e_3;
	public final Context bbZ;
	public DisplayAdController bgw;
	public k bgH;
	public h bgu;
	public long bgK;
	public boolean bgJ;
	public boolean baN = false;
	public boolean bgI = false;
	public d bgM = d.ALL;
	public q.a bgN = q.a.ALL;
	/**
	 * Set to true only by the constructor that receives a ready adapter.
	 */
	public volatile boolean aZZ;
	public View bgO;
	public com.facebook.ads.internal.protocol.e m = com.facebook.ads.internal.protocol.e.NATIVE_UNKNOWN;
	final com.facebook.ads.internal.f.b bgt;
	/**
	 * Every view that received listeners in a(...), so that pD can detach them.
	 */
	private final List<View> bgz = new ArrayList<>();
	/**
	 * Records touch data from onTouch and the first-view time aYO, which onClick uses for
	 * throttling.
	 */
	private final w bgD = new w();
	private final c bgv;
	public WeakReference<com.facebook.ads.internal.t.a.a_2> bgC;
	protected com.facebook.ads.internal.adapters.j baW;
	private View bgy;
	private a bgF;
	private com.facebook.ads.internal.view.w bgG;
	private com.facebook.ads.internal.t.a.a_2 bgB;
	private com.facebook.ads.internal.t.a bgA;
	private com.facebook.ads.internal.j.d bgx;
	private q bgE;
	private com.facebook.ads.internal.view.c.c bgL;

	public e(Context context, String placementId, c viewFilter)
	{
		this.bbZ = context;
		this.e_3 = placementId;
		this.bgv = viewFilter;
		this.bgt = new com.facebook.ads.internal.f.b(context);
		this.bgO = new View(context);
	}

	/**
	 * Builds a ready ad from an existing adapter, so no load step is needed before oc() can pass.
	 */
	public e(Context context, com.facebook.ads.internal.adapters.j adapter, com.facebook.ads.internal.j.d displayConfig, c viewFilter)
	{
		this(context, null, viewFilter);
		this.baW = adapter;
		this.bgx = displayConfig;
		this.aZZ = true;
		this.bgO = new View(context);
	}

	/**
	 * Applies the image's c and b values to the loader before starting it with a; nothing happens
	 * if either argument is null.
	 */
	public static void a(g image, ImageView imageView)
	{
		if (image != null && imageView != null)
		{
			new com.facebook.ads.internal.view.c.d(imageView).aH(image.c, image.b).a(image.a);
		}
	}

	public final void a(r adEventsListener)
	{
		if (baW == null)
		{
			return;
		}
		baW.bcM = adEventsListener;
	}

	final boolean oD()
	{
		return baW != null && baW.bdg;
	}

	/**
	 * Removes all three listener kinds from each tracked view and empties the list, so a later
	 * registration starts fresh.
	 */
	private void pD()
	{
		for (View view : bgz)
		{
			view.setOnClickListener(null);
			view.setOnTouchListener(null);
			view.setOnLongClickListener(null);
		}
		bgz.clear();
	}

	public final boolean oU()
	{
		return oc() && baW.oD() && baW.bdd != null;
	}

	public final boolean nI()
	{
		return baW != null && baW.oD() && baW.bcN != null;
	}

	public final j pm()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		return baW.bdd;
	}

	/**
	 * The string getters that follow call baW.oy() before they read their field; all of them
	 * return null while the ad is not loaded.
	 */
	public final String pn()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		baW.oy();
		return baW.e_3;
	}

	public final String po()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		baW.oy();
		return baW.h;
	}

	public final String pp()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		baW.oy();
		return s.a(baW.bcO);
	}

	public final String pq()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		baW.oy();
		return baW.j_2;
	}

	public final String pr()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		baW.oy();
		return baW.k_2;
	}

	public final i ps()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		baW.oy();
		return baW.bcT;
	}

	public final g pt()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		return baW.bda;
	}

	public final String pu()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		return baW.bdb;
	}

	/**
	 * Returns the fixed label only when the ad is loaded, and null otherwise.
	 */
	public final String pv()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		return "AdChoices";
	}

	public final String px()
	{
		if (!oc())
		{
			return null;
		}
		if (!baW.oD())
		{
			return null;
		}
		return baW.baQ;
	}

	public final String py()
	{
		if (!oc())
		{
			return null;
		}
		return baW.bcZ;
	}

	/**
	 * Returns l.DEFAULT rather than null when the ad is not loaded, so bgB can compare the result
	 * with l.ON safely.
	 */
	public final l pz()
	{
		if (!oc())
		{
			return l.DEFAULT;
		}
		if (!baW.oD())
		{
			return l.DEFAULT;
		}
		return baW.bcY;
	}

	public final String pB()
	{
		if (!oc())
		{
			return null;
		}
		return baW.bdf;
	}

	/**
	 * Collects leaf views by depth-first walk, and a ViewGroup itself is never added. For example,
	 * a group holding a TextView and a nested group with an ImageView yields [TextView,
	 * ImageView]; if bgv.bV returns true for the nested group, its ImageView is skipped.
	 */
	public final void b(List<View> viewList, View view)
	{
		if (bgv != null && bgv.bV(view))
		{
			return;
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup viewGroup = (ViewGroup)view;
			for (int i = 0; i < viewGroup.getChildCount(); i++)
			{
				b(viewList, viewGroup.getChildAt(i));
			}
		}
		else
		{
			viewList.add(view);
		}
	}

	/**
	 * Handles the media load result. A visible result sends nD to bgu only for d.NONE single ads,
	 * because e$1 already covers d.ALL, and then starts bgA. A failed result stops bgA and reports
	 * broken media only when error is true.
	 */
	public final void f(boolean visible, boolean error)
	{
		if (visible)
		{
			if (bgM.equals(d.NONE) && !oD() && bgu != null)
			{
				bgu.nD();
			}
			if (bgA != null)
			{
				bgA.nD();
			}
		}
		else
		{
			if (bgA != null)
			{
				bgA.c();
			}
			if (bgu != null && error)
			{
				bgu.b(com.facebook.ads.internal.protocol.a.a(AdErrorType.BROKEN_MEDIA_ERROR, "Failed to load Media."));
			}
		}
	}

	public final boolean oc()
	{
		return baW != null && baW.oD();
	}

	public final void a(View view, f mediaView, List<View> viewList)
	{
		if (view == null)
		{
			throw new IllegalArgumentException("Must provide a View");
		}
		// An empty or null click list throws an exception, while an unloaded ad only logs an error
		// and returns.
		if (viewList == null || viewList.size() == 0)
		{
			throw new IllegalArgumentException("Invalid set of clickable views");
		}
		if (!oc())
		{
			Log.e(b_3, "Ad not loaded");
			return;
		}
		if (mediaView == null)
		{
			AdErrorType type;
			// The error type depends on m: NATIVE_UNKNOWN reports a missing MediaView, and any
			// other kind reports a missing AdIconView.
			if (m == com.facebook.ads.internal.protocol.e.NATIVE_UNKNOWN)
			{
				type = AdErrorType.NO_MEDIAVIEW_IN_NATIVEAD;
				if (bgu != null)
				{
					bgu.b(new com.facebook.ads.internal.protocol.a(type, "MediaView is missing."));
				}
				AdInternalSettings.pY();
			}
			else
			{
				type = AdErrorType.NO_ICONVIEW_IN_NATIVEBANNERAD;
				if (bgu != null)
				{
					bgu.b(new com.facebook.ads.internal.protocol.a(type, "AdIconView is missing."));
				}
				AdInternalSettings.pY();
			}
			return;
		}
		if (mediaView.getAdContentsView() == null)
		{
			AdErrorType type = AdErrorType.UNSUPPORTED_AD_ASSET_NATIVEAD;
			if (bgu != null)
			{
				bgu.b(new com.facebook.ads.internal.protocol.a(type, "ad media type is not supported."));
			}
			return;
		}
		// Clears this instance's earlier registration first, so that bgs and bgz never hold stale
		// entries for it.
		if (bgy != null)
		{
			Log.w(b_3, "Native Ad was already registered with a View. Auto unregistering and proceeding.");
			pC();
		}
		// If another instance owns the view, its pC runs and removes the view from bgs before this
		// instance claims it.
		if (bgs.containsKey(view) && bgs.get(view).get() != null)
		{
			Log.w(b_3, "View already registered with a NativeAd. Auto unregistering and proceeding.");
			bgs.get(view).get().pC();
		}
		bgF = new a();
		bgy = view;
		
		// The child view reports visibility changes. When it becomes View.VISIBLE (0) after a
		// click has stamped bdl and bdm, it logs that pair once and then clears it.
		if (view instanceof ViewGroup)
		{
			Context context = view.getContext();
			v viewVisibilityListener = new v()
			{
				@Override
                public final void dq(int visibility)
				{
					if (baW != null)
					{
						com.facebook.ads.internal.adapters.j adapter = baW;
						if (adapter.oD() && visibility == 0 && adapter.bdl > 0L && adapter.bdm != null)
						{
							com.facebook.ads.internal.l.b.a(com.facebook.ads.internal.l.a.a(adapter.bdl, adapter.bdm, adapter.bdc));
							adapter.bdl = 0L;
							adapter.bdm = null;
						}
					}
				}
			};
			bgG = new com.facebook.ads.internal.view.w(context, viewVisibilityListener);
			((ViewGroup)view).addView(bgG);
		}
		// A copy of the list is made so the caller's list is not changed when bgO is appended.
		List<View> clickableViewList = new ArrayList<>(viewList);
		if (bgO != null)
		{
			clickableViewList.add(bgO);
		}
		for (View clickableView : clickableViewList)
		{
			bgz.add(clickableView);
			clickableView.setOnClickListener(bgF);
			clickableView.setOnTouchListener(bgF);
			// Long-click handling is added only when n.a.D is true, the same check that creates
			// the bgL overlay that onLongClick needs.
			if (com.facebook.ads.internal.n.a.D(clickableView.getContext()))
			{
				clickableView.setOnLongClickListener(bgF);
			}
		}
		int minViewabilityDurationMillis;
		int viewabilityCheckInitialDelayMs;
		int viewabilityCheckIntervalMs;
		// The minimum duration comes from bgx, then from bgw.oa(), and defaults to 1.
		if (bgx != null)
		{
			minViewabilityDurationMillis = bgx.g;
		}
		else if (bgw != null && bgw.oa() != null)
		{
			minViewabilityDurationMillis = bgw.oa().g;
		}
		else
		{
			minViewabilityDurationMillis = 1;
		}
		// Does nothing once bgD.b() is true. Otherwise it stamps bgD.aYO with the current time,
		// stops bgA, notifies bgC, and copies the current flags into bgE before calling bgE.nD().
		bgB = new com.facebook.ads.internal.t.a.a_2()
		{
			@Override
			public final void nD()
			{
				if (bgD.b())
				{
					return;
				}
				bgD.aYO = System.currentTimeMillis();
				bgA.c();
				if (bgC != null && bgC.get() != null)
				{
					bgC.get().nD();
				}
				if (bgE != null && bgy != null)
				{
					bgE.bdP = bgy;
					bgE.d = bgH;
					bgE.e = false;
					bgE.f = baN;
					bgE.aZs = bgI;
					bgE.g = pz() == l.ON;
					bgE.bdR = bgN;
					bgE.aZt = bgJ;
					bgE.nD();
				}
			}
		};
		// mediaView cannot be null here because of the early return above, so bgA always tracks
		// the media content view.
		View view2 = mediaView != null ? mediaView.getAdContentsView() : bgy;
		if (bgx != null)
		{
			viewabilityCheckInitialDelayMs = bgx.h;
		}
		else if (bgw != null && bgw.oa() != null)
		{
			viewabilityCheckInitialDelayMs = bgw.oa().h;
		}
		else
		{
			viewabilityCheckInitialDelayMs = 0;
		}
		bgA = new com.facebook.ads.internal.t.a(view2,
				minViewabilityDurationMillis,
				viewabilityCheckInitialDelayMs,
				true,
				bgB);
		// The variable is reused for bgA.i, taken from bgx.k, then baW.z, then bgw.oa().k, and
		// otherwise 0.
		if (bgx != null)
		{
			viewabilityCheckInitialDelayMs = bgx.k;
		}
		else if (baW != null)
		{
			viewabilityCheckInitialDelayMs = baW.z;
		}
		else if (bgw != null && bgw.oa() != null)
		{
			viewabilityCheckInitialDelayMs = bgw.oa().k;
		}
		else
		{
			viewabilityCheckInitialDelayMs = 0;
		}
		bgA.i = viewabilityCheckInitialDelayMs;
		// The check interval comes from bgx.l, then baW.bcI, then bgw.oa().l, and defaults to
		// 1000.
		if (bgx != null)
		{
			viewabilityCheckIntervalMs = bgx.l;
		}
		else if (baW != null)
		{
			viewabilityCheckIntervalMs = baW.bcI;
		}
		else if (bgw != null && bgw.oa() != null)
		{
			viewabilityCheckIntervalMs = bgw.oa().l;
		}
		else
		{
			viewabilityCheckIntervalMs = 1000;
		}
		bgA.j = viewabilityCheckIntervalMs;
		// bgE gets b, which forwards its nD to bgu.nL, together with the full clickable list
		// including bgO.
		bgE = new q(bbZ, new b(), bgA, baW);
		bgE.bdQ = clickableViewList;
		// Records this instance as the view's owner, which pC later checks before it unregisters.
		bgs.put(view, new WeakReference<>(this));
		if (com.facebook.ads.internal.n.a.D(bbZ))
		{
			bgL = new com.facebook.ads.internal.view.c.c();
			bgL.a(e_3);
			bgL.b(bbZ.getPackageName());
			bgL.a(bgA);
			// Card index and count are passed to the overlay only for carousel ads, where M > 0.
			if (baW.M > 0)
			{
				bgL.a(baW.M, baW.L);
			}
			if (bgx != null)
			{
				bgL.a(bgx.bba);
			}
			else if (bgw != null && bgw.oa() != null)
			{
				bgL.a(bgw.oa().bba);
			}
			bgy.getOverlay().add(bgL);
		}
	}

	public final List<e> pA()
	{
		if (!oc())
		{
			return null;
		}
		return baW.oC();
	}

	/**
	 * Throws when bgs does not map the registered view to this instance. Teardown removes the
	 * visibility child, releases the adapter, removes the overlay, drops the bgs entry and
	 * detaches listeners, and then clears bgy, bgA and bgE.
	 */
	public final void pC()
	{
		if (bgy == null)
		{
			return;
		}
		if (!bgs.containsKey(bgy) || bgs.get(bgy).get() != this)
		{
			throw new IllegalStateException("View not registered with this NativeAd");
		}
		if (bgy instanceof ViewGroup && bgG != null)
		{
			((ViewGroup)bgy).removeView(bgG);
			bgG = null;
		}
		if (baW != null)
		{
			baW.nL();
		}
		if (bgL != null && com.facebook.ads.internal.n.a.D(bbZ))
		{
			bgL.b();
			bgy.getOverlay().remove(bgL);
		}
		bgs.remove(bgy);
		pD();
		bgy = null;
		if (bgA != null)
		{
			bgA.c();
			bgA = null;
		}
		bgE = null;
	}

	public final com.facebook.ads.internal.adapters.j pi()
	{
		return baW;
	}

	/**
	 * Only NATIVE_UNKNOWN maps to NATIVE, and every other m gives NATIVE_BANNER; e$1 uses this
	 * value in its load log.
	 */
	public final AdPlacementType pj()
	{
		if (m == com.facebook.ads.internal.protocol.e.NATIVE_UNKNOWN)
		{
			return AdPlacementType.NATIVE;
		}
		else
		{
			return AdPlacementType.NATIVE_BANNER;
		}
	}

	public final g pk()
	{
		if (!oc())
		{
			return null;
		}
		return baW.oz();
	}

	public final g pl()
	{
		if (!oc())
		{
			return null;
		}
		return baW.oA();
	}

	/**
	 * Resolves the headline through bgt.aQ, which is the same string e$1 hands to bgt.a when bgM
	 * is d.ALL.
	 */
	public final String pw()
	{
		if (!oc())
		{
			return null;
		}
		String adHeadline = baW.oB();
		if (!TextUtils.isEmpty(adHeadline))
		{
			return bgt.aQ(adHeadline);
		}
		return null;
	}

	/**
	 * Returning true from bV makes b(List, View) skip that view and all of its descendants.
	 */
	public interface c
	{
		boolean bV(View view);
	}

	class b extends com.facebook.ads.internal.adapters.c
	{
		private b()
		{
		}

		@Override
		public final void nD()
		{
			if (bgu != null)
			{
				bgu.nL();
			}
		}
	}

	/**
	 * One instance is shared by every clickable view registered in a(...).
	 */
	class a implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
	{
		private a()
		{
		}

		@Override
		public void onClick(View view)
		{
			// aYu stays false when onTouch never ran, for example when a parent intercepted the
			// touch events.
			if (!bgD.aYu)
			{
				Log.e("FBAudienceNetworkLog", "No touch data recorded, please ensure touch events reach the ad View by returning false if you intercept the event.");
			}
			// A negative at() value turns the throttle off. Time stays -1 until the ad is viewed,
			// so any limit of 0 or more blocks the click. With a limit of 1000 and a view 400 ms
			// ago, 400 < 1000 gives "too fast"; the time is counted from the first view, not from
			// the last click.
			int minTimeBetweenClick = com.facebook.ads.internal.n.a.at(bbZ);
			if (minTimeBetweenClick >= 0)
			{
				w recorder = e.this.bgD;
				long time = -1L;
				if (recorder.b())
				{
					time = System.currentTimeMillis() - recorder.aYO;
				}
				if (time < (long)minTimeBetweenClick)
				{
					if (!recorder.b())
					{
						Log.e("FBAudienceNetworkLog", "Ad cannot be clicked before it is viewed.");
					}
					else
					{
						Log.e("FBAudienceNetworkLog", "Clicks happened too fast.");
					}
					return;
				}
			}
			Map<String, String> clickParams = new HashMap<>();
			clickParams.put("touch", com.facebook.ads.internal.s.a.k.j(bgD.pQ()));
			if (bgH != null)
			{
				clickParams.put("nti", String.valueOf(bgH.c()));
			}
			// bgA.f runs before the copy below, so the copy holds the map as it is after that
			// call.
			bgA.f(clickParams);
			if (baW != null && baW.oD())
			{
				if (com.facebook.ads.internal.n.a.ae(baW.aZl) && aa.h(clickParams))
				{
					Log.e(com.facebook.ads.internal.adapters.j.a_4, "Click happened on lockscreen ad");
				}
				else
				{
					Map<String, String> additionalClickParams = new HashMap<>();
					additionalClickParams.putAll(clickParams);
					com.facebook.ads.internal.s.a.d.i(baW.aZl, "Click logged");
					// For cards this is the listener installed by e$1, which forwards the click to
					// bgu.c().
					if (baW.bcM != null)
					{
						baW.bcM.c(baW);
					}
					if (baW.bdg)
					{
						additionalClickParams.put("cardind", String.valueOf(baW.L));
						additionalClickParams.put("cardcnt", String.valueOf(baW.M));
					}
					com.facebook.ads.internal.a.b action = com.facebook.ads.internal.a.c.a(baW.aZl,
							baW.bdn,
							baW.bdf,
							baW.bcN,
							additionalClickParams);
					if (action != null)
					{
						try
						{
							// The click time and target are stamped before the action runs, and
							// the visibility watcher in a(...) consumes them later. An exception
							// from oi() or b() is only logged.
							baW.bdl = System.currentTimeMillis();
							baW.bdm = action.oi();
							action.b();
						}
						catch (Exception exception)
						{
							Log.e(com.facebook.ads.internal.adapters.j.a_4, "Error executing action", exception);
						}
					}
				}
			}
		}

		@Override
		public boolean onLongClick(View view)
		{
			// Resizes the overlay to the ad view and toggles it, consuming the long press only
			// when an overlay exists.
			if (bgy == null || bgL == null)
			{
				return false;
			}
			bgL.setBounds(0, 0, bgy.getWidth(), bgy.getHeight());
			bgL.a(!bgL.a());
			return true;
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent)
		{
			// Returns false so that the touch still reaches the click listener and other handlers
			// after it is recorded.
			bgD.a(motionEvent, bgy, view);
			return false;
		}
	}
}
