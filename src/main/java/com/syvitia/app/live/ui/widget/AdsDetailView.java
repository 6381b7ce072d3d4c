/*
 * Shows a paged banner of sponsor ads and turns user actions on it into jumps, callbacks and
 * statistics. setAds builds the ImageBanner once, with either a dotted or a plain layout. On each
 * call it then replaces the banner's click and page listeners and image urls and sets the banner
 * up again. A click parses the ad's jump description and opens a browser, an app page or a url; a
 * page selection reports each ad's exposure once per layout. The owner drives visibility and auto
 * scroll through setAdsShown and setPlaying, and AdsCallback reports clicks, jumps and swipes back
 * to it.
 */
package com.syvitia.app.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitia.android.aidlbean.model.AdvItem;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.model.AdvItemBean;
import com.syvitia.app.live.ui.advert.presenter.AdvertPresenter;
import com.syvitia.app.live.ui.banner.widget.ImageBanner;
import com.syvitia.im.core.report.SponsorAdEventReport;
import com.syvitia.im.core.xml.model.AdvertisingInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.syvitia.widget.VisiableRelativeLayout;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class AdsDetailView extends FrameLayout implements VisiableRelativeLayout.OnVisiableListener {
    /**
     * Ads of the latest setAds call. The page listener reads this field rather than a captured
     * list, so a later call changes where exposures are looked up.
     */
    private List<AdvItemBean> adItems;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private ImageBanner slider;
    private VisiableRelativeLayout adContainer;

    private Context mContext;
    private AdsCallback callback;
    private long ownerId;
    private long roomId;
    /**
     * True for the plain banner and false for the dotted one. It is fixed on the first setAds call
     * together with the banner, so later withDots values do not change it.
     */
    private boolean horizontal;

    public AdsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_ads, this);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.dotsLayout = (LinearLayout) findViewById(R.id.ly_dots);
        this.adContainer = (VisiableRelativeLayout) findViewById(R.id.fl_ad);
        adContainer.setOnVisiableListener(this);
    }

    public final void setAds(final List<AdvItemBean> ads, final boolean withDots, long ownerId, long roomId) {
        this.ownerId = ownerId;
        this.roomId = roomId;
        this.adItems = ads;
        // The banner and its dot style are created only on the first call; later calls reuse them.
        if(null == slider) {
            if(withDots) {
                horizontal = false;
                slider = new ImageBanner(getContext(), this.viewPager, this.dotsLayout, 14, 7);
            }
            else {
                horizontal = true;
                slider = new ImageBanner(getContext(), this.viewPager);
            }
        }

        // Listeners are replaced on every call and capture this call's ads and withDots, so click
        // statistics follow the newest call.
        slider.itemClickListener = new ImageBanner.ItemClickListener() {
            @Override
            public final void onItemClick(View itemView, int position) {
                if(withDots) {
                    StatisticsAgent.getInstance().onEvent("01011303");
                }
                else {
                    StatisticsAgent.getInstance().onEvent("01011305");
                }

                // Here position indexes ads directly, while onPageSelected subtracts one before
                // indexing.
                final AdvItem advItem = ads.get(position).mAdvItem;
                // A null parse result skips the jump, but onAdClick below still fires before that
                // check.
                final AdvertisingInfo info = AdvertPresenter.parseAdvertInfo(advItem.pcJumpDesc);
                if(null != callback) {
                    callback.onAdClick(advItem);
                }
                if(null != info) {
                    // Jump types 1, 2 and 3 each call onAdJump first and then open the target; any
                    // other type opens nothing.
                    switch(info.jumpType) {
                        case 1:
                            if(null != callback) {
                                callback.onAdJump();
                            }
                            LiveBridge.openBrowser(mContext, "", info.jumpUrl);
                            break;
                        case 2:
                            if(null != callback) {
                                callback.onAdJump();
                            }
                            // The cast requires that this view was created with an Activity
                            // context.
                            LiveBridge.routeJumpPage((Activity) mContext, info.jumpPageId, info.jumpParam1, info.jumpParam2);
                            break;
                        case 3:
                            if(null != callback) {
                                callback.onAdJump();
                            }
                            com.syvitia.app.live.ui.advert.presenter.AdvertPresenter.openUrl(mContext, info.jumpUrl);
                            break;
                    }
                }
            }
        };
        slider.pageChangeListener = new ImageBanner.PageChangeListener() {
            @Override
            public final void onScrollStateChanged(int scrollState) {
                // Only scroll state 1 is forwarded, as onAdPaged.
                if(scrollState == 1) {
                    if(null != callback) {
                        callback.onAdPaged();
                    }
                }
            }

            @Override
            public final void onPageSelected(int position) {
                // Positions are treated as 1-based, so only 1 to adItems.size() pass. With 3 ads,
                // positions 0 and 4 are ignored and position 3 maps to index 2.
                if(position > adItems.size() || position <= 0) {
                    return;
                }

                Logger.e("AdsDetailView", "position:" + position + " place:" + (horizontal ? "hor" : "ver"));

                // each ad is reported as exposed only once per orientation
                AdvItemBean vb = adItems.get(position - 1);
                if((horizontal && vb.submitedHorizontal) || (!horizontal && vb.submitedVertical)) {
                    return;
                }

                // The flag is set before reporting, so a repeat selection of the same page in this
                // layout returns early above.
                if(horizontal) {
                    vb.submitedHorizontal = true;
                }
                else {
                    vb.submitedVertical = true;
                }

                // The event id joins the room id and the ad id, for example room 5 and ad 9 give
                // 5_9. The numeric code passed depends on the layout.
                SponsorAdEventReport.report(roomId + "_" + vb.mAdvItem.iId, ownerId, roomId, horizontal ? 200204 : 200103, "exposure", System.currentTimeMillis());
                if(horizontal) {
                    StatisticsAgent.getInstance().onEvent("01011304");
                }
                else {
                    StatisticsAgent.getInstance().onEvent("01011302");
                }
            }
        };

        String[] urls = new String[ads.size()];
        for(int i = 0; i < ads.size(); i++) {
            urls[i] = ads.get(i).mAdvItem.pcAdvImgUrl;
        }
        slider.imageUrls = urls;
        // Runs after the listeners and urls are assigned, so the rebuilt banner picks them up.
        slider.setupBanner();
    }

    public void setCallback(AdsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onVisiableChanged(int visiable) {
    }

    /**
     * Shows or hides the ads while keeping their space (INVISIBLE, never GONE, so a later call can
     * show them again), and starts or stops the banner's auto scroll with them.
     */
    public final void setAdsShown(boolean shown) {
        setVisibility(shown ? VISIBLE : INVISIBLE);
        setPlaying(shown);
    }

    /**
     * A call before the first setAds does nothing, because no banner exists yet.
     */
    public final void setPlaying(boolean playing) {
        if(null == slider) {
            return;
        }
        if(playing) {
            slider.startAutoScroll();
        }
        else {
            slider.stopAutoScroll();
        }
    }

    public interface AdsCallback {
        void onAdJump();
        void onAdPaged();
        void onAdClick(AdvItem advItem);
    }
}
