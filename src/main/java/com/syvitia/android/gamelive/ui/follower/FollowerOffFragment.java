/*
 * Builds a horizontal strip on the follow screen that shows either recommended users or the
 * viewer's offline followed users, taken from a HomeDataSource. updateOfflineList picks the header
 * item out of the source list and uses its headType to set the title, the search entry and the
 * "more" link. It hands the remaining items to GameBannerAdapter, which the RecyclerView sees
 * through SpanSizeAdapter. Follow taps go to FollowUserPresenter, which reports back in
 * onFollowUserResult or onFollowUserError.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.gamelive.model.FollowerHomeBean;
import com.syvitia.android.gamelive.ui.follower.adapter.GameBannerAdapter;
import com.syvitia.android.gamelive.ui.follower.contract.FollowUserView;
import com.syvitia.android.gamelive.ui.follower.presenter.FollowUserPresenter;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关注界面中的离线用户列表
 */
public class FollowerOffFragment extends BaseFragment implements FollowUserView.FollowUserCallback {
    private View mView;
    private RecyclerView offlineRecyclerView;//离线列表控件
    private SpanSizeAdapter offlineAdapter;
    private TextView titleView;//推荐用户或者离线列表标题
    private View searchView;//搜索view
    private TextView liveCountView;//直播用户个数
    private View moreView;//更多view
    private View headerView;//整个列表header点击更多跳转离线用户列表
    private GameBannerAdapter anchorAdapter;
    /**
     * Must be set before updateOfflineList runs, which calls it without a null check.
     */
    HomeDataSource dataSource;

    public interface HomeDataSource{//离线用户数据来源

        /**
         * Returns the list that updateOfflineList edits in place: its header item is removed from
         * it.
         */
        List<FollowerHomeBean> getFollowerHomeList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.item_follow_offline_list, container, false);
        anchorAdapter = new GameBannerAdapter(getActivity());
        anchorAdapter.listener = new GameBannerAdapter.GameBannerListener() {
            @Override
            public void onFollowClick(final String username, final boolean isFollow) {
                // Without login a network-error toast shows and no request is sent. Otherwise the
                // progress dialog opens, an event is counted and the presenter is asked to follow
                // with true, whatever isFollow holds; both result callbacks call
                // showWaitingDialog(false).
                if (!isLogined3()) {
                    ToastUtil.showToastRes(R.string.common_txt_neterror);
                    return;
                }
                // 加入等待进度
                showProgressById(R.string.msg_waiting, true);
                //关注点击统计
                StatisticsAgent.getInstance().onEvent("02010105");
                //关注推荐用户
                ((FollowUserView)getPresenter()).setUserFollowState(username, true);
            }

            @Override
            public void onUserClick(String pcUserName) {
                ProfileNavigator.openProfile(getActivity(), pcUserName);
            }
        };
        offlineRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_offline_list);
        titleView = (TextView) mView.findViewById(R.id.tv_title);
        // Items scroll sideways, each with an 8 dp right margin.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        offlineRecyclerView.setLayoutManager(layoutManager);
        offlineRecyclerView.addItemDecoration(new MarginItemDecoration().setRightMargin(DisplayUtil.dp2px(8.0F))
                , -1);
        // The RecyclerView reaches anchorAdapter only through SpanSizeAdapter, while the item data
        // is set on anchorAdapter.
        offlineAdapter = new SpanSizeAdapter(anchorAdapter);
        offlineRecyclerView.setAdapter(offlineAdapter);
        liveCountView = (TextView) mView.findViewById(R.id.tv_live_count);
        moreView = mView.findViewById(R.id.iv_more);
        headerView = mView.findViewById(R.id.ll_headmain);
        headerView.setOnClickListener(new FollowerOffRefreshClickListener(this));
        // The count, the "more" arrow and the header click start off, until updateOfflineList
        // enters offline mode with more than three items.
        updateLiveCount(false, null);
        searchView = mView.findViewById(R.id.in_search);

        // The search entry stays hidden until a recommendation header arrives; its icon and title
        // are switched on now so they show whenever it does.
        searchView.setVisibility(View.GONE);
        ImageView iv_memo = (ImageView) searchView.findViewById(R.id.iv_memo);
        TextView tv_title =  (TextView) searchView.findViewById(R.id.tv_title);
        iv_memo.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);

        Button followBtn = (Button)mView.findViewById(R.id.btn_follower);
        followBtn.setOnClickListener(new FollowerOffMoreClickListener(this));
        return mView;
    }

    /**
     * Opens the full offline list; the header is clickable only while updateLiveCount has made it
     * visible.
     */
    final void onHeaderClick(View v) {
        Context context = getContext();
        context.startActivity(new Intent(context, FollowerOffLiveListActivity.class));
    }

    /**
     * Counts the event, then opens live search.
     */
    final void onFollowButtonClick(View v) {
        StatisticsAgent.getInstance().onEvent("02010103");
        LiveSearchActivity.start(getActivity());
    }

    /**设置离线数据个数
     */
    private void updateLiveCount(boolean isVisiable, String count) {
        // The text is the given count only when visible and non-null, otherwise empty; the
        // header's clickability follows the same flag.
        liveCountView.setText(isVisiable && count != null ? count : "");
        liveCountView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        moreView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        headerView.setClickable(isVisiable);
    }

    /**
     * 更新离线列表
     */
    public void updateOfflineList() {
        // The views exist only while the fragment is added, so updates that come earlier are
        // dropped.
        if (!isAdded()) {
            return;
        }
        FollowerHomeBean tempBean = null;
        List<FollowerHomeBean> bannerList = dataSource.getFollowerHomeList();
        if (bannerList != null && bannerList.size() > 0) {
            //取出带表头类型的数据项
            for (FollowerHomeBean bean : bannerList) {
                if(bean.itemType == 5) {
                    tempBean = bean;
                    break;
                }
            }
            if (tempBean != null) {
                bannerList.remove(tempBean);
                if (!isAdded()) {
                    return;
                }
                // headType 55 selects recommended-users mode: recommendation title, search entry
                // shown, count hidden. Any other header selects offline mode, where "more" appears
                // only past three items, so 4 remaining items show it and 3 do not.
                if (tempBean.headType == 55) {
                    titleView.setText(R.string.follow_txt_recombc);
                    searchView.setVisibility(View.VISIBLE);
                    updateLiveCount(false, null);
                } else {
                    titleView.setText(R.string.follow_txt_offlive);
                    searchView.setVisibility(View.GONE);
                    updateLiveCount(bannerList.size() > 3, getString(R.string.group_profile_share_btn_more));
                }
            }
            //离线列表反向显示
            if (searchView.getVisibility() == View.GONE) {
                List<FollowerHomeBean> tempBannerList = (ArrayList)((ArrayList)bannerList).clone();
                Collections.reverse(tempBannerList);
                anchorAdapter.setItems(tempBannerList);
            } else {
                anchorAdapter.setItems(bannerList);
            }
        }
    }

    /**设置关注回调
     */
    @Override
    public void onFollowUserResult(String pcUser, boolean isFollow) {
        // Only recommended-user items (itemType 7) whose pcUserName equals pcUser are marked
        // followed, then the adapter redraws and the first match ends the loop. pcUser must not be
        // null, and the mark is set to true whatever isFollow holds.
        showWaitingDialog(false);
        for (FollowerHomeBean bean : anchorAdapter.items) {
            if (bean.itemType != 7) {
                continue;
            }
            RecommendAnchorItem recommendAnchorItem = bean.recommendAnchorItem;
            if (recommendAnchorItem != null && pcUser.equals(recommendAnchorItem.pcUserName)) {
                bean.recommendIsFollow = true;
                anchorAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**关注错误信息
     */
    @Override
    public void onFollowUserError(int errorCode) {
        showWaitingDialog(false);
        // The error code is not shown; one fixed message is used for every failure.
        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode5);
    }

    @Override
    public LifecycleHandler createPresenter() {
        // getPresenter is cast to FollowUserView, so this presenter must implement that interface.
        return new FollowUserPresenter(this);
    }

}
