/*
 * Builds and shows a modal dialog for a failed gift-bag opening, choosing its message from a
 * numeric reason code and sending its two button taps to a caller-supplied listener.
 * showGiftBagFail inflates the layout, sets the text, creates the dialog through DialogUtil and
 * pauses the optional OrientationHelper until the dialog goes away. It then wires the clicks,
 * widens the content in landscape and shows the dialog. The returned Dialog is the same one passed
 * to each listener callback, so callers can close it from there.
 */
package com.syvitia.app.live.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class GiftBagFailDialog {

    public interface GiftBagFailListener {
        void onOpenFail(Dialog dialog);

        void onOtherLuck(Dialog dialog);
    }

    public static Dialog showGiftBagFail(Context context, long reasonCode, GiftBagFailListener listener, OrientationHelper orientationHelper) {
        View v = View.inflate(context, R.layout.dialog_recevice_gift_bag_fail, null);
        TextView giftOpenFail = v.findViewById(R.id.tv_gift_open_fail);
        TextView otherLuck = v.findViewById(R.id.tv_other_luck);
        TextView tvFailTip = v.findViewById(R.id.tv_failmsg);

        // Only codes 3 and 5 change the message, each to its own string; any other code keeps the
        // text set in the layout.
        if (reasonCode == 3) {
            tvFailTip.setText(R.string.live_goldbox_txt_youlate);
        } else if (reasonCode == 5) {
            tvFailTip.setText(R.string.live_goldbox_txt_youlate2);
        }
        Dialog dialog = DialogUtil.createViewDialog(context, v, true);
        // The extra window setup from DialogUtil is applied only when the context is not an
        // Activity.
        if (!(context instanceof Activity)) {
            DialogUtil.setOverlayWindowType(dialog);
        }

        // Orientation handling stays disabled while the dialog is open, and both the dismiss and
        // cancel listeners below turn it back on. A null helper skips all three steps.
        if (orientationHelper != null) {
            orientationHelper.disable();
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });

        // One handler serves both buttons and tells them apart by view id. The listener is called
        // without a null check, so callers must pass a non-null one.
        View.OnClickListener listener1 = new View.OnClickListener() {
            public void onClick(View v) {
                int vId = v.getId();
                if (vId == R.id.tv_gift_open_fail) {
                    listener.onOpenFail(dialog);
                } else if (vId == R.id.tv_other_luck) {
                    listener.onOtherLuck(dialog);
                }
            }
        };
        giftOpenFail.setOnClickListener(listener1);
        otherLuck.setOnClickListener(listener1);

        // In landscape the content is set to 360 dp wide, converted to pixels by
        // DisplayUtil.dp2px; in portrait the layout's own width is kept.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View content = v.findViewById(R.id.ll_content);

            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.width = DisplayUtil.dp2px(360f);
            content.setLayoutParams(params);
        }

        dialog.show();
        return dialog;
    }
}
