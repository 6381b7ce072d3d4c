/*
 * Builds and shows a bottom dialog where the user enters a total gold amount and a recipient count
 * for a gold box. The values are checked against limits from the studio manage configuration and
 * then handed to a GiftSendListener. Text watchers clear the error labels and enable send only
 * when both fields are non-empty and not "0". The send click then checks count, minimum, maximum
 * and gold-versus-count in that order. The orientation helper is disabled at creation and
 * re-enabled on dismiss, and the caller gets the already-shown dialog.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StudioManageConf;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public final class SendGiftBagDialog {
    /**
     * Gap in pixels between the end of the typed gold text and the coin icon, computed once when
     * the class loads.
     */
    public static final int iconMargin = DisplayUtil.dp2px(13.0F);
    /**
     * Returns null only for a null context; otherwise it returns the dialog after calling show(),
     * so the caller only dismisses it or passes it on.
     */
    public static Dialog createDialog(final Context context, long audienceCount, long coinCount,
                                      boolean keepSquare, GiftSendListener listener, OrientationHelper controller, boolean isFloatWindow) {
        if (context == null) {
            return null;
        }
        final View contentView = View.inflate(context, R.layout.dialog_send_gift_bag, null);
        RelativeLayout llEdBg = (RelativeLayout) contentView.findViewById(R.id.ll_edit_bg);
        final EditText edGold = (EditText) contentView.findViewById(R.id.ed_input_gold);
        final EditText edNumber = (EditText) contentView.findViewById(R.id.ed_input_number);
        final ImageView ivCoin = (ImageView) contentView.findViewById(R.id.iv_coin);
        final TextView tvSend = (TextView) contentView.findViewById(R.id.tv_send);

        TextView tvMyCoin = (TextView) contentView.findViewById(R.id.tv_my_coin);
        tvMyCoin.setText(String.valueOf(coinCount));

        TextView tvUserNumber = (TextView) contentView.findViewById(R.id.tv_audience_num);
        tvUserNumber.setText(String.format(context.getResources().getString(R.string.live_goldbox_txt_audiencenumber), String.valueOf(audienceCount)));

        final TextView tvInputNumberErr = (TextView) contentView.findViewById(R.id.tv_input_number_err);
        final TextView tvInputGoldErr = (TextView) contentView.findViewById(R.id.tv_input_gold_err);

        // Tapping anywhere on the edit background focuses the gold field and forces the soft
        // keyboard up, so the whole box acts as the input.
        llEdBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edGold.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edGold, InputMethodManager.SHOW_FORCED);
            }
        });

        final Dialog dialog = DialogUtil.showBottomDialog(context, contentView, Gravity.BOTTOM);
        // Width becomes the shorter screen side, e.g. 1080 on a 1080x1920 display in either
        // orientation, giving the same width in portrait and landscape.
        if (keepSquare) {
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = Math.min(display.getWidth(), display.getHeight());
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Disabled before the dialog shows and re-enabled by the dismiss listener below, so every
        // path that dismisses the dialog, including an outside touch, restores the helper.
        if(controller != null) {
            controller.disable();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (controller != null) {
                    controller.enable();
                }
            }
        });

        // Swaps the background drawable so the box looks focused while the gold field has focus.
        edGold.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llEdBg.setBackgroundResource(R.drawable.bg_round_corners_dark_gray_edit);
                } else {
                    llEdBg.setBackgroundResource(R.drawable.bg_round_corners_dark_gray);
                }
            }
        });

        edGold.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                int textLenth = s.toString().trim().length();
                // Any edit hides both error labels, so a message from the last send attempt
                // disappears as soon as the input changes.
                tvInputGoldErr.setVisibility(View.GONE);
                tvInputNumberErr.setVisibility(View.GONE);

                if (textLenth > 0) {
                    ivCoin.setVisibility(View.VISIBLE);

                    // place the coin icon right after the typed amount
                    int strWidth = (int) edGold.getPaint().measureText(s.toString());
                    // Example: if the typed text measures 40 px, the icon's left margin becomes 40
                    // plus iconMargin, so the icon follows the digits as they grow.
                    RelativeLayout.LayoutParams icoCoinParams = (RelativeLayout.LayoutParams) ivCoin.getLayoutParams();
                    icoCoinParams.setMargins(strWidth + iconMargin, 0, 0, 0);
                    ivCoin.setLayoutParams(icoCoinParams);
                } else {
                    ivCoin.setVisibility(View.GONE);
                }

                // Send stays disabled while either field is empty; both fields are read because
                // this watcher only sees the gold text.
                if (TextUtils.isEmpty(edGold.getText()) || TextUtils.isEmpty(edNumber.getText())) {
                    tvSend.setEnabled(false);
                    return;
                }
                String number = edGold.getText().toString();
                String gold = edNumber.getText().toString();
                // A literal "0" in either field also disables send; other zero-valued text is left
                // to the checks in the send click.
                if (textLenth <= 0 || "0".equals(number) || "0".equals(gold)) {
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });


        edNumber.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the gold watcher so that an edit to either field re-evaluates the same
            // enable rule.
            @Override public void afterTextChanged(Editable s) {
                tvInputGoldErr.setVisibility(View.GONE);
                tvInputNumberErr.setVisibility(View.GONE);

                if (TextUtils.isEmpty(edGold.getText()) || TextUtils.isEmpty(edNumber.getText())) {
                    tvSend.setEnabled(false);
                    return;
                }
                String number = edNumber.getText().toString();
                String gold = edGold.getText().toString();
                if ("0".equals(number) || s.toString().trim().length() <= 0 || "0".equals(gold)) {
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(true);
                }
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The click does nothing without a listener, or when either field is empty or
                    // exactly "0", matching the watchers' enable rule.
                    if (!TextUtils.isEmpty(edNumber.getText().toString()) && !edNumber.getText().toString().equals("0")
                            && !TextUtils.isEmpty(edGold.getText().toString()) && !edGold.getText().toString().equals("0")) {
                        int number = Integer.valueOf(edNumber.getText().toString());
                        int gold = Integer.valueOf(edGold.getText().toString());

                        StudioManageConf manageConf = LiveModule.getInstance().getStateModule().getStudioManageConf();


                        // Fallback limits used when getStudioManageConf returns null: minimum
                        // total gold 1, maximum 10000, at most 100 recipients.
                        long myTotalGold = 1;
                        long maxTotalGold = 10000;
                        long maxGroupCount = 100;

                        if (manageConf != null) {
                            myTotalGold = manageConf.iGoldBoxMinGold;
                            maxTotalGold = manageConf.iGoldBoxMaxGold;
                            maxGroupCount = manageConf.iGoldBoxMaxRecvCount;
                        }
                        // Checks stop at the first failure and show one message: too many
                        // recipients, then gold below the minimum, then gold above the maximum,
                        // then gold less than the count.
                        if (number > maxGroupCount) {
                            tvInputNumberErr.setVisibility(View.VISIBLE);
                            tvInputNumberErr.setText(String.format(context.getResources().getString(R.string.live_goldbox_msg_warning2), String.valueOf(maxGroupCount)));
                            return;
                        }

                        if (gold < myTotalGold) {
                            tvInputGoldErr.setVisibility(View.VISIBLE);
                            tvInputGoldErr.setText(String.format(context.getResources().getString(R.string.live_goldbox_txt_mintotalmoney), String.valueOf(myTotalGold)));
                            return;
                        } else if (gold > maxTotalGold) {
                            tvInputGoldErr.setVisibility(View.VISIBLE);
                            tvInputGoldErr.setText(String.format(context.getResources().getString(R.string.live_goldbox_txt_maxtotalmoney), String.valueOf(maxTotalGold)));
                            return;
                        }

                        // Gold must be at least the recipient count; with the defaults, 3 gold for
                        // 5 recipients passes the earlier checks and fails here, while 5 for 5
                        // reaches the listener.
                        if (gold < number) {
                            tvInputNumberErr.setVisibility(View.VISIBLE);
                            tvInputNumberErr.setText(R.string.live_goldbox_msg_warning1);
                            return;
                        }
                        // The keyboard is hidden for both fields before the listener runs; the
                        // dialog is not dismissed here, so the listener decides whether to close
                        // it.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edGold.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(edNumber.getWindowToken(), 0);

                        listener.onSend(dialog, number, gold);
                    }
                }
            }
        });

        View tvAddCoin = contentView.findViewById(R.id.tv_add_coin);
        tvAddCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Adding coins is left to the listener, which gets the dialog so it can
                    // dismiss or keep it.
                    listener.onAddCoin(dialog);
                }
            }
        });

        // Taps on the root view outside the inner content land here, hide the keyboard and dismiss
        // the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edGold.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(edNumber.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        // consume clicks on the content so they do not dismiss the dialog
        contentView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // In landscape the inner content is fixed at 360 dp wide instead of stretching across the
        // long side.
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View llContent = contentView.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
            layoutParams.width = DisplayUtil.dp2px(360.0F);
            llContent.setLayoutParams(layoutParams);
        }

        // A floating dialog becomes an overlay window: TYPE_APPLICATION_OVERLAY from Android O on,
        // where apps may no longer use TYPE_SYSTEM_ALERT, and TYPE_SYSTEM_ALERT before that.
        if (isFloatWindow) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * onSend receives the recipient count and total gold after they have passed the limit checks;
     * both methods receive the dialog so the caller controls dismissal.
     */
    public interface GiftSendListener {
        void onSend(Dialog dialog, int number, int gold);

        void onAddCoin(Dialog dialog);
    }
}
