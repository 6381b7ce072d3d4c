/*
 * Builds a bottom sheet with three on/off options and a cancel row. The constructor inflates the
 * layout, loads the checked and unchecked icons, paints the marks from the three public flags
 * through refreshCheckmarks, obtains the dialog and then wires the clicks. Each option click flips
 * its flag, repaints the marks and reports the new state to the listener with a fixed id. The
 * cancel row and touches outside the sheet both cancel the dialog, and that cancel reaches the
 * listener's onCancel.
 */
package com.syvitia.android.gamelive.ui.challenge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

public final class NotifySettingDialog {
    NotifySettingListener listener;

    private Context mContext;
    private TextView menu1View;
    private TextView menu2View;
    private TextView menu3View;
    private TextView cancelView;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;

    public Dialog dialog;

    /**
     * These toggle states start false. Callers that set them directly must call refreshCheckmarks
     * before the icons change.
     */
    public boolean menu1Checked;
    public boolean menu2Checked;
    public boolean menu3Checked;

    public NotifySettingDialog(Context context, NotifySettingListener listener) {
        super();

        this.mContext = context;
        this.listener = listener;
        View rootView = View.inflate(mContext, R.layout.dialog_challenge_notify_setting, null);

        this.menu1View = (TextView)rootView.findViewById(R.id.tv_menu1);
        this.menu2View = (TextView)rootView.findViewById(R.id.tv_menu2);
        this.menu3View = (TextView)rootView.findViewById(R.id.tv_menu3);
        this.cancelView = (TextView)rootView.findViewById(R.id.tv_cancel);

        this.checkedIcon = mContext.getResources().getDrawable(R.drawable.ic_selected);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is given its
        // minimum size here; otherwise its bounds would be empty.
        this.checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
        this.uncheckedIcon = mContext.getResources().getDrawable(R.drawable.ic_selected_white_no);
        this.uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());

        // This must run after both icons are loaded, because it reads them. All flags are still
        // false here, so every row starts unchecked.
        this.refreshCheckmarks();

        this.dialog = DialogUtil.showBottomDialog(mContext, rootView, Gravity.BOTTOM);
        // A touch outside the sheet cancels it and goes to the same OnCancelListener as the cancel
        // row.
        this.dialog.setCanceledOnTouchOutside(true);

        this.menu1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The flag is flipped first, then the marks are repainted and the listener is
                // told, so it receives the state now on screen. For example, clicking an unchecked
                // first row sends id 22 with true. The dialog stays open.
                menu1Checked = !menu1Checked;
                refreshCheckmarks();

                if(null != listener) {
                    listener.onItemToggled(dialog, 22, menu1Checked);
                }
            }
        });

        this.menu2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                menu2Checked = !menu2Checked;
                refreshCheckmarks();

                if(null != listener) {
                    listener.onItemToggled(dialog, 23, menu2Checked);
                }
            }
        });

        this.menu3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                menu3Checked = !menu3Checked;
                refreshCheckmarks();

                if(null != listener) {
                    listener.onItemToggled(dialog, 24, menu3Checked);
                }
            }
        });

        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // This uses cancel, not dismiss, so the OnCancelListener registered at the end of
                // the constructor is called.
                dialog.cancel();
            }
        });

        // The listener also serves as the cancel callback. A null listener leaves the dialog with
        // no cancel callback.
        this.dialog.setOnCancelListener(this.listener);
    }

    public interface NotifySettingListener extends DialogInterface.OnCancelListener {
        /**
         * @param itemId Id of the toggled item: 22, 23 or 24
         * @param on_off The status of item checked
         */
        public void onItemToggled(Dialog dialog, int itemId, boolean on_off);
    }

    /**
     * Sets each row's right-hand drawable from its flag. The null arguments clear the left, top
     * and bottom drawables on every call.
     */
    public final void refreshCheckmarks() {
        if (menu1Checked) {
            menu1View.setCompoundDrawables(null, null, checkedIcon, null);
        } else {
            menu1View.setCompoundDrawables(null, null, uncheckedIcon, null);
        }

        if (menu2Checked) {
            menu2View.setCompoundDrawables(null, null, checkedIcon, null);
        } else {
            menu2View.setCompoundDrawables(null, null, uncheckedIcon, null);
        }

        if (menu3Checked) {
            menu3View.setCompoundDrawables(null, null, checkedIcon, null);
        } else {
            menu3View.setCompoundDrawables(null, null, uncheckedIcon, null);
        }
    }
}
