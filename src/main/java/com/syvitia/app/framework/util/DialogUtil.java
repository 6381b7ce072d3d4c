/*
 * Builds the app's dialogs. Most methods get a MessageBuilder on the dialog_custom_normal layout
 * from createDialogBuilder, fill in its title, message, optional custom view and buttons, and
 * return builder.create(). Variants that take resource ids resolve them to strings with the
 * Context first and then forward to the CharSequence variants. showInputDialog also calls show()
 * on its dialog, and findPasswordView later reads its text field back, e.g. from a button
 * listener. Other helpers wrap a given View in a plain Dialog, build a bottom list through
 * ListDialogBuilder, or switch a dialog's window type for overlay use.
 */
package com.syvitia.app.framework.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.dialog.ListDialogBuilder;
import com.syvitia.widget.dialog.MessageDialog.MessageBuilder;
import com.pocketsocial.streamcraft.R;

public final class DialogUtil {
    /**
     * Resolves messageId with the Context and forwards; titleId keeps its meaning, where 0 means
     * an empty title.
     */
    public static Dialog showConfirmDialogRes(final Context context, final int messageId,
            final int titleId, final int okId, int cancelId,
            final DialogInterface.OnClickListener listener,
            final DialogInterface.OnClickListener cancelListener) {
        return showConfirmDialog(context, context.getString(messageId),
                titleId, okId, cancelId, listener,
                cancelListener);
    }

    public static Dialog showConfirmDialog(final Context context,
            final CharSequence message, final int titleId, final int okId, int cancelId,
            final DialogInterface.OnClickListener listener,
            final DialogInterface.OnClickListener cancelListener) {
        // A titleId of 0 gives an empty title rather than calling getString(0), which would throw
        // Resources.NotFoundException.
        if (titleId == 0) {
            return showDialogWithTitle(context, message, "", okId, cancelId, listener,
                    cancelListener);
        } else {
            return showDialogWithTitle(context, message, context.getString(titleId), okId, cancelId, listener,
                    cancelListener);
        }
    }

    public static Dialog showDialogWithTitle(final Context context,
            final CharSequence message, final String title, final int okId, int cancelId,
            final DialogInterface.OnClickListener listener,
            final DialogInterface.OnClickListener cancelListener) {
        // Title and message are assigned to the builder fields directly, and the button ids and
        // listeners are passed to MessageBuilder unchanged.
        MessageBuilder builder = createDialogBuilder(context);

        builder.title = title;
        builder.message = message;

        builder.setPositiveButton(okId, listener);

        builder.setNegativeButton(cancelId, cancelListener);

        return builder.create();
    }

    /**
     * show alert dialog
     */
    public static Dialog showNoticeDialogRes(final Context context,
                                             final int messageId,
                                             final int okId,
                                             final int cancelId,
                                             final DialogInterface.OnClickListener listener,
                                             final DialogInterface.OnClickListener cancelListener) {
        // Same as showConfirmDialog, with the notice title resource as the title.
        return showConfirmDialog(context, context.getString(messageId),
                R.string.dlg_title_notice, okId, cancelId, listener,
                cancelListener);
    }

    /**
     * show alert dialog
     */
    public static Dialog showNoticeDialog(final Context context, final CharSequence message,
            final int okId, final int cancelId, final DialogInterface.OnClickListener listener,
            final DialogInterface.OnClickListener cancelListener) {
        // Like showNoticeDialogRes, except the message is already text, so no resource lookup
        // happens.
        MessageBuilder builder = createDialogBuilder(context);
        builder.message = message;
        builder.setTitle(R.string.dlg_title_notice);

            builder.setPositiveButton(okId, listener);

            // With a null cancelListener, cancelling only closes the dialog.
            builder.setNegativeButton(cancelId, cancelListener);

        return builder.create();
    }

    /**
     * Every MessageBuilder in this class comes from here, so changing the layout changes all
     * message dialogs at once.
     */
    private static MessageBuilder createDialogBuilder(final Context context) {
        MessageBuilder mb = new MessageBuilder(context);
        mb.setContentView(R.layout.dialog_custom_normal);
        return mb;
    }

    /**
     * One-button notice dialog; the message is set by resource id and there is no negative button.
     */
    public static Dialog showSimpleDialogRes(final Context context,
            final int messageId, final int okId, final DialogInterface.OnClickListener listener) {
        MessageBuilder builder = createDialogBuilder(context);
        builder.setMessage(messageId);
        builder.setTitle(R.string.dlg_title_notice);
        builder.setPositiveButton(okId, listener);
        return builder.create();
    }

    /**
     * Same as showSimpleDialogRes, except the message is given as text.
     */
    public static Dialog showSimpleDialog(final Context context, final CharSequence message,
            final int okId, final DialogInterface.OnClickListener listener) {
        MessageBuilder builder = createDialogBuilder(context);
        builder.message = message;
        builder.setTitle(R.string.dlg_title_notice);
        builder.setPositiveButton(okId, listener);
        return builder.create();
    }

    /**
     * Notice dialog with a single button that uses the btn_ok text.
     */
    public static Dialog showOkDialog(final Context context, final CharSequence message,
            final DialogInterface.OnClickListener listener) {
        return showSimpleDialog(context, message, R.string.btn_ok, listener);
    }

    /**
     * One-button dialog whose title and message both come from resource ids.
     */
    public static Dialog showTitledDialogRes(final Context context,
                                             final int messageId, final int titleId,
                                             final int okId, final DialogInterface.OnClickListener listener) {
        MessageBuilder builder = createDialogBuilder(context);
        builder.setTitle(titleId);
        builder.setMessage(messageId);

        builder.setPositiveButton(okId, listener);

        return builder.create();
    }

    /**
     * One-button dialog whose title and message are given as text.
     */
    public static Dialog showTitledDialog(final Context context, final CharSequence message,
            final String title, final int okId, final DialogInterface.OnClickListener listener) {
        MessageBuilder builder = createDialogBuilder(context);
        builder.title = title;
        builder.message = message;

        builder.setPositiveButton(okId, listener);

        return builder.create();
    }

    /**
     * Only a positive button is set, so the dialog has no negative button.
     */
    public static Dialog showTextDialog(final Context context, final CharSequence message,
            final String title, final String okText, final DialogInterface.OnClickListener listener) {
        MessageBuilder builder = createDialogBuilder(context);

        builder.title = title;
        builder.message = message;

        // okText is already a display string here, so the text and listener are set directly rather
        // than through a resource id.
        builder.positiveText = okText;
        builder.positiveListener = listener;

        return builder.create();
    }

    /**
     * With fullScreen, the dialog uses the full-screen style, FLAG_FULLSCREEN hides the status
     * bar, and the view is sized to the screen width and height from DisplayUtil. Otherwise the
     * Dialog style is used, and the view keeps its own layout parameters.
     */
    public static Dialog createViewDialog(final Context context, final View view, final boolean fullScreen) {
        Dialog dialog = null;
        if (fullScreen) {
            dialog = new Dialog(context, R.style.Dialog_FullScreen);
            Window window = dialog.getWindow();
            if (window != null) {
                // 全屏fullscreen的属性:WindowManager.LayoutParams.FLAG_FULLSCREEN
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()));
        } else {
            dialog = new Dialog(context, R.style.Dialog);
            dialog.setContentView(view);
        }

        return dialog;
    }
    /**
     * Makes the dialog as wide as the default display and places it by gravity, e.g.
     * Gravity.BOTTOM for a sheet along the lower edge; getWindow() must not return null here.
     */
    public static Dialog showBottomDialog(final Context context, final View view, final int gravity) {
        Dialog dialog = new Dialog(context, R.style.DialogNoSpace);
        dialog.setContentView(view);
        android.view.WindowManager windowManager = dialog.getWindow().getWindowManager();
        android.view.Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        //设置窗口宽度为充满全屏
        params.width = display.getWidth();
        params.gravity = gravity;
        //将属性设置给窗口
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * Combines message, title and a custom view in one message dialog with both buttons.
     */
    public static Dialog showCustomViewDialog(final Context context, final CharSequence message,
                                              final String title, final View view, final int okId, int cancelId,
                                              final DialogInterface.OnClickListener listener,
                                              final DialogInterface.OnClickListener cancelListener) {
        MessageBuilder builder = createDialogBuilder(context);
        builder.message = message;
        builder.title = title;
        builder.mView = view;


            builder.setPositiveButton(okId, listener);

            builder.setNegativeButton(cancelId, cancelListener);
        return builder.create();
    }

    /**
     * A messageId of 0 leaves out the message; no title is set.
     */
    public static Dialog showCustomViewDialogRes(final Context context, final int messageId, final View view, final int okId,
                                         final int cancelId, DialogInterface.OnClickListener listener,
                                         final DialogInterface.OnClickListener cancelListener) {
        MessageBuilder builder = createDialogBuilder(context);
        builder.mView = view;
        if (messageId != 0) {
            builder.setMessage(messageId);
        }

        builder.setPositiveButton(okId, listener);

        builder.setNegativeButton(cancelId, cancelListener);

        return builder.create();
    }

    public static Dialog showViewDialog(final Context context, final String title,
            final View view, final int okId, final int cancelId,
            final DialogInterface.OnClickListener listener,
            final DialogInterface.OnClickListener cancelListener) {
        MessageBuilder builder = createDialogBuilder(context);
        builder.mView = view;
        // A null or empty title leaves the builder's title as it was, so no empty title text is
        // assigned.
        if (!TextUtils.isEmpty(title)) {
            builder.title = title;
        }

        builder.setPositiveButton(okId, listener);

        builder.setNegativeButton(cancelId, cancelListener);

        return builder.create();
    }

    /**
     * Ids of 0 mean no title or no message. The internal path sets the negative button to the
     * btn_cancel text and passes a null cancel listener, whatever cancelId and cancelListener
     * hold.
     */
    public static Dialog showInputDialogRes(final Context context, final int titleId,
                                            final int messageId, final int okId, final int cancelId, final boolean isPwd,
                                            final int maxLength,
                                            final DialogInterface.OnClickListener listener,
                                            final DialogInterface.OnClickListener cancelListener) {
        CharSequence message = null;
        String title = null;
        if (messageId != 0) {
            message = context.getString(messageId);
        }
        if (titleId != 0) {
            title = context.getString(titleId);
        }
        return showInputDialogInternal(context, title, message, okId, R.string.btn_cancel, isPwd, maxLength, listener, null);
    }

    private static Dialog showInputDialogInternal(final Context context, final String title,
                                                final CharSequence message, final int okId, final int cancelId, final boolean isPwd,
                                                final int maxLength,
                                                final DialogInterface.OnClickListener listener,
                                                final DialogInterface.OnClickListener cancelListener) {
        // Supplies the dialog_input_content layout, which holds the views that showInputDialog
        // looks up.
        return showInputDialog(context, title,
                message,
                R.layout.dialog_input_content,
                okId, R.string.btn_cancel, isPwd,
                maxLength,
                listener, null);
    }

    /**
     * show input dialog
     */
    public static Dialog showInputDialog(final Context context, final String title,
            final CharSequence message, final int layoutId, final int okId, final int cancelId, final boolean isPwd,
            final int maxLength,
            final DialogInterface.OnClickListener listener,
            final DialogInterface.OnClickListener cancelListener) {

        // The inflated layout must contain dialog_title, edt_pwd and btn_clear, plus
        // tv_input_chars when maxLength > 0, because each findViewById result below is used
        // without a null check.
        MessageBuilder builder = createDialogBuilder(context);
        View viewContent = View.inflate(context, layoutId, null);
        builder.mView = viewContent;
        if (message != null) {
            builder.message = message;
        }

        builder.setPositiveButton(okId, listener);

        // The negative button always shows the btn_cancel text, whatever cancelId holds.
        builder.setNegativeButton(R.string.btn_cancel, cancelListener);

        TextView titleView = viewContent
                .findViewById(R.id.dialog_title);
        // A null or empty title hides the title view with GONE, so it also takes no space in the
        // layout.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        final EditText editText = viewContent
                .findViewById(R.id.edt_pwd);
        // For non-password input the type is set to plain text, so the characters are visible;
        // with isPwd the layout's own input type stays.
        if (!isPwd) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

        }
        viewContent.findViewById(R.id.btn_clear).setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(final View v) {
                        editText.setText(null);
                    }
                });

        // LengthFilter stops input past maxLength. The counter reads "typed/max", with only the
        // typed count colored, e.g. 5 characters of 20 shows "5/20" with "5" in the text_color_t1
        // color.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            final TextView charsText = viewContent.findViewById(R.id.tv_input_chars);
            TextWatcher watcher = new TextWatcher() {

                // The color is read once, when the watcher is created, and the same span object is
                // applied on every text change.
                ForegroundColorSpan cSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_t1));

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String countText = String.valueOf(editable==null ? 0 : editable.length());
                    String counterText = countText + '/' + maxLength;
                    SpannableString ss = new SpannableString(counterText);
                    ss.setSpan(cSpan, 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    charsText.setText(ss);
                }
            };
            // Calling with null first shows "0/max" before any typing; a null editable counts as
            // length 0.
            watcher.afterTextChanged(null);
            editText.addTextChangedListener(watcher);
        }

        Dialog dialog = builder.create();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard interact with the EditText inside
        // this dialog window.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        return dialog;
    }

    /**
     * Returns the edt_pwd field of a dialog made by showInputDialog. The result is null when the
     * dialog is null or not a Dialog, and also when the view is not found.
     */
    public static EditText findPasswordView(final DialogInterface dialog) {
        if (dialog == null || !(dialog instanceof Dialog)) {
            return null;
        }
        return (EditText) ((Dialog) dialog)
                .findViewById(R.id.edt_pwd);
    }

    /**
     * Bottom list dialog with a cancel label and no long-click listener.
     */
    public static Dialog showListDialog(final Context context,
            final String cancelLable, final BaseAdapter adapter, final AdapterView.OnItemClickListener listener) {
        return showBottomListDialog(context, cancelLable, adapter, listener, null);
    }

    private static Dialog showBottomListDialog(final Context context,
            final String cancelLable, final BaseAdapter adapter, final AdapterView.OnItemClickListener listener,
            final AdapterView.OnItemLongClickListener longClickListener) {

        ListDialogBuilder builder = new ListDialogBuilder(context);
        // Gravity.BOTTOM places the list at the lower edge of the screen.
        builder.gravity = Gravity.BOTTOM;
        builder.setContentView(R.layout.dialog_custom_bottom_list);
        builder.setAdapter(adapter, listener, longClickListener);
        builder.cancelText = cancelLable;

        return builder.create();
    }

    /**
     * On API 26 (O) and later, windows over other apps must use TYPE_APPLICATION_OVERLAY; earlier
     * versions use TYPE_PHONE. Either way, the app needs the draw-over-other-apps permission for
     * the window to show. A null dialog or window is returned unchanged.
     */
    public static Dialog setOverlayWindowType(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_PHONE);
                }
            }
        }
        return dialog;
    }


}
