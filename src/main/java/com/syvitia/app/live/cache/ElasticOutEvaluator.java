/*
 * Maps an animation fraction to a Float between start and end along a back ease-out curve that
 * overshoots end before settling on it.
 */
package com.syvitia.app.live.cache;

import android.animation.TypeEvaluator;

/** Back ease-out interpolation with overshoot */
public final class ElasticOutEvaluator implements TypeEvaluator {
    private final float overshoot = 1.70158f;
    public float scale = 1f;

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        final float start = (Float) startValue;
        float end = (Float) endValue;
        fraction = scale * fraction;
        final float diff = end - start;
        // The scale multiply and divide cancel, so t is fraction - 1: fraction 0 gives t = -1 and
        // returns start, and fraction 1 gives t = 0 and returns end.
        fraction = fraction / scale - 1;
        return diff * (fraction * fraction * ((overshoot + 1f) * fraction + overshoot) + 1) + start;
    }
}
