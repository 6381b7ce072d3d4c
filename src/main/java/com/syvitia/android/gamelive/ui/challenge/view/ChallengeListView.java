/*
 * Shows a pull-to-refresh, load-more list of challenges, optionally headed by hot tag labels. The
 * constructor derives isFinished from challengeType. That flag picks the adapter mode, the
 * empty-state text and the status (8 or 4) that refresh and load more pass to the callback's
 * loadData. The callback fetches the data and answers through onDataLoaded, which fills or extends
 * the adapter and ends the loading state. setHotTag fills both tag layouts. With showHotTags, a
 * tag row sits above the items as a list header, and its more label opens a full tag panel laid
 * over this view.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeDetailTag;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.ChallengeDetailActivity;
import com.syvitia.android.gamelive.ui.challenge.ChallengeListByTagActivity;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengeItemAdapter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 挑战Tab
 */

public final class ChallengeListView extends RelativeLayout {
    /**
     * main view
     */
    private RecyclerView recyclerView;
    /**
     * Holds the loaded challenges. It is wrapped in RecyclerAdapterWithHF so a header view can sit
     * above the items, and it is also handed to the refresh helper.
     */
    private ChallengeItemAdapter adapter;
    /**
     * Tag row added as the list header in more mode; it is only created when showHotTags is true
     * and stays null otherwise.
     */
    private TextLabelLayout headLabelLayout;
    /**
     * Full tag list inside the overlay panel; with more mode off it places every tag. It is null
     * unless showHotTags is true.
     */
    private TextLabelLayout labelLayout;
    /**
     * Overlay panel holding labelLayout. It starts hidden, the more label shows it, and a touch on
     * the panel hides it again.
     */
    LinearLayout moreLayout;

    private boolean showHotTags;
    private boolean isFinished;//已完成的列表
    private long challengeType;
    private PullRefreshHelper refreshHelper;
    private CommonNoDataView emptyView;
    private PtrClassicFrameLayout refreshLayout;
    protected BaseActivity activity;
    protected ChallengeListCallback listener;

    public ChallengeListView(BaseActivity activity, AttributeSet attrs, long challengeType, boolean showHotTags, ChallengeListCallback listener) {
        super(activity, null);
        this.activity = activity;
        this.listener = listener;
        this.challengeType = challengeType;
        this.showHotTags = showHotTags;

        // Types 4, 1 and 2 give the open list. Every other type, for example 8, counts as
        // finished, which selects status 8 instead of 4 in loadData and the matching empty text.
        if (challengeType == 4L || challengeType == 1L || challengeType == 2L) {
            this.isFinished = false;
        } else {
            this.isFinished = true;
        }

        LayoutInflater.from(this.activity).inflate(R.layout.layout_challenge_list, this);
        recyclerView = (RecyclerView) findViewById(R.id.lv_challenge_list);
        adapter = new ChallengeItemAdapter(this.activity, isFinished, this.listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        RecyclerAdapterWithHF headerAndFooterWrapper = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(headerAndFooterWrapper);

        if (this.showHotTags) {
            // Inflated against recyclerView but not attached, so the header gets RecyclerView
            // layout params; it is attached later through the wrapper's addHeader.
            View headView = LayoutInflater.from(this.activity).inflate(R.layout.layout_challenge_label_head, recyclerView, false);
            headLabelLayout = (TextLabelLayout) headView;
            headLabelLayout.setMoreMode(true);
            headLabelLayout.setOnLabelClickListener(labelClickListener);
            headLabelLayout.setMoreTextColor(R.color.text_color_t1);
            headLabelLayout.setHighLightTextColor(R.color.challenge_label_high_light_color);
            headLabelLayout.setHighLightTextBgId(R.drawable.label_high_light_bg_shape);

            // The panel is inflated against this view and added as its child, so it overlays the
            // list inside this RelativeLayout.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.layout_challenge_list_label, this, false);
            labelLayout = (TextLabelLayout) layout.findViewById(R.id.flex_box_label);
            moreLayout = (LinearLayout) layout.findViewById(R.id.ll_show_more_label);
            moreLayout.setVisibility(View.GONE);
            addView(layout);

            labelLayout.setMoreMode(false);
            labelLayout.setHighLightTextColor(R.color.challenge_label_high_light_color);
            labelLayout.setOnLabelClickListener(labelClickListener);
            labelLayout.setHighLightTextBgId(R.drawable.label_high_light_bg_shape);
            // The listener is set on moreLayout, so v is the panel itself. Whenever its id differs
            // from the label layout's id, a touch reaching it hides the panel and is consumed.
            // Touches handled by a clickable label inside do not reach it.
            moreLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() != labelLayout.getId()) {
                        moreLayout.setVisibility(View.GONE);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            headerAndFooterWrapper.addHeader(headView);
        }

        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        // The text depends on the list kind, but the view stays hidden until onDataLoaded decides
        // to show it.
        if (isFinished) {
            emptyView.showNoData(R.drawable.ic_no_data_global, this.activity.getResources().getString(R.string.challenge_txt_completeerror2));
        } else {
            emptyView.showNoData(R.drawable.ic_no_data_global, this.activity.getResources().getString(R.string.challenge_txt_completeerror1));
        }

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        refreshHelper = new PullRefreshHelper(refreshLayout);
        refreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh requests the first page (isLoadMore false). On the type 4 list with
                // hot tags, it also reloads the tags.
                if (ChallengeListView.this.listener.isNetworkAvailable(true)) {
                    if (ChallengeListView.this.listener != null) {
                        if (isFinished) {
                            ChallengeListView.this.listener.loadData(8, false);
                        } else {
                            ChallengeListView.this.listener.loadData(4, false);
                        }
                        if (showHotTags && ChallengeListView.this.challengeType == 4) {
                            ChallengeListView.this.listener.loadHotTags();
                        }
                    }
                } else {
                    // Without network nothing is requested and the loading state is ended through
                    // finishLoadMore(false).
                    finishLoadMore(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                // A load more asks for the next page with the same status. Without network, load
                // more is closed with canLoadMore false.
                if (ChallengeListView.this.listener.isNetworkAvailable(true)) {
                    if (ChallengeListView.this.listener != null) {
                        if (isFinished) {
                            ChallengeListView.this.listener.loadData(8, true);
                        } else {
                            ChallengeListView.this.listener.loadData(4, true);
                        }
                    }
                } else {
                    finishLoadMore(false);
                }
            }
        }, adapter);

        refreshHelper.setLoadMoreEnabled(true);
        // Starts hidden; only a manual first-page result in onDataLoaded can show it.
        emptyView.setVisibility(View.GONE);

        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChallengeInfo item = adapter.items.get(position);
                if (item != null) {
                    // Status 8 and any other status log different statistics events; in both cases
                    // the detail screen then opens with the challenge's llId.
                    if (item.iChallengeStatus == 8L) {
                        StatisticsAgent.getInstance().onEvent("06050104");
                    } else {
                        StatisticsAgent.getInstance().onEvent("06050103");
                    }
                    ChallengeDetailActivity.start(activity, item.llId);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it on both tag layouts.
     */
    TextLabelLayout.OnLabelClickListener labelClickListener = new TextLabelLayout.OnLabelClickListener() {
        @Override
        public void onLabelClick(View tagView, final ChallengeDetailTag tag, boolean isMoreTag) {
            // The more label only shows the overlay panel. Any other label opens the per-tag list
            // with the tag's id, its name and this view's challengeType.
            if (isMoreTag) {
                moreLayout.setVisibility(VISIBLE);
            } else {
                ChallengeListByTagActivity.start(activity, tag.llId, tag.pcName, challengeType);
            }
        }
    };

    /**
     * Ends the load-more state; canLoadMore tells the helper whether further pages may be
     * requested. The no-network branches also use it.
     */
    public final void finishLoadMore(boolean canLoadMore) {
        refreshHelper.loadMoreFinished(canLoadMore);
    }

    /**
     * Calls autoRefresh on the pull-to-refresh layout, which starts a refresh and so leads to
     * onRefreshBegin requesting the first page again.
     */
    public final void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Receives the result of a loadData request. The waiting dialog is dismissed on every call,
     * whether the load worked or failed.
     */
    public final void onDataLoaded(int errorCode, List<ChallengeInfo> list, boolean isLoadMore, boolean isMore, boolean isManual) {
        activity.showWaitingDialog(false);
        // The empty view is only updated for a manual first-page result. It is judged on the list
        // alone, so it appears even when errorCode is non-zero.
        if (!isLoadMore) {
            if (isManual) {
                if (list == null || list.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        // With errorCode 0, a first page replaces the items and a later page appends to them; a
        // null list leaves the adapter unchanged.
        if (errorCode == 0) {
            if (!isLoadMore) {
                if (list != null) {
                    adapter.setItems(list);
                }
            } else {
                if (list != null) {
                    adapter.appendItems(list);
                }
            }
            // isMore reaches the helper only for manual loads; otherwise the load-more state is
            // left as it is.
            if (isManual) {
                finishLoadMore(isMore);
            }
        } else {
            // Any non-zero code shows a toast and marks the load as failed in the helper.
            ErrorMessages.showErrorToast(errorCode);
            refreshHelper.loadFailed(errorCode);
        }
    }

    /**
     * Only forwards the ordering key and direction to the adapter; no data is reloaded here.
     */
    public final void filterList(String time, boolean isAsc) {
        adapter.updateOrderState(time, isAsc);
    }

    /**
     * A null or empty list keeps the current tags. Both layouts get the same list: the panel shows
     * all of it, while the header in more mode may cut it short behind a more label.
     */
    public final void setHotTag(List<ChallengeDetailTag> list) {
        if (showHotTags) {
            if (list != null && !list.isEmpty()) {
                labelLayout.setTags(list);
                headLabelLayout.setTags(list);
            }
        }
    }

    /**
     * Implemented by the owner. loadData receives 4 or 8 from this view, with isLoadMore false on
     * refresh and true on paging, and its result must be passed back to onDataLoaded.
     * isNetworkAvailable(true) gates every request.
     */
    public interface ChallengeListCallback extends ChallengeItemView.ChallengeClickListener {
        void loadData(int challengeStatus, boolean isLoadMore);

        boolean isNetworkAvailable(boolean showToast);

        void loadHotTags();
    }
}
