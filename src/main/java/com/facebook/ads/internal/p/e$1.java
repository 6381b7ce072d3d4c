/*
 * Relays load and click callbacks from the ad loader to the owning e and its listener bgu. When a
 * j adapter arrives it logs the load time, and only when bgM is d.ALL it queues the icon, image,
 * card images and headline on bgt. After bgt finishes it stores the adapter in nativeAd.baW and
 * notifies bgu; if bgt fails it releases the adapter and reports a cache failure. It also gives
 * each card returned by oC() a listener, so that card clicks reach bgu.c().
 */
package com.facebook.ads.internal.p;

import android.text.TextUtils;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.adapters.a_2;
import com.facebook.ads.internal.adapters.r;
import com.facebook.ads.internal.protocol.AdErrorType;

public class e$1 extends a_2
{

	final e nativeAd;

	public e$1(e nativeAd)
	{
		this.nativeAd = nativeAd;
	}

	@Override
	public final void a(AdAdapter AdAdapter)
	{
		if (nativeAd.bgw != null)
		{
			nativeAd.bgw.b();
		}
	}

	@Override
	public final void a(final com.facebook.ads.internal.adapters.j adAdapter)
	{
		com.facebook.ads.internal.l.b.a(com.facebook.ads.internal.l.a.a(com.facebook.ads.internal.l.a.b.LOADING_AD, nativeAd.pj().toString(), System.currentTimeMillis() - nativeAd.bgK, null));
		if (adAdapter != null)
		{
			// For any other bgM value nothing is queued here, but the bgt.a completion callback
			// below still runs.
			if (nativeAd.bgM.equals(d.ALL))
			{
				if (adAdapter.oz() != null)
				{
					nativeAd.bgt.b(adAdapter.oz().a, adAdapter.oz().c, adAdapter.oz().b);
				}
				if (adAdapter.oA() != null)
				{
					nativeAd.bgt.b(adAdapter.oA().a, adAdapter.oA().c, adAdapter.oA().b);
				}
				if (adAdapter.oC() != null)
				{
					for (e card : adAdapter.oC())
					{
						if (card.pl() != null)
						{
							nativeAd.bgt.b(card.pl().a, card.pl().c, card.pl().b);
						}
					}
				}
				if (!TextUtils.isEmpty(adAdapter.oB()))
				{
					nativeAd.bgt.a(adAdapter.oB());
				}
			}
			nativeAd.bgt.a(new com.facebook.ads.internal.f.a() {
				@Override
				public final void nD()
				{
					// baW is set only after bgt finishes, so oc() and every getter in e return
					// null or defaults until then.
					nativeAd.baW = adAdapter;
					if (nativeAd.bgu != null)
					{
						// For d.NONE the nD notice is sent by e.f once the media is shown, which
						// is why it is skipped here.
						if (nativeAd.bgM.equals(d.ALL) && !nativeAd.oD())
						{
							nativeAd.bgu.nD();
						}
						nativeAd.bgu.b();
					}
				}

				@Override
				public final void b()
				{
					// Releases and clears the adapter so that the ad reads as not loaded after a
					// media download failure.
					if (nativeAd.baW != null)
					{
						nativeAd.baW.nL();
						nativeAd.baW = null;
					}
					if (nativeAd.bgu != null)
					{
						nativeAd.bgu.b(com.facebook.ads.internal.protocol.a.a(AdErrorType.CACHE_FAILURE_ERROR, "Failed to download a media."));
					}
				}
			});
		}
		// A null adapter also ends here, after only the load-time log entry has been written.
		if (nativeAd.bgu == null || adAdapter == null || adAdapter.oC() == null)
		{
			return;
		}
		r adEventsListener = new r()
		{
			@Override
			public final void a(com.facebook.ads.internal.adapters.j adAdapter)
			{
			}

			@Override
			public final void a(com.facebook.ads.internal.adapters.j adAdapter, com.facebook.ads.internal.protocol.a errorListener)
			{
			}

			@Override
			public final void b(com.facebook.ads.internal.adapters.j adAdapter)
			{
			}

			@Override
			public final void c(com.facebook.ads.internal.adapters.j adAdapter)
			{
				if (nativeAd.bgu != null)
				{
					nativeAd.bgu.c();
				}
			}
		};
		// The loop variable hides the nativeAd field; each card's a(r) stores the listener in its
		// own baW.bcM, which e.a.onClick calls as c(...) on a click.
		for (e nativeAd : adAdapter.oC())
		{
			nativeAd.a(adEventsListener);
		}
	}

	@Override
	public final void b()
	{
		throw new IllegalStateException("Native ads manager their own impressions.");
	}

	@Override
	public final void b(com.facebook.ads.internal.protocol.a errorListener)
	{
		if (nativeAd.bgu != null)
		{
			nativeAd.bgu.b(errorListener);
		}
	}

	@Override
	public final void nD()
	{
		if (nativeAd.bgu != null)
		{
			nativeAd.bgu.c();
		}
	}
}
