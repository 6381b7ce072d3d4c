/*
 * Shows an anchor's past live videos in a pull-to-refresh, load-more list and lets the owner of
 * the room select and delete them. Callers start it for a result through one of the two static
 * starters, which put the username, anchor id, avatar and nickname in the intent. onCreate reads
 * those values or the saved state, builds the list and starts an automatic refresh. Loading and
 * deleting go to the presenter built in createPresenter, cast to FollowedLiveView, and its
 * listener callbacks fill the adapter and switch the empty view and title buttons. editMode and
 * the rows' isSelected flags are shared by the click handlers, and resultChanged decides whether
 * back() reports RESULT_OK.
 */
package com.syvitia.app.live.ui.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.imagecache.ListScrollListener;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.search.adapter.LiveVideoAdapter;
import com.syvitia.app.live.ui.search.page.FollowedLiveView;
import com.syvitia.app.live.ui.search.presenter.RoomVideoPresenter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled in onCreate from the intent or the saved state, and written back in
     * onSaveInstanceState under the same keys.
     */
    private long anchorUserId;
    private String anchorNickname;
    private String anchorAvatar;
    /** 记录编辑模式 */
    boolean editMode = false;
    /** 是否有删除操作，有删除操作需要返回 RESULT_OK */
    private boolean resultChanged = false;
    /**
     * Passed to RoomVideoPresenter in createPresenter, and saved and restored under the same key
     * as the anchor fields.
     */
    private String username;

    ListView listView;
    /** 带下拉刷新上拉加载的列表 */
    PtrClassicFrameLayout pullRefreshLayout;
    /**
     * Shown in place of pullRefreshLayout when a load leaves the adapter empty and the list has no
     * header views.
     */
    CommonNoDataView emptyView;
    PullRefreshHelper pullRefreshHelper;
    /**
     * Visible only in edit mode. It and deleteImage are enabled only while at least one row is
     * selected, and a click on it opens the delete confirmation.
     */
    LinearLayout deleteLayout;
    ImageView deleteImage;

    /**
     * Holds LiveListBean rows. Their isSelected flags are the selection state read by the delete
     * code and by the code that enables the delete controls.
     */
    LiveVideoAdapter historyAdapter;

    /**
     * Starts the screen for a result with reqCode and stores extras_is_show_live as true, where
     * startFromFragment stores false. The caller gets RESULT_OK only after a delete has been
     * confirmed.
     */
    public static void startFromActivity(Activity from, int reqCode, String username, long anchorId, String anchorAvatar, String anchorNickname, boolean isFromLiveRoom) {
        Intent intent = new Intent(from, LiveHistoryVideoActivity.class);
        intent.putExtra("extras_username", username);
        intent.putExtra("extras_anchor_userid", anchorId);
        intent.putExtra("extras_anchor_avatar", anchorAvatar);
        intent.putExtra("extras_anchor_nickname", anchorNickname);
        intent.putExtra("extras_is_show_live", true);
        from.startActivityForResult(intent, reqCode);
    }

    /**
     * Uses the same extras as startFromActivity, but builds the intent with the fragment's
     * activity and starts it through the fragment's startActivityForResult.
     */
    public static void startFromFragment(BaseFragment from, int reqCode, String username, long anchorId, String anchorAvatar, String anchorNickname, boolean isFromLiveRoom) {
        Intent intent = new Intent(from.getActivity(), LiveHistoryVideoActivity.class);
        intent.putExtra("extras_username", username);
        intent.putExtra("extras_anchor_userid", anchorId);
        intent.putExtra("extras_anchor_avatar", anchorAvatar);
        intent.putExtra("extras_anchor_nickname", anchorNickname);
        intent.putExtra("extras_is_show_live", false);
        from.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh start reads the extras from the intent, and the anchor id falls back to 0 when
        // it is missing. A recreation reads the same keys from the bundle written by
        // onSaveInstanceState. Both branches run before super.onCreate, so the fields are already
        // set when base-class startup runs.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            username = intent.getStringExtra("extras_username");
            anchorUserId = intent.getLongExtra("extras_anchor_userid", 0);
            anchorNickname = intent.getStringExtra("extras_anchor_nickname");
            anchorAvatar = intent.getStringExtra("extras_anchor_avatar");
        } else {
            username = savedInstanceState.getString("extras_username");
            anchorUserId = savedInstanceState.getLong("extras_anchor_userid");
            anchorAvatar = savedInstanceState.getString("extras_anchor_avatar");
            anchorNickname = savedInstanceState.getString("extras_anchor_nickname");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search_history);

        // Back, right-image, right-text and delete clicks all reach this activity's onClick, which
        // tells them apart by view id.
        titleBar.setBackClickListener(this);
        titleBar.setTitleResId(R.string.profile_welive_txt_history);

        // The right title buttons are set up only on the viewer's own room. Both start
        // hidden. onPageLoaded later shows the image when there are items and edit mode is off.
        if (((FollowedLiveView) getPresenter()).isOwnRoom()) {
            titleBar.setRightTextResId(R.string.btn_complete);
            titleBar.setTitleRightImage(R.drawable.skin_ic_titlebar_more);
            titleBar.setTitleRightTextVisibility(View.GONE);
            titleBar.setTitleRightImageVisibility(View.GONE);
            titleBar.setTitleRightTextBtnClickListener(this);
            titleBar.setTitleRightImageBtnClickListener(this);
        }

        pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        listView = (ListView) findViewById(R.id.listview);
        historyAdapter = new LiveVideoAdapter(this);

        if (listView != null) {
            listView.setOnScrollListener(new ListScrollListener());
        }
        // In edit mode a tap toggles the row's selection. Otherwise the tap logs a statistics
        // event and opens the video in the live center with the row's video fields.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveListBean video = (LiveListBean) parent.getItemAtPosition(position);
                // A position that yields no item is ignored.
                if (video == null) {
                    return;
                }
                if (editMode) {
                    video.isSelected = !video.isSelected;
                    historyAdapter.notifyDataSetChanged();
                    LiveVideoAdapter explorerAdapter = historyAdapter;
                    boolean isSelected = false;
                    // The scan stops at the first selected row. For example, with rows [off, on,
                    // off] it breaks at index 1 and the delete controls are enabled; with none on
                    // they are disabled.
                    for (int i = 0, n = explorerAdapter.getCount(); i < n; i++) {
                        if (explorerAdapter.getItem(i).isSelected) {
                            isSelected = true;
                            break;
                        }
                    }
                    deleteLayout.setEnabled(isSelected);
                    deleteImage.setEnabled(isSelected);
                    return;
                }
                StatisticsAgent.getInstance().onEvent("04030605");
                // Passes 1 when the admin user name is followed, else 0. View count and
                // level are narrowed from long to int.
                LiveNavigator.openLiveCenter(LiveHistoryVideoActivity.this, video.videoItem.iVideoId, video.videoItem.pcVideoUrl,
                        video.videoItem.iRoomID, video.videoItem.pcVideoCover, video.videoItem.pcAdminNickName, video.videoItem.pcAdminHeadImg,
                        (int) video.videoItem.iViewCount, ((FollowedLiveView) getPresenter()).isFollowed(video.videoItem.pcAdminUserName) ? 1 : 0,
                        video.videoItem.pcAdminUserName, (int) video.videoItem.iAdminLevel, video.videoItem.pcVideoTitle, video.videoItem.tVideoTag.iTagId);
            }
        });
        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        deleteLayout = (LinearLayout) findViewById(R.id.del_layout);
        deleteImage = (ImageView) findViewById(R.id.del_img);
        // The delete controls start hidden and disabled. onClick shows them on entering edit mode,
        // and the item click and clearSelection enable or disable them.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setEnabled(false);
        deleteImage.setEnabled(false);
        deleteLayout.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);

        // Pulling down calls loadFirstPage and pulling up calls loadNextPage, each only if
        // checkLoginOrPrompt(false) passes. Otherwise finishLoadMore(false) ends the loading state
        // and reports no more pages. Results arrive in the listener's onPageLoaded.
        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        // 配置下拉刷新上拉加载
        pullRefreshHelper.setAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (checkLoginOrPrompt(false)) {
                    ((FollowedLiveView) getPresenter()).loadFirstPage();
                } else {
                    finishLoadMore(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (checkLoginOrPrompt(false)) {
                    ((FollowedLiveView) getPresenter()).loadNextPage();
                } else {
                    finishLoadMore(false);
                }
            }
        }, historyAdapter);

        pullRefreshHelper.setupAlphaWithSlide(emptyView);
        listView.setAdapter(historyAdapter);
        // Starts the first load as if the user had pulled down, which runs onRefreshBegin.
        pullRefreshLayout.autoRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onCreate's restore branch. extras_is_show_live is always
        // saved as false.
        super.onSaveInstanceState(outState);
        outState.putString("extras_username", username);
        outState.putLong("extras_anchor_userid", anchorUserId);
        outState.putBoolean("extras_is_show_live", false);
        outState.putString("extras_anchor_avatar", anchorAvatar);
        outState.putString("extras_anchor_nickname", anchorNickname);
    }

    /**
     * onPageLoaded passes !isLastPage here, so true means more pages can load. Does nothing before
     * pullRefreshHelper is created.
     */
    final void finishLoadMore(boolean canLoadMore) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(canLoadMore);
        }
    }

    /**
     * Both the title back button and the back key end here. RESULT_OK with an empty intent is set
     * only after a confirmed delete; otherwise the activity's default result stays.
     */
    private void back() {
        if (resultChanged) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    /**
     * 清空选择状态
     */
    final void clearSelection() {
        // Resets every row's isSelected and disables the delete controls. It runs on leaving edit
        // mode and after a successful delete.
        LiveVideoAdapter explorerAdapter = historyAdapter;
        for (int i = 0, n = explorerAdapter.getCount(); i < n; i++) {
            explorerAdapter.getItem(i).isSelected = false;
        }
        explorerAdapter.notifyDataSetChanged();
        deleteLayout.setEnabled(false);
        deleteImage.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == TitleBarView.BACK_LAYOUT_ID) {
            back();
        } else if (id == TitleBarView.RIGHT_BTN_ID) {
            // The more image enters edit mode only once, and a repeat tap while editing is
            // ignored. The adapter switches to selection mode, and the complete text takes the
            // image's place.
            if (editMode) {
                return;
            }
            editMode = true;
            // 进入编辑模式
            titleBar.setTitleRightTextVisibility(View.VISIBLE);
            titleBar.setTitleRightImageVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            historyAdapter.setSelectionMode(editMode);
        } else if (id == TitleBarView.RIGHT_TXT_BTN_ID) {
            // 退出编辑模式
            editMode = false;
            titleBar.setTitleRightTextVisibility(View.GONE);
            titleBar.setTitleRightImageVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            historyAdapter.setSelectionMode(editMode);
            // Leaving edit mode also drops all selections, so they do not carry into the next edit
            // session.
            clearSelection();
        } else if (id == R.id.del_layout) {
            // The delete itself runs inside the dialog listener, after the user confirms.
            StatisticsAgent.getInstance().onEvent("01010133");
            DialogUtil.showNoticeDialogRes(this, R.string.my_video_txt_suredelete, R.string.btn_delete, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 开始删除
                    showWaitingDialog(true);
                    // 删除
                    LiveVideoAdapter explorerAdapter = historyAdapter;
                    // Selected rows are collected in adapter order and handed to the presenter.
                    // The waiting dialog stays up until onDeleteResult hides it.
                    List<LiveListBean> selected = new ArrayList<>();
                    for (int i = 0, n = explorerAdapter.getCount(); i < n; i++) {
                        LiveListBean item = explorerAdapter.getItem(i);
                        if (item.isSelected) {
                            selected.add(item);
                        }
                    }
                    ((FollowedLiveView) getPresenter()).deleteVideos(selected);
                    // Set as soon as the delete is confirmed, whatever outcome onDeleteResult later
                    // reports.
                    resultChanged = true;
                }
            }, null).show();
        } else if (id == R.id.live_layout) {
            LiveNavigator.openLiveCenterById(this, 0L, anchorAvatar, anchorNickname, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so that the delete result is set. Returning false keeps
        // the key from reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // This listener is the presenter's only way back into the screen: page loads and delete
        // results update the adapter, the empty view and the title bar.
        return new RoomVideoPresenter(new FollowedLiveView.FollowedLiveListener() {
            @Override
            public void onPageLoaded(int ret, boolean isLastPage) {
                // Callbacks that arrive once finished is set are dropped, so ended screens are not
                // updated.
                if (finished) {
                    return;
                }
                // A non-zero ret is a failure: it goes to loadFailed and the current rows stay.
                // ret 0 replaces the adapter's rows with the presenter's whole video list and
                // keeps load-more enabled unless this was the last page.
                if (ret != 0) {
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadFailed(ret);
                    }
                } else {
                    List<LiveListBean> followedLives = ((FollowedLiveView) getPresenter()).getVideos();
                    historyAdapter.setItems(followedLives);
                    finishLoadMore(!isLastPage);
                }
                // The empty check runs after both success and failure, so a failed first load also
                // shows the empty view. A list with header views is never treated as empty.
                if (historyAdapter.isEmpty() && listView.getHeaderViewsCount() == 0) {
                    pullRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showNoData(R.drawable.ic_tip_no_data, getString(R.string.live_profile_txt_nolive));
                } else {
                    emptyView.setVisibility(View.GONE);
                    pullRefreshLayout.setVisibility(View.VISIBLE);
                }
                // The more image needs the viewer's own room, at least one item and edit mode off.
                if (((FollowedLiveView) getPresenter()).isOwnRoom() && !historyAdapter.isEmpty() && !editMode) {
                    titleBar.setTitleRightImageVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRoomStatusLoaded(boolean living, long roomId, String roomCover, long memberCount) {
                if (!finished) {
                }
            }

            @Override
            public void onDeleteResult(int ret) {
                // The waiting dialog is hidden before the finished check, so it is dismissed even
                // when the rest of the result is ignored.
                showWaitingDialog(false);
                if (finished) {
                    return;
                }
                // On failure the rows and their selections stay as they were. On success the
                // adapter reloads from the presenter's list and the selections are cleared, but
                // edit mode stays on.
                if (ret != 0) {
                    ToastUtil.showToastRes(R.string.my_collection_msg_deletefail);
                } else {
                    ToastUtil.showToastRes(R.string.announcement_deletesuccess_txt);
                    historyAdapter.setItems(((FollowedLiveView) getPresenter()).getVideos());
                    clearSelection();
                }
            }
        }, username);
    }
}
