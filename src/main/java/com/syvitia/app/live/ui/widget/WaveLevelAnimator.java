/*
 * Holds a WaveView and an optional ObjectAnimator, passes water-level ratios on to the view and
 * keeps the last ratio in waterLevelRatio.
 */
package com.syvitia.app.live.ui.widget;

import android.animation.ObjectAnimator;

public final class WaveLevelAnimator {
    public WaveView waveView;
    public ObjectAnimator animator;
    public float waterLevelRatio;

    public WaveLevelAnimator(WaveView waveView) {
        this.waterLevelRatio = 0.0f;
        this.waveView = waveView;
    }

    public void cancel() {
        if (this.animator != null) {
            // The repeat count is set to 0 before the cancel, and the field is then cleared so
            // that a second cancel does nothing.
            this.animator.setRepeatCount(0);
            this.animator.cancel();
            this.animator = null;
        }
    }

    public void setWaterLevel(float waterLevelRatio) {
        this.waveView.setWaterLevelRatio(waterLevelRatio);
        this.waterLevelRatio = waterLevelRatio;
    }
}
