/*
 * Shows a bottom dialog, inflated from dialog_report_user, for reporting one room audience member
 * under one of six reasons, and passes the member and the reason index to an OnReportListener on
 * send. show binds every view and must run before any tap can arrive. All taps go to onClick,
 * which tracks the highlighted reason in reasonIndex. Rotation is locked while the dialog is up
 * and re-enabled on dismiss, and in landscape the window and the content are narrowed.
 */
package com.syvitia.app.live.ui.widget.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class ReportUserDialog implements View.OnClickListener {
    private OnReportListener listener;

    private Dialog dialog;
    private ScrollView scrollView;
    private TextView pornText;
    private TextView spamText;
    private TextView stolenText;
    private TextView fakeText;
    private TextView offenseText;
    private TextView misleadingText;
    private TextView sendButton;
    private View closeButton;
    /**
     * Set to 1 through 6 by onClick in row order. It is 0 if send is tapped before any row, and
     * show does not reset it between uses of one instance.
     */
    private int reasonIndex;
    private RoomAudienceModel audienceModel;

    public final void show(final Context context, final RoomAudienceModel audienceModel,
                           final boolean isLand, final OnReportListener listener, final OrientationHelper orientationHelper) {
        // A null member stops the method before any view is built or rotation is locked.
        if (audienceModel == null) {
            return;
        }
        this.audienceModel = audienceModel;
        this.listener = listener;

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_user, null);
        scrollView = (ScrollView) view.findViewById(com.syvitia.imageshow.R.id.scrollView);
        pornText = (TextView) view.findViewById(R.id.porn_txt);
        spamText = (TextView) view.findViewById(R.id.spam_txt);
        stolenText = (TextView) view.findViewById(R.id.stolen_txt);
        fakeText = (TextView) view.findViewById(R.id.fake_txt);
        offenseText = (TextView) view.findViewById(R.id.offense_txt);
        misleadingText = (TextView) view.findViewById(R.id.misleading_txt);
        sendButton = (TextView) view.findViewById(R.id.tv_send);
        closeButton = view.findViewById(R.id.iv_close);

        // Taps on the rl_bg background dismiss the dialog through onClick.
        view.findViewById(R.id.rl_bg).setOnClickListener(this);
        pornText.setOnClickListener(this);
        spamText.setOnClickListener(this);
        stolenText.setOnClickListener(this);
        fakeText.setOnClickListener(this);
        offenseText.setOnClickListener(this);
        misleadingText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        scrollView.scrollTo(0, 0);
        if (orientationHelper != null) {
            orientationHelper.disable();
        }

        dialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
        // With a non-Activity context, the window type is set through DialogUtil before show,
        // because a window's type must be set before it is added.
        if (!(context instanceof Activity)) {
            DialogUtil.setOverlayWindowType(dialog);
        }

        //set dialog width to the shorter screen side
        if (isLand) {
            Window dialogWindow = dialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // For a 2340x1080 display the dialog window becomes 1080 px wide.
            p.width = Math.min(d.getWidth(), d.getHeight());
            dialogWindow.setAttributes(p);
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Set after show, but it still fires on any later dismiss, including tv_send, iv_close and
        // background taps.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });

        //in landscape, limit the content width to the screen height
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // This uses the current configuration, while the window width above uses isLand, so
            // each can apply without the other.
            final View content = view.findViewById(R.id.ll_content);
            final ViewGroup.LayoutParams lp = content.getLayoutParams();
            lp.width = DisplayUtil.getScreenHeight();
            content.setLayoutParams(lp);
        }
    }

    /**
     * Besides removing every row's icon, this enables send, so the first reason tap turns the
     * button on.
     */
    private void clearDrawables() {
        pornText.setCompoundDrawables(null, null, null, null);
        spamText.setCompoundDrawables(null, null, null, null);
        stolenText.setCompoundDrawables(null, null, null, null);
        fakeText.setCompoundDrawables(null, null, null, null);
        offenseText.setCompoundDrawables(null, null, null, null);
        misleadingText.setCompoundDrawables(null, null, null, null);
        sendButton.setEnabled(true);

    }

    @Override
    public final void onClick(View v) {
        // The six reason branches each clear the icons, mark their own row and store their index.
        int i = v.getId();
        if (i == R.id.rl_bg) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } else if (i == R.id.porn_txt) {
            clearDrawables();
            pornText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 1;

        } else if (i == R.id.spam_txt) {
            clearDrawables();
            spamText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 2;

        } else if (i == R.id.stolen_txt) {
            clearDrawables();
            stolenText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 3;

        } else if (i == R.id.fake_txt) {
            clearDrawables();
            fakeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 4;

        } else if (i == R.id.offense_txt) {
            clearDrawables();
            offenseText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 5;

        } else if (i == R.id.misleading_txt) {
            clearDrawables();
            misleadingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 6;

        } else if (i == R.id.tv_send) {
            // The listener is optional, and the dialog closes after a send either way.
            if (listener != null) {
                listener.onReportSubmit(audienceModel, reasonIndex);
            }
            dialog.dismiss();

        } else if (i == R.id.iv_close) {
            // The close icon dismisses without reporting.
            dialog.dismiss();
        }
    }


    public interface OnReportListener {
        /**
         * selectType receives reasonIndex, from 0 to 6.
         */
        void onReportSubmit(RoomAudienceModel roomAudienceModel, int selectType);
    }
}
