/*
 * Forwards each frame of a ValueAnimator to GiftMarquee.handleAnimationUpdate, together with the
 * marquee, running item and text view fixed when the listener was built.
 */
package com.syvitia.app.live.ui.live;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 动画时间监听
 */
final class MarqueeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	private final GiftMarquee marquee;
	private final TextView textView;
	private final GiftMarquee.RunningAnimation item;

	public MarqueeAnimatorListener(GiftMarquee marquee, GiftMarquee.RunningAnimation item, TextView textView) {
		this.marquee = marquee;
		this.item = item;
		this.textView = textView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		GiftMarquee.handleAnimationUpdate(marquee, item,textView,animation);
	}
}
