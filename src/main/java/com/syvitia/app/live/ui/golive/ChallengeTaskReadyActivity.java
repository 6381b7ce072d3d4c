/*
 * Shows a pull-to-refresh, load-more list of challenges for the user name passed to start, and
 * returns the tapped one to the caller. The refresh handler and the load-more listener check login
 * and ask the presenter for a page, passing false or true as the second argument. Results come
 * back through onChallengesLoaded, which replaces or appends adapter items and drives the empty
 * view and PullRefreshHelper. A tapped row goes back as key_task_name and key_task_id with
 * RESULT_OK.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.ui.golive.adapter.ChallengeTaskAdapter;
import com.syvitia.app.live.ui.golive.model.ChallengeView;
import com.syvitia.app.live.ui.golive.presenter.GoLiveChallengePresenter;
import com.syvitia.imageshow.ImageShow;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * Ready Challenge
 *
 */
public class ChallengeTaskReadyActivity extends BaseActivity implements ChallengeView.ChallengeListener {

    /**
     * Package-private because the refresh and load-more listeners pass it to the presenter;
     * onCreate fills it from the user_name extra.
     */
    String                 userName;
    private CommonNoDataView       emptyView;
    /**
     * Inner adapter that holds the challenge items; ChallengeItemClickListener reads its items by
     * row position.
     */
    ChallengeTaskAdapter   adapter;
    private PullRefreshHelper      pullRefreshHelper;
    private RecyclerView   recyclerView;
    private PtrClassicFrameLayout ptrFrame;//下拉刷新框架
    private ImageView coverView;
    /**
     * Launches for result with request code 103; the caller gets the chosen challenge's title and
     * id back with RESULT_OK.
     */
    protected static void start(Activity activity, String userName) {
        Intent intent = new Intent();
        intent.setClass(activity, ChallengeTaskReadyActivity.class);
        intent.putExtra("user_name", userName);
        activity.startActivityForResult(intent, 103);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_task_ready);
        TextView tvTitle=((TextView) findViewById(R.id.title_bar_title));
        tvTitle.setText(R.string.challenge_txt_association);
        coverView = findViewById(R.id.iv_cover);
        View VBack = findViewById(R.id.title_bar_back);
        VBack.setOnClickListener(new ChallengeBackClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.lv_challenge_list);
        adapter = new ChallengeTaskAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView shows the header/footer wrapper, while the inner adapter keeps the data
        // and is the one handed to PullRefreshHelper.
        RecyclerAdapterWithHF headerAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(headerAdapter);

        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        // The no-data image and text are set up here, then the view is hidden until
        // onChallengesLoaded finds an empty list.
        emptyView.showNoData(R.drawable.ic_no_data_global, getResources().getString(R.string.challenge_txt_completeerror1));

        ptrFrame = findViewById(R.id.load_more_list_view_ptr_frame);
        pullRefreshHelper = new PullRefreshHelper(ptrFrame);
        ChallengeRefreshHandler refreshHandler = new ChallengeRefreshHandler(this);
        ChallengeLoadMoreListener loadMoreListener = new ChallengeLoadMoreListener(this);
        pullRefreshHelper.setRecyclerViewAdapter(refreshHandler, loadMoreListener, adapter);
        pullRefreshHelper.setLoadMoreEnabled(true);

        emptyView.setVisibility(View.GONE);
        //显示封面
        String cover = ((ChallengeView)getPresenter()).getChallengeTag();
        // A null or empty tag skips image loading; otherwise the cover is shown blurred, with
        // ic_default_cover as the fallback drawable.
        if(!TextUtils.isEmpty(cover)){
            ImageShow.getInstance().displayImageByBlur(this, cover,coverView,R.drawable.ic_default_cover);
        }
        adapter.clickListener = new ChallengeItemClickListener(this);
        // Read before autoRefresh is triggered, because the refresh handler passes this name to
        // the presenter.
        userName = getIntent().getStringExtra("user_name");
        if (ptrFrame != null){
            ptrFrame.autoRefresh();
        }
    }

    /**
     * 加载更多完成，结束刷新或加载
     * @param hasMoreData       表示列表还有更多数据，加载更多可用
     */
    public final void finishLoading(boolean hasMoreData) {
        // Shared by both listeners when the login check fails, and by onChallengesLoaded after
        // each page.
        pullRefreshHelper.loadMoreFinished(hasMoreData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 103 from a started child is handled: it is passed up so the caller also
        // closes, and other codes are ignored.
        if (resultCode == 103) {
            setResult(103);
            finish();
        }
    }

    @Override
    public final void onChallengesLoaded(int result, List<ChallengeInfo> items, boolean needLoadMore,boolean hasMoreData) {
        // When needLoadMore is false, a page replaces the list; when it is true, the page is
        // appended. An empty or failed page keeps the current items and turns load-more off. The
        // empty view appears only if hasMoreData is also false and the list is empty, and a
        // non-zero result goes to autoRefresh.
        if (result == 0 && items != null && items.size() > 0) {
            if(!needLoadMore) {
                emptyView.setVisibility(View.GONE);
                adapter.setItems(items);
            }else {
                adapter.appendItems(items);
            }
            finishLoading(hasMoreData);
        }else {
            // For example, a first load that fails with result 5, no items and hasMoreData false
            // shows the empty view, turns load-more off and passes 5 to loadFailed.
            if(!hasMoreData && adapter.getItemCount() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }
            finishLoading(false);
            if(result != 0){
                pullRefreshHelper.loadFailed(result);
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter is built with this activity, which is the ChallengeListener that
        // onChallengesLoaded belongs to.
        return new GoLiveChallengePresenter(this);
    }
}
