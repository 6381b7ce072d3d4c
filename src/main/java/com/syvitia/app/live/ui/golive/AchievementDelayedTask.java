/*
 * Runnable that calls runDelayedTask on the held activity each time it runs, so that work can be
 * posted to a handler.
 */
package com.syvitia.app.live.ui.golive;

final class AchievementDelayedTask implements Runnable {
        private final LiveAchievementActivity activity;

        public AchievementDelayedTask(LiveAchievementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runDelayedTask();
        }
    }
