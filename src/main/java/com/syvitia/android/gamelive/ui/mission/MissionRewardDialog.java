/*
 * Builds and shows the mission reward dialog. Each reward in the response becomes one inflated row
 * with a type icon and an "X"-prefixed count, added to the rewards layout. The rows sit inside a
 * MessageDialog whose background area also dismisses it on tap. The returned dialog is already
 * showing.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.MissionRewardInfo;
import com.syvitia.android.aidlbean.response.MissionRewardResponse;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.dialog.MessageDialog;
import com.pocketsocial.streamcraft.R;

import java.util.Locale;

public final class MissionRewardDialog {
    /**
     * The response must not be null; a null reward list only leaves the rewards area empty and the
     * dialog still shows.
     */
    public static Dialog showRewardDialog(final Context context, MissionRewardResponse response) {
        View contentView = View.inflate(context, R.layout.view_mission_complete, null);
        TextView okButton = (TextView) contentView.findViewById(R.id.dialog_btn_ok);
        LinearLayout rewardsLayout = (LinearLayout) contentView.findViewById(R.id.ll_rewards);
        if (response.ptMissionRewardList != null) {
            for (MissionRewardInfo info : response.ptMissionRewardList) {
                View itemView = View.inflate(context, R.layout.item_mission_reward_vertical, null);
                ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                ivIcon.setVisibility(View.VISIBLE);
                // Types 1, 2 and 3 pick the experience, ticket and coin icons; any other type
                // hides the icon but the row and its count are still added.
                if (info.iRewardType == 1) {
                    ivIcon.setImageResource(R.drawable.ic_task_experience);
                } else if (info.iRewardType == 2) {
                    ivIcon.setImageResource(R.drawable.ic_task_ticket);
                } else if (info.iRewardType == 3) {
                    ivIcon.setImageResource(R.drawable.ic_task_coin);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                String value;
                value= NumberFormatUtil.formatOneDecimal(info.iRewardCount);
                // The formatted count gets an "X" prefix, and Locale.US keeps String.format
                // independent of the device locale.
                tvValue.setText(String.format(Locale.US, "X%s", value));
                rewardsLayout.addView(itemView);
            }
        }

        // The OK button height is set to 48 dp, converted to pixels, before the dialog is built
        // from this content view.
        okButton.getLayoutParams().height = DisplayUtil.dp2px(48.0F);

        MessageDialog.MessageBuilder builder = new MessageDialog.MessageBuilder(context);
        builder.contentView = contentView;
        // No click listener of its own is passed for the OK button.
        builder.setPositiveButton(R.string.btn_ok, null);
        // The dialog has to exist before the background listener below is attached, because that
        // listener keeps this instance to dismiss it.
        Dialog dialog = builder.create();
        // setup the internal dismissing method.
        contentView.findViewById(R.id.fl_bg).setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
        return dialog;
    }
}
