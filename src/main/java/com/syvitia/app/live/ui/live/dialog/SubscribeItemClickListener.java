/*
 * Handles a tap on a subscription option. It closes the option list, logs the option type and
 * compares the balance in the live room's anchor info with the option's coin cost. If the cost is
 * higher it offers a recharge dialog; otherwise it shows a confirm dialog, and
 * ConfirmClickListener passes that dialog's check box state to the callback. Both follow-up
 * dialogs switch off orientation handling while shown and switch it back on when dismissed.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.syvitia.android.aidlbean.model.LiveSubscribeInfo;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.live.adapter.BookTypeAdapter;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class SubscribeItemClickListener implements BaseListAdapter.OnItemClickListener {
    final BookTypeAdapter adapter;
    final Dialog dialog;
    final Context context;
    /**
     * Looked up in RoomHelper to decide whether the check box shows and which text it carries.
     */
    final String uid;
    final LiveSubscribeDialog.SubscribeCallback callback;
    final OrientationHelper orientationHelper;

    public SubscribeItemClickListener(Dialog dialog, BookTypeAdapter adapter, Context context, String uid,
            LiveSubscribeDialog.SubscribeCallback callback, OrientationHelper orientationHelper) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.context = context;
        this.uid = uid;
        this.callback = callback;
        this.orientationHelper = orientationHelper;
    }

    @Override
    public boolean onItemLongClick(int pos) {
        // Returns false, leaving long presses unhandled.
        return false;
    }

    @Override
    public void onItemClick(View v, int pos) {
        dialog.dismiss();
        LiveSubscribeInfo item = adapter.items.get(pos);
        // Only types 1, 3 and 6 log an event; other types log nothing.
        if (item.iSubscribeType == 1L) {
            StatisticsAgent.getInstance().onEvent("01010152");
        } else if (item.iSubscribeType == 3L) {
            StatisticsAgent.getInstance().onEvent("01010153");
        } else if (item.iSubscribeType == 6L) {
            StatisticsAgent.getInstance().onEvent("01010154");
        }

        final Context mContext = context;
        // This is the same element as item, held in a final local for the listeners created below.
        final LiveSubscribeInfo info = adapter.items.get(pos);
        final String userUid = uid;
        final LiveSubscribeDialog.SubscribeCallback mCallback = this.callback;
        final OrientationHelper orientationHelper = this.orientationHelper;

        final ProfileAnchorInfo anchor = LiveModule.getInstance().getLiveRoomApi().getAnchorInfo();
        // A balance below the cost, for example 120 against 300, shows the recharge notice with a
        // shortfall of 180.0 and returns. A balance equal to the cost passes.
        if (anchor.getFBalance() - info.dCoin < 0) {
            StringBuilder builder = new StringBuilder();
            String rDesc = mContext.getString(R.string.live_scene_button_coinsout);
            builder.append(rDesc);
            builder.append("\n");
            builder.append(mContext.getString(R.string.sc_subscription_txt_notenough, String.valueOf((float) info.dCoin - anchor.getFBalance())));
            Dialog rechargeDialog = DialogUtil.showNoticeDialog(mContext, builder, R.string.live_scene_button_gorecharge, R.string.btn_cancel,
                    new RechargeClickListener(context), null);
            // Disabled before show and re-enabled by RechargeDismissListener, so any way of
            // closing the recharge notice restores rotation.
            if (orientationHelper != null) {
                orientationHelper.disable();
            }
            rechargeDialog.setOnDismissListener(new RechargeDismissListener(orientationHelper));
            rechargeDialog.show();
            return;
        }

        final View view = View.inflate(mContext, R.layout.dialog_book_confirm, null);
        // A follow flag of 1 hides the check box. Otherwise its text depends on whether RoomHelper
        // has the user cached.
        boolean isFanCard = RoomHelper.getFollowFlag(userUid) == 1;
        final boolean isCache = RoomHelper.isCachedUser(userUid);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.chk_select);
        if (isFanCard) {
            checkBox.setVisibility(View.GONE);
        } else {
            if (isCache) {
                checkBox.setText(R.string.sc_subscription_txt_blacklist);
            } else {
                checkBox.setText(R.string.sc_subscription_txt_follow);
            }
            checkBox.setVisibility(View.VISIBLE);
        }

        // The box is checked even when hidden, so in that case the callback receives true for
        // follow.
        checkBox.setChecked(true);
        // The title is filled with the subscription type number, and only the OK button has a
        // listener.
        Dialog diaConfirm = DialogUtil.showCustomViewDialog(mContext, mContext.getString(R.string.sc_subscription_txt_confirm, String
                .valueOf(info.iSubscribeType)), null, view, R.string.btn_ok, R.string.btn_cancel,
                // 确定
                new ConfirmClickListener(mCallback, info, checkBox), null);
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
        diaConfirm.setOnDismissListener(new ConfirmDismissListener(orientationHelper));
        diaConfirm.show();
    }
}
