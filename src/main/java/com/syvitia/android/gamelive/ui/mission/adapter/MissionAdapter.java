/*
 * Binds MissionInfo items to rows inflated from item_mission. Each row shows the mission name, a
 * reusable set of reward icons with counts, an optional progress text, and either a hint or an
 * action button chosen by the mission's status. Each holder creates its reward views lazily inside
 * its FlowLayout and hides the extra ones on later binds, so a recycled row does not keep rewards
 * from an earlier item. Clicks on the action button go to the inherited clickListener with the
 * position stored by the latest bind.
 */
package com.syvitia.android.gamelive.ui.mission.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.igg.widget.FlowLayout;
import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.android.aidlbean.model.MissionRewardInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Locale;

public final class MissionAdapter extends BaseListAdapter<MissionInfo, RecyclerView.ViewHolder> {
    Context mContext;

    public MissionAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the RecyclerView to attach it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mission, viewGroup, false);

        return new MissionViewHolder(view);
    }

    /**
     * Caches the row's views. iconViews and countViews stay null until the first bind with a
     * reward list, then grow together, so index i in both lists belongs to the same inflated
     * reward view.
     */
    final class MissionViewHolder extends RecyclerView.ViewHolder {
        TextView desc, hint, progress, receive;
        FlowLayout rewardLayout;
        ArrayList<ImageView> iconViews;
        ArrayList<TextView> countViews;

        /**
         * Written by every bind and read only when the button is clicked, so a click reports the
         * item this holder shows now.
         */
        int position;

        public MissionViewHolder(View view) {
            super(view);

            desc = view.findViewById(R.id.tv_mission_desc);
            hint = view.findViewById(R.id.tv_hint);
            progress = view.findViewById(R.id.tv_progress);
            receive = view.findViewById(R.id.tv_receive);
            rewardLayout = view.findViewById(R.id.fl_reward);

            // Installed once per holder. Because it reads position at click time, it stays correct
            // after the holder is rebound to other items.
            receive.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MissionViewHolder) {
            MissionViewHolder holder = (MissionViewHolder) viewHolder;
            holder.position = position;
            MissionInfo item = items.get(position);
            holder.desc.setText(item.pcMissionName);

            if (item.ptMissionRewardList != null) {
                // Both lists are created together so their indexes stay aligned for the whole life
                // of the holder.
                if (holder.countViews == null|| holder.iconViews==null) {
                    holder.countViews = new ArrayList<>();
                    holder.iconViews = new ArrayList<>();
                }
                int index = 0;
                for (MissionRewardInfo rewardInfo : item.ptMissionRewardList) {
                    // Inflates another reward view only when this item has more rewards than the
                    // holder has views. For example, a first bind with 2 rewards creates 2 views.
                    // A later bind with 3 adds one more. A bind with 1 reuses index 0 and hides
                    // indexes 1 and 2 in the loop below.
                    if (holder.countViews.size() <= index) {
                        View view = View.inflate(mContext, R.layout.item_mission_reward, null);
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT);
                        holder.rewardLayout.addView(view, params);
                        holder.rewardLayout.requestLayout();
                        holder.countViews.add(view.findViewById(R.id.tv_count));
                        holder.iconViews.add(view.findViewById(R.id.iv_icon));
                    }
                    holder.iconViews.get(index).setVisibility(View.VISIBLE);
                    holder.countViews.get(index).setVisibility(View.VISIBLE);
                    // A reward count of 5 becomes " x " followed by NumberFormatUtil's one-decimal
                    // form of 5.
                    String count = " x " + NumberFormatUtil.formatOneDecimal(rewardInfo.iRewardCount);
                    holder.countViews.get(index).setText(count);
                    // Types 1, 2 and 3 select the experience, ticket and coin icons. Any other
                    // type hides both views in this slot, but index still advances, so the
                    // following rewards keep their own slots.
                    if (rewardInfo.iRewardType == 1) {
                        holder.iconViews.get(index).setImageResource(R.drawable.ic_task_experience);
                    } else if (rewardInfo.iRewardType == 2) {
                        holder.iconViews.get(index).setImageResource(R.drawable.ic_task_ticket);
                    } else if (rewardInfo.iRewardType == 3) {
                        holder.iconViews.get(index).setImageResource(R.drawable.ic_task_coin);
                    } else {
                        holder.iconViews.get(index).setVisibility(View.GONE);
                        holder.countViews.get(index).setVisibility(View.GONE);
                    }
                    index++;
                }
                // Hides the views left over from a longer reward list bound earlier.
                for (int i = index; i < holder.iconViews.size(); i++) {
                    holder.iconViews.get(i).setVisibility(View.GONE);
                    holder.countViews.get(i).setVisibility(View.GONE);
                }
            } else if (holder.iconViews != null && holder.countViews != null) {
                for (int i = 0; i < holder.iconViews.size(); i++) {
                    holder.iconViews.get(i).setVisibility(View.GONE);
                    holder.countViews.get(i).setVisibility(View.GONE);
                }
            }

            // Progress, button and hint are reset to hidden and the button is enabled again before
            // the status rules run, because a recycled holder still carries the previous item's
            // state.
            holder.progress.setVisibility(View.GONE);
            holder.receive.setVisibility(View.GONE);
            holder.hint.setVisibility(View.GONE);
            holder.receive.setEnabled(true);
            // For category 24 with a target from 2 to 999999, the progress is filled through the
            // sc_all_txt_video1 format string with both counts formatted to one decimal and joined
            // by "/". With current 1 and target 3, that is the two formatted numbers around "/".
            if (item.iMissionCategory == 24 && item.iTargetFinishCount > 1 && item.iTargetFinishCount < 1_000_000) {
                holder.progress.setVisibility(View.VISIBLE);
                holder.progress.setText(String.format(Locale.US, super.mContext.getString(R.string.sc_all_txt_video1), NumberFormatUtil.formatOneDecimal
                        (item.iCurFinishCount)+"/"+NumberFormatUtil.formatOneDecimal(item.iTargetFinishCount)));
            }
            // Status 3 shows only the sc_watch_txt_receive2 hint. Status 2 shows the claim button.
            // Status 1 shows either a go-to button or the not-yet hint. Any other status leaves
            // all three views hidden.
            if (item.iStatus == 3L) {
                holder.hint.setText(R.string.sc_watch_txt_receive2);
                holder.hint.setVisibility(View.VISIBLE);
            } else if (item.iStatus == 2L) {
                holder.receive.setVisibility(View.VISIBLE);
                holder.receive.setText(R.string.sc_watch_txt_receive);
                holder.receive.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
                holder.receive.setBackgroundResource(R.drawable.bg_live_mission_fetch);
            } else if (item.iStatus == 1L) {
                // A mission with a client page to jump to, or any category 24 mission, gets the
                // go-to button instead of the not-yet hint.
                if (item.iJumpClientPageId != 0 || item.iMissionCategory == 24) {
                    holder.receive.setVisibility(View.VISIBLE);
                    holder.receive.setText(R.string.sc_task_txt_goto);
                    holder.receive.setTextColor(mContext.getResources().getColor(R.color.btn_level_2_text_color));
                    holder.receive.setBackgroundResource(R.drawable.btn_general_level_2_selector);
                } else {
                    holder.hint.setText(R.string.sc_task_txt_notyet);
                    holder.hint.setVisibility(View.VISIBLE);
                    if (item.iTargetFinishCount > 1) {
                        holder.progress.setVisibility(View.VISIBLE);
                        // Current 1 and target 3 give "(1/3)". Locale.US fixes how the numbers are
                        // formatted no matter what the device locale is.
                        holder.progress.setText(String.format(Locale.US, "(%d/%d)", item.iCurFinishCount, item.iTargetFinishCount));
                    } else {
                        holder.progress.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
