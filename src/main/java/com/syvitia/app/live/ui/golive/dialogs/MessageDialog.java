/*
 * Wraps a dialog with a single visible button labeled with the cancel string, with the title and
 * the other buttons hidden. create inflates the layout, stores the message view and the dialog in
 * a new instance, and sends both the button click and the back key to onAction. Because
 * ActionListener extends OnDismissListener, the same object also receives dismiss events. After
 * create, setMessage replaces the text, and show and cancel open and dismiss the dialog.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class MessageDialog {
    public interface ActionListener extends DialogInterface.OnDismissListener {
        void onAction(Dialog dialog);
    }

    private TextView messageView;
    public Dialog dialog;

    public static MessageDialog create(final Context context, String msg, final ActionListener listener) {
        final MessageDialog md = new MessageDialog();
        //初始化UI
        final View view = View.inflate(context, R.layout.dialog_custom_normal, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView messageView = view.findViewById(R.id.dialog_msg);
        layoutParams.setMargins(0, DisplayUtil.dp2px(32), 0, 0);
        messageView.setLayoutParams(layoutParams);
        view.findViewById(R.id.dialog_btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_btn_neutral).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        // A null or empty msg leaves the layout's own text in place until setMessage is called.
        if(!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }

        TextView dialog_btn_ok = view.findViewById(R.id.dialog_btn_ok);
        dialog_btn_ok.setText(context.getResources().getString(R.string.btn_cancel));

        md.messageView = messageView;
        final Dialog dialog = DialogUtil.createViewDialog(context, view, true);
        md.dialog = dialog;
        // Outside taps never close the dialog, so it closes only through cancel or through code
        // the listener runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.dialog_btn_ok && listener != null) {
                    listener.onAction(dialog);
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open unless onAction
                // dismisses it. The key action is not checked, so a single press calls onAction
                // for both its down and up events.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if(listener != null) {
                        listener.onAction(dialog);
                    }
                    return true;
                }
                // Every other key falls through to the dialog's default handling.
                return false;
            }
        });
        return md;
    }

    public void setMessage(String message) {
        // messageView is set only by create, so an instance made any other way ignores this call.
        if(messageView != null) {
            messageView.setText(message);
        }
    }

    public void show(){
        if(dialog != null){
            dialog.show();
        }
    }

    /**
     * dismiss is used rather than cancel, so the dismiss listener, which is the ActionListener, is
     * notified.
     */
    public void cancel(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
