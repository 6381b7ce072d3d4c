/*
 * Dialog button handler that logs a statistics event, has the presenter (cast to LiveChatView)
 * shut down VoIP, shows a tip toast and dismisses the dialog.
 */
package com.syvitia.app.live.ui.live;

import android.content.DialogInterface;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;
import com.pocketsocial.streamcraft.R;

final class MicMoveClickListener implements DialogInterface.OnClickListener {
    final LiveCenterProfileFragment fragment;

    MicMoveClickListener(final LiveCenterProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        com.syvitia.libstatistics.StatisticsAgent.getInstance().onEvent("06020108");
        ((LiveChatView) fragment.getPresenter()).shutDownVoip();
        ToastUtil.showToastRes(R.string.gamelive_conmic_txt_cmovertips);
        // The dialog is dismissed last, after the shutdown call and the toast.
        dialog.dismiss();
    }
}
