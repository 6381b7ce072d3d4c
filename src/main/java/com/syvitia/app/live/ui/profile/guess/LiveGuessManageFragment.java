/*
 * Manages a list of betting entries with pull-to-refresh, load-more, an on/off switch checkbox and
 * a create button. Loading starts in startLoad, which asks the presenter for permission;
 * onPermissionLoaded then requests the first history page, and onInfoHistoryLoaded fills the
 * adapter. Row actions and checkbox changes go through the presenter, and its GuessInfoCallback
 * replies hide the waiting dialog, show errors, or schedule a refresh 150 ms later. The adapter's
 * item list is the shared state that decides whether the create button shows. startLoad does
 * nothing until onAttach has run, and onViewCreated replays it when loadPending is set.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.ui.profile.guess.adapter.GuessManageAdapter;
import com.syvitia.app.live.ui.profile.guess.view.GuessInfoView;
import com.syvitia.app.live.ui.profile.guess.presenter.GuessInfoPresenter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LiveGuessManageFragment extends BaseFragment implements View.OnClickListener, GuessInfoView.GuessInfoCallback {
    private PullRefreshHelper pullRefreshHelper;
    private CommonNoDataView noDataView;
    private LinearLayout createLayout;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the switch checkbox; it stays hidden until onPermissionLoaded reports a nonzero
     * permission.
     */
    private View checkLayout;
    CheckBox checkBox;
    /**
     * Cleared on the first startLoad that passes the login check, so later calls never query
     * permission again.
     */
    private boolean firstLoad = true;
    /**
     * Set in onAttach and not cleared in this class; startLoad returns at once while it is false.
     */
    private boolean attached = false;
    /**
     * When true as the view is created, onViewCreated calls startLoad.
     */
    boolean loadPending = false;

    /**
     * Its items list is read by updateCreateVisibility, the checkbox handler, the row actions and
     * onBettingQueried.
     */
    GuessManageAdapter adapter;
    /**
     * Used only to post refreshRunnable; it is bound to the looper of the thread that constructs
     * the fragment.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        View v = inflater.inflate(R.layout.view_guess_manage, viewGroup, false);

        checkBox = (CheckBox) v.findViewById(R.id.chkbox_guess);
        checkLayout = v.findViewById(R.id.rl_guess_check);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle);
        createLayout = (LinearLayout) v.findViewById(R.id.ll_create_guess);
        noDataView = (CommonNoDataView) v.findViewById(R.id.view_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new GuessManageAdapter(getHostActivity());
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));

        ptrLayout = (PtrClassicFrameLayout) v.findViewById(R.id.pull_fl);

        // The empty view starts with the history-record text; onPermissionLoaded replaces that
        // text when permission is 0.
        noDataView.showNoData(R.drawable.ic_list_live_background, getResources().getString(R.string.sc_quiz_txt_historyrecord));
        adapter.listener = new GuessManageAdapter.OnManageActionListener() {
            @Override
            public void onEdit(int position) {
                BettingInfo bettingInfo = adapter.items.get(position);
                LiveGuessCreateActivity.startWithBetting(LiveGuessManageFragment.this.getHostActivity(), bettingInfo);
            }

            @Override
            public void onStop(int position) {
                // The presenter's answer arrives in onBettingCodeQueried, which schedules a list
                // refresh on success.
                final BettingInfo bettingInfo = adapter.items.get(position);
                if (checkLoginOrPrompt(true)) {
                    LiveGuessManageFragment.this.showWaitingDialog(true);
                    ((GuessInfoView) getPresenter()).queryBettingByCode(bettingInfo.llId);
                }
            }

            @Override
            public void onDelete(final int position) {
                // The row is looked up only when OK is pressed, so the position must still be
                // valid then; the result comes back in onBettingQueried, which removes the row
                // whose llId matches.
                Dialog dialog = DialogUtil.showNoticeDialogRes(LiveGuessManageFragment.this.getHostActivity(),
                        R.string.sc_quiz_txt_confirm, R.string.btn_ok, R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BettingInfo bettingInfo = adapter.items.get(position);
                                if (checkLoginOrPrompt(true)) {
                                    LiveGuessManageFragment.this.showWaitingDialog(true);
                                    ((GuessInfoView) getPresenter()).queryBetting(bettingInfo.llId);
                                }
                            }
                        }, null);
                dialog.show();
            }

            @Override
            public void onAnnounce(final BettingInfo bettingInfo, final int position) {
                // The outcome comes back in onSettled, which refreshes the list on success.
                if (LiveGuessManageFragment.this.checkLoginOrPrompt(true)) {
                    LiveGuessManageFragment.this.showWaitingDialog(true);
                    ((GuessInfoView) getPresenter()).settleBet(bettingInfo, position);
                }
            }
        };
        pullRefreshHelper = new PullRefreshHelper(ptrLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If the login check fails, load-more is switched off instead of loading data.
                if (checkLoginOrPrompt(true)) {
                    showWaitingDialog(true);
                    ((GuessInfoView) getPresenter()).loadInfoHistory(true);
                } else {
                    setPullEnabled(false);
                }

            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                ((GuessInfoView) getPresenter()).loadInfoHistory(false);
            }
        }, adapter);
        pullRefreshHelper.setupAlphaWithSlide(noDataView);

        createLayout.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only touches by the user pass this guard; programmatic setChecked calls (initial
                // state, cancel in the dialog, rollback in onSwitchSet) are not pressed and send
                // no request.
                if (!compoundButton.isPressed()) {
                    return;
                }
                // Turning the switch off while any item has status 2 or 4 needs confirmation: OK
                // sends the off state, Cancel re-checks the box. The return after the first match
                // shows only one dialog, and making it non-cancelable forces one of those two
                // choices so the box never stays unchecked without a request.
                if (!isChecked) {
                    for (BettingInfo bettingInfo : adapter.items) {
                        if (bettingInfo.iBettingStatus == 2 || bettingInfo.iBettingStatus == 4) {
                            Dialog dialog = DialogUtil.showNoticeDialogRes(LiveGuessManageFragment.this.getHostActivity(),
                                    R.string.sc_quiz_txt_notfinished, R.string.btn_ok, R.string.btn_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            showWaitingDialog(true);
                                            ((GuessInfoView) getPresenter()).setSwitch(27, false);
                                            updateCreateVisibility();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            checkBox.setChecked(true);
                                        }
                                    });
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            return;
                        }
                    }
                }
                // With no conflicting item, or when turning on, the new state is sent at once and
                // the create button is recomputed from the local checkbox before the server
                // replies.
                LiveGuessManageFragment.this.showWaitingDialog(true);
                ((GuessInfoView) getPresenter()).setSwitch(27, isChecked);
                updateCreateVisibility();
            }
        });
        checkLayout.setVisibility(View.GONE);
        createLayout.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.GONE);
        // This runs after the listener is registered, but the isPressed guard keeps it from
        // sending a request.
        checkBox.setChecked(((GuessInfoView) getPresenter()).isSwitchEnabled());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (loadPending) {
            startLoad();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_create_guess) {
            StatisticsAgent.getInstance().onEvent("01010165");
            LiveGuessCreateActivity.start(getHostActivity());
        }
    }

    /**
     * Only the first call that passes the login check loads permission; if that check fails
     * firstLoad stays true, so the next call tries again. Later calls refresh only while the list
     * container is visible, which happens after a nonzero permission.
     */
    public void startLoad() {
        if (!attached) {
            return;
        }
        if (firstLoad) {
            if (checkLoginOrPrompt(true)) {
                firstLoad = false;
                showWaitingDialog(true);
                noDataView.setVisibility(View.GONE);
                ((GuessInfoView) getPresenter()).loadPermission();
            }
        } else if (ptrLayout.getVisibility() != View.GONE) {
            ptrLayout.autoRefresh();
        }
    }

    /**
     * The flag goes to loadMoreFinished as whether more pages can still be loaded.
     */
    private void setPullEnabled(boolean enabled) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(enabled);
        }
    }

    @Override
    public void onInfoHistoryLoaded(int error, boolean refresh, boolean moreEnable, List<BettingInfo> historyBettingInfos) {
        // A refresh replaces all items and swaps the empty view and list by size, so zero rows
        // show the empty view. A page load appends. On error, a failed refresh shows the empty
        // view and stops load-more, while a failed page load only reports the error.
        showWaitingDialog(false);
        if (error == 0) {
            if (refresh) {
                if (historyBettingInfos.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.setItems(historyBettingInfos);
            } else {
                adapter.appendItems(historyBettingInfos);
            }
            updateCreateVisibility();
            setPullEnabled(moreEnable);
        } else {
            ErrorMessages.showError(error);
            if (refresh) {
                noDataView.setVisibility(View.VISIBLE);
                setPullEnabled(false);
            }
        }
    }

    /**
     * The button starts visible and is hidden when the box is unchecked or any item has status 1,
     * 2 or 4; for example, checked with statuses 3 and 1 hides it.
     */
    final void updateCreateVisibility() {
        createLayout.setVisibility(View.VISIBLE);
        if (!checkBox.isChecked()) {
            createLayout.setVisibility(View.GONE);
        } else {
            for (BettingInfo bettingInfo : adapter.items) {
                if (bettingInfo.iBettingStatus == 2 || bettingInfo.iBettingStatus == 4 || bettingInfo.iBettingStatus == 1) {
                    createLayout.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    public void onBettingQueried(int error, String llId) {
        showWaitingDialog(false);
        if (error == 0) {
            List<BettingInfo> list = adapter.items;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).llId.equals(llId)) {
                    adapter.removeItem(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            ToastUtil.showToastRes(R.string.msg_operated_succ);
            updateCreateVisibility();
        } else {
            ErrorMessages.showError(error);
        }
    }

    @Override
    public void onSwitchSet(int error) {
        showWaitingDialog(false);
        // On failure the checkbox is flipped back, without a request since it is not pressed, and
        // the create button is recomputed; on success the list refreshes.
        if (error != 0) {
            ErrorMessages.showError(error);
            checkBox.setChecked(!checkBox.isChecked());
            updateCreateVisibility();
        } else {
            finishRefreshDelayed();
        }
    }

    @Override
    public void onBettingCodeQueried(int errorCode, String bettingCode) {
        showWaitingDialog(false);
        if (errorCode != 0) {
            ErrorMessages.showError(errorCode);
            return;
        }
        finishRefreshDelayed();
    }

    @Override
    public void onSettled(int errorCode, BettingInfo bettingInfo, int itemIndex) {
        showWaitingDialog(false);
        if (errorCode != 0) {
            ErrorMessages.showError(errorCode);
        } else {
            finishRefreshDelayed();
        }
    }

    @Override
    public void onPermissionLoaded(int error, long permission, String content) {
        // The waiting dialog stays up on the granted path because onInfoHistoryLoaded hides it
        // when the first page arrives.
        if (error == 0) {
            // 无权限
            if (permission == 0) {
                noDataView.showNoData(R.drawable.ic_list_live_background, content);
                noDataView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                ptrLayout.setVisibility(View.GONE);
                showWaitingDialog(false);
            } else {
                checkLayout.setVisibility(View.VISIBLE);
                ptrLayout.setVisibility(View.VISIBLE);
                ((GuessInfoView) getPresenter()).loadInfoHistory(true);
            }
        } else {
            ErrorMessages.showError(error);
            showWaitingDialog(false);
        }
    }

    @Override
    public LifecycleHandler createPresenter() {
        return new GuessInfoPresenter(this);
    }

    /**
     * Removing pending copies of itself first means several finishRefreshDelayed calls within 150
     * ms lead to one autoRefresh, not one per call.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(refreshRunnable);
            ptrLayout.autoRefresh();
        }
    };

    private void finishRefreshDelayed() {
        mHandler.postDelayed(refreshRunnable, 150);
    }

}
