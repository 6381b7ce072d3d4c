/*
 * Reveal step that LivePopupMenu.showItems posts with a delay for each menu item: it shows the
 * item and slides it in from 250 px to the right over 300 ms.
 */
package com.syvitia.app.live.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.syvitia.app.live.cache.ElasticOutEvaluator;

final class ItemRevealRunnable implements Runnable {
    
    private final View itemView;
    
    public ItemRevealRunnable(View itemView) {
        this.itemView = itemView;
    }
    
    @Override
    public final void run() {
        // showItems set the item INVISIBLE beforehand, so it must be made visible before the slide
        // starts.
        itemView.setVisibility(View.VISIBLE);
        ValueAnimator animUp = ObjectAnimator.ofFloat(itemView, "translationX", 250, 0);
        animUp.setDuration(300);
        ElasticOutEvaluator eoe = new ElasticOutEvaluator();
        eoe.scale = 150f;
        animUp.setEvaluator(eoe);
        animUp.start();
    }
}
