/*
 * Shows one page of anchor items in a pull-to-refresh list, and swaps in a text view for the empty
 * or error state. The page does not fetch data itself. A pull-down asks the host Callback, picked
 * up from the context in onAttach, to load. The host then pushes the result back through setItems
 * or onLoadFailed. The page type and empty-state text come from the arguments bundle set by
 * newInstance and are read in onCreateView. The first refresh runs once per instance, either at
 * view creation or when the page later becomes visible.
 */
package com.syvitia.app.live.ui.stardom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.DividerItemDecoration;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.ranking.item.adapter.RankItemListener;
import com.syvitia.app.live.ui.stardom.anchor.AnchorListAdapter;
import com.syvitia.android.aidlbean.model.AnchorItem;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class AnchorPageFragment extends BaseFragment implements RankItemListener {

    /**
     * Stays -1 when no argument was given; LiveStardomActivity.onRefresh treats -1 as type 1.
     */
    protected int pageType = -1;
    private static final String PAGE_TYPE = "page_type";

    private RecyclerView recyclerView;
    public AnchorListAdapter stardomAdapter;
    private TextView noDataView;
    private PtrClassicFrameLayout refreshLayout;
    private PullRefreshHelper refreshHelper;
    /**
     * A string resource id that setText uses directly in showEmptyState.
     */
    private int noDataTip;
    private static final String NO_DATA_TIP = "no_data_tip";
    /**
     * Set by autoRefresh and never reset, so later visibility changes do not start another
     * automatic load.
     */
    private boolean dataRequested = false;

    /**
     * Null unless the attaching context implements Callback; then refresh, selection and the
     * layout override are skipped.
     */
    Callback callback;

    @Override
    public final void onItemClick(Object item) {
        // The adapter delivers AnchorItem objects; any other type makes this cast throw
        // ClassCastException.
        AnchorItem anchor = (AnchorItem) item;
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            LiveBridge.openProfile(activity, anchor.pcUserName);
        }
    }

    @Override
    public final void onItemSelected(Object item, int position) {
        AnchorItem anchor = (AnchorItem) item;
        if (callback != null) {
            callback.onItemSelected(this, anchor, position);
        }
    }

    @Override
    public final void onFollowClick(Object item, int position) {
        AnchorItem anchor = (AnchorItem) item;
        // Only studio status 1 or 2 opens the live room; a tap on an anchor with any other status
        // does nothing.
        if ((anchor.iStudioStatus == 1) || (anchor.iStudioStatus == 2)) {
            String program = anchor.pcHeadImg;
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                LiveNavigator.openLiveCenterById(activity, anchor.iStudioId, anchor.pcHeadImg, anchor.pcNickName,program);
            }
        }
    }

    /**
     * Puts both values in the arguments bundle rather than in fields, so they survive when the
     * framework recreates the fragment.
     */
    public static AnchorPageFragment newInstance(int pageType, int noDataTip) {
        AnchorPageFragment f = new AnchorPageFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE, pageType);
        args.putInt(NO_DATA_TIP, noDataTip);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Both values fall back to -1 when a key is missing from the bundle.
            pageType = args.getInt(PAGE_TYPE, -1);
            noDataTip = args.getInt(NO_DATA_TIP, -1);
        }

        View rootView = inflater.inflate(R.layout.fragment_live_ranking_item, container, false);

        FragmentActivity activity = getHostActivity();

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_fl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
        noDataView = (TextView) rootView.findViewById(R.id.tv_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration decoration = new DividerItemDecoration(activity, 0, 1, getResources().getColor(R.color.color_live_rank_list_divider));
        decoration.leftOffset = DisplayUtil.dp2px(65.0F);
        decoration.rightOffset = DisplayUtil.dp2px(10.0F);
        decoration.footerCount = 1;
        recyclerView.addItemDecoration(decoration, -1);
        int itemLayoutRes = R.layout.layout_live_stardom_item;
        // onAttach runs before onCreateView, so a host Callback is already set here and its layout
        // replaces the default one.
        if (callback != null) {
            itemLayoutRes = callback.getItemLayoutRes(this);
        }
        stardomAdapter = new AnchorListAdapter(activity, itemLayoutRes);
        // The list is wrapped for header/footer support, but the inner stardomAdapter is kept so
        // that setItems can reach it.
        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(stardomAdapter);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshDuration(5000L);
        refreshHelper = new PullRefreshHelper(refreshLayout, true);
        // The refresh only asks the host to load; the results come back later through setItems or
        // onLoadFailed.
        refreshHelper.setHandlers(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (callback != null) {
                    callback.onRefresh(AnchorPageFragment.this);
                }
            }
        }, null);
        refreshHelper.setupAlphaWithSlide(noDataView);

        // Makes this fragment receive the adapter's click, follow and selection events.
        stardomAdapter.clickListener2 = this;

        // setUserVisibleHint can arrive before the view exists, while refreshHelper is still null,
        // and autoRefresh then returns without setting the flag. This check starts the load for a
        // page that is already visible.
        if (getUserVisibleHint()) {
            autoRefresh();
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    /**
     * Does nothing before onCreateView has created refreshHelper; otherwise it ends loading with
     * the "no more" message.
     */
    private void showNoMoreData(boolean hasMoreData) {
        if (refreshHelper != null) {
            refreshHelper.loadMoreFinishedWithMessage(false, getString(R.string.custom_listview_txt_nomore));
        }
    }

    // Starts the first load only once, when the page becomes visible
    private void autoRefresh() {
        // A null helper leaves dataRequested false, so a later call can still start the first
        // load.
        if (!dataRequested && refreshHelper != null) {
            refreshHelper.startRefresh();
            dataRequested = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            autoRefresh();
        }
    }

    /**
     * The host calls this when the error code is non-zero or the response is null; the list is
     * then replaced by the service-error text.
     */
    public final void onLoadFailed(int errorCode) {
        showNoMoreData(false);
        showErrorState(errorCode);
    }

    /**
     * Uses views set up in onCreateView, so it must only run after that.
     */
    private void showErrorState(int errorCode) {
        ErrorMessages.showErrorToast(errorCode);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setText(R.string.common_txt_serviceerror);
        recyclerView.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        noDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataView.setText(noDataTip);
    }

    public final void setItems(List<AnchorItem> items) {
        stardomAdapter.setItems(items);
        showNoMoreData(false);

        // Reads the adapter's list after it is replaced. For example, an empty list shows the
        // noDataTip text and hides the RecyclerView, while three items show the list again.
        if (stardomAdapter.items.size() == 0) {
            showEmptyState();
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host implements this interface to perform each load, receive selections and choose the
     * item layout.
     */
    public interface Callback {
        void onRefresh(AnchorPageFragment fragment);

        void onItemSelected(AnchorPageFragment fragment, AnchorItem item, int position);

        int getItemLayoutRes(AnchorPageFragment fragment);
    }
}
