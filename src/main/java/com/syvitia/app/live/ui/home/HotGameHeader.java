/*
 * Lazily builds and caches a horizontal RecyclerView strip of games that the owner adds as a list
 * header. A tap logs a statistics event and then opens a game-specific search screen for a
 * positive id, or the game list screen otherwise. A scroll listener tracks the horizontal
 * direction and calls the owner's DataSource2 when the strip comes to rest on its last item after
 * a forward swipe. The owner sets listener and fills the strip through the adapter field.
 */
package com.syvitia.app.live.ui.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.syvitia.app.live.ui.home.adapter.HotGameBannerAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;

import java.util.List;

public final class HotGameHeader {

    /**
     * Supplied by the owner: onLoadMore is called from the scroll listener below, and the owner
     * reads getGameList when filling the strip's adapter.
     */
    public interface DataSource2 {
        void onLoadMore();

        List<GameInfoEntity> getGameList();
    }

    RecyclerView recyclerView;
    HotGameBannerAdapter adapter;
    DataSource2 listener;

    /**
     * Only the first call builds the view; later calls return the same instance and ignore their
     * context, so the tap handler keeps using the first context.
     */
    RecyclerView getView(final Context context) {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            recyclerView.setHorizontalScrollBarEnabled(false);
            recyclerView.setVerticalScrollBarEnabled(false);
            adapter = new HotGameBannerAdapter(context);
            adapter.listener = new HotGameBannerAdapter.GameSelectListener() {
                @Override
                public void onGameSelected(long gameId, String gameName, String gameIcon) {
                    // Ids of 0 or below skip the search screen and open LiveGameActivity instead.
                    if (gameId > 0L) {
                        StatisticsAgent.getInstance().onEvent("01020300");
                        HotLiveSearchActivity.start(context, Long.valueOf(gameId), gameName, gameIcon);
                        return;
                    }
                    StatisticsAgent.getInstance().onEvent("01020301");
                    LiveGameActivity.start(context);
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // An 8 dp right margin separates adjacent game items.
            recyclerView.addItemDecoration(new MarginItemDecoration().setRightMargin(DisplayUtil.dp2px(8)));
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // true while the last scroll went towards the end of the list
                boolean scrolledForward = false;

                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                    // Load more fires only when the state becomes 0, findLastCompletelyVisibleItemPosition() equals the last index,
                    // and the last scroll step moved forward.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                            && scrolledForward && listener != null) {
                        listener.onLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    // Only a positive dx counts as forward; a zero-dx callback, such as the one
                    // after a layout pass, clears the flag.
                    if (dx > 0) {
                        scrolledForward = true;
                        return;
                    }
                    scrolledForward = false;
                }
            });
            SpanSizeAdapter wrapper = new SpanSizeAdapter(adapter);
            recyclerView.setAdapter(wrapper);
        }
        return recyclerView;
    }

    /**
     * Does nothing before getView has created the view.
     */
    public final void setVisibility(int visibility) {
        if (recyclerView != null) {
            recyclerView.setVisibility(visibility);
        }
    }
}
