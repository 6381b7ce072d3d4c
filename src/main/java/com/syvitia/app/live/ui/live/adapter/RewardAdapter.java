/*
 * Lists watch-time rewards in a RecyclerView and runs a single countdown for the first reward
 * whose watch time is still running. setItems finds that index. onBindViewHolder shows rewards
 * before it as claimable or already claimed and rewards after it as later, and it starts a
 * CountDownTimer on the row at the index. When the timer ends, it advances availableRewardIndex
 * and rebinds every row, so the next reward starts counting. The timer, its reward, the reward's
 * starting seconds and the seconds left are shared across binds, letting a rebind continue the
 * countdown instead of restarting it.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.WatchLiveReward;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.text.DecimalFormat;
import java.util.List;

public final class RewardAdapter extends BaseListAdapter<WatchLiveReward, RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * At most one timer runs, because each new one cancels the previous one first.
     */
    public CountDownTimer countDownTimer;
    /**
     * Rows below this index have finished their watch time, the row at it is counting down, and
     * rows above it wait.
     */
    public int availableRewardIndex;
    // The reward the timer counts down, its seconds left when the timer began, and those left now.
    private WatchLiveReward timerReward;
    private long timerStartLeft;
    private long timerLeft;

    public RewardAdapter(Context context) {
        super(context);
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void setItems(List<WatchLiveReward> items) {
        // Index of the first reward whose watch time is still running, or the list size if none
        availableRewardIndex = items.size();
        // For example, left times 0, 0, 30, 60 give index 2, while all zeros give the list size,
        // so no row counts down.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).iLeftViewLen > 0) {
                availableRewardIndex = i;
                break;
            }
        }
        // Cancelled so a countdown from the old list stops. Its state fields stay, but a rebind
        // reuses them only for the same reward object with the same starting time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.setItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_watch_gift, parent, false);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        RewardHolder holder = (RewardHolder) (viewHolder);
        final WatchLiveReward reward = items.get(position);
        holder.position = position;
        // A finished reward with iRewardFlag 0 shows an enabled receive button. Any other flag
        // shows the reward icon and its count with at most one decimal, such as 2.5, or 3 for 3.0,
        // and the button is disabled.
        if (availableRewardIndex > position) {
            if (reward.iRewardFlag == 0) {
                holder.giftImage.setImageResource(R.drawable.ic_live_reward_large);
                holder.receiveText.setText(mContext.getString(R.string.sc_watch_txt_receive));
                holder.receiveText.setEnabled(true);
                holder.receiveText.setTextColor(mContext.getResources().getColor(R.color.general_color_0));
            } else {
                ImageShow.getInstance().displayImage(mContext, reward.pcRewardIcon,
                        ImageShow.ImageScaleType.SCALETYPE_CENTERINSIDE, holder.giftImage);
                holder.receiveText.setText(mContext.getResources().getString(R.string.sc_watch_txt_num, new DecimalFormat("#.#").format(reward.dRewardCount)));
                holder.receiveText.setEnabled(false);
                holder.receiveText.setTextColor(mContext.getResources().getColor(R.color.color_live_profit_giftbag_bg));
            }
        } else {
            holder.giftImage.setImageResource(R.drawable.ic_live_reward_large);
            holder.receiveText.setText(mContext.getString(R.string.sc_watch_txt_later));
            holder.receiveText.setEnabled(false);
            holder.receiveText.setTextColor(mContext.getResources().getColor(R.color.text_color_t5));
        }
        if (availableRewardIndex == position) {
            // A rebind of the reward being counted down goes on from the seconds it has left. The
            // reward keeps the time it came with, from which WatchGiftView counts on its own.
            final long left = reward == timerReward && reward.iLeftViewLen == timerStartLeft
                    ? timerLeft : reward.iLeftViewLen;
            // A negative time is shown as zero.
            if (left >= 0L) {
                holder.receiveText.setText(DateTimeUtil.formatMinutesSeconds(left));
            } else {
                holder.receiveText.setText(DateTimeUtil.formatMinutesSeconds(0L));
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            timerReward = reward;
            timerStartLeft = reward.iLeftViewLen;
            timerLeft = left;
            // The timer runs the seconds left plus 40 ms. For 5 s left it runs 5040 ms, and a tick
            // at 5040 stores timerLeft = (5040-40)/1000 = 5 and displays round(4.04) = 4.
            countDownTimer = new CountDownTimer((left * 1000) + 40, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stored even when the holder now shows another row, so a later rebind still
                    // knows how much time is left.
                    timerLeft = (millisUntilFinished - 40) / 1000;
                    // The holder may have been recycled for another row, in which case its text is
                    // left alone.
                    if (holder.position != position) return;
                    holder.receiveText.setText(DateTimeUtil.formatMinutesSeconds(Math.round((millisUntilFinished - 1000) / 1000.0f)));
                }

                @Override
                public void onFinish() {
                    if (holder.position == position) {
                        holder.receiveText.setText(mContext.getString(R.string.sc_watch_txt_receive));
                        holder.receiveText.setEnabled(true);
                        holder.receiveText.setTextColor(mContext.getResources().getColor(R.color.general_color_0));
                    }
                    countDownTimer.cancel();
                    // Advancing the index and rebinding every row makes this row show its finished
                    // state and starts the timer on the next row, if there is one.
                    availableRewardIndex++;
                    notifyDataSetChanged();
                }
            };
            countDownTimer.start();
        }
    }

    public final class RewardHolder extends RecyclerView.ViewHolder {
        TextView receiveText;
        int position;
        ImageView giftImage;

        public RewardHolder(View itemView) {
            super(itemView);
            receiveText = (TextView) itemView.findViewById(R.id.tv_gift_get);
            giftImage = (ImageView) itemView.findViewById(R.id.iv_gift_image);
            receiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once, so repeated taps do not fire again before the row is
                    // rebound.
                    receiveText.setEnabled(false);
                    if (clickListener != null) clickListener.onItemClick(v, position);
                }
            });

            // Layout params exist here because the view was inflated with its parent. The width is
            // a third of the screen in portrait and 115 dp otherwise.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            int orientation = mContext.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.width = DisplayUtil.getScreenWidth() / 3;
            } else {
                params.width = DisplayUtil.dp2px(115.0f);
            }
            itemView.requestLayout();
        }
    }
}
