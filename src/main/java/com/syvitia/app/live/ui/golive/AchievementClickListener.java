/*
 * Click listener that forwards every click, with its view, to onClick on the
 * LiveAchievementActivity given to its constructor.
 */
package com.syvitia.app.live.ui.golive;

import android.view.View;

final class AchievementClickListener implements View.OnClickListener {
        private final LiveAchievementActivity activity;

        public AchievementClickListener(LiveAchievementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onClick(view);
        }
    }
