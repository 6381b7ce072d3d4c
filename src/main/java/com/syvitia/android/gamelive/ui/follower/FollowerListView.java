/*
 * Shows either a user's fan list or a contribution ranking, fixed by the constructor's resources
 * flag. The constructor builds only one adapter and one visible pull-to-refresh frame.
 * Pull-to-refresh, load-more and follow actions are all passed to the Listener, which loads data
 * and later calls setData, finishLoading, refreshComplete or setPullRefreshState to report back.
 * updateFollowState lets the owner push a follow change into whichever adapter exists.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.gamelive.ui.follower.adapter.FollowContactAdapter;
import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.ui.profile.history.ContributionListAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the FollowContactAdapter's listener in fan mode, so row taps and follow buttons land in
 * onUserClick and onFollowClick.
 */
public final class FollowerListView extends LinearLayout implements FollowContactAdapter.Listener {
    protected Listener listener;
    protected BaseActivity activity;

    private PtrClassicFrameLayout refreshFrame, fansRefreshFrame;
    private CommonNoDataView emptyView;
    private PullRefreshHelper pullRefreshHelper;

    private ListView listView;
    /**
     * Null in contribution mode, so setData(List) must only be called in fan mode.
     */
    private FollowContactAdapter followAdapter;

    private RecyclerView recyclerView;
    /**
     * Null in fan mode, so setData(ContributionInfo[]) must only be called in contribution mode.
     */
    private ContributionListAdapter contributionAdapter;

    private boolean contributionMode = false;
    private boolean isSelf = false;

    /**
     * The attrs argument is not used, because the superclass is given null. The resources flag
     * selects contribution mode for the life of the view.
     */
    public FollowerListView(BaseActivity activity, AttributeSet attrs, Listener listener, boolean resources, boolean isSelf) {
        super(activity, null);
        this.activity = activity;
        this.listener = listener;
        this.contributionMode = resources;
        this.isSelf = isSelf;

        LayoutInflater.from(this.activity).inflate(R.layout.view_fans_list, this);

        listView = (ListView) this.findViewById(R.id.lv_followers);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycle);
        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        if (contributionMode) {
            emptyView.showNoData(R.drawable.ic_no_data_global, activity.getString(R.string.welive_contribution_txt_non));
            listView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
            this.contributionAdapter = new ContributionListAdapter(this.activity);
            this.contributionAdapter.displayMode = 0;
            recyclerView.setAdapter(new RecyclerAdapterWithHF(contributionAdapter));
            contributionAdapter.highlighted = false;
            contributionAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(final View v, final int position) {
                    // The adapter position indexes the adapter's item list directly.
                    final ContributionInfo contribution = contributionAdapter.items.get(position);
                    LiveBridge.openProfile(FollowerListView.this.activity, contribution.pcUserName);
                }

                @Override
                public final boolean onItemLongClick(final int position) {
                    if (FollowerListView.this.listener != null) {
                        final ContributionInfo contribution = contributionAdapter.items.get(position);
                        // The event is logged only for a contribution row whose user is not yet
                        // followed.
                        if (contribution.iIsFollowed == 0) {
                            StatisticsAgent.getInstance().onEvent("01010107");
                        }
                        FollowContactUI contact = new FollowContactUI();
                        contact.setPcUserName(contribution.pcUserName);
                        // A row with iIsFollowed 1 asks the listener to unfollow (false). Any
                        // other value, such as 0, asks it to follow (true). The row carries only
                        // the user name into the FollowContactUI.
                        FollowerListView.this.listener.onFollowAction(contact, contribution.iIsFollowed != 1);
                    }
                    return false;
                }
            };
        } else {
            emptyView.showNoData(R.drawable.ic_no_data_global, activity.getString(R.string.profile_fans_txt_non));
            listView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            followAdapter = new FollowContactAdapter(this.activity, this, this.isSelf);
            listView.setAdapter(followAdapter);
        }
        // The list is hidden in contribution mode, but the listener is still set. Each row is cast
        // to FollowContactUI, and a null row is ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final FollowContactUI itemAtPosition = (FollowContactUI) parent.getItemAtPosition(position);
                if (itemAtPosition != null) {
                    ProfileNavigator.openProfile(FollowerListView.this.activity, itemAtPosition.getPcUserName());
                }
            }
        });

        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        fansRefreshFrame = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame_fans);
        if (contributionMode) {
            refreshFrame.setVisibility(VISIBLE);
            fansRefreshFrame.setVisibility(GONE);
            // The helper drives only the frame that is visible for the current mode.
            pullRefreshHelper = new PullRefreshHelper(refreshFrame);
        } else {
            refreshFrame.setVisibility(GONE);
            fansRefreshFrame.setVisibility(VISIBLE);
            pullRefreshHelper = new PullRefreshHelper(fansRefreshFrame);
        }

        PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Unlike the long-click path, this does not check for a null listener, so refresh
                // needs a non-null listener. When loading is not allowed, the spinner is closed at
                // once with nothing loaded.
                if (FollowerListView.this.listener.isLoadable(true)) {
                    FollowerListView.this.listener.onRefresh(contributionMode);
                } else {
                    refreshComplete(false);
                }
            }
        };

        LoadMoreHandler loadMoreHandler = new LoadMoreHandler() {
            @Override
            public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
                if (FollowerListView.this.listener.isLoadable(true)) {
                    FollowerListView.this.listener.onLoadMore(contributionMode);
                } else {
                    refreshComplete(false);
                }
            }
        };
        if (contributionMode) {
            // Contribution mode gets a null load-more handler, so it supports pull-to-refresh
            // only.
            pullRefreshHelper.setRecyclerViewAdapter(refreshHandler, null, contributionAdapter);
        } else {
            pullRefreshHelper.setAdapter(refreshHandler, loadMoreHandler, followAdapter);
        }
        // The empty view stays hidden until the first setData reports an empty result.
        emptyView.setVisibility(View.GONE);
    }

    public final void refreshComplete(boolean anythingLoaded) {
        pullRefreshHelper.loadMoreFinished(anythingLoaded);
    }

    @Override
    public final void onUserClick(FollowContactUI contact) {
        ProfileNavigator.openProfile(activity, contact.getPcUserName());
    }

    /**
     * Follow/Unfollow user
     */
    @Override
    public final void onFollowClick(final FollowContactUI contact) {
        // Taps are ignored while the listener reports that loading is not allowed.
        boolean loadable = listener.isLoadable(true);
        if (!loadable) {
            return;
        }
        // Three cases. A contact already followed gets a confirm dialog and then an unfollow. A
        // user the listener already follows gets a confirm dialog and then a follow. Anyone else
        // is followed at once without a dialog.
        if (contact.isFollow()) {
            DialogUtil.showConfirmDialogRes(activity, R.string.live_follow_txt_cancel, R.string.profile_follow_pop_unfollow, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    listener.onFollowAction(contact, false);
                }
            }, null).show();
            return;
        } else if (listener.isFollowingUser(contact.getPcUserName())) {
            DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.live_profile_pop_follow2), R.string.live_profile_pop_follow1, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    listener.onFollowAction(contact, true);
                }
            }, null).show();
            return;
        }
        listener.onFollowAction(contact, true);
    }

    public final void setData(List<FollowContactUI> datas) {
        followAdapter.setItems(datas);
        // A null list and an empty list both show the empty view. The adapter is updated first in
        // either case.
        if (datas == null || datas.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void setPullRefreshState(int errorCode) {
        pullRefreshHelper.loadFailed(errorCode);
    }

    public static interface Listener {
        void onFollowAction(FollowContactUI contact, boolean following);

        boolean isLoadable(boolean displayMessage);

        void onRefresh(boolean resources);

        void onLoadMore(boolean resources);

        boolean isFollowingUser(String username);
    }

    /**
     * The fan adapter updates the matching row by id. The contribution adapter is only redrawn;
     * its item data is not changed here.
     */
    public final void updateFollowState(String id, boolean isFollow) {
        if (followAdapter != null) {
            followAdapter.updateFollowState(id, isFollow);
        }
        if (contributionAdapter != null) {
            contributionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A true argument closes the contribution frame and false closes the fan frame, matching the
     * resources flag passed to onRefresh.
     */
    public final void finishLoading(boolean recyclerView) {
        if (!recyclerView) {
            if (fansRefreshFrame != null) {
                fansRefreshFrame.refreshComplete();
            }
        } else {
            if (refreshFrame != null) {
                refreshFrame.refreshComplete();
            }
        }
    }

    public final void setData(ContributionInfo[] infos) {
        if (infos == null || infos.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Null is swapped for an empty array because Arrays.asList throws on a null array.
        contributionAdapter.setItems(Arrays.asList(infos == null ? new ContributionInfo[0] : infos));
        contributionAdapter.notifyDataSetChanged();
    }
}
