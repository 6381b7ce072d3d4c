/*
 * Lets the user pick a game from a pull-to-refresh list, optionally narrowed by a typed keyword,
 * and returns the picked game's id, name, thumbnail and screen value to the caller as the activity
 * result. Requests go out through getPresenter() cast to GameSelectView (search, hide list, clear
 * search, load more), and the loaded lists come back through the GameSelectListener methods, which
 * fill gameAdapter and end the load-more state via setLoading. Typing is debounced through the
 * shared mHandler and searchRunnable, so only the keyword left in the field after a pause reaches
 * the presenter. Filtered results are dropped when the field no longer holds the keyword they were
 * searched for.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.model.SelectGameBean;
import com.syvitia.app.live.ui.golive.adapter.SelectGameAdapter;
import com.syvitia.app.live.ui.golive.model.GameSelectView;
import com.syvitia.app.live.ui.golive.presenter.GameSelectPresenter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class GoLiveSelectGameActivity extends BaseActivity implements View.OnClickListener,
        GameSelectView.GameSelectListener {
    private EditText searchInput;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    private PullRefreshHelper pullHelper;
    TextView emptyTip;
    SelectGameAdapter gameAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private SpanSizeAdapter wrapAdapter;
    private ImageView coverView;

    Handler mHandler = new Handler();
    /**
     * Debounced search step. It reads the field when it runs instead of capturing text when it was
     * posted, so it always uses the latest input. An empty keyword only updates the adapter's
     * keyword and sends no request.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            final String keyword = searchInput.getText().toString().trim();
            // The adapter's keyword is set before the empty check, so the adapter also sees a
            // cleared keyword.
            gameAdapter.keyword = keyword;
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            ((GameSelectView)getPresenter()).setGameName(keyword);
        }
    };

    /**
     * Opens this screen for a result with request code 102, passing the same value in the
     * "StarSource" extra. The caller gets the picked game's extras in its onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GoLiveSelectGameActivity.class);
        intent.putExtra("StarSource", 102);
        activity.startActivityForResult(intent, 102);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golive_select_game);
        setPresenterVisible(false);
        this.refreshLayout = findViewById(R.id.pull_fl);

        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.group_creategroup_title_chgame);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelButton = findViewById(R.id.tv_search_cancel);
        emptyTip = findViewById(R.id.tv_search_null_tip);
        searchInput = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.lv_searchlist);
        coverView = findViewById(R.id.iv_cover);
        coverView.setVisibility(View.GONE);

        cancelButton.setOnClickListener(this);
        // Caps typed or pasted input at 40 characters, which also bounds the keyword sent to the
        // presenter.
        searchInput.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(40)
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        gameAdapter = new SelectGameAdapter(this);
        gameAdapter.multiSelect = true;
        ((GameSelectView)getPresenter()).setSearchEnabled(false);
        recyclerView.setAdapter(gameAdapter);
        cancelButton.setVisibility(View.GONE);

        // The wrapper replaces gameAdapter as the RecyclerView's adapter set a few lines above.
        // Item data still lives in gameAdapter, which the click handler and the listener callbacks
        // use directly.
        wrapAdapter = new SpanSizeAdapter(gameAdapter);
        recyclerView.setAdapter(wrapAdapter);

        gameAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions at or past gameAdapter's item count are ignored, so items.get below
                // cannot throw.
                if (position >= gameAdapter.getItemCount()) {
                    return;
                }
                SelectGameBean bean = gameAdapter.items.get(position);
                Intent intent = new Intent();
                intent.putExtra("key_gameid", bean.pkgId);
                intent.putExtra("key_gamename", bean.displayName);
                intent.putExtra("key_gamethumb", bean.displayAvatar);
                intent.putExtra("key_screen",bean.screenModel);
                // The caller reads the choice under these four extra keys. Finishing right away
                // makes a tap a single-choice pick, even though multiSelect is set on the adapter.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // Cancelling first makes each edit restart the wait. For example, typing "a" then
                // "b" within 800 ms leaves one pending search, which runs for "ab".
                mHandler.removeCallbacks(searchRunnable);

                final String keyword = e.toString().trim();
                gameAdapter.keyword = keyword;
                // Clearing the field hides the cancel button and the empty tip and asks the
                // presenter to hide the list. No search is scheduled, and the pending one was
                // already removed above.
                if (TextUtils.isEmpty(keyword)) {
                    cancelButton.setVisibility(View.GONE);
                    emptyTip.setVisibility(View.GONE);
                    ((GameSelectView)getPresenter()).hideGameList();
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(searchRunnable, 800L);
                }
            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAgent.getInstance().onEvent("05070102");
            }
        });

        this.refreshLayout.disableWhenHorizontalMove = true;
        pullHelper = new PullRefreshHelper(this.refreshLayout);
        // Pull-to-refresh clears the search through the presenter only when isLogined2() is true.
        // Otherwise no request is made and the load-more state is ended at once with false.
        pullHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                if (isLogined2()) {
                    ((GameSelectView)getPresenter()).clearGameSearch();
                } else {
                    setLoading(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                ((GameSelectView)getPresenter()).loadMoreGames();
            }
        }, gameAdapter);
        this.pullHelper.setLoadMoreEnabled(true);
        // Starting a refresh on open sends the first load through the same onRefreshBegin path as
        // a manual pull.
        this.refreshLayout.autoRefresh();
    }

    /**
     * A child screen that ends with result code 102 closes this screen too and passes the same
     * code up. The request code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 102) {
            setResult(102);
            finish();
        }
    }

    /**
     * Hot games are appended to the current items rather than replacing them. The load-more state
     * ends with the presenter's hasGameSelection() value.
     */
    @Override
    public final void onHotGamesLoaded(List<SelectGameBean> games) {
        setLoading(((GameSelectView)getPresenter()).hasGameSelection());
        gameAdapter.appendItems(games);
    }

    @Override
    public final void onRecentGamesLoaded(final List<SelectGameBean> games) {
        setLoading(((GameSelectView)getPresenter()).hasGameSelection());
        // Recent games are applied in a runnable posted to the RecyclerView, so the list update
        // runs after the current message. onGamesLoaded applies its list at once.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.setInterruptVertical(false);
                gameAdapter.setItems(games);
            }
        });
    }

    /**
     * The count argument is unused. The list is shown and the load-more state ends with false.
     */
    @Override
    public final void onGameSelected(int currentGamesCount) {
        refreshLayout.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    @Override
    public final void onGamesLoaded(List<SelectGameBean> gameCacheList) {
        setLoading(((GameSelectView)getPresenter()).hasGameSelection());
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setInterruptVertical(false);
        gameAdapter.setItems(gameCacheList);
    }

    @Override
    public final void onGamesFiltered(List<SelectGameBean> searchResult, String searchByWord) {
        final String word = searchInput.getText().toString().trim();
        // Guards against stale results. If the field holds "abc" when a result for "ab" arrives,
        // or the field is empty, the result is dropped and the loading state is left as it is.
        if (TextUtils.isEmpty(word) || !searchByWord.equals(word)) {
            return;
        }
        setLoading(false);
        // A null or empty result hides the whole list and shows the empty tip. A non-empty
        // result shows the list again and hides the tip.
        if (searchResult == null || searchResult.isEmpty()) {
            gameAdapter.clear();
            refreshLayout.setVisibility(View.GONE);
            emptyTip.setVisibility(View.VISIBLE);
        } else {
            emptyTip.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            gameAdapter.setItems(searchResult);
            // Search results set interrupt-vertical to true, while the other load callbacks set it
            // to false.
            refreshLayout.setInterruptVertical(true);
            // Returns to the top so a new result list starts at its first item instead of the old
            // scroll offset.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                // Setting empty text fires afterTextChanged, which hides the cancel button, the
                // tip and the list there.
                searchInput.setText("");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, with repeat count 0, finishes. No result is set here, so the
        // caller gets RESULT_CANCELED unless a result was set before. The method returns false in
        // every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN runs the keyboard check. Other events go to the window first and fall
        // back to onTouchEvent, without calling super.dispatchTouchEvent.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return this.onTouchEvent(ev);
        }
        View v = this.getCurrentFocus();
        boolean isTouchKeyboard = false;
        // A down event counts as outside when the focused view is an EditText and the point is not
        // strictly inside its window bounds. For a field at left 0 and width 300, a touch at x =
        // 300 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int top = l[1];
            int bottom = top + v.getHeight();
            int left = l[0];
            int right = left + v.getWidth();
            isTouchKeyboard = !(ev.getX() > (float) left && ev.getX() < (float) right &&
                    ev.getY() > (float) top && ev.getY() < (float) bottom);
        }

        // The keyboard is hidden on an outside touch. Focus is cleared only when the field is
        // empty, so a typed keyword keeps focus. Both paths still dispatch the event normally.
        if (isTouchKeyboard) {
            KeyboardUtils.hideSoftInput(v);
            if (!TextUtils.isEmpty(((EditText)v).getText())) {
                return super.dispatchTouchEvent(ev);
            }
            v.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The flag goes straight to loadMoreFinished. Callers pass hasGameSelection() after loads and
     * false after searches, selections and refreshes made while not logged in.
     */
    final void setLoading(boolean isEnd) {
        pullHelper.loadMoreFinished(isEnd);
    }

    /**
     * The presenter gets this activity, which implements GameSelectListener for the callbacks
     * above.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new GameSelectPresenter(this);
    }
}
