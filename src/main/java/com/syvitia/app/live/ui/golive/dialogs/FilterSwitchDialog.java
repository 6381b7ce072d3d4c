/*
 * Shows a bottom dialog of five checkboxes, each toggling one bit of the room's iAnchorChatSwitch
 * mask. Taps edit the passed LiveChatConf in place, and the value at show time is kept so that, on
 * dismiss, the listener is called only if the mask ended up different. An optional
 * OrientationHelper is disabled while the dialog is open and enabled again on dismiss.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.ui.live.presenter.model.LiveChatConf;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/** 直播间消息过滤Dialog */
public final class FilterSwitchDialog implements View.OnClickListener {

    private Dialog dialog;
    private CheckBox enterCheckBox;
    private CheckBox effectCheckBox;
    private CheckBox giftCheckBox;
    private CheckBox likeCheckBox;
    private CheckBox followCheckBox;
    private FilterSwitchListener listener;
    private LiveChatConf chatConf;
    /**
     * Snapshot of the mask taken before any edits, compared against the final mask on dismiss.
     */
    private long originalSwitch;

    /**
     * Returns without showing anything when the context or configuration is null.
     */
    public void show(Context context, final LiveChatConf liveChatConf, FilterSwitchListener listener, final OrientationHelper controller) {
        if(liveChatConf == null || context == null){
            return;
        }

        this.listener = listener;
        chatConf = liveChatConf;
        this.originalSwitch = liveChatConf.iAnchorChatSwitch;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_filter_switch, null);
        enterCheckBox = (CheckBox) view.findViewById(R.id.chb_filter_enter);
        effectCheckBox = (CheckBox) view.findViewById(R.id.chb_filter_effect);
        giftCheckBox = (CheckBox) view.findViewById(R.id.chb_filter_gift);
        likeCheckBox = (CheckBox) view.findViewById(R.id.chb_filter_like);
        followCheckBox = (CheckBox) view.findViewById(R.id.chb_filter_follow);
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps change the mask; the setChecked calls below also fire this
                // listener, but the box is not pressed then.
                if (buttonView.isPressed()) {
                    switch (buttonView.getId()) {
                        case R.id.chb_filter_enter:
                            if(isChecked) {
                                // Each box owns one bit: checking ORs it in, unchecking clears it
                                // with AND-NOT, e.g. clearing 0x10 from 0x30 leaves 0x20.
                                chatConf.iAnchorChatSwitch |= 0x10000L;
                            }else{
                                chatConf.iAnchorChatSwitch &= ~0x10000L;
                            }
                            break;

                        case R.id.chb_filter_follow:
                            if(isChecked) {
                                chatConf.iAnchorChatSwitch |= 0x20L;
                            }else{
                                chatConf.iAnchorChatSwitch &= ~0x20L;
                            }
                            break;

                        case R.id.chb_filter_like:
                            if(isChecked) {
                                chatConf.iAnchorChatSwitch |= 0x10L;
                            }else{
                                chatConf.iAnchorChatSwitch &= ~0x10L;
                            }
                            break;

                        case R.id.chb_filter_effect:
                            if(isChecked) {
                                chatConf.iAnchorChatSwitch |= 0x20000L;
                            }else{
                                chatConf.iAnchorChatSwitch &= ~0x20000L;
                            }
                            break;

                        case R.id.chb_filter_gift:
                            if(isChecked) {
                                chatConf.iAnchorChatSwitch |= 0x40000L;
                            }else{
                                chatConf.iAnchorChatSwitch &= ~0x40000L;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Listeners are registered before the initial states are applied, which is why the
        // isPressed guard is needed.
        enterCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        effectCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        giftCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        likeCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        followCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        // Boxes whose bit is set get checked; the rest keep their layout default.
        long filter = chatConf.iAnchorChatSwitch;
        if ((0x20L & filter) != 0) {
            followCheckBox.setChecked(true);
        }
        if ((0x10L & filter) != 0) {
            likeCheckBox.setChecked(true);
        }
        if ((0x20000L & filter) != 0) {
            effectCheckBox.setChecked(true);
        }
        if ((0x10000L & filter) != 0) {
            enterCheckBox.setChecked(true);
        }
        if((filter & 0x40000L) != 0){
            giftCheckBox.setChecked(true);
        }
        view.findViewById(R.id.rl_bg).setOnClickListener(this);
        // Giving the content a listener makes it clickable, so taps inside it reach the no-op
        // default branch instead of the background that dismisses.
        view.findViewById(R.id.ll_content).setOnClickListener(this);

        dialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (FilterSwitchDialog.this.listener != null) {
                    long afterFilter = chatConf.iAnchorChatSwitch;
                    // Toggling a box twice restores the value, so no callback fires; e.g. 0x30 to
                    // 0x20 and back to 0x30.
                    if (afterFilter != originalSwitch) {
                        FilterSwitchDialog.this.listener.onSwitchChanged(afterFilter);
                    }
                }
                if(controller != null) {
                    controller.enable();
                }
            }
        });
        // Disabled before showing and re-enabled in the dismiss listener above, so the two calls
        // stay paired.
        if(controller != null) {
            controller.disable();
        }

        // Both outside taps and back dismiss, and each path runs the dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // 横屏时内容宽度设为屏幕高度
        int orientation = context.getResources().getConfiguration().orientation;
        // Applied after show, taking the width from DisplayUtil's screen height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View contentView = view.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = DisplayUtil.getScreenHeight();
            contentView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bg:
                // Only the background dismisses; other clicks routed here are ignored.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public interface FilterSwitchListener {

        void onSwitchChanged(long anchorChatSwitch);
    }
}
