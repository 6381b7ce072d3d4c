/*
 * Base fragment that builds a pull-to-refresh mission list and leaves the content to subclass
 * hooks. onCreateView builds the hierarchy once and keeps the root in view, so later calls return
 * the same views and the hooks run once per fragment instance. The order is: content view, no-data
 * views, list and adapter, initHeader, initFooter, the pull-refresh helper, then initListeners.
 * Pulling calls loadMissions, and subclasses call setRefreshComplete when a load finishes. Item
 * taps pass through a forwarding listener to itemClickListener, which a subclass can assign later.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.gamelive.ui.mission.adapter.MissionAdapter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class BaseMissionFragment<T extends LifecycleHandler> extends BaseFragment<T> {

    protected PtrClassicFrameLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * Set by subclasses, usually in initListeners; taps are ignored while it is null.
     */
    OnItemClickListener itemClickListener;
    protected MissionAdapter missionAdapter;
    protected View noDataLayout;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected View view;
    protected RecyclerAdapterWithHF wrapperAdapter;
    protected PullRefreshHelper pullRefreshHelper;

    /**
     * Subclasses may inflate another layout, but it must contain every id looked up below.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_live_mission, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reusing the cached root keeps list state and avoids running the hooks again when the
        // view is recreated.
        if (view == null) {
            view = createContentView(inflater, container);
            noDataLayout = view.findViewById(R.id.ll_no_data);
            noDataLayout.setVisibility(View.GONE);
            noDataImage = (ImageView) view.findViewById(R.id.iv_no_data);
            noDataText = (TextView) view.findViewById(R.id.tv_no_data);

            refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_live_mission);
            layoutManager = new LinearLayoutManager(getHostActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setVerticalFadingEdgeEnabled(false);
            missionAdapter = new MissionAdapter(getHostActivity());
            // Forwarding through a field lets itemClickListener be assigned after the adapter is
            // built, or replaced later.
            missionAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }

                @Override
                public boolean onItemLongClick(int position) {
                    return false;
                }

            };
            // The list is set with the header/footer wrapper rather than with missionAdapter
            // directly, which matters for any code that maps adapter positions.
            wrapperAdapter = new RecyclerAdapterWithHF(missionAdapter);
            recyclerView.setAdapter(wrapperAdapter);

            initHeader();
            initFooter();

            pullRefreshHelper = new PullRefreshHelper(refreshLayout);
            // A pull-to-refresh reloads through the same loadMissions hook that subclasses use for
            // their first load.
            pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadMissions();
                }
            }, null, missionAdapter);
            pullRefreshHelper.setupAlphaWithSlide(noDataLayout);
            pullRefreshHelper.setLoadMoreEnabled(true);

            initListeners();
        }
        return view;
    }

    /**
     * The helper only exists after onCreateView, so a callback arriving earlier does nothing.
     */
    protected final void setRefreshComplete(boolean hasMore) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinishedWithMessage(hasMore, "");
        }
    }

    /**
     * The four hooks below do nothing by default; subclasses override the ones they need.
     */
    protected void initListeners() {}

    protected void initHeader() {}

    protected void initFooter() {}

    protected void loadMissions() {}

    public interface OnItemClickListener {

        void onItemClick(View v, int position);
    }
}
