/*
 * Weekly mission strip that shows the current active value above a two-column grid of weekly
 * missions. Tapping a mission with status 2 hands it to the registered ReceiveCallback. Status 1
 * shows a custom toast above the grid with the target count and the first reward, and any other
 * status shows the standard already-claimed toast. Only one custom toast is kept at a time, and a
 * main-thread handler cancels it after one second.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.android.gamelive.ui.mission.adapter.WeeklyMissionAdapter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class LiveMissionActiveFooter extends LinearLayout {

    private Context mContext;
    private TextView activeValueView;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cancels the current custom toast and drops any queued copy of this runnable.
     */
    private Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                mHandler.removeCallbacks(hideToastRunnable);
            }
        }
    };
    private TextView toastText;
    private RecyclerView recyclerView;
    /**
     * Package-visible so the fragment can start and stop its animation and refresh it after a
     * claim.
     */
    WeeklyMissionAdapter missionAdapter;
    private Toast toast;
    private ReceiveCallback receiveCallback;

    public LiveMissionActiveFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_mission_footer, this);
        activeValueView = (TextView) findViewById(R.id.tv_avtive_value);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        missionAdapter = new WeeklyMissionAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(new RecyclerAdapterWithHF(missionAdapter));

        missionAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MissionInfo info = missionAdapter.items.get(position);

                if (info.iStatus == 2) {
                    if (receiveCallback != null) {
                        receiveCallback.onReceive(info);
                    }
                } else if (info.iStatus == 1) {
                    long value = 0;
                    // Uses only the first reward's count, or 0 when the mission has no rewards.
                    if (info.ptMissionRewardList != null && info.ptMissionRewardList.length > 0) {
                        value = info.ptMissionRewardList[0].iRewardCount;
                    }
                    String content = mContext.getString(R.string.sc_week_txt_receive,
                            String.valueOf(info.iTargetFinishCount),
                            NumberFormatUtil.formatOneDecimal(value));

                    // Cancels the previous toast so that quick taps replace it instead of queuing
                    // up.
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = new Toast(getContext());
                    View contentView = View.inflate(getContext(), R.layout.view_mission_toast, null);
                    toastText = (TextView) contentView.findViewById(R.id.tv_toast);
                    toast.setView(contentView);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toastText.setText(content);

                    // With bottom gravity, the y offset lifts the toast's bottom edge to the
                    // grid's top. For example, a 1920 px screen with the grid at y 1500 gives an
                    // offset of 420.
                    int[] location = new int[2];
                    recyclerView.getLocationOnScreen(location);
                    toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0,
                            DisplayUtil.getScreenHeight() - location[1]);
                    toast.setMargin(0, 0);
                    toast.show();
                    // Restarts the one-second timer, so each tap gives the new toast the full
                    // second.
                    mHandler.removeCallbacks(hideToastRunnable);
                    mHandler.postDelayed(hideToastRunnable, 1000);
                } else {
                    ToastUtil.showToastRes(R.string.live_activity_txt_alreadygetgold);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
    }

    public final void setMissions(List<MissionInfo> missions) {
        missionAdapter.setItems(missions);
    }

    public void setInfo(long activeValue) {
        activeValueView.setText(NumberFormatUtil.formatOneDecimal(activeValue));
        // Rebinds the grid as well as updating the text.
        missionAdapter.notifyDataSetChanged();
    }

    public void setReceiveCallback(ReceiveCallback receiveCallback) {
        // With no callback set, taps on status-2 missions do nothing.
        this.receiveCallback = receiveCallback;
    }

    public interface ReceiveCallback {
        void onReceive(MissionInfo missionInfo);
    }

}
