/*
 * Shows a horizontal strip of games inside the parent follow screen, titled by the type of its
 * first item. It owns a GameFollowPresenter for follow requests but reads its games from the
 * GameDataProvider the parent assigns before committing it. Through setRefreshable it tells the
 * parent whether to rebuild its list on return. A follow click shows progress and calls the
 * presenter, whose onFollowResult marks the matching item followed or shows the error text.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.follower.adapter.FollowGameAdapter;
import com.syvitia.android.gamelive.ui.follower.model.FollowGameBean;
import com.syvitia.android.gamelive.ui.follower.presenter.GameFollowPresenter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.core.model.LookLiveGameBean;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class FollowerGameFragment extends BaseFragment implements GameFollowPresenter.FollowActionListener {

    private View mView;
    private RecyclerView gameRecyclerView;
    private FollowGameAdapter gameAdapter;
    private TextView titleView;
    /**
     * Must be assigned before attach: showGames and both click handlers use it without a null
     * check.
     */
    GameDataProvider dataProvider;

    @Override
    public final LifecycleHandler createPresenter() {
        return new GameFollowPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.item_follow_game_list, container, false);
        gameAdapter = new FollowGameAdapter(getActivity());
        gameAdapter.listener = new FollowGameAdapter.GameListener() {
            @Override
            public void onGameClick(long gameId, String gameName, String icon, boolean isFollow) {
                // 点击空白游戏列表，无论关注状态，可以进行游戏搜索
                // 空白条目点击事件的统计  02 - 01 - 01
                if (!isFollow) {
                    StatisticsAgent.getInstance().onEvent("02010101");
                } else {
                    // 点击关注游戏列表，进入关注游戏搜索页面
                    StatisticsAgent.getInstance().onEvent("02010104");
                }
                // Raises the parent's reload flags so its list is rebuilt when it resumes after
                // the search page.
                dataProvider.setRefreshable(true);
                HotLiveSearchActivity.start(FollowerGameFragment.this.getActivity(), Long.valueOf(gameId), gameName, icon);
            }

            @Override
            public void onGameFollowClick(long gameId, String gameName, String icon, boolean isFollow, int followState) {
                // Without a login the click only shows a toast, and no request is sent.
                if (!isLogined3()) {
                    ToastUtil.showToastRes(R.string.common_txt_neterror);
                    return;
                }
                showProgressById(R.string.msg_waiting, true);
                // Lowers the parent's flags so its refreshes only redraw while the follow request
                // runs.
                dataProvider.setRefreshable(false);
                //点击灰色关注按钮 02 - 01 - 06
                StatisticsAgent.getInstance().onEvent("02010106");
                ((GameFollowPresenter) getPresenter()).onFollowChanged(gameId, gameName, icon, true);
            }
        };
        // The divider is optional in this layout and is hidden when present.
        View divide = mView.findViewById(R.id.v_divide);
        if (null != divide) {
            divide.setVisibility(View.GONE);
        }
        gameRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_game_list);
        titleView = (TextView) mView.findViewById(R.id.tv_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameRecyclerView.setLayoutManager(layoutManager);
        // 8dp right margin after each game; index -1 appends the decoration.
        gameRecyclerView.addItemDecoration(new MarginItemDecoration().setRightMargin(DisplayUtil.dp2px(8.0F)), -1);
        gameRecyclerView.setAdapter(gameAdapter);
        return mView;
    }
    /**
     * A null or empty list changes nothing and leaves the previous items and title. A type-1 first
     * item picks follow_txt_recentlyseen, and any other type picks the followed-games title.
     */
    public final void showGames() {
        final List<FollowGameBean> games = dataProvider.getGames();
        if (games != null && games.size() > 0) {
            if (games.get(0).type == 1) {
                titleView.setText(R.string.follow_txt_recentlyseen);
            } else {
                titleView.setText(R.string.me_game_titlet_attentiongame);
            }
            gameAdapter.setItems(games);
        }
    }


    //------------------ ACTION VIEW CALLBACK ------------------------------

    @Override
    public final void onFollowResult(int errorCode, long gameId) {
        // Progress is cleared on every result. With errorCode 0 the first type-1 item whose gameId
        // equals the given id is marked followed and redrawn; other codes show ErrorMessages text.
        // Each checked item's gameId must be non-null for the unboxing compare.
        showProgressMessage("", false);
        if (errorCode == 0) {
            for (FollowGameBean bean : gameAdapter.items) {
                if (bean.type != 1) {
                    continue;
                }
                LookLiveGameBean lookLiveGameBean = bean.lookLiveGameBean;
                if (lookLiveGameBean != null && lookLiveGameBean.gameId.longValue() == gameId) {
                    lookLiveGameBean.isFollow = true;
                    gameAdapter.notifyDataSetChanged();
                    break;
                }
            }
            return;
        }
        ToastUtil.showToast(ErrorMessages.errorMessage(errorCode));
    }

    /**
     * Implemented by the parent: getGames reads the presenter's game list, and setRefreshable sets
     * both parent reload flags to the given value.
     */
    public interface GameDataProvider {
        List<FollowGameBean> getGames();

        void setRefreshable(boolean enableRefresh);
    }
}
