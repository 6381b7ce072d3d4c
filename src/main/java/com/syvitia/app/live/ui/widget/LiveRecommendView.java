/*
 * Shows a horizontal strip of recommended live rooms and videos inside a given container, and
 * hides that container once an item is opened. The constructor inflates the layout into the view
 * itself, adds the view to the container and sets up the list. The adapter's item height and the
 * decoration's centering offset both come from the recycler's measured height. For that reason,
 * data passed to setData before the first layout is only held in liveList, and onLayout applies it
 * once the recycler has a real height. After that first layout, setData applies new data right
 * away.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.ui.live.adapter.LiveSuggestAdapter;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class LiveRecommendView extends FrameLayout {
    private View view;
    private Context context;

    private View recommendLayout;
    private TextView trailText;
    private RecyclerView recyclerView;
    private LiveSuggestAdapter adapter;

    public long roomSource;
    /**
     * The view adds itself to this container at full size; opening an item sets the container to
     * GONE, and isContainerVisible reports its state.
     */
    public FrameLayout container;
    /**
     * Caption shown above the strip. When it is empty, a default string resource is used instead,
     * and onLayout and setData each name their own default.
     */
    public String trail;

    private List<LiveListBean> liveList;

    public LiveRecommendView(Context context, FrameLayout container) {
        super(context);
        this.context = context;
        this.container = container;

        this.view = View.inflate(this.context, R.layout.layout_live_recommend, this);
        this.container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recommendLayout = this.view.findViewById(R.id.rl_recommend);
        trailText = this.view.findViewById(R.id.tv_trail);

        recyclerView = this.view.findViewById(R.id.recycle_live_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecommendSpacingDecoration());
        adapter = new LiveSuggestAdapter(this.context);
        recyclerView.setAdapter(adapter);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item can carry a room, a video or both. Each one present opens its own screen
                // and logs its own statistics event, and the container is hidden in every case.
                LiveListBean itemInfo = adapter.items.get(position);
                if (itemInfo.roomItem != null) {
                    StatisticsAgent.getInstance().onEvent("01011311");
                    LiveNavigator.openLiveCenterById(LiveRecommendView.this.context, itemInfo.getRoomId(), itemInfo.getAdminHeadImg(), itemInfo.getAdminNickName(), itemInfo.getRoomCover());
                }
                if (itemInfo.videoItem != null) {
                    StatisticsAgent.getInstance().onEvent("01011310");
                    HistoryVideoItem videoItem = itemInfo.videoItem;
                    // The follow flag passed on is 1 only when the follow-contact module has an
                    // entry for the admin's username.
                    FollowContactEntity followContactEntity = ModuleManager.getInstance().getFollowContactModule().getFollowContact(itemInfo.getAdminUsername());
                    LiveNavigator.openLiveCenter(LiveRecommendView.this.context, (int) videoItem.iVideoId, videoItem.pcVideoUrl, itemInfo.getRoomId(),
                            itemInfo.getRoomCover(), itemInfo.getAdminNickName(), itemInfo.getAdminHeadImg(),
                            ConvertUtil.toInt(videoItem.iViewCount), (followContactEntity != null) ? 1 : 0,
                            videoItem.pcAdminUserName, itemInfo.getAdminLevel(),
                            videoItem.pcVideoTitle, videoItem.tVideoTag.iTagId);
                }
                container.setVisibility(View.GONE);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
    }

    /**
     * Set on the first layout in which the recycler's height is non-zero, and never reset. It
     * decides whether setData applies data at once or leaves it for onLayout.
     */
    private boolean laidOut;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut && recyclerView.getMeasuredHeight() > 0) {
            laidOut = true;
            if (null != liveList) {
                adapter.lastLiveTime = roomSource;
                adapter.setItemHeight(recyclerView.getMeasuredHeight());
                // An empty list hides the recycler and clears the layout's padding. The change is
                // posted so that it runs after the current layout pass rather than inside it.
                if (liveList.size() == 0) {
                    LiveRecommendView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            recommendLayout.setPadding(0, 0, 0, 0);
                            recyclerView.setVisibility(GONE);
                        }
                    });
                } else {
                    recyclerView.setVisibility(VISIBLE);
                }
                adapter.setItems(liveList);
                if (TextUtils.isEmpty(trail)) {
                    trailText.setText(R.string.web_live_txt_other);
                } else {
                    trailText.setText(trail);
                }
            }
        }
    }

    /**
     * Stores the list and shows the strip. Once the view has been laid out, itemInfos must not be
     * null, because its size is read.
     */
    public void setData(List<LiveListBean> itemInfos) {
        this.liveList = itemInfos;
        recommendLayout.setVisibility(VISIBLE);
        // After layout, the recycler is measured again at its current size before that height is
        // given to the adapter; an empty list hides the recycler.
        if (laidOut) {
            // Exact specs from the current layout, so the measured height is the real laid-out
            // height.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
            adapter.lastLiveTime = roomSource;
            adapter.setItemHeight(recyclerView.getMeasuredHeight());
            adapter.setItems(itemInfos);
            if (itemInfos.size() == 0) {
                recyclerView.setVisibility(GONE);
            } else {
                recyclerView.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(trail)) {
                trailText.setText(R.string.live_scene_txt_viewother);
            } else {
                trailText.setText(trail);
            }
        } else {
            // Before the first layout only the list is stored. Measuring at 0 × 0 keeps the
            // measured height at 0, so onLayout's height check waits for a real measure pass.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        }
    }

    public boolean isContainerVisible() {
        return (container.getVisibility() == VISIBLE);
    }


    /**
     * Puts 24 dp before every item except the first, and 24 dp after the last item; the first
     * item's left inset is computed once from the recycler's height.
     */
    public final class RecommendSpacingDecoration extends RecyclerView.ItemDecoration {
        private int padding = DisplayUtil.dp2px(24f);
        private int centerOffset;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Centers the first 16:9 item on screen
            if (centerOffset == 0 && LiveRecommendView.this.recyclerView.getMeasuredHeight() > 0) {
                // Example: a screen 1080 px wide and a recycler 270 px high give 270*16/9 = 480
                // and half of that is 240, so the offset is 540 - 240 = 300 px. The result is
                // cached, but a result of 0 is computed again on the next call.
                centerOffset = DisplayUtil.getScreenWidth() / 2 - LiveRecommendView.this.recyclerView.getMeasuredHeight() * 16 / 9 / 2;
            }
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = padding;
            } else {
                outRect.left = centerOffset;
            }
            // When there is only one item, it gets the centering inset on the left and 24 dp on
            // the right.
            if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                outRect.right = padding;
            } else {
                outRect.right = 0;
            }
        }
    }
}
