/*
 * Creates the view holders for ad rows in the search list: AdHolder inflates the native ad layout
 * and binds a UnifiedNativeAd into it, while EmptyHolder wraps a bare View for rows without
 * content. AdHolder.bind registers each asset view with the UnifiedNativeAdView before attaching
 * the ad, fills in the text and icon, sets the mask, installs a video-end callback that reports
 * statistics, and finally sizes the media view from the ad's aspect ratio. A null ad collapses the
 * row to zero height instead of binding.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.im.core.report.AdStatistics;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class SearchAdHolderFactory {
    public static AdHolder createAdHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new AdHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_live_hot_clip_ad, parent, false));
    }

    public static EmptyHolder createEmptyHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View emptyView = new View(context);
        return new EmptyHolder(emptyView);
    }

    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class AdHolder extends RecyclerView.ViewHolder {
        private MediaView mediaView;

        private AvatarImageView avatarView;

        private TextView headlineView;

        private TextView bodyView;

        private TextView callToActionView;

        private UnifiedNativeAdView adView;

        private TextView advertiserView;

        private View maskView;

        /**
         * Every asset view is looked up once here from the inflated layout; bind only reuses them.
         */
        public AdHolder(View itemView) {
            super(itemView);
            mediaView = (MediaView) itemView.findViewById(R.id.media_ad);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
            headlineView = (TextView) itemView.findViewById(R.id.tv_headline);
            bodyView = (TextView) itemView.findViewById(R.id.tv_content);
            callToActionView = (TextView) itemView.findViewById(R.id.btn_go);
            adView = (UnifiedNativeAdView) itemView.findViewById(R.id.ad_view);
            advertiserView = (TextView) itemView.findViewById(R.id.tv_advertiser);
            maskView = itemView.findViewById(R.id.v_mask);
        }

        public final void bind(UnifiedNativeAd ad, boolean isClipFinished, boolean isMaskNeeded) {
            if (ad == null) {
                // The row stays in the list but takes no space; its views keep what a previous
                // bind put there.
                itemView.getLayoutParams().height = 0;
                return;
            }
            // Height is restored on every non-null bind, since a recycled holder may have been
            // collapsed by an earlier null ad.
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Register the view used for each individual asset.
            adView.setHeadlineView(headlineView);
            adView.setCallToActionView(callToActionView);
            adView.setMediaView(mediaView);
            adView.setIconView(avatarView);
            adView.setBodyView(bodyView);
            adView.setAdvertiserView(advertiserView);

            // The ad is attached only after all six asset views are registered, so the ad view
            // knows every one of them when it takes the ad.
            adView.setNativeAd(ad);

//              Set the asset views property with their respective asset data.
            headlineView.setText(ad.getHeadline());
            bodyView.setText(ad.getBody());
            callToActionView.setText(ad.getCallToAction());
            advertiserView.setText(ad.getAdvertiser());

            NativeAd.Image logo = ad.getIcon();
            // The icon is optional; without one the avatar view is not updated.
            if (logo != null && logo.getUri() != null) {
                avatarView.setAvatar(logo.getUri().toString());
            }

            // Example: isMaskNeeded true and isClipFinished false show the mask; any other pair
            // hides it.
            maskView.setVisibility(isMaskNeeded && !isClipFinished ? View.VISIBLE : View.GONE);
            VideoController videoController = ad.getVideoController();

//              The VideoController can provide progress updates and button events for the media in an ad.
            if (videoController.getVideoLifecycleCallbacks() == null) {
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public final void onVideoEnd() {
                        super.onVideoEnd();
                        StatisticsAgent.getInstance().onEvent("01011321");
                        AdStatistics.reportAdEvent("finish", LiveConfigCache.getAdSpaceIdType1());
                    }
                });
            }

            updateMediaHeight(ad, videoController);
        }

        /**
         * Ratio comes from the video, else from the first image's intrinsic width over height,
         * else 1.9; the media height is content width over ratio, truncated. Example: content
         * width 1060 px and ratio 1.9 give 557.
         */
        private void updateMediaHeight(UnifiedNativeAd ad, VideoController videoController) {
            float aspectRatio = videoController.getAspectRatio();
            int contentWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(10.0f) * 2;
            // Without a video ratio, take the ratio of the first image
            if (aspectRatio == 0 && ad.getImages() != null && !ad.getImages().isEmpty()) {
                NativeAd.Image firstImage = ad.getImages().get(0);
                Drawable mainImage = firstImage.getDrawable();
                if (mainImage != null && mainImage.getIntrinsicHeight() != 0) {
                    aspectRatio = 1.0f * mainImage.getIntrinsicWidth() / mainImage.getIntrinsicHeight();
                }
            }
            if (aspectRatio == 0) {
                aspectRatio = 1.9f;
            }
            mediaView.getLayoutParams().height = (int) (contentWidth / aspectRatio);
        }
    }
}
