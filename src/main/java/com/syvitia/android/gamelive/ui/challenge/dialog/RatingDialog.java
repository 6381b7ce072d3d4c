/*
 * Shows a star rating dialog and maps a 0..1 percent to one of five text labels. setRatingLabel is
 * shared by RatingLabelListener and by the bar's change listener inside rate, so the label tracks
 * the stars as they move. The dialog's OK button and dismissal are reported to a RatingListener.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.android.gamelive.ui.challenge.view.RatingBar;
import android.view.LayoutInflater;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

public final class RatingDialog {
    /**
     * Each band excludes its lower limit and includes its upper one: 0.2 gives the lowest label,
     * 0.21 the second and 1.0 the highest. Zero, negative values, values above 1 and NaN fail
     * every comparison and hide the view.
     */
    public static final void setRatingLabel(Context context, TextView ratingsView, double percent) {
        ratingsView.setVisibility(View.VISIBLE);
        if(percent > 0.0D && percent <= 0.2D) {
            ratingsView.setText(context.getResources().getString(R.string.wg_h5_txt_extremelydissatisfied));
        } else if(percent > 0.2D && percent <= 0.4D) {
            ratingsView.setText(context.getResources().getString(R.string.wg_h5_txt_dissatisfied));
        } else if(percent > 0.4D && percent <= 0.6D) {
            ratingsView.setText(context.getResources().getString(R.string.wg_h5_txt_needtoimprove));
        } else if(percent > 0.6D && percent <= 0.8D) {
            ratingsView.setText(context.getResources().getString(R.string.wg_h5_txt_alsoimprove));
        } else if(percent > 0.8D && percent <= 1.0D) {
            ratingsView.setText(context.getResources().getString(R.string.wg_h5_txt_verysatisfied));
        } else {
            ratingsView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the star rating dialog starting at percent (0..1, tenths of the 10-point score). The
     * label follows the stars; OK hands the chosen percent to onRated, and closing the dialog any
     * way reaches onDismiss.
     */
    public final Dialog rate(Context context, double percent, final RatingListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_challenge_rating, null);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_rate);
        final TextView ratingText = (TextView) view.findViewById(R.id.tv_rating);
        final Context appContext = context;
        // Passes 0.2, which is the width of each label band in setRatingLabel.
        ratingBar.setTouchStep(true, 0.2f);
        // This listener is attached before setPercent, so any change notification from setting the
        // starting value also updates the label.
        ratingBar.setOnPercentChangeListener(new RatingBar.PercentChangeListener() {
            @Override
            public void onPercentChanged(double p) {
                setRatingLabel(appContext, ratingText, p);
            }
        });
        ratingBar.setPercent(percent);
        final Dialog dialog = DialogUtil.createViewDialog(context, view, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, OK only reports the percent and onRated decides whether to
                // close. Without one, OK just dismisses.
                if (listener != null) {
                    listener.onRated(dialog, ratingBar.getPercent());
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (listener != null) {
            // The listener's onDismiss then runs on every close, including one made from inside
            // onRated.
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
        return dialog;
    }

    public interface RatingListener extends DialogInterface.OnDismissListener {
        public void onRated(Dialog dialog, double percent);
    }
}
