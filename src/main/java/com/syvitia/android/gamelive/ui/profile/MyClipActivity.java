/*
 * Shows the user's clips in a pull-to-refresh, load-more list backed by a UserClipPresenter, and
 * lets the user select and delete clips in an edit mode. Refresh and load-more reach the presenter
 * only after a login check. The presenter reports list loads and delete results through a
 * LiveListViewListener, which updates the adapter, the empty view and the title bar. The title-bar
 * buttons switch isEditMode, which item clicks and the delete controls depend on. A confirmed
 * delete sets hasChanges, so leaving the screen returns RESULT_OK.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitia.android.gamelive.ui.profile.adapter.VideoListAdapter;
import com.syvitia.android.gamelive.ui.profile.contract.LiveListView;
import com.syvitia.android.gamelive.ui.profile.presenter.UserClipPresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.LiveClipActivity;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyClipActivity extends BaseActivity implements View.OnClickListener {
	CommonNoDataView emptyView;
	ImageView deleteImage;
	LinearLayout deleteLayout;
	/**
	 * When true, item clicks toggle selection instead of opening the clip.
	 */
	boolean isEditMode = false;

	private RecyclerView recyclerView;
	PtrClassicFrameLayout refreshLayout;

	PullRefreshHelper loadMoreHelper;

	/**
	 * Read from the intent or saved state and passed to the presenter in createPresenter.
	 */
	private String userName;

	VideoListAdapter adapter;
	/**
	 * Set once a delete is confirmed; back() then sets RESULT_OK.
	 */
	private boolean hasChanges = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A fresh launch reads the user name from the intent; a recreated activity reads it from
		// the bundle written by onSaveInstanceState under the same key.
		if (savedInstanceState == null) {
			userName = getIntent().getStringExtra("extras_user_name");
		} else {
			userName = savedInstanceState.getString("extras_user_name");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_clip);
		titleBar.setBackClickListener(this);
		titleBar.setTitleResId(R.string.live_profile_txt_clip);
		final LiveListView presenter = (LiveListView) getPresenter();
		boolean flag = false;
		// The edit controls on the title bar are only set up when the presenter reports
		// hasMoreLive; both start hidden, and the list callback reveals the image button later.
		if (presenter.hasMoreLive()) {
			flag = true;
		}
		if (flag) {
			titleBar.setRightTextResId(R.string.btn_complete);
			titleBar.setTitleRightImage(R.drawable.skin_ic_titlebar_more);
			titleBar.setTitleRightTextVisibility(View.GONE);
			titleBar.setTitleRightImageVisibility(View.GONE);
			titleBar.setTitleRightTextBtnClickListener(this);
			titleBar.setTitleRightImageBtnClickListener(this);
		}
		adapter = new VideoListAdapter(this);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		loadMoreHelper = new PullRefreshHelper(refreshLayout);
		loadMoreHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
			@Override
			public final void onRefreshBegin(PtrFrameLayout ptr) {
				// Without a login the presenter is not called, and the load is marked finished
				// with more data still possible.
				if (checkLoginOrPrompt(true)) {
					((LiveListView) MyClipActivity.this.getPresenter())
							.refreshLive();
					return;
				}
				loadMoreHelper.loadMoreFinished(false);
			}
		}, new LoadMoreHandler() {
			@Override
			public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// The same login check guards loading the next page.
				if (checkLoginOrPrompt(true)) {
					((LiveListView) MyClipActivity.this.getPresenter())
							.loadMoreLive();
					return;
				}
				loadMoreHelper.loadMoreFinished(false);
			}
		}, adapter);
		recyclerView = (RecyclerView) findViewById(R.id.recycle);
		emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
		deleteLayout = (LinearLayout) findViewById(R.id.del_layout);
		deleteImage = (ImageView) findViewById(R.id.del_img);
		recyclerView
				.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1),
				-1);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				ImageCache.applyScrollState(recyclerView, newState);
			}
		});
		// The list adapter is wrapped in a SpanSizeAdapter before it is set on the view.
		recyclerView.setAdapter(new SpanSizeAdapter(adapter));
		adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
			@Override
			public final void onItemClick(View view, int position) {
				// position indexes adapter.items directly; a null entry ends the click with no
				// effect.
				final LiveListBean item = adapter.items.get(position);
				if (item == null){
					return ;
				}

				boolean hasSelected = false;
				// In edit mode a click flips the item's selection and then scans for any selected
				// item; the delete controls are enabled only while at least one stays selected.
				if (isEditMode) {
					item.isSelected = !item.isSelected;
					adapter.notifyDataSetChanged();
					VideoListAdapter adapter = MyClipActivity.this.adapter;
					int itemCount = adapter.getItemCount();
					int i = 0;
					do {
						if (i >= itemCount) {
							break;
						}
						if (adapter.items
								.get(i).isSelected) {
							hasSelected = true;
							break;
						} else {
							i++;
						}
					} while (true);
					deleteLayout
							.setEnabled(hasSelected);
					deleteImage.setEnabled(hasSelected);
					return;
				}
				// When the presenter is not loading, playback first asks for confirmation;
				// accepting saves key_un_wifi_always_play as true and then starts the clip, and
				// the negative button has no listener. When it is loading, the clip starts
				// directly.
				if (!((LiveListView) getPresenter())
						.isLoading()) {
					DialogUtil.showConfirmDialogRes(MyClipActivity.this,
							R.string.welive_list_txt_nowifitip,
							R.string.dlg_title_notice,
							R.string.welive_list_txt_resumeplay,
							R.string.welive_list_txt_playstop,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									SystemConfig
											.getInstance()
											.putBoolean("key_un_wifi_always_play",
													true);
									SystemConfig
											.getInstance()
											.save();
									LiveClipActivity.startClip(
											MyClipActivity.this,
											item.clipInfo);
									dialog.dismiss();
								}
							}, null).show();
				} else {
					LiveClipActivity.startClip(MyClipActivity.this,
							item.clipInfo);
				}
			}

			@Override
			public final boolean onItemLongClick(int position) {
				return false;
			}
		};
		// The delete controls start hidden and disabled and the empty view hidden; autoRefresh
		// triggers the first onRefreshBegin.
		deleteLayout.setVisibility(View.GONE);
		deleteLayout.setOnClickListener(this);
		deleteLayout.setEnabled(false);
		deleteImage.setEnabled(false);
		emptyView.setVisibility(View.GONE);
		refreshLayout.autoRefresh();
	}

	/**
	 * RESULT_OK is set only after a delete was confirmed; otherwise the activity finishes without
	 * setting a result here.
	 */
	private void back() {
		if (hasChanges) {
			setResult(RESULT_OK, new Intent());
		}
		finish();
	}

	/**
	 * Unselects every item and disables the delete controls; called when edit mode ends and after
	 * a successful delete.
	 */
	final void clearSelection() {
		VideoListAdapter adapter = this.adapter;
		int itemCount = adapter.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			adapter.items.get(i).isSelected = false;
		}
		adapter.notifyDataSetChanged();
		deleteLayout.setEnabled(false);
		deleteImage.setEnabled(false);
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == TitleBarView.BACK_LAYOUT_ID) {
			back();
			return;
		}
		// The title image button enters edit mode: it shows the complete text, hides the image and
		// shows the delete layout.
		if (id == TitleBarView.RIGHT_BTN_ID) {
			if (!isEditMode) {
				isEditMode = true;
				titleBar.setTitleRightTextVisibility(View.VISIBLE);
				titleBar.setTitleRightImageVisibility(View.GONE);
				deleteLayout.setVisibility(View.VISIBLE);
				adapter.setSelectionMode(isEditMode);
			}
			return;
		}
		// The complete text button leaves edit mode and clears all selections.
		if (id == TitleBarView.RIGHT_TXT_BTN_ID) {
			isEditMode = false;
			titleBar.setTitleRightTextVisibility(View.GONE);
			titleBar.setTitleRightImageVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			adapter.setSelectionMode(isEditMode);
			clearSelection();
			return;
		}
		// Delete asks for confirmation; on accept it shows a waiting dialog and hands the selected
		// items to the presenter through setLiveList. The listener's onError hides that dialog.
		if (id == R.id.del_layout) {
			StatisticsAgent.getInstance().onEvent("");
			DialogUtil.showNoticeDialogRes(this,
					R.string.live_clip_txt_delete,
					R.string.btn_delete, R.string.btn_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							showWaitingDialog(true);
							LiveListView presenter = (LiveListView) getPresenter();
							VideoListAdapter adapter = MyClipActivity.this.adapter;
							List<LiveListBean> beans = new ArrayList<>();
							int itemCount = adapter.getItemCount();
							for (int i = 0; i < itemCount; i++) {
								LiveListBean listBean = adapter.items
										.get(i);
								if (listBean.isSelected) {
									beans.add(listBean);
								}
							}
							presenter.setLiveList(beans);
							// Set when the delete is submitted, before its outcome is known.
							hasChanges = true;
						}
					}, null).show();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("extras_user_name", userName);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key goes through back() so that the result is set, and returns false after
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final LifecycleHandler createPresenter() {
		// The listener serves two flows: onItemFollowChanged reports list loads, and onError
		// reports the outcome of a delete.
		return new UserClipPresenter(new LiveListView.LiveListViewListener() {
            @Override
            public final void onItemFollowChanged(int errorCode, boolean canLoadMore) {
                // Results that arrive once finished is set are ignored.
                if (finished) {
                    return;
                }
                // A nonzero errorCode marks the load as failed; zero replaces the adapter items
                // with the presenter's full list and tells the helper whether more pages remain.
                if (errorCode != 0) {
                    if (MyClipActivity.this.loadMoreHelper != null) {
                        MyClipActivity.this.loadMoreHelper.loadFailed(errorCode);
                    }
                } else {
                    MyClipActivity.this.adapter
                            .setItems(((LiveListView) MyClipActivity.this.getPresenter())
                                    .getLiveList());
                    boolean loadedAll = !canLoadMore;
                    if (MyClipActivity.this.loadMoreHelper != null) {
                        MyClipActivity.this.loadMoreHelper.loadMoreFinished(loadedAll);
                    }
                }
                // An empty list hides the refresh layout and shows the no-clip message; otherwise
                // the list is shown and the empty view hidden.
                if (MyClipActivity.this.adapter.items
                        .isEmpty()) {
                    MyClipActivity.this.refreshLayout.setVisibility(View.GONE);
                    MyClipActivity.this.emptyView.setVisibility(View.VISIBLE);
                    MyClipActivity.this.emptyView.showNoData(
                            R.drawable.ic_tip_no_data,
                            MyClipActivity.this
                                    .getString(R.string.live_profile_txt_noclip));
                } else {
                    MyClipActivity.this.emptyView.setVisibility(View.GONE);
                    MyClipActivity.this.refreshLayout.setVisibility(View.VISIBLE);
                }
                // The title image button appears only when hasMoreLive holds, the list has items
                // and edit mode is off.
                if (((LiveListView) MyClipActivity.this.getPresenter()).hasMoreLive()) {
                    boolean hasItems = false;
                    if (!(MyClipActivity.this.adapter.items.isEmpty())) {
                        hasItems = true;
                    }
                    if (hasItems &&
                            !MyClipActivity.this.isEditMode) {
                        MyClipActivity.this.titleBar.setTitleRightImageVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public final void onError(int errorCode) {
                // The waiting dialog is hidden first, so it is dismissed even when finished is
                // set.
                showWaitingDialog(false);
                if (finished) {
                    return;
                }
                // A nonzero errorCode shows the delete-failure toast; zero shows success, reloads
                // the items from the presenter and clears the selection.
                if (errorCode != 0) {
                    ToastUtil
                            .showToastRes(R.string.my_collection_msg_deletefail);
                } else {
                    ToastUtil
                            .showToastRes(R.string.announcement_deletesuccess_txt);
                    adapter.setItems(((LiveListView) MyClipActivity.this
                            .getPresenter()).getLiveList());
                    clearSelection();
                }
            }
        }, userName);
	}
}
