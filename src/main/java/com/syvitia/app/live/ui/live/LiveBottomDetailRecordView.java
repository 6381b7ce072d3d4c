/*
 * Hosts two mutually exclusive tabs, fans and contributions, each backed by its own child view,
 * and routes their events to the listener. The listener's getTabIndex picks the starting tab.
 * Clicks on a tab header swap selection and visibility. Both child views report back through
 * anonymous callbacks that forward either to RecordEventListener or to the base follow request.
 * updateFans lets the owner push fans state into the fans view.
 */
package com.syvitia.app.live.ui.live;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class LiveBottomDetailRecordView extends LiveBottomBaseView implements View.OnClickListener
{
    private TextView                           contributeTab;
    private TextView                           fansTab;
    LiveBottomDetailRecordFansView             fansView;
    LiveBottomDetailRecordContributeView       contributeView;
    boolean pending = false;

    public LiveBottomDetailRecordView(BaseActivity activity, AttributeSet attrs, LiveBottomBaseListener listener)
    {
        super(activity, null, listener);
        LayoutInflater.from(activity).inflate(R.layout.view_live_bottom_detail_record, this);
        fansView = (LiveBottomDetailRecordFansView)findViewById(R.id.fans_view);
        contributeView = (LiveBottomDetailRecordContributeView)findViewById(R.id.contri_view);
        contributeTab = (TextView)findViewById(R.id.tab_con_list);
        fansTab = (TextView)findViewById(R.id.tab_fan_list);

        // Defaults to the fans tab (1) when the listener is not a RecordEventListener; any value
        // other than 1 opens the contributions tab.
        int tabIndex = 1;
        if (this.listener != null && this.listener instanceof RecordEventListener) {
            tabIndex = ((RecordEventListener)this.listener).getTabIndex();
        }
        if (tabIndex == 1) {
            fansTab.setSelected(true);
            contributeView.setVisibility(View.GONE);
        } else {
            contributeTab.setSelected(true);
            fansView.setVisibility(View.GONE);
        }

        contributeTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);

        // Follow changes from the contribution list go to the base listener with false as the last
        // argument, unlike the liver view's follow button.
        contributeView.setInterface(new LiveBottomDetailRecordContributeView.OnRecordActionListener()
        {

            @Override
            public void onLoadRecords(boolean isError)
            {
                // The contribution load error flag is forwarded as is.
                if (LiveBottomDetailRecordView.this.listener != null && LiveBottomDetailRecordView.this.listener instanceof RecordEventListener) {
                    ((RecordEventListener)LiveBottomDetailRecordView.this.listener).onContributeChanged(isError);
                }
            }

            @Override
            public void onFollowChanged(String wgUserId, long userId, int isFollow)
            {
                if (LiveBottomDetailRecordView.this.listener != null) {
                    LiveBottomDetailRecordView.this.listener.onFollowRequest(wgUserId, userId, isFollow, false);
                }
            }
        });
        // Fans load results are forwarded only when the listener is a RecordEventListener.
        fansView.setInterface(new LiveBottomDetailRecordFansView.FansRequestListener()
        {

            @Override
            public void onLoadRequested(boolean isError)
            {
                if (LiveBottomDetailRecordView.this.listener != null && LiveBottomDetailRecordView.this.listener instanceof RecordEventListener) {
                    ((RecordEventListener)LiveBottomDetailRecordView.this.listener).onFansChanged(isError);
                }
            }
        });
    }

    /**
     * Delegates straight to the fans view without checking which tab is currently visible.
     */
    public void updateFans(boolean isError, boolean clearOldData) {
        fansView.updateFansState(isError, clearOldData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_con_list:
            // Tapping the tab that is already selected returns early, so onTabSelected fires only
            // on an actual switch.
            if (contributeTab.isSelected()) {
                return;
            }
            fansTab.setSelected(false);
            contributeTab.setSelected(true);
            fansView.setVisibility(View.GONE);
            contributeView.setVisibility(View.VISIBLE);

            // Tab position 0 means contributions and 1 means fans.
            if (listener != null && listener instanceof RecordEventListener) {
                ((RecordEventListener)listener).onTabSelected(0);
            }
            break;
        case R.id.tab_fan_list:
            if (fansTab.isSelected()) {
                return;
            }
            StatisticsAgent.getInstance().onEvent("01010180");

            contributeTab.setSelected(false);
            fansTab.setSelected(true);
            contributeView.setVisibility(View.GONE);
            fansView.setVisibility(View.VISIBLE);
            // instanceof is false for null, so no separate null check is needed here.
            if (listener instanceof RecordEventListener) {
                RoomAudienceModel model = ((RecordEventListener)listener).getAudienceModel();
                // Without an audience model the tab has already switched visually, but fans state
                // is not refreshed and onTabSelected(1) is not sent.
                if (model == null) {
                    return;
                }
                boolean isListVisible = ((RecordEventListener)listener).isFanListVisible();
                // The first argument is whether studioflag passes hasFlagBit32. The second is the
                // listener's list-visibility answer, passed in the slot that updateFans names
                // clearOldData.
                fansView.updateFansState(RoomHelper.hasFlagBit32(model.studioflag), isListVisible);
                ((RecordEventListener)listener).onTabSelected(1);
            }

            break;
        default:
            break;
        }
    }

    /**
     * Optional extension of the base listener. Each use is guarded by instanceof, so a plain
     * LiveBottomBaseListener still works and gets the default tab.
     */
    public interface RecordEventListener extends LiveBottomBaseListener
    {
        public int getTabIndex();
        public boolean isFanListVisible();
        public RoomAudienceModel getAudienceModel();
        public void onFansChanged(boolean isViewOnly);
        public void onContributeChanged(boolean isViewOnly);
        public void onTabSelected(int position);
    }
}
