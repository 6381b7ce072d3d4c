/*
 * A pull-to-refresh list of contribution records. Loading and follow changes are handed to an
 * OnRecordActionListener set through setInterface. A pull, or a direct refresh call, checks login
 * and asks the listener to load with forRefresh true. A tap opens the item's profile. A long press
 * asks the listener to flip the item's follow state. The host Context must be a BaseActivity,
 * because clicks and refresh cast it.
 */
package com.syvitia.app.live.ui.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.ui.profile.history.ContributionListAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveBottomDetailRecordContributeView extends FrameLayout {

    public interface OnRecordActionListener {
        void onLoadRecords(boolean forRefresh);

        /**
         * action is 1 to follow and 0 to unfollow, chosen as the opposite of iIsFollowed.
         */
        void onFollowChanged(String pcUserName, long userid, int action);
    }

    PtrClassicFrameLayout refreshLayout;
    TextView emptyText;
    Context mContext;
    private RecyclerView recordList;
    ContributionListAdapter adapter;
    private PullRefreshHelper refreshHelper;
    private OnRecordActionListener listener;
    boolean loadingFlag;
    long userid = 0;

    public LiveBottomDetailRecordContributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_simple_recyclelist, this);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        recordList = (RecyclerView) findViewById(R.id.recycle);
        emptyText = (TextView) findViewById(R.id.tv_no_data);

        recordList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ContributionListAdapter(mContext);
        // The list adapter is wrapped for headers and footers, while clicks index into the inner
        // adapter's items.
        recordList.setAdapter(new RecyclerAdapterWithHF(adapter));

        refreshHelper = new PullRefreshHelper(refreshLayout);
        refreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public final void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        }, null, adapter);
        // The empty-state text fades with the pull, and load-more is enabled on the same helper.
        refreshHelper.setupAlphaWithSlide(emptyText);
        refreshHelper.setLoadMoreEnabled(true);

        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                ContributionInfo info = adapter.items.get(position);
                LiveBridge.openProfile((BaseActivity) mContext, info.pcUserName);
            }

            @Override
            public final boolean onItemLongClick(int position) {
                if (listener != null) {
                    ContributionInfo info = adapter.items.get(position);
                    // The statistics event is sent only when the long press will follow, not
                    // unfollow.
                    if (info.iIsFollowed == 0) {
                        StatisticsAgent.getInstance().onEvent("01010107");
                    }
                    listener.onFollowChanged(info.pcUserName, info.iUin, info.iIsFollowed == 1 ? 0 : 1);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        };
    }

    public void setInterface(OnRecordActionListener listener) {
        this.listener = listener;
    }

    /**
     * Despite its name, this ends the helper's load-more with the given flag.
     */
    final void setRefreshing(boolean refreshing) {
        if (refreshHelper != null) {
            refreshHelper.loadMoreFinished(refreshing);
        }
    }

    public final void refresh() {
        // A zero userid only ends the refresh state first; the login check and load below still
        // run.
        if (userid == 0) {
            setRefreshing(false);
        }
        // Without login, the listener is not called and the helper's load is ended with false.
        if (((BaseActivity) mContext).checkLoginOrPrompt(true)) {
            if (listener != null) {
                listener.onLoadRecords(true);
            }
        } else {
            if(refreshHelper!=null)
                refreshHelper.loadMoreFinished(false);
        }
    }
}
