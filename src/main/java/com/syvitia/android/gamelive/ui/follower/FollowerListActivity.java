/*
 * Shows one user's following list (contactType 0) or fan list (contactType 1) and lets the viewer
 * follow or unfollow people in it. The user name, type and count come from the intent or the saved
 * bundle, and an empty name closes the screen at once. Pull-to-refresh and load-more both go
 * through loadFollowList to FollowerPresenter.loadContacts, and the results come back in
 * onContactsLoaded. Follow taps pass a login check and, where needed, a confirm dialog before
 * reaching setFollow; the presenter then answers in onFollowChanged or onFollowError. contactCount
 * is shared by the title, the saved state and the follow callbacks.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvitia.android.aidlbean.response.GetFansContributionListResp;
import com.syvitia.android.gamelive.ui.follower.adapter.FollowContactAdapter;
import com.syvitia.android.gamelive.ui.follower.presenter.FollowerPresenter;
import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝和用户关注的用户列表
 */
public class FollowerListActivity extends BaseActivity implements FollowContactAdapter.Listener, FollowerPresenter.FollowerView {

    private ListView followerListView;//粉丝或者关注列表控件
    private CommonNoDataView emptyView;//空view

    private FollowContactAdapter adapter;
    private PtrClassicFrameLayout ptrFrameLayout;

    private PullRefreshHelper pullRefreshHelper;//刷新加载

    private String contactUsername;//用户名-联系人名称
    private int contactType;//类型
    /**
     * Number shown in the title; replaced by the server count on each load and moved by one on
     * follow changes in the viewer's own following list.
     */
    private long contactCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved bundle wins over the intent extras, so a recreated screen keeps the count as
        // last changed rather than the count it was opened with; both sources use the keys written
        // in onSaveInstanceState.
        if (savedInstanceState == null) {
            contactUsername = getIntent().getStringExtra("contactEntity.username");
            // Type defaults to 0, the following list, when the extra is missing; any value other
            // than 0 and 1 gets the fan texts, and loadFollowList sends no request for it.
            contactType = getIntent().getIntExtra("contactEntity.type", 0);
            contactCount = getIntent().getLongExtra("contactEntity.count", 0L);
        } else {
            contactUsername = savedInstanceState.getString("contactEntity.username");
            contactType = savedInstanceState.getInt("contactEntity.type");
            contactCount = savedInstanceState.getLong("contactEntity.count");
        }
        super.onCreate(savedInstanceState);
        // Without a user name nothing can be loaded, so the activity finishes before any layout or
        // presenter use.
        if (TextUtils.isEmpty(contactUsername)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_followers);

        titleBar.setBackClickFinish(this);
        updateTitle();

        followerListView = (ListView) findViewById(R.id.lv_followers);

        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        if (contactType == 0) {
            emptyView.showNoData(R.drawable.ic_no_data_global, getString(R.string.profile_follow_txt_non));
        } else {
            emptyView.showNoData(R.drawable.ic_no_data_global, getString(R.string.profile_fans_txt_non));
        }
        // The adapter is told whether contactUsername is the current user, as judged by the
        // presenter.
        FollowerPresenter presenter = (FollowerPresenter) getPresenter();
        boolean isCurrentUser = false;
        if(presenter.isCurrentUser(contactUsername)){
            isCurrentUser = true;
        }
        adapter = new FollowContactAdapter(this, this,isCurrentUser);
        // Row taps and the adapter's onUserClick callback both open the tapped user's profile; a
        // null item at the position is ignored.
        followerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FollowContactUI entity = (FollowContactUI) parent.getItemAtPosition(position);
                if (entity != null) {
                    ProfileNavigator.openProfile(FollowerListActivity.this, entity.getPcUserName());
                }
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        pullRefreshHelper = new PullRefreshHelper(ptrFrameLayout);
        // Refresh loads from the start and load-more loads the next page; if the login check
        // fails, loadMoreFinished(false) is reported instead of a request.
        pullRefreshHelper.setAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (checkLoginOrPrompt(true)) {
                    loadFollowList(false);
                } else {
                    finishLoadMore(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (checkLoginOrPrompt(true)) {
                    loadFollowList(true);
                } else {
                    finishLoadMore(false);
                }
            }
        }, adapter);
        pullRefreshHelper.setLoadMoreEnabled(true);

        followerListView.setAdapter(adapter);
        // Only the viewer's own following list is pre-filled from the presenter's cached
        // followEntities, each wrapped by FollowContactUI.createFollow with true, so rows appear
        // before the first request returns; onContactsLoaded later replaces them through setItems.
        if (contactType == 0) {
            List<FollowContactUI> followEntities = null;
            presenter = (FollowerPresenter) getPresenter();
            if (presenter.isCurrentUser(contactUsername)) {
                //自己的关注列表先显示已缓存的关注
                FollowerPresenter followerPresenter = (FollowerPresenter) getPresenter();
                if (followerPresenter.followEntities != null && !followerPresenter.followEntities.isEmpty()) {
                    followEntities = new ArrayList<>();
                    for (int i = 0, size = followerPresenter.followEntities.size(); i < size; i++) {
                        FollowContactUI info = FollowContactUI.createFollow(followerPresenter.followEntities.get(i), true);
                        followEntities.add(info);
                    }
                }
                if (followEntities != null && !followEntities.isEmpty()) {
                    adapter.setItems(followEntities);
                }
            }
        }

        // autoRefresh starts the first load through the refresh handler above; the empty view
        // stays hidden until onContactsLoaded finds the adapter empty.
        ptrFrameLayout.autoRefresh();
        emptyView.setVisibility(View.GONE);
    }

    private void updateTitle() {
        // The chosen string is formatted with the count, so a following list with contactCount 12
        // gets the follow title filled with "12".
        String title = getString(contactType == 0 ? R.string.profile_follow_txt_title : R.string.profile_fans_txt_title, String.valueOf(contactCount));
        setTitle(title);
    }
    /**
     * 刷新完成
     */
    void finishLoadMore(boolean isFinished) {
        pullRefreshHelper.loadMoreFinished(isFinished);
    }

    /**
     * presenter获取列表
     */
    void loadFollowList(boolean isLoadMore) {
        // Type 0 asks the presenter for followed users (last argument true) and type 1 for fans
        // (false); any other type makes no request.
        if (contactType == 0) {
            ((FollowerPresenter) getPresenter()).loadContacts(contactUsername, isLoadMore, true);
        } else if (contactType == 1) {
            ((FollowerPresenter) getPresenter()).loadContacts(contactUsername, isLoadMore, false);
        }
    }


    /**
     *加载错误回调
     */
    @Override
    public void onLoadError(int errorCode) {
        // The error code is handed to the pull-refresh helper for the refresh or load-more that is
        // running.
        pullRefreshHelper.loadFailed(errorCode);
    }

    /**粉丝或者关注item点击回调
     */
    @Override
    public void onUserClick(FollowContactUI entity) {
        ProfileNavigator.openProfile(this, entity.getPcUserName());
    }

    /**点击关注回调
     */
    @Override
    public void onFollowClick(final FollowContactUI contact) {
        // Following or unfollowing needs a signed-in viewer; when checkLoginOrPrompt(true) returns
        // false nothing else happens.
        if (!checkLoginOrPrompt(true)) {
            return;
        }
        // A row already marked followed asks for confirmation before unfollowing; the cancel
        // button has no listener and only closes the dialog.
        if (contact.isFollow()) {
            DialogUtil.showConfirmDialogRes(FollowerListActivity.this, R.string.live_follow_txt_cancel, R.string.profile_follow_pop_unfollow, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setFollow(contact, false);
                }
            }, null).show();
        } else {
            FollowerPresenter presenter = (FollowerPresenter) getPresenter();
            // For a row not marked followed, presenter.isFollowed decides between a confirm dialog
            // and following at once.
            if (presenter.isFollowed(contact.getPcUserName())) {
                DialogUtil.showConfirmDialog(FollowerListActivity.this, getString(R.string.live_profile_pop_follow2), R.string.live_profile_pop_follow1, R.string.btn_ok, R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //关注
                                setFollow(contact, true);
                            }
                        }, null).show();
            } else {
                //关注
                setFollow(contact, true);
            }

        }
    }

    /**设置关注
     */
    private void setFollow(FollowContactUI contact, boolean isFollow) {
        //判断是否是黑名单
        if (isFollow) {
            FollowerPresenter presenter = (FollowerPresenter) getPresenter();
            // Only follow requests are checked against isBlackListed2; unfollowing skips the
            // check. A blocked follow shows a toast and opens no waiting dialog.
            if (presenter.isBlackListed2()) {
                ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                return;
            }
        }
        //添加等待框
        showWaitingDialog(true);
        ((FollowerPresenter) getPresenter()).setFollow(contact, isFollow);
    }

    /**
     *观察者关注回调
     */
    @Override
    public void onFollowChanged(String userName, boolean isFollow) {
        // The waiting dialog opened in setFollow closes here on success, just as onFollowError
        // closes it on failure.
        showWaitingDialog(false);
        if (contactType == 0) {
            FollowerPresenter presenter = (FollowerPresenter) getPresenter();
            // In the viewer's own following list, the first row whose user name matches is
            // removed, whichever way isFollow points. The count then moves by one, so 20 with
            // isFollow false becomes 19, and the title is redrawn.
            if (presenter.isCurrentUser(contactUsername)) {
                if (!TextUtils.isEmpty(userName)) {
                    for (int i = 0, count = adapter.getCount(); i < count; i++) {
                        if (userName.equals(adapter.getItem(i).getPcUserName())) {
                            adapter.remove(i);
                            break;
                        }
                    }
                }
                if (isFollow) {
                    contactCount++;
                } else {
                    contactCount--;
                }
                updateTitle();
            } else {
                // In someone else's following list, or in a fan list, the row stays and only its
                // follow state changes.
                adapter.updateFollowState(userName, isFollow);
            }
        } else if (contactType == 1) {
            adapter.updateFollowState(userName, isFollow);
        }
    }

    /**错误信息
     */
    @Override
    public void onFollowError(int code) {
        showWaitingDialog(false);
        // The numeric code is turned into a user-facing message by ErrorMessages.
        ErrorMessages.showErrorToast(code);
    }

    /**
     *保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in onCreate.
        outState.putString("contactEntity.username", contactUsername);
        outState.putInt("contactEntity.type", contactType);
        outState.putLong("contactEntity.count", contactCount);
    }

    /**粉丝或者关注列表数据回调
     */
    @Override
    public void onContactsLoaded(List<FollowContactUI> followContactUIS, long count, boolean hasMore) {
        // The server count replaces any local changes made in onFollowChanged before the title is
        // redrawn.
        contactCount = count;
        updateTitle();
        adapter.setItems(followContactUIS);
        // hasMore is inverted because finishLoadMore takes true when loading is finished, so
        // hasMore false gives true.
        finishLoadMore(!hasMore);
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFansContribution(int start, GetFansContributionListResp resp) {
    }

    @Override
    public LifecycleHandler createPresenter() {
        // Every getPresenter cast in this class relies on this being a FollowerPresenter.
        return new FollowerPresenter(this);
    }
}
