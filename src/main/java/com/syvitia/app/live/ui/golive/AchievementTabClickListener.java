/*
 * Click listener that passes each click, with the clicked view, to onTabClick on the
 * LiveAchievementActivity given to its constructor.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

final class AchievementTabClickListener implements View.OnClickListener {
        private final LiveAchievementActivity activity;

        public AchievementTabClickListener(LiveAchievementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onTabClick(view);
        }
    }
