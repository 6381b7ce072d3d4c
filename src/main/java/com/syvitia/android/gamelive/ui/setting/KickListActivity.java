/*
 * Shows a list of RoomAudienceModel entries with pull-to-refresh and load-more, opens an entry's
 * profile on tap and offers a bottom sheet on long press to change or clear its kick. A pull calls
 * the presenter's setRefreshing with true and load-more calls it with false, and autoRefresh at
 * the end of onCreate starts the first load. The presenter answers through the callback built in
 * createPresenter, which fills the adapter and ends the loading state. Choices in the bottom sheet
 * reach the presenter's addAudience or removeAudience through a KickCallback.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.setting.adapter.KickListAdapter;
import com.syvitia.android.gamelive.ui.setting.contract.RoomAudienceView;
import com.syvitia.android.gamelive.ui.setting.presenter.RoomAudiencePresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.live.dialog.LiveKickDialog;
import com.syvitia.app.live.ui.live.dialog.KickOptionClickListener;
import com.syvitia.app.live.ui.live.dialog.KickDismissClickListener;
import com.syvitia.app.live.ui.live.dialog.KickEmptyDismissListener;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class KickListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    KickListAdapter adapter;
    private PtrClassicFrameLayout pullLayout;
    CommonNoDataView noDataView;
    /**
     * Null until onCreate builds it; the presenter callback checks for that before each use.
     */
    PullRefreshHelper pullRefreshHelper;

    /**
     * Launches the screen with a plain intent; onCreate reads no extras from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KickListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kicklist);
        titleBar.setTitleResId(R.string.sc_btn_kickout_list);
        // The title bar's back button closes the screen directly, with no confirmation.
        titleBar.setBackClickFinish(this);
        noDataView = (CommonNoDataView) findViewById(R.id.cndv_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        noDataView.showNoData(R.drawable.ic_blacklist_background, getString(R.string.sc_kickout_msgl_chatroom_nobody));
        noDataView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KickListAdapter(this);
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));
        pullRefreshHelper = new PullRefreshHelper(pullLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public final void onRefreshBegin(PtrFrameLayout frame) {
                ((RoomAudienceView) getPresenter()).setRefreshing(true);
            }
        }, new LoadMoreHandler() {
            @Override
            public final void onLoadMore(LoadMoreContainer loadMore) {
                ((RoomAudienceView) getPresenter()).setRefreshing(false);
            }
        }, adapter);
        // The empty view fades with the pull gesture.
        pullRefreshHelper.setupAlphaWithSlide(noDataView);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The bounds check skips taps whose position is past the current item count, for
                // example after the items were replaced by a shorter list.
                if (adapter.getItemCount() > position) {
                    RoomAudienceModel model = adapter.items.get(position);
                    ProfileNavigator.openProfile(KickListActivity.this, model.username);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                if (adapter.getItemCount() > position) {
                    final RoomAudienceModel model = adapter.items.get(position);
                    Context context = KickListActivity.this;
                    // The kick time is captured when the press happens, so the dialog and its
                    // callback use the value at that moment.
                    final long kickTime = model.kickTime;
                    LiveKickDialog.KickCallback callback = new LiveKickDialog.KickCallback() {
                        @Override
                        public void onKickDuration(long newKickTime) {
                            // Statistics events are recorded only for durations 0 and 86400; any
                            // other value still goes to the presenter, without an event.
                            if (newKickTime == 0L) {
                                StatisticsAgent.getInstance().onEvent("04010505");
                            } else if (newKickTime == 86400L) {
                                StatisticsAgent.getInstance().onEvent("04010506");
                            }
                            ((RoomAudienceView) getPresenter()).addAudience(model, newKickTime);
                        }

                        @Override
                        public void onClearKick() {
                            StatisticsAgent.getInstance().onEvent("04010504");
                            ((RoomAudienceView) getPresenter()).removeAudience(model);
                        }
                    };
                    View view = View.inflate(context, R.layout.dialog_kick_select_noconfirm, null);
                    TextView dayOption = (TextView) view.findViewById(R.id.chk_24h);
                    TextView foreverOption = (TextView) view.findViewById(R.id.chk_forever);
                    TextView clearOption = (TextView) view.findViewById(R.id.chk_cancel);
                    TextView cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.sc_kickout_txt_change);
                    // 隐藏当前已生效的踢出时长选项
                    if (kickTime == 0L) {
                        // Any kickTime other than 0 or 86400 leaves both duration options visible.
                        foreverOption.setVisibility(View.GONE);
                    } else if (kickTime == 86400L) {
                        dayOption.setVisibility(View.GONE);
                    }
                    Dialog dialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
                    // A single KickOptionClickListener, given the dialog, the callback and the
                    // context, is shared by all three options.
                    KickOptionClickListener optionClickListener = new KickOptionClickListener(dialog, callback, context);
                    cancelButton.setOnClickListener(new KickDismissClickListener(dialog));
                    dayOption.setOnClickListener(optionClickListener);
                    foreverOption.setOnClickListener(optionClickListener);
                    clearOption.setOnClickListener(optionClickListener);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnDismissListener(new KickEmptyDismissListener(null));
                    // In landscape the content width is set to the value of
                    // DisplayUtil.getScreenHeight() instead of following the landscape layout.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        View contentView = view.findViewById(R.id.ll_content);
                        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                        layoutParams.width = DisplayUtil.getScreenHeight();
                        contentView.setLayoutParams(layoutParams);
                    }
                    dialog.show();
                }
                // Returns false whether or not a dialog was opened.
                return false;
            }
        };
        // Triggers the pull handler once, which makes the first load through setRefreshing(true).
        pullLayout.autoRefresh();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new RoomAudiencePresenter(new RoomAudienceView.RoomAudienceCallback() {
            @Override
            public void onAudienceLoaded(int status, List<RoomAudienceModel> list, boolean fromCache, boolean isSuccess) {
                // Status 0 toggles the empty view by list size, replaces the items and ends
                // loading with isSuccess. Any other status keeps the current items, shows the
                // error for that status and ends loading with false.
                if (status == 0) {
                    if (list.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                    adapter.setItems(list);
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinishedWithMessage(isSuccess, "");
                    }
                } else {
                    ErrorMessages.showError(status);
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinishedWithMessage(false, "");
                    }
                }
            }

            @Override
            public void onAudienceClicked(RoomAudienceModel roomAudienceModel) {
                // Redraws every row, since the callback gives only the model and no position.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
