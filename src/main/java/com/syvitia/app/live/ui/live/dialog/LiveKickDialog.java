/*
 * Builds the kick-out option dialog. Three check boxes, for 24 hours, forever and clearing the
 * kick, act as a single choice, and the confirm button stays disabled until one is checked. The
 * type and the current rule decide the title and which option is hidden. Confirm dismisses the
 * dialog and reports the choice through KickCallback, and the dialog is returned to the caller.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class LiveKickDialog {
    /**
     * With type 0 the dialog sets a duration and hides the clear option. With any other type the
     * title states the current rule from oldEpireTime, where 0 means forever and 86400 means 24
     * hours, and that same option is hidden. Other oldEpireTime values keep the layout's title and
     * all three options.
     */
    public static Dialog createDialog(final Context context, int type, long oldEpireTime, boolean confirm, final KickCallback callback,
            OrientationHelper orientationHelper, boolean landscapeOrRestore) {
        View view = View.inflate(context, R.layout.dialog_kick_select, null);
        final CheckBox chk_24h = (CheckBox) view.findViewById(R.id.chk_24h);
        final CheckBox chk_forever = (CheckBox) view.findViewById(R.id.chk_forever);
        final CheckBox chk_cancel = (CheckBox) view.findViewById(R.id.chk_cancel);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        if (type == 0) {
            // 设置踢出等级的时间
            tv_title.setText(R.string.live_sence_txt_kickout_opt_duration);
            chk_cancel.setVisibility(View.GONE);
        } else {
            if (oldEpireTime == 0) {
                // 当前踢出规则：永久
                tv_title.setText(context.getString(R.string.live_sence_txt_change_kickout, context.getString(R.string.live_liveroom_txt_forever)));
                chk_forever.setVisibility(View.GONE);
            } else if (oldEpireTime == 86400L) {
                // 当前踢出规则：24小时
                tv_title.setText(context.getString(R.string.live_sence_txt_change_kickout, context.getString(R.string.live_filter_txt_recent24h)));
                chk_24h.setVisibility(View.GONE);
            }
        }

        // It starts disabled because no box is checked yet; the check listener below enables it.
        tv_confirm.setEnabled(false);

        final Dialog dialog = DialogUtil.showBottomDialog(context, view, Gravity.CENTER);
        // Narrows the window to the shorter side of the display, for example 720 on a 1280 by 720
        // screen.
        if (landscapeOrRestore) {
            Window window = dialog.getWindow();
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams arrt = window.getAttributes();
            arrt.width = Math.min(d.getWidth(), d.getHeight());
            window.setAttributes(arrt);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        CompoundButton.OnCheckedChangeListener cl = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes that do not come from a press are ignored. The setChecked(false) calls
                // below also fire this listener, and this check makes them return at once instead
                // of running the logic again.
                if (!buttonView.isPressed()) {
                    return;
                }
                int i = buttonView.getId();
                // Pressing one box clears the other two, so at most one stays checked. Pressing
                // the checked box again unchecks it and leaves none.
                if (i == R.id.chk_24h) {
                    chk_forever.setChecked(false);
                    chk_cancel.setChecked(false);
                } else if (i == R.id.chk_forever) {
                    chk_24h.setChecked(false);
                    chk_cancel.setChecked(false);
                } else if (i == R.id.chk_cancel) {
                    chk_24h.setChecked(false);
                    chk_forever.setChecked(false);
                }
                // Confirm is enabled exactly when one box is checked.
                if (!chk_forever.isChecked() && !chk_24h.isChecked() && !chk_cancel.isChecked()) {
                    tv_confirm.setEnabled(false);
                } else {
                    tv_confirm.setEnabled(true);
                }

            }
        };

        chk_24h.setOnCheckedChangeListener(cl);
        chk_forever.setOnCheckedChangeListener(cl);
        chk_cancel.setOnCheckedChangeListener(cl);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    // The 24-hour choice is sent as 86400 seconds and forever as 0. The else
                    // branch is reached with chk_cancel checked, since confirm is disabled when no
                    // box is checked.
                    if (chk_24h.isChecked()) {
                        callback.onKickDuration(86400L);
                    } else if (chk_forever.isChecked()) {
                        callback.onKickDuration(0);
                    } else {
                        callback.onClearKick();
                    }
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View ll_content = view.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams params = ll_content.getLayoutParams();
            // In landscape, the content view's width is set to the screen height that DisplayUtil
            // reports.
            params.width = DisplayUtil.getScreenHeight();
            ll_content.setLayoutParams(params);
        }

        return dialog;
    }

    /**
     * Receives the chosen rule: either a duration in seconds, with 0 for forever, or a request to
     * clear the kick.
     */
    public interface KickCallback {
        void onKickDuration(long expire);

        void onClearKick();
    }
}
