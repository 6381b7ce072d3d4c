/*
 * Feeds orientation changes to the fragment's lock indicator. While the mini window is absent or
 * its container hidden, each change redraws lockEffectView with the presenter's screen-locked
 * state and an angle taken from the sensed orientation against the activity's requested one.
 * getCurrentOrientation reports that requested orientation.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;

final class ProfileOrientationCallback implements OrientationHelper.OrientationCallback {
    final LiveCenterProfileFragment fragment;

    ProfileOrientationCallback(final LiveCenterProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOrientationChange(int orientation, final boolean lock) {
        // A visible mini-window container suppresses every indicator update.
        if (fragment.miniWindow == null || !fragment.miniWindow.isContainerVisible()) {
            // With lock false, the indicator is drawn at 0 degrees whatever the orientation.
            if (!lock) {
                fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 0);
                return;
            }
            final Activity activity = fragment.getHostActivity();
            // Without a host activity the requested orientation is unknown, so nothing is drawn.
            if (activity == null) {
                return;
            }
            final int current = activity.getRequestedOrientation();
            // Portrait from a requested landscape draws -90 and from reverse landscape 90.
            // Example: requested landscape, sensed portrait gives -90; any other requested value
            // gives 0.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), -90);
                } else if (current == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 90);
                } else {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 0);
                }
                return;
            }
            // Landscape from portrait draws 90 and from reverse landscape 180; other requested
            // values, landscape included, give 0.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 90);
                } else if (current == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 180);
                } else {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 0);
                }
                return;
            }
            // Reverse landscape from portrait draws -90 and from landscape 180. A sensed
            // orientation outside these three values draws nothing.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                if (current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), -90);
                } else if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 180);
                } else {
                    fragment.lockEffectView.showLockStateRotated(((LiveChatView) fragment.getPresenter()).isScreenLocked(), 0);
                }
            }
        }
    }

    @Override
    public final int getCurrentOrientation() {
        // With no host activity, portrait is reported as the default.
        final Activity activity = fragment.getHostActivity();
        if (activity != null) {
            return activity.getRequestedOrientation();
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
