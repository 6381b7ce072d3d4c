/*
 * Sends the rating bar's percent, read at click time, to RatingListener.onRated along with the
 * stored dialog. It does not close the dialog, and a null listener makes the click do nothing.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.view.View;

import com.syvitia.android.gamelive.ui.challenge.view.RatingBar;

public final class RatingConfirmClickListener implements View.OnClickListener {
    final RatingDialog.RatingListener listener;
    final Dialog dialog;
    final RatingBar ratingBar;

    public RatingConfirmClickListener(RatingDialog.RatingListener listener, Dialog dialog, RatingBar ratingBar) {
        this.listener = listener;
        this.dialog = dialog;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View v) {
        if(null != this.listener) {
            double percent = this.ratingBar.getPercent();
            this.listener.onRated(this.dialog, percent);
        }
    }
}
