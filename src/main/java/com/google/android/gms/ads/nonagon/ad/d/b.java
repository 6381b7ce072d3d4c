/*
 * Declares six ad callbacks: opened, closed, left the application, video started, video completed,
 * and rewarded with an item and a data string.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.ads.internal.reward.client.IRewardItem;

public interface b {
    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();

    void onRewarded(IRewardItem rewardItem, String data);

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
