/*
 * Click listener that passes each click, with the clicked view, to onViewClick on the
 * LiveAchievementActivity given to its constructor.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

final class AchievementViewClickListener implements View.OnClickListener {
        private final LiveAchievementActivity activity;

        public AchievementViewClickListener(LiveAchievementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onViewClick(view);
        }
    }
