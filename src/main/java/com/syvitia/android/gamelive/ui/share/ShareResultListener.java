/*
 * Hands each successful Facebook share result from FacebookShareHelper to the activity's
 * onShareResult.
 */
package com.syvitia.android.gamelive.ui.share;

import com.facebook.share.Sharer;

final class ShareResultListener implements FacebookShareHelper.ShareCallback {
    private final LiveShareActivity activity;

    public ShareResultListener(final LiveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(Sharer.Result result) {
        this.activity.onShareResult(result);
    }
}
