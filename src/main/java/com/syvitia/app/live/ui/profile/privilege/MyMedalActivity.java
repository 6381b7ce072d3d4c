/*
 * Shows the user's fan medals in a pull-to-refresh, paged list, and lets them pick one medal to
 * save or mark several to delete. Taps and title-bar buttons change flags on the adapter's
 * FansMedalInfoWrap items, then the chosen items go to the presenter built in createPresenter. The
 * presenter answers through the EmptyMedalCallback methods, which update the list, the medal count
 * and which bars are visible. The adapter's isDeleteMode flag switches between normal mode, where
 * a tap moves the single status-2 selection, and delete mode, where a tap toggles isDeleteSelected
 * and load-more is paused.
 */
package com.syvitia.app.live.ui.profile.privilege;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter.OnItemClickListener;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.profile.privilege.adapter.FansMedalAdapter;
import com.syvitia.app.live.ui.profile.privilege.presenter.EmptyMedalCallback;
import com.syvitia.app.live.ui.profile.privilege.presenter.MedalView;
import com.syvitia.app.live.ui.profile.privilege.presenter.MedalPresenter;
import com.syvitia.app.live.ui.profile.privilege.model.FansMedalInfoWrap;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyMedalActivity extends BaseActivity implements View.OnClickListener {

	TitleBarView            titleBar;
	FansMedalAdapter        medalAdapter;
	PullRefreshHelper       pullRefreshHelper;
	/**
	 * Total medal count from the last refreshing load. It is lowered by the reported removal count
	 * after a delete and shown in countText.
	 */
	long                    medalCount;
	private SpanSizeAdapter medalListAdapter;

	private TextView saveText;
	private View deleteLayout;
	View saveLayout;
	TextView countText;
	View noDataView;
	PtrClassicFrameLayout refreshLayout;
	private RecyclerView    recyclerView;

	/**
	 * Does nothing on a null context; otherwise starts this activity with a plain explicit intent.
	 */
	public static void launch(Context context){
		if (context == null) {
			return;
		}
		context.startActivity(new Intent(context, MyMedalActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_media);

		// Keeps a local reference to the base class's title bar. Its right text button and right
		// image button start hidden and are shown only once medals have loaded.
		titleBar = super.titleBar;
		titleBar.setTitleResId(R.string.sc_fans_medal_txt_my);
		titleBar.setBackClickFinish(this);
		titleBar.setRightTextResId(R.string.btn_complete);
		titleBar.setTitleRightImage(R.drawable.skin_ic_titlebar_more);
		titleBar.setTitleRightTextVisibility(View.GONE);
		titleBar.setTitleRightImageVisibility(View.GONE);
		titleBar.setTitleRightTextBtnClickListener(this);
		titleBar.setTitleRightImageBtnClickListener(this);

		saveLayout = findViewById(R.id.layout_save);
		saveText = findViewById(R.id.tv_save);
		saveText.setOnClickListener(this);

		countText = findViewById(R.id.tv_count);

		deleteLayout = findViewById(R.id.layout_delete);
		deleteLayout.setOnClickListener(this);

		noDataView = findViewById(R.id.layout_no_data);

		recyclerView = findViewById(R.id.recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		MarginItemDecoration itemDecoration = new MarginItemDecoration().setBottomMargin(1);
		recyclerView.addItemDecoration(itemDecoration, -1);

		medalAdapter = new FansMedalAdapter(this);
		medalAdapter.clickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				FansMedalInfoWrap infoWrap = medalAdapter.items.get(position);
				// In delete mode a tap only toggles the item's delete mark.
				if (medalAdapter.isDeleteMode) {
					infoWrap.isDeleteSelected = !infoWrap.isDeleteSelected;
				} else {
					// Status 2 marks the selected medal, and at most one item holds it. Tapping
					// the selected item sets it back to 1; tapping any other item sets that item
					// to 2 and every other item to 1. For example, statuses [1,2,1] become [2,1,1]
					// after tapping position 0, or [1,1,1] after tapping position 1.
					if (infoWrap.fanMedalInfo.iMedalStatus == 2) {
						infoWrap.fanMedalInfo.iMedalStatus = 1;
					} else {
						List<FansMedalInfoWrap> items = medalAdapter.items;
						for (int i = 0; i < items.size(); i++) {
							FansMedalInfoWrap itemWrap = items.get(i);
							itemWrap.fanMedalInfo.iMedalStatus = i == position ? 2 : 1;
						}
					}
				}
				// The whole list is redrawn because a selection change can alter every row.
				medalAdapter.notifyDataSetChanged();
			}

			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}
		};
		// The medal adapter is wrapped before it is set on the RecyclerView. The unwrapped
		// medalAdapter is given to the refresh helper and used for all item access.
		medalListAdapter = new SpanSizeAdapter(medalAdapter);
		recyclerView.setAdapter(medalListAdapter);

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
		pullRefreshHelper = new PullRefreshHelper(refreshLayout);
		pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Without a network the presenter is not called, but the helper is still told
				// loading has finished, so the request does not go unanswered.
				if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.showNetworkError();
					if (pullRefreshHelper != null) {
						pullRefreshHelper.loadMoreFinished(true);
					}
					return;
				}
				((MedalView) getPresenter()).loadMedals(true);
			}
		}, new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer container) {
				// No more pages are fetched in delete mode, so the list the user is marking does
				// not change under them. Load-more is skipped silently when offline.
				if (medalAdapter.isDeleteMode) {
					return;
				}
				if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					return;
				}
				((MedalView) getPresenter()).loadMedals(false);
			}
		}, medalAdapter);
		pullRefreshHelper.setLoadMoreEnabled(true);
		// A refresh on start loads the first page; the fan club medal info is requested separately
		// right after it.
		pullRefreshHelper.startRefresh();

		((MedalView) getPresenter()).loadFanClubMedalInfo();
	}

	/**
	 * Leaves delete mode: brings back the title-bar image button, the save bar and vertical
	 * pulling, and redraws rows in normal mode. It runs from the complete button and after a
	 * delete empties the list.
	 */
	final void exitEditMode(){
		titleBar.setTitleRightImageVisibility(View.VISIBLE);
		titleBar.setTitleRightTextVisibility(View.GONE);
		medalAdapter.isDeleteMode = false;
		medalAdapter.notifyDataSetChanged();
		deleteLayout.setVisibility(View.GONE);
		saveLayout.setVisibility(View.VISIBLE);
		refreshLayout.setInterruptVertical(false);
	}

	private void saveSelectedMedal(){
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.showNetworkError();
			return;
		}

		// The waiting dialog shown here is hidden in onMedalSelected.
		showDefaultWaiting(true, false);
		// Picks the first item with status 2. If no item is selected, null is passed to the
		// presenter.
		FansMedalInfoWrap selectedMedal = null;
		for (FansMedalInfoWrap infoWrap : medalAdapter.items) {
			if (infoWrap.fanMedalInfo.iMedalStatus == 2) {
				selectedMedal = infoWrap;
				break;
			}
		}
		((MedalView) getPresenter()).selectMedal(selectedMedal);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The title-bar image button enters delete mode. Every delete mark is cleared so earlier
		// choices do not carry over, the delete bar replaces the save bar, and vertical
		// interruption stays on until exitEditMode turns it off.
		if (id == TitleBarView.RIGHT_BTN_ID) {
			titleBar.setTitleRightImageVisibility(View.GONE);
			titleBar.setTitleRightTextVisibility(View.VISIBLE);
			medalAdapter.isDeleteMode = true;
			List<FansMedalInfoWrap> items = medalAdapter.items;
			if (items != null && !items.isEmpty()) {
				for (FansMedalInfoWrap item : items) {
					item.isDeleteSelected = false;
				}
				medalAdapter.notifyDataSetChanged();
			}
			deleteLayout.setVisibility(View.VISIBLE);
			saveLayout.setVisibility(View.GONE);
			refreshLayout.setInterruptVertical(true);
		} else if (id == TitleBarView.RIGHT_TXT_BTN_ID) {
			exitEditMode();
		} else if (id == R.id.layout_delete) {
			// 执行删除操作
			List<FansMedalInfoWrap> items = medalAdapter.items;
			// The marked items are copied into a final list so the dialog callback sends this same
			// selection after confirmation.
			final List<FansMedalInfoWrap> selectedMedal = new ArrayList<>();
			for (FansMedalInfoWrap medal : items) {
				if (medal.isDeleteSelected) {
					selectedMedal.add(medal);
				}
			}

			if (selectedMedal.size() == 0) {
				ToastUtil.showToastRes(R.string.sc_medal_txt_delete3);
				return;
			}

			DialogUtil.showDialogWithTitle(this,
					getString(R.string.sc_fans_medal_txt_delete1) + getString(R.string.sc_fans_medal_txt_delete2), "",
					R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The network is checked again when the user confirms. Either way the
							// dialog is dismissed, and the waiting dialog shown before
							// removeMedals is hidden in onMedalsRemoved.
							if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
								ToastUtil.showNetworkError();
							} else {
								showDefaultWaiting(true, false);
								((MedalView) getPresenter()).removeMedals(selectedMedal);
							}
							dialog.dismiss();
						}
					}, null).show();
		} else if (id == R.id.tv_save) {
			saveSelectedMedal();
		}
	}

	@Override
	public final LifecycleHandler createPresenter() {
		return new MedalPresenter(new EmptyMedalCallback() {
			@Override
			public void onMedalsLoaded(boolean success, List<FansMedalInfoWrap> infos, boolean refresh,
			                           boolean finished, long total) {
				// A failed load leaves the list and views as they were; only loadMoreFinished
				// below runs.
				if (success) {
					if (infos != null && !infos.isEmpty()) {
						// A non-empty refresh replaces the items, takes total as medalCount, and
						// shows the list, count, save bar and title-bar image button. A later page
						// is appended and leaves medalCount unchanged.
						if (refresh) {
							medalCount = total;
							medalAdapter.setItems(infos);
							refreshLayout.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
							countText.setVisibility(View.VISIBLE);
							saveLayout.setVisibility(View.VISIBLE);
							titleBar.setTitleRightImageVisibility(View.VISIBLE);
							titleBar.setTitleRightTextVisibility(View.GONE);
						} else {
							medalAdapter.appendItemsAndNotify(infos);
						}
						countText.setText(getString(R.string.sc_fansmedal_txt_have, String.valueOf(medalCount), "20"));
					} else if (refresh) {
						medalAdapter.clear();
						refreshLayout.setVisibility(View.INVISIBLE);
						noDataView.setVisibility(View.VISIBLE);
						countText.setVisibility(View.GONE);
						saveLayout.setVisibility(View.GONE);
						titleBar.setTitleRightImageVisibility(View.GONE);
						titleBar.setTitleRightTextVisibility(View.GONE);
					}
				}
				// Runs for every result, failed or not, so the helper learns whether more pages
				// remain.
				if (pullRefreshHelper != null) {
					pullRefreshHelper.loadMoreFinished(finished);
				}
			}

			@Override
			public void onMedalsRemoved(boolean success, long removes, long[] clubIds) {
				showWaitingDialog(false);
				if (!success) {
					return;
				}
				// Removes each item whose medal id is in clubIds, using the iterator so the list
				// can shrink while it is walked.
				for (Iterator<FansMedalInfoWrap> iterator = medalAdapter.items.iterator(); iterator.hasNext(); ) {
					FansMedalInfoWrap infoWrap = iterator.next();
					for (long clubId : clubIds) {
						if (clubId == infoWrap.fanMedalInfo.iMedalId) {
							iterator.remove();
						}
					}
				}
				medalAdapter.notifyDataSetChanged();

				// The count drops by the reported removes, not by the rows taken out: a count of 5
				// with removes 2 becomes 3.
				medalCount -= removes;
				countText.setText(getString(R.string.sc_fansmedal_txt_have, String.valueOf(medalCount), "20"));

				// When the last medal is gone, delete mode is left first, then the empty-state
				// views are shown. This hides the title-bar image button that exitEditMode had
				// just made visible.
				if (medalAdapter.getItemCount() <= 0) {
					exitEditMode();
					refreshLayout.setVisibility(View.INVISIBLE);
					noDataView.setVisibility(View.VISIBLE);
					countText.setVisibility(View.GONE);
					saveLayout.setVisibility(View.GONE);
					titleBar.setTitleRightImageVisibility(View.GONE);
					titleBar.setTitleRightTextVisibility(View.GONE);
				}
			}

			@Override
			public void onMedalSelected(boolean success, long[] clubIds) {
				showWaitingDialog(false);
				// On failure the user confirms a dialog that restarts the refresh, so the statuses
				// are reloaded. On success nothing changes here, since the taps already set the
				// local statuses.
				if (!success) {
					DialogUtil.showTitledDialog(MyMedalActivity.this, getString(R.string.sc_privilege_txt_failure), "", R.string.btn_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							pullRefreshHelper.startRefresh();
							dialog.dismiss();
						}
					}).show();
				}
			}
		});
	}

}
