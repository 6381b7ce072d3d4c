/*
 * Builds a confirm dialog from the message layout, colors up to two substrings of the message and
 * connects its buttons to a two-method listener. showDialog builds the dialog through createDialog
 * and then shows it, while createDialog returns it unshown. The confirm button reports onConfirm
 * and a tap on the root view reports onOutsideClick, each passing the created dialog. Neither
 * handler dismisses the dialog, so closing it is left to the listener.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class HighlightedTextDialog {
    public interface Listener{
        void onConfirm(Dialog dialog);
        void onOutsideClick(Dialog dialog);
    }



    //dialog_custom_live_test
    public static Dialog showDialog(final Context context, String msg, String firstHighlight, String secondHighlight, String confirm, final Listener listener) {
        Dialog dialog = createDialog(context,msg,firstHighlight,secondHighlight,confirm,listener);
        dialog.show();
        return dialog;
    }

    public static Dialog createDialog(final  Context context, String msg, String firstHighlight, String secondHighlight, String confirm, final Listener listener) {
        //初始化UI
        final View view = View.inflate(context, R.layout.dialog_custom_live_test, null);
        // The message width is the screen width less 44dp; on a 1080px screen where dp2px scales
        // by 3, that gives 1080 - 132 = 948px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(44), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView messageView = view.findViewById(R.id.dialog_msg);
        layoutParams.setMargins(0, DisplayUtil.dp2px(32), 0, 0);
        messageView.setLayoutParams(layoutParams);
        TextView dialog_btn_cancel = view.findViewById(R.id.dialog_btn_cancel);
        TextView dialog_btn_neutral = view.findViewById(R.id.dialog_btn_neutral);
        TextView dialog_btn_ok =  view.findViewById(R.id.dialog_btn_ok);
        dialog_btn_cancel.setText(context.getString(R.string.btn_cancel));
        dialog_btn_ok.setText(confirm);
        dialog_btn_cancel.setVisibility(View.VISIBLE);
        dialog_btn_neutral.setVisibility(View.GONE);
        dialog_btn_ok.setVisibility(View.VISIBLE);

        // Coloring happens only when both highlights are non-empty; if either is empty, the plain
        // message is shown even when the other one is set. msg itself must be non-null, because
        // indexOf is called on it.
        if(!TextUtils.isEmpty(firstHighlight) && !TextUtils.isEmpty(secondHighlight)){
            SpannableStringBuilder spanText = new SpannableStringBuilder(msg);
            // indexOf finds only the first occurrence. For "Go live at 720p or 720p" with
            // highlight "720p", characters 11 to 15 are colored and the second "720p" is not.
            int index = msg.indexOf(firstHighlight);
            // A missing substring gives -1 and is skipped, because a span starting at -1 would be
            // an invalid range.
            if (index != -1) {
                spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_t4)), index, index + firstHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // This search also starts at the beginning of msg, so two equal highlights color the
            // same range twice.
            index = msg.indexOf(secondHighlight);
            if (index != -1) {
                spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_t4)), index, index + secondHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageView.setText(spanText);
        }else{
            messageView.setText(msg);
        }

        // The dialog must exist before the click handlers are attached, because both of them
        // capture this final reference.
        final Dialog dialog = DialogUtil.createViewDialog(context, view, false);


        dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onConfirm(dialog);
                }
            }
        });
        // Taps on the layout that no clickable child, such as a button, handles bubble up to the
        // root view and are reported as outside clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onOutsideClick(dialog);
                }

            }
        });

        return dialog;
    }


}
