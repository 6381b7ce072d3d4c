/*
 * Shows a two-column grid of recommended live rooms under a header. The data, the header
 * visibility, the item limit and the "more" action come from a Callback that the owner assigns
 * before onCreateView. refresh() pulls a fresh list from the Callback into the adapter. Room taps
 * record an entry and open the room, and avatar taps open a profile.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.gamelive.ui.follower.adapter.LiveRoomAdapter;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.HotCountManager;
import com.syvitia.app.live.ui.home.adapter.GameStudioAdapter;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class FollowerTxtRecommendFragment extends BaseFragment {
    private View mView;
    private RecyclerView recyclerView;
    private TextView titleView;
    private View headView;
    private TextView liveCountView;
    private View moreView;
    private LiveRoomAdapter adapter;
    /**
     * Package-private so the owner and TxtRecommendClickListener can reach it. onCreateView reads
     * getMaxItemCount from it, so it must be set before the view is created.
     */
    Callback callback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.item_follow_txt_recommend_list, container, false);
        // For example, with a 1080 px wide screen and dp2px(20) giving 60, width is 1020 and
        // imgItemHeight below is 1020 * 9 / 16 = 573 with integer division.
        final int width = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20.0F);

        recyclerView = (RecyclerView) mView.findViewById(R.id.rv_list);
        titleView = (TextView) mView.findViewById(R.id.tv_title);
        final GridLayoutManager manager = new GridLayoutManager(getHostActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // An index of -1 appends this decoration after any existing ones. Its spacing is sized
        // from the two grid columns.
        recyclerView.addItemDecoration(new GameStudioAdapter.SpaceItemDecoration(manager.getSpanCount()), -1);

        final int imgItemHeight = width * 9 / 16;
        final int coverHeight = DisplayUtil.dp2px(500.0F);
        final int screen = DisplayUtil.getScreenHeight();
        adapter = new LiveRoomAdapter(getActivity(), imgItemHeight, coverHeight, screen, callback.getMaxItemCount());
        adapter.listener = new LiveRoomAdapter.LiveRoomListener() {
            @Override
            public final void onRoomClick(final GameLiveRoomItem roomItem) {
                StatisticsAgent.getInstance().onEvent("02010102");
                if (roomItem != null) {
                    // An entry is recorded only for rooms with status 1 or with iIsLiveVideo 0,
                    // but every non-null room is opened. The room ID is narrowed to int for the
                    // counter.
                    if (roomItem.iStatus == 1 || roomItem.iIsLiveVideo == 0) {
                        HotCountManager.getInstance().recordEnter((int) roomItem.iRoomID);
                    }
                    LiveNavigator.openLiveRoomItem((BaseActivity) getHostActivity(), roomItem);
                }
            }

            @Override
            public final void onAvatarClick(final String pcUserName) {
                ProfileNavigator.openProfile(getActivity(), pcUserName);
            }
        };

        recyclerView.setAdapter(adapter);
        liveCountView = (TextView) mView.findViewById(R.id.tv_live_count);
        moreView = mView.findViewById(R.id.iv_more);

        headView = mView.findViewById(R.id.ll_headmain);
        headView.setOnClickListener(new TxtRecommendClickListener(this));
        // The header starts hidden and not clickable until refresh() asks the Callback for its
        // visibility.
        updateHeader(false);
        titleView.setText(getResources().getString(R.string.sc_follow_txt_recommend));
        return mView;
    }


    private void updateHeader(boolean visible) {
        // The count slot is filled with a fixed string resource, not a number.
        updateHeaderView(visible, getString(R.string.store_txt_goldrush_change));
    }

    private void updateHeaderView(boolean visible, String count) {
        // When hidden, the text is blanked, the count and more icon are removed from layout and
        // the header stops taking clicks.
        liveCountView.setText((visible && count != null) ? count : "");
        liveCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
        headView.setClickable(visible);
    }

    /**
     * This needs onCreateView to have run, since adapter and header views are created there. A
     * null or empty list leaves the grid cleared.
     */
    public final void refresh() {
        adapter.clear();
        updateHeader(callback.isHeaderVisible());
        List<GameLiveRoomItem> list = callback.getRoomList();
        if (list != null && list.size() > 0) {
            adapter.setItems(list);
        }
    }


    public static interface Callback {
        public List<GameLiveRoomItem> getRoomList();

        public void onMoreClick();

        public boolean isHeaderVisible();

        public int getMaxItemCount();
    }
}
