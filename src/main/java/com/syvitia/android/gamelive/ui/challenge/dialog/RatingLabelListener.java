/*
 * Adapts RatingBar percent changes to RatingDialog.setRatingLabel. A bar outside RatingDialog.rate
 * can then drive a label with the same five bands, including hiding it outside 0..1.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.content.Context;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.challenge.view.RatingBar;

public final class RatingLabelListener implements RatingBar.PercentChangeListener {
    final Context context;
    final TextView label;

    public RatingLabelListener(Context context, TextView label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public final void onPercentChanged(double percent) {
        RatingDialog.setRatingLabel(this.context, this.label, percent);
    }
}
