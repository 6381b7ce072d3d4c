/*
 * Builds and shows a confirmation dialog for the floating video, with a checkbox that writes a
 * preference and two buttons that close the dialog before calling back the caller's listener.
 * showFloatVideoDialog inflates the layout, forces the checkbox off, wires the listeners, shows
 * the dialog and then widens its window to the screen width.
 */
package com.syvitia.app.live.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class FloatVideoDialog {

    /**
     * Callbacks fired after the dialog has been dismissed: onConfirm from the ok button, onCancel
     * from the cancel button.
     */
    public interface FloatVideoDialogListener {
        void onConfirm();
        void onCancel();
    }

    public static Dialog showFloatVideoDialog(final Context context, final FloatVideoDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.DialogFloatVideo);
        View view = View.inflate(context, R.layout.dialog_float_video, null);
        ((CheckBox) view.findViewById(R.id.ckx_float_video_dialog)).setChecked(false);
        // The box is unchecked before its listener is attached, so opening the dialog writes no
        // preference; only a user toggle does.
        bindDialogButtons(context, listener, dialog, view);
        dialog.setContentView(view);
        // Clearing it restores the default input-method behaviour for this window.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        // The width is applied after show(), through both onWindowAttributesChanged and
        // setAttributes.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtil.getScreenWidth();
        dialog.onWindowAttributesChanged(params);
        window.setAttributes(params);
        return dialog;
    }


    /**
     * Each button dismisses the dialog first and only then notifies the listener, so listener code
     * runs with the dialog already closed.
     */
    private static void bindDialogButtons(final Context context, final FloatVideoDialogListener listener, final Dialog dialog, View view) {
        ((CheckBox) view.findViewById(R.id.ckx_float_video_dialog)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The stored flag is the inverse of the box: checked saves false, unchecked saves
                // true.
                if (isChecked) {
                    LivePrefs.saveFloatVideoFirstDialogShown(context, false);
                } else {
                    LivePrefs.saveFloatVideoFirstDialogShown(context, true);
                }
            }
        });
        view.findViewById(R.id.txt_float_video_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        view.findViewById(R.id.txt_float_video_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
    }
}
