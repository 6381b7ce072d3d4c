/*
 * Shows a pull-to-refresh, load-more list of contribution entries for a fans ranking, and leaves
 * the fetching itself to a FansRequestListener. A pull-down goes through loadData, which checks
 * login and then asks for a fresh load; reaching the end of the list asks for the next page.
 * Tapping a row opens that user's profile, the help button opens a description page in the
 * browser, and updateFansState shows or hides the "not a fan" notice. The hosting context must be
 * a BaseActivity, because loadData casts it to BaseActivity and the row click casts it to
 * Activity.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.ui.profile.history.ContributionListAdapter;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 粉丝界面
 */
public class LiveBottomDetailRecordFansView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Set through setInterface. Until it is set, both refresh and load-more requests are dropped
     * silently.
     */
    private FansRequestListener listener;
    PtrClassicFrameLayout ptrLayout;
    View noDataLayout;
    TextView noDataText;
    ContributionListAdapter adapter;
    /**
     * Only read in this class: while true, a load-more event ends the loading state instead of
     * asking for another page.
     */
    boolean isLoadingMore;
    boolean isFans;
    /**
     * While this is still 0, loadData ends the load-more state with true before it asks for data.
     */
    long userid = 0;
    private PullRefreshHelper pullRefreshHelper;
    private RelativeLayout fansRankLayout;
    TextView notFansText;
    TextView hintText;
    private PressedImageButton helpButton;

    public interface FansRequestListener {
        void onLoadRequested(boolean isFresh);
    }

    public LiveBottomDetailRecordFansView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_live_record_fans, this);
        ptrLayout = (PtrClassicFrameLayout) this.findViewById(R.id.pull_fl);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycle);
        noDataLayout = this.findViewById(R.id.ll_no_data);
        noDataText = (TextView) this.findViewById(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ContributionListAdapter(mContext);
        adapter.displayMode = 1;
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));
        //下拉刷新
        pullRefreshHelper = new PullRefreshHelper(ptrLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        }, new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // A second page request is not sent while one is flagged as running.
                if (!isLoadingMore) {
                    if (listener != null) {
                        listener.onLoadRequested(false);
                    }
                } else {
                    setRefreshing(false);
                }
            }
        }, adapter);
        pullRefreshHelper.setupAlphaWithSlide(noDataText);
        pullRefreshHelper.setLoadMoreEnabled(true);

        fansRankLayout = (RelativeLayout) findViewById(R.id.rl_fans_rank);
        notFansText = (TextView) findViewById(R.id.tv_not_fans);
        hintText = (TextView) findViewById(R.id.tv_hint);
        helpButton = (PressedImageButton) findViewById(R.id.iv_fans_help);

        hintText.setVisibility(GONE);
        helpButton.setOnClickListener(this);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the inner adapter's items directly.
                ContributionInfo info = adapter.items.get(position);
                LiveBridge.openProfile((Activity) mContext, info.pcUserName);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
    }

    public void setInterface(FansRequestListener requestListener){
        listener = requestListener;
    }

    /**
     * Forwards the flag to the helper's loadMoreFinished. It does nothing if the helper has not
     * been created yet.
     */
    final void setRefreshing(boolean v) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(v);
        }
    }

    /**
     * 下载刷新粉丝排行数据
     */
    public final void loadData() {
        if (userid == 0) {
            setRefreshing(true);
        }
        // If the login check fails, the load-more state is still closed with false, so the pull
        // ends without a request.
        if (((BaseActivity)mContext).checkLoginOrPrompt(true)) {
            if (listener != null) {
                listener.onLoadRequested(true);
            }
        } else if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(false);
        }
    }

    /**
     * 更新是否已经是粉丝
     */
    public final void updateFansState(boolean fans,boolean isSelf) {
        // The notice is hidden for the user's own profile and for fans. The fan flag is stored
        // whatever isSelf is.
        if (isSelf || fans) {
            notFansText.setVisibility(GONE);
        } else {
            notFansText.setVisibility(VISIBLE);
        }
        isFans = fans;
    }

    @Override
    public void onClick(View v) {
        // Only the help button is registered with this listener. It opens the FANGROUP page for
        // the current system language, titled with the fans description string.
        LiveBridge.openBrowser(getContext(), getResources().getString(R.string.sc_fans_txt_description), AppUrls.getCommonUrl("FANGROUP", SystemConfig.getLanguage()), true, false);
    }
}
