/*
 * Screen summarizing one live session: duration, viewer counts, new fans, profit and subscribers,
 * plus a paged contribution list. The studio and event ids come from saved state or the launch
 * intent, and the screen closes if neither is present. Requests go through the ContributionView
 * presenter built by createPresenter, and results return through the ContributionListener
 * callbacks, which fill the views, update the list and clear the loading state. Slow requests use
 * showLoadingDelayed, which shows a waiting dialog only if no result has cleared the loading flag
 * within two seconds.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TextInputDialog;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.golive.adapter.ContributionAdapter;
import com.syvitia.app.live.ui.golive.model.ContributionView;
import com.syvitia.app.live.ui.golive.presenter.LiveInfoPresenter;
import com.syvitia.app.live.ui.profile.book.LiveBookActivity;
import com.syvitia.app.live.ui.profile.guess.LiveGuessActivity;
import com.syvitia.app.live.ui.profile.profit.LiveProfitActivity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DateTimeUtils;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class LiveAchievementActivity extends BaseActivity implements ContributionView.ContributionListener {

    public static void start(Context context, long studioId, long eventId) {
        Intent intent = new Intent(context, LiveAchievementActivity.class);
        intent.putExtra("studio_id", studioId);
        intent.putExtra("event_id", eventId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; when
        // started from an Activity, the new screen joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private RecyclerView recyclerView;
    private TextView liveDurationView;
    private TextView viewCountView;
    private TextView maxOnlineCountView;
    private TextView newFansCountView;
    private TextView profitCountView;
    private TextView bookerCountView;
    private TextView rankingEmptyView;
    private TextView announceGuessView;
    private LoadMoreContainer loadMoreView;

    ContributionAdapter adapter;

    /**
     * Read in onCreate and written back in onSaveInstanceState under the same keys as the intent
     * extras.
     */
    long studioId;
    private long eventId;

    /**
     * Null until the notice editor is first opened.
     */
    Dialog loadingDialog;

    /**
     * Set by showLoadingDelayed and cleared by resetLoading; runDelayedTask shows the dialog only
     * while it is still set.
     */
    boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);

        // On first launch the intent extras take the place of saved state, so both paths read the
        // same keys; an id missing from a non-null bundle reads as 0.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        boolean valid = false;
        if (savedInstanceState != null) {
            studioId = savedInstanceState.getLong("studio_id");
            eventId = savedInstanceState.getLong("event_id");
            valid = true;
        }

        if (!valid) {
            finish();
            return;
        }

        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_loyout);

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);

        liveDurationView = (TextView) findViewById(R.id.tv_live_whenlong);
        viewCountView = (TextView) findViewById(R.id.tv_view_count);
        maxOnlineCountView = (TextView) findViewById(R.id.tv_max_online_count);
        newFansCountView = (TextView) findViewById(R.id.tv_newfans_count);
        profitCountView = (TextView) findViewById(R.id.tv_profit_count);
        bookerCountView = (TextView) findViewById(R.id.tv_booker_count);
        rankingEmptyView = (TextView) findViewById(R.id.tv_ranking_empty);
        announceGuessView = (TextView) findViewById(R.id.tv_announce_guess);
        // Hidden until onTranscriptsLoaded reports iNeedBettingResult as 1.
        announceGuessView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContributionAdapter(this);
        // The list shows the ContributionAdapter through a RecyclerAdapterWithHF wrapper, and the
        // unwrapped adapter is kept in the field for item access and updates.
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));

        loadMoreView = PtrHeaderFactory.createLoadMore(recyclerView, R.string.cube_views_load_more_click_to_load_more);
        loadMoreView.setAutoLoadMore(true);
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public final void onLoadMore(LoadMoreContainer container) {
                // A false result from setUserMuted re-enables load-more here; otherwise the loader
                // waits until onContributionsLoaded calls setLoadMoreEnabled.
                if (!((ContributionView) getPresenter()).setUserMuted(studioId, false)) {
                    setLoadMoreEnabled(true);
                }
            }
        });
        setLoadMoreEnabled(true);

        findViewById(R.id.tv_close).setOnClickListener(new AchievementClickListener(this));
        // Fade the toolbar background in as the app bar collapses
        appBar.addOnOffsetChangedListener(new AchievementOffsetListener(this));

        announceGuessView.setOnClickListener(new AchievementBadgeClickListener(this));
        findViewById(R.id.tv_edit_livenotice).setOnClickListener(new AchievementViewClickListener(this));
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                // position indexes adapter.items directly.
                ContributionInfo info = adapter.items.get(position);
                LiveBridge.openProfile(LiveAchievementActivity.this, info.pcUserName);
            }

            @Override
            public final boolean onItemLongClick(int position) {
                ContributionInfo info = adapter.items.get(position);

                // A row that is not followed always logs the statistics event; a live room owner
                // is then stopped with a toast and no update is sent.
                if (info.iIsFollowed == 0) {
                    StatisticsAgent.getInstance().onEvent("06010603");
                }
                if (info.iIsFollowed == 0 && ((ContributionView) getPresenter()).isLiveRoomOwner()) {
                    ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                    return false;
                }

                // Starts the two-second delayed dialog before the request; onContributionUpdated
                // clears it through resetLoading.
                showLoadingDelayed();
                ((ContributionView) getPresenter()).updateContribution(info.pcUserName, info, position);
                return false;
            }
        };
        findViewById(R.id.ll_fans).setOnClickListener(new AchievementTabClickListener(this));
        findViewById(R.id.ll_profit).setOnClickListener(new AchievementRuleClickListener(this));
        findViewById(R.id.ll_booker).setOnClickListener(new AchievementShareClickListener(this));

        ContributionView presenter = (ContributionView) getPresenter();

        String coverUrl = presenter.getTitle();
        ImageView ivCover = (ImageView) findViewById(R.id.iv_cover);
        ImageShow.getInstance().displayImageByBlur(this, coverUrl, ivCover);

        // Called with true on creation, while the load-more handler calls it with false.
        presenter.setUserMuted(studioId, true);
        // A true result from isBlockedBy starts the delayed waiting dialog; the callbacks that
        // call resetLoading stop it.
        if (presenter.isBlockedBy(studioId, eventId)) {
            showLoadingDelayed();
        }
    }

    /** Close button (AchievementClickListener). */
    final void onClick(View view) {
        finish();
    }

    /** Fades the toolbar background in as the app bar collapses (AchievementOffsetListener). */
    final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int color = getResources().getColor(R.color.base_action_bar);
        // ratio runs from 0 when fully expanded to 1 at full collapse; example: a range of 300 and
        // an offset of -150 give 0.5, so an opaque color gets alpha 127.
        float ratio = Math.abs(verticalOffset * 1.0F) / appBarLayout.getTotalScrollRange();
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        toolbar.setBackgroundColor(Color.argb((int) (Color.alpha(color) * ratio), red, green, blue));
    }

    /** The guess announcement (AchievementBadgeClickListener). */
    final void onBadgeClick(View view) {
        LiveGuessActivity.startAtPage(LiveAchievementActivity.this, 1);
        finish();
    }

    /**
     * The live notice editor (AchievementViewClickListener). The dialog is kept so
     * onRefreshRequired can dismiss it and onSortChanged can check whether it is still showing.
     */
    final void onViewClick(View view) {
        loadingDialog = TextInputDialog.showNoticeInput(LiveAchievementActivity.this,
                ((ContributionView) getPresenter()).getRoomName(), 100, new AchievementCommandListener(this));
    }

    /**
     * The edited notice (AchievementCommandListener). Text with emoji is rejected before any
     * update is sent. Both paths return false.
     */
    final boolean onCommandConfirm(int which, String text) {
        if (StringUtils.containsForbiddenWord(text)) {
            DialogUtil.showSimpleDialogRes(LiveAchievementActivity.this, R.string.sc_web_announcement_txt_emoji, R.string.btn_ok, null).show();
            return false;
        }
        ((ContributionView) getPresenter()).isMessageBlocked(text);
        StatisticsAgent.getInstance().onEvent("06010510");
        return false;
    }

    /** The fans entry (AchievementTabClickListener): the app's code keeps no page for it. */
    final void onTabClick(View view) {
        if (((ContributionView) getPresenter()).getUserInfo() != null) {
            StatisticsAgent.getInstance().onEvent("06010601");
        }
    }

    /** The profit entry (AchievementRuleClickListener). */
    final void onRuleClick(View view) {
        StatisticsAgent.getInstance().onEvent("06010602");
        LiveProfitActivity.start(LiveAchievementActivity.this, 0.0);
    }

    /** The subscribers entry (AchievementShareClickListener). */
    final void onShareClick(View view) {
        LiveBookActivity.start(LiveAchievementActivity.this, true);
    }

    /** Shows the loading dialog if loading is still pending (AchievementDelayedTask). */
    final void runDelayedTask() {
        // The dialog appears only if no callback has cleared loading within the two seconds and
        // finished is false.
        if (loading && !finished) {
            showWaitingDialog(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // On recreation, onCreate reads the ids from this bundle instead of the intent extras.
        super.onSaveInstanceState(outState);
        outState.putLong("studio_id", studioId);
        outState.putLong("event_id", eventId);
    }

    protected final void setLoadMoreEnabled(boolean enable) {
        // Always hides the waiting dialog. When load-more is disabled the loader shows the no-more
        // text; when it is enabled the message is null.
        showWaitingDialog(false);
        updateLoadMoreState(enable, enable ? null : getString(R.string.custom_listview_txt_nomore));
    }

    private void updateLoadMoreState(boolean enable, String msg) {
        List<ContributionInfo> items = adapter.items;
        // A null list counts as empty for the loader.
        boolean empty = items == null || items.isEmpty();
        if (loadMoreView != null) {
            loadMoreView.loadMoreFinish(empty, enable, msg);
        }
    }

    @Override
    public final void onContributionsLoaded(boolean refresh, Boolean result, List<ContributionInfo> infos) {
        if (refresh) {
            // A refresh clears the existing rows before the new ones are set.
            if (adapter.getItemCount() > 0) {
                adapter.clear();
            }
        }
        adapter.setItems(infos);
        // result decides whether further pages can be loaded.
        setLoadMoreEnabled(result);

        updateEmptyView();
    }

    private void updateEmptyView() {
        List<ContributionInfo> items = adapter.items;
        // The empty ranking text shows when the list is null or has no rows.
        if (items == null || items.isEmpty()) {
            rankingEmptyView.setVisibility(View.VISIBLE);
        } else {
            rankingEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRankChangedByMode(int errCode) {
        ErrorMessages.showError(errCode);
        updateEmptyView();
    }

    @Override
    public final void onPageChanged(int errCode) {
        resetLoading();
        ErrorMessages.showError(errCode);
    }

    @Override
    public final void onContributionUpdated(ContributionInfo info, int position) {
        resetLoading();

        // Toggles the follow flag locally: 1 becomes 0 and any other value becomes 1, and then
        // only that row is redrawn.
        info.iIsFollowed = info.iIsFollowed == 1 ? 0 : 1;
        adapter.notifyItemChanged(position);
    }

    private void resetLoading() {
        loading = false;
        showWaitingDialog(false);
    }

    @Override
    public final void onFilterChanged(int errCode) {
        resetLoading();

        ErrorMessages.showError(errCode);

        // This callback always closes the screen after showing the error.
        finish();
    }

    @Override
    public final void onTranscriptsLoaded(GetLiveTranscriptsResponse response) {
        resetLoading();

        // A null response only clears loading and leaves the earlier figures in place.
        if (response == null) {
            return;
        }

        // The duration is narrowed to int before formatting, and profit is shown with one decimal.
        liveDurationView.setText(DateTimeUtils.formatTime((int) response.iDuration, true));
        viewCountView.setText(String.valueOf(response.iCumulativeNum));
        maxOnlineCountView.setText(String.valueOf(response.iHighestNum));
        newFansCountView.setText(String.valueOf(response.iAddFans));
        profitCountView.setText(NumberFormatUtil.formatOneDecimal(response.fGetCrystal));
        bookerCountView.setText(String.valueOf(response.iSubscribeNum));
        if (response.iNeedBettingResult == 1) {
            announceGuessView.setVisibility(View.VISIBLE);
        } else {
            announceGuessView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRefreshRequired() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onSortChanged(int errCode) {
        // -448 gets the illegal-word dialog only while the notice editor is still showing; any
        // other code, or a closed editor, goes to the generic error display.
        if (loadingDialog != null && loadingDialog.isShowing() && errCode == -448) {
            DialogUtil.showSimpleDialogRes(this, R.string.sc_web_announcement_txt_illegalword, R.string.btn_ok, null).show();
        } else {
            ErrorMessages.showError(errCode);
        }
    }

    final void showLoadingDelayed() {
        loading = true;
        // Example: a result arriving after 1.5 s calls resetLoading first, so the task finds
        // loading false and shows nothing; with a result at 3 s, the dialog shows at 2 s and the
        // result hides it.
        recyclerView.postDelayed(new AchievementDelayedTask(this), 2000L);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter receives this activity as its listener for the ContributionListener
        // callbacks.
        return new LiveInfoPresenter(this);
    }
}
