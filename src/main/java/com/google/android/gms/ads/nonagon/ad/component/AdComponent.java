/*
 * Declares the abstract accessors an ad component offers on top of AdComponents: renderer state,
 * an AdOverlayListener, OverlayContent, a GmsgDispatcher, the Renderer, a RewardedListenerHolder
 * and a RewardedThirdPartyMediationAdapterListener. Subclasses supply every object; the class
 * itself holds no state and needs no call order.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.nonagon.ad.d.AdOverlayListener;
import com.google.android.gms.ads.nonagon.ad.d.GmsgDispatcher;
import com.google.android.gms.ads.nonagon.ad.event.Renderer;
import com.google.android.gms.ads.nonagon.ad.factories.AdComponents;
import com.google.android.gms.ads.nonagon.ad.factory.OverlayContent;
import com.google.android.gms.ads.nonagon.ad.rewarded.listener.RewardedListenerHolder;
import com.google.android.gms.ads.nonagon.render.RewardedThirdPartyMediationAdapterListener;

public abstract class AdComponent extends AdComponents {
    public abstract AdRendererState getRendererState();

    public abstract AdOverlayListener getAdListener();

    public abstract OverlayContent getAdEventHandler();

    public abstract GmsgDispatcher getVideoController();

    public abstract Renderer getRenderer();

    public abstract RewardedListenerHolder getRewardListener();

    public abstract RewardedThirdPartyMediationAdapterListener getMediationListener();
}
