/*
 * App bar listener that, on every change, passes the AppBarLayout and its vertical offset to
 * onAppBarOffsetChanged on the activity it was constructed with.
 */
package com.syvitia.app.live.ui.golive;

import android.support.design.widget.AppBarLayout;

final class AchievementOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        private final LiveAchievementActivity activity;

        public AchievementOffsetListener(LiveAchievementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            activity.onAppBarOffsetChanged(appBarLayout, verticalOffset);
        }
    }
