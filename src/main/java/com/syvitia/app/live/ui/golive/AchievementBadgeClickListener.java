/*
 * Click listener that passes each click, with the clicked view, to onBadgeClick on the
 * LiveAchievementActivity it was built with.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

final class AchievementBadgeClickListener implements View.OnClickListener {
        private final LiveAchievementActivity activity;

        public AchievementBadgeClickListener(LiveAchievementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onBadgeClick(view);
        }
    }
