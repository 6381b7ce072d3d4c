/*
 * Shows a user's activity total as formatted text and a progress bar, above a row of up to five
 * treasure-chest boxes, one per mission milestone. setMissions must run first, because it builds
 * or rebinds the boxes and sizes the bar, and setInfo, taps and both timers only touch boxes once
 * it has. setInfo promotes reached missions from status 1 to 2 in the shared MissionInfo objects.
 * A main-thread handler then re-runs refreshRunnable every second to spin the status-2 boxes,
 * until none is left. Tapping a status-2 box hands its mission to the ReceiveCallback, and tapping
 * any other box only shows a toast.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class LiveMissionActiveHeader extends LinearLayout implements View.OnClickListener {
    private Context              mContext;
    /**
     * Holds the bound boxes in the same order as missions. The array is sized to the list, so when
     * the list is longer than five, the slots from index five on stay null.
     */
    private LiveMissionActiveHeaderBox[] boxes;
    private List<MissionInfo>    missions;
    private LinearLayout         boxContainer;
    private TextView             activeText;
    private ProgressBar          progressBar;
    /**
     * Unclamped total as last passed to setInfo; the progress bar may show a smaller, capped
     * value.
     */
    private long                 activeValue;
    private ReceiveCallback      receiveCallback;
    /**
     * The single toast for a locked box, kept so that a new tap can cancel the previous toast
     * before showing its own.
     */
    private Toast                toast;
    private TextView             toastText;

    /**
     * Dim chest images for locked boxes, paired by index with chestIcons; only five pairs exist,
     * which is why box binding stops at five missions.
     */
    private int[]                chestIconsDim   = new int[]{R.drawable.ic_task_treasure_chest20b
            , R.drawable.ic_task_treasure_chest40b
            , R.drawable.ic_task_treasure_chest60b
            , R.drawable.ic_task_treasure_chest80b
            , R.drawable.ic_task_treasure_chest100b};
    private int[]                chestIcons      = new int[]{R.drawable.ic_task_treasure_chest20
            , R.drawable.ic_task_treasure_chest40
            , R.drawable.ic_task_treasure_chest60
            , R.drawable.ic_task_treasure_chest80
            , R.drawable.ic_task_treasure_chest100};

    public LiveMissionActiveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_mission_header, this);
        boxContainer = (LinearLayout) view.findViewById(R.id.ll_box);
        activeText = (TextView) view.findViewById(R.id.tv_avtive_value);
        progressBar = (ProgressBar) view.findViewById(R.id.prg_exp);
    }

    /**
     * The text shows the full value, but the bar and the unlock test use a copy capped at the
     * bar's max. Example: with a max of 120, a value of 150 shows 150 as text, sets progress to
     * 120 and unlocks every status-1 mission whose target is 120 or less. Before setMissions, only
     * the text and bar change.
     */
    public void setInfo(long activeValue) {
        this.activeValue = activeValue;
        activeText.setText(NumberFormatUtil.formatOneDecimal(this.activeValue));

        if (activeValue > progressBar.getMax()) {
            activeValue = progressBar.getMax();
        }
        progressBar.setProgress((int) activeValue);

        if (missions != null && boxes != null) {
            // Drops any pending rotation tick, so the one posted below is the only one queued.
            mHandler.removeCallbacks(refreshRunnable);
            for (int i = 0; i < missions.size(); i++) {
                MissionInfo info = missions.get(i);
                // Unlocks once the value reaches the target, a value equal to the target included.
                if (activeValue >= info.iTargetFinishCount && info.iStatus == 1L) {
                    info.iStatus = 2L;
                    // Slots past the fifth are null when the list holds more than five missions,
                    // so they are skipped.
                    if (boxes[i] != null) {
                        boxes[i].setState(info);
                    }
                }
            }
            // Starts the one-second rotation loop; refreshRunnable keeps it going only while some
            // mission has status 2.
            mHandler.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * A null list keeps the current boxes and missions but still cancels the rotation loop. The
     * row is rebuilt only when the box count differs from the list size. Otherwise the existing
     * boxes are rebound in place, and the margin set on an earlier build stays as it is.
     */
    public final void setMissions(List<MissionInfo> list) {
        mHandler.removeCallbacks(refreshRunnable);
        if (list == null) {
            return;
        }
        this.missions = list;
        int i = 0;
        if (this.boxes == null || this.boxes.length != list.size()) {
            this.boxes = new LiveMissionActiveHeaderBox[list.size()];
            // Clearing first leaves the spacer and the new boxes as the row's only children.
            boxContainer.removeAllViews();

            // invisible spacer in front of the first box
            LiveMissionActiveHeaderBox box = new LiveMissionActiveHeaderBox(getContext());
            // Zero width with weight 1 gives the spacer and each box an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            boxContainer.addView(box, params);
            box.setVisibility(INVISIBLE);

            for (MissionInfo info : missions) {
                box = new LiveMissionActiveHeaderBox(getContext());
                params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                boxContainer.addView(box, params);

                // Each box takes its dim and bright chest by position, so the first mission always
                // gets the first chest pair.
                box.bind(info, new int[] {chestIconsDim[i], chestIcons[i]});
                box.setState(info);
                box.setOnClickListener(this);
                boxes[i] = box;
                // Stops at five because only five chest pairs exist; missions beyond the fifth get
                // no box.
                if (++i == 5) {
                    break;
                }
            }
        } else {
            for (MissionInfo info : missions) {
                LiveMissionActiveHeaderBox box = boxes[i];
                box.bind(info, new int[] {chestIconsDim[i], chestIcons[i]});
                box.setState(info);
                box.setOnClickListener(this);
                boxes[i] = box;
                if (++i == 5) {
                    break;
                }
            }
            if (i > 0) {
                // The bar's max is the first target times one more than the mission count. For
                // example, a first target of 20 with five missions gives 20 × 6 = 120.
                progressBar.setMax((int) missions.get(0).iTargetFinishCount * (missions.size() + 1));
            }
            return;
        }

        if (i > 0) {
            progressBar.setMax((int) missions.get(0).iTargetFinishCount * (missions.size() + 1));
        }
        // Assumes the box row sits in a FrameLayout, or the cast fails; the negative 30dp left
        // margin shifts the whole row, spacer included, to the left.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) boxContainer.getLayoutParams();
        layoutParams.leftMargin = -DisplayUtil.dp2px(30.0F);
        boxContainer.requestLayout();
    }

    /**
     * Reapplies each mission's status to its box, up to five boxes. setMissions must have supplied
     * a list first, because neither missions nor boxes is checked for null here.
     */
    public final void refreshBoxStates() {
        int i = 0;
        for (MissionInfo info : missions) {
            boxes[i].setState(info);
            if (++i == 5) {
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Finds the tapped box by identity. The listener is only set on bound boxes, so missions
        // is non-null whenever this runs.
        for (int i = 0; i < missions.size(); i++) {
            if (boxes[i] == view) {
                MissionInfo info = missions.get(i);
                // Status 2 goes to the callback, if one is set; status 1 shows the target still to
                // reach; any other status shows the already-received message.
                if (info.iStatus != 2L) {
                    if (info.iStatus == 1L) {
                        long exp = 0;
                        // The toast names the target and the first reward's count, or 0 when the
                        // mission lists no rewards.
                        if (info.ptMissionRewardList != null && info.ptMissionRewardList.length > 0) {
                            exp = info.ptMissionRewardList[0].iRewardCount;
                        }
                        String msg = mContext.getString(R.string.sc_daily_txt_receive, String.valueOf(info.iTargetFinishCount), NumberFormatUtil.formatOneDecimal(exp));
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = new Toast(getContext());
                        View toastView = View.inflate(getContext(), R.layout.view_mission_toast, null);
                        toastText = (TextView) toastView.findViewById(R.id.tv_toast);

                        toast.setView(toastView);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toastText.setText(msg);
                        int[] location = new int[2];
                        getLocationOnScreen(location);
                        // Full width, anchored 40dp above this header's top edge on screen.
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, location[1] - DisplayUtil.dp2px(40.0F));
                        toast.setMargin(0, 0);
                        toast.show();
                        // Replaces any earlier hide, so the new toast gets one full second before
                        // it is cancelled, which is shorter than LENGTH_SHORT would keep it.
                        mHandler.removeCallbacks(hideToastRunnable);
                        mHandler.postDelayed(hideToastRunnable, 1000);
                    } else {
                        ToastUtil.showToastRes(R.string.live_activity_txt_alreadygetgold);
                    }
                } else if (receiveCallback != null) {
                    receiveCallback.onReceive(info);
                }
                break;
            }
        }
    }

    public interface ReceiveCallback {
        void onReceive(MissionInfo info);
    }

    public void setReceiveCallback(ReceiveCallback callback) {
        this.receiveCallback = callback;
    }

    /**
     * Bound to the main looper, so both runnables run on the UI thread, where the views may be
     * touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // keeps the receivable boxes rotating while any of them is waiting to be opened
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            boolean active = false;
            if (boxes != null && missions != null) {
                int i = 0;
                for (LiveMissionActiveHeaderBox box : boxes) {
                    // Null slots only follow the bound ones, so the first null ends the pass; i
                    // tracks the mission that belongs to each box.
                    if (box == null) {
                        break;
                    }
                    if (missions.get(i).iStatus == 2L) {
                        active = true;
                        box.playRotation(true);
                    } else {
                        box.playRotation(false);
                    }
                    ++i;
                }
            }
            // Clears any duplicate tick before deciding. With no status-2 mission the loop ends
            // here, after every box has had its rotation cleared.
            mHandler.removeCallbacks(refreshRunnable);
            if (active) {
                mHandler.postDelayed(refreshRunnable, 1000);
            }
        }
    };

    /**
     * Cancels the toast one second after onClick shows it.
     */
    private Runnable hideToastRunnable = new Runnable() {
        @Override
        public final void run() {
            if (toast != null) {
                toast.cancel();
                mHandler.removeCallbacks(hideToastRunnable);
            }
        }
    };

    /**
     * Stops the rotation loop while the host is paused. onResume restarts it with an immediate
     * tick, which reschedules itself only if a box is still receivable.
     */
    public final void onPause() {
        if (boxes != null) {
            mHandler.removeCallbacks(refreshRunnable);
        }
    }

    public final void onResume() {
        if (boxes != null) {
            mHandler.post(refreshRunnable);
        }
    }
}
