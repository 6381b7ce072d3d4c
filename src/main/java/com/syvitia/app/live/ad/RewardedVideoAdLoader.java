/*
 * Wraps one shared RewardedVideoAd from MobileAds, created on the first load with a non-null
 * activity and a non-empty id. Every later load reuses it and requests the given placement; there
 * is no cache, loading flag or retry, and the listener only logs. getAd returns that shared object
 * for a non-empty id.
 */
package com.syvitia.app.live.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syvitia.util.Logger;

public final class RewardedVideoAdLoader extends AdLoaderBase implements AdLoader {

	private RewardedVideoAd rewardedAd;

	@Override
	public final void load(final Activity activity, final String placementId) {
		if (activity == null || TextUtils.isEmpty(placementId)) {
			return;
		}
		// The listener is attached once, so the placement id it logs on load is the one from this
		// first call.
		if (rewardedAd == null) {
			rewardedAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(activity);
			rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

				@Override
				public void onRewardedVideoAdLoaded() {
					Logger.d("RewardedAdLoader", "onRewardedVideoAdLoaded placementId : " + placementId);
				}

				@Override
				public void onRewardedVideoAdOpened() {
					Logger.d("RewardedAdLoader", "onRewardedVideoAdOpened");
				}

				@Override
				public void onRewardedVideoStarted() {
					Logger.d("RewardedAdLoader", "onRewardedVideoStarted");
				}

				@Override
				public void onRewardedVideoAdClosed() {
					Logger.d("RewardedAdLoader", "onRewardedVideoAdClosed");
				}

				@Override
				public void onRewarded(RewardItem rewardItem) {
					Logger.d("RewardedAdLoader", "onRewarded");
				}

				@Override
				public void onRewardedVideoAdLeftApplication() {
					Logger.d("RewardedAdLoader", "onRewardedVideoAdLeftApplication");
				}

				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode) {
					Logger.d("RewardedAdLoader", "onRewardedVideoAdFailedToLoad " + "errorCode : " + errorCode);
				}

				@Override
				public void onRewardedVideoCompleted() {
					Logger.d("RewardedAdLoader", "onRewardedVideoCompleted");
				}
			});
		}
		rewardedAd.loadAd(placementId, buildAdRequest());
	}

	@Override
	public final Object getAd(Activity activity, String placementId) {
		if (TextUtils.isEmpty(placementId)) {
			return null;
		}
		// Null until load has run with a non-null activity; otherwise the shared object, loaded or
		// not.
		return rewardedAd;
	}

}
