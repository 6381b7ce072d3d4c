package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.view.View;

import com.syvitia.android.gamelive.ui.challenge.view.RatingBar;

public final class RatingDialog$1 implements View.OnClickListener {
    final RatingDialog.RatingListener listener;
    final Dialog dialog;
    final RatingBar ratingBar;

    public RatingDialog$1(RatingDialog.RatingListener mChallengeRatingListener, Dialog mChallengeRatingDialog, RatingBar mChallengeRatingBar) {
        this.listener = mChallengeRatingListener;
        this.dialog = mChallengeRatingDialog;
        this.ratingBar = mChallengeRatingBar;
    }

    @Override
    public final void onClick(View v) {
        // The percent is read only when a listener exists. This does not close the dialog; the
        // listener decides whether to dismiss it.
        if(null != this.listener) {
            double percent = this.ratingBar.getPercent();
            this.listener.onRated(this.dialog, percent);
        }
    }
}
