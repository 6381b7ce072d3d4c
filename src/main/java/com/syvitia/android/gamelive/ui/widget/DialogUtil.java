/*
 * Builds modal confirmation dialogs. createShareDialog inflates a share layout, loads a logo image
 * and text into it, then hands the view to createConfirmDialog. createConfirmDialog wraps any
 * content view in a framework view dialog with OK and Cancel buttons, shows it, and makes it
 * non-cancelable and full-width.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

public final class DialogUtil {

    public static Dialog createShareDialog(Context context, DialogInterface.OnClickListener l, String cont, String logo, String title){

        // Inflated with a null parent, so the root's layout params are not resolved until the
        // dialog hosts the view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_view, null);
        ImageView logoImg = (ImageView) contentView.findViewById(R.id.logo_img);
        ImageShow.getInstance().displayImage(context, logo, logoImg);
        TextView contTxt = (TextView) contentView.findViewById(R.id.content_txt);
        contTxt.setText(cont);
        return createConfirmDialog(context, l, title, contentView);
    }


    public static Dialog createConfirmDialog(Context context, DialogInterface.OnClickListener l, String title, View contentView){

        Dialog dialog = com.syvitia.app.framework.util.DialogUtil.showViewDialog(context,
                title, contentView, R.string.btn_ok, R.string.btn_cancel, l, null);

        // The window is adjusted after show(), and callers receive a dialog already on screen.
        dialog.show();
        // Back presses and outside taps leave the dialog open.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

}
