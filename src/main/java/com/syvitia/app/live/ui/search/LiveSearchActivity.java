/*
 * Drives the live search screen: a search box with debounced suggestions, a home view of recent,
 * hot and game tags with a hot room list, and a five-tab result pager. Each edit reposts
 * searchRunnable 300 ms after the last change, which passes the typed text to the presenter; the
 * GameSearchListener methods below take the loaded suggestions, tags and rooms and update the
 * views. A keyword is committed by Enter, the keyboard search action, a suggestion or a tag.
 * Committing stores it in searchKey, saves it to history, swaps the home view for the result
 * layout and posts a LiveSearchEvent on the default EventBus. The tab fragments hold this activity
 * as their keyword source and read searchKey through getKeyword, while every presenter call goes
 * through getPresenter cast to GameSearchView.
 */
package com.syvitia.app.live.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.ClearEditText;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.app.live.eventbus.model.LiveSearchEvent;
import com.syvitia.app.live.ui.search.adapter.GameLiveRoomAdapter;
import com.syvitia.app.live.ui.search.adapter.SearchSuggestAdapter;
import com.syvitia.app.live.ui.search.callback.SearchKeywordListener;
import com.syvitia.app.live.ui.search.page.GameSearchView;
import com.syvitia.app.live.ui.search.presenter.GameSearchListener;
import com.syvitia.app.live.ui.search.presenter.SearchSuggestPresenter;
import com.syvitia.app.live.ui.search.tab.SearchAllFragment;
import com.syvitia.app.live.ui.search.tab.SearchGameFragment;
import com.syvitia.app.live.ui.search.tab.SearchLiveFragment;
import com.syvitia.app.live.ui.search.tab.SearchUserFragment;
import com.syvitia.app.live.ui.search.tab.SearchVideoFragment;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LiveSearchActivity extends BaseActivity
        implements GameSearchListener, SearchKeywordListener
{
    /**
     * Launches the screen with a plain explicit intent and no extras, so all state starts fresh in
     * onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search);
        findViewById(R.id.search_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveSearchActivity.this.finish();
            }
        });
        // resultView is the home content with tags and hot rooms, and searchResultLayout holds the
        // tab pager; each path that changes them shows one and hides the other.
        resultView = findViewById(R.id.view_result);
        searchResultLayout = findViewById(R.id.ll_search_rs);
        searchEditText = (ClearEditText) findViewById(R.id.cet_search_txt);
        searchEditText.setHint(R.string.gamelive_search_txt_inputtips);
        tagView = (LiveSearchTagView) findViewById(R.id.live_search_tag);

        randTitle = (TextView) findViewById(R.id.tv_randtitle);
        hotSearchRecycler = (RecyclerView) findViewById(R.id.recycle_hot_search);
        hotSearchRecycler.setLayoutManager(new LinearLayoutManager(this));
        hotSearchRecycler.setVerticalFadingEdgeEnabled(false);
        hotSearchRecycler.setNestedScrollingEnabled(false);
        hotSearchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ImageCache.applyScrollState(recyclerView, newState);
            }
        });
        hotSearchAdapter = new GameLiveRoomAdapter(this);
        // Tapping a hot room opens it directly through hotItemListener, without running a search.
        hotSearchAdapter.listener = hotItemListener;
        hotSearchRecycler.setAdapter(hotSearchAdapter);

        suggestLayout = (FrameLayout) findViewById(R.id.fl_suggest);
        suggestRecycler = (RecyclerView) findViewById(R.id.rv_suggest);
        suggestAdapter = new SearchSuggestAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        suggestRecycler.setLayoutManager(layoutManager);
        suggestRecycler.setAdapter(suggestAdapter);
        // Any scroll state change on the suggestion list, including the start of a drag, closes
        // the soft keyboard.
        suggestRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyboardUtils.hideSoftInput(searchEditText);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A suggestion click takes one of two paths: the user row, or a normal keyword that
        // commits a search.
        suggestAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // When hasUserItem is set, row 0 is the user entry from onSuggestionsLoaded; it
                // goes to the presenter as a live keyword with a waiting dialog shown, and
                // onGameRoomClicked is where this class hides that dialog. The overlay and text
                // box stay unchanged on this path.
                if (suggestAdapter.hasUserItem && position == 0) {
                    StatisticsAgent.getInstance().onEvent("05010205");
                    showWaitingDialog(true);
                    ((GameSearchView) getPresenter()).setLiveKeyword(suggestAdapter.items.get(position));
                }else {
                    // Cancel any pending suggestion request first, so a late debounce run cannot
                    // fetch suggestions for text that has just been committed.
                    handler.removeCallbacks(searchRunnable);
                    suggestLayout.setVisibility(View.GONE);
                    searchKey = suggestAdapter.items.get(position);
                    KeyboardUtils.hideSoftInput(getCurrentFocus());
                    // An empty suggestion skips the search, yet the text box is still set below.
                    if (!TextUtils.isEmpty(searchKey)) {
                        GameSearchView presenter = (GameSearchView) getPresenter();
                        presenter.saveSearchHistory(searchKey);
                        tagView.setRecentTags(presenter.getSearchModes(), false);
                        resultView.setVisibility(View.GONE);
                        searchResultLayout.setVisibility(View.VISIBLE);
                        LiveSearchEvent event = new LiveSearchEvent();
                        event.searchKey = searchKey;
                        EventBus.getDefault().post(event);
                    }
                    // Raise the flag before setText so the TextWatcher consumes it on the change
                    // this call causes and starts no suggestion request for the committed keyword;
                    // the flag is cleared after exactly one afterTextChanged.
                    ignoreTextChange = true;
                    searchEditText.setText(searchKey);
                    // Put the cursor after the last character, e.g. after 'abc' the selection
                    // index is 3.
                    searchEditText.setSelection(searchEditText.length());
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        viewPager = (IndexViewPager) findViewById(R.id.pager);
        // The limit equals the tab count, 5, so once created every tab fragment stays attached
        // while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(getTabTitles().length);
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 1 to 3 each log their own statistics event, while positions 0 and 4
                // share the last one.
                if (position == 1) {
                    StatisticsAgent.getInstance().onEvent("05010201");
                }else if (position == 2) {
                    StatisticsAgent.getInstance().onEvent("05010202");
                }else if (position == 3) {
                    StatisticsAgent.getInstance().onEvent("05010203");
                }else {
                    StatisticsAgent.getInstance().onEvent("05010204");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        pagerSlidingTabStrip.setTabPaddingLeftRight(DisplayUtil.dp2px(5.0F));
        // Tapping the overlay area around the suggestions dismisses it; the home view comes back
        // only when the box is empty, otherwise the visibility of the result layout is left as it
        // was.
        suggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(pendingKeyword)) {
                    resultView.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }
            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key down passes, so each Enter press commits once: cancel the debounce,
                // hide suggestions, trim pendingKeyword and search if anything remains. For
                // example '  abc ' searches 'abc', while '   ' trims to empty, posts no event and
                // only hides the keyboard. The key is consumed even when the box is empty.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    handler.removeCallbacks(searchRunnable);
                    suggestLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(pendingKeyword)) {
                        searchKey = pendingKeyword.trim();
                        if (!TextUtils.isEmpty(searchKey)) {
                            GameSearchView presenter = (GameSearchView) getPresenter();
                            presenter.saveSearchHistory(searchKey);
                            tagView.setRecentTags(presenter.getSearchModes(), false);
                            resultView.setVisibility(View.GONE);
                            searchResultLayout.setVisibility(View.VISIBLE);
                            LiveSearchEvent searchEvent = new LiveSearchEvent();
                            searchEvent.searchKey = searchKey;
                            EventBus.getDefault().post(searchEvent);
                        }
                        KeyboardUtils.hideSoftInput(v);
                    }
                    return true;
                }
                return false;
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same commit as the Enter key handler; returning true for IME_ACTION_SEARCH marks
                // the editor action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handler.removeCallbacks(searchRunnable);
                    suggestLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(pendingKeyword)) {
                        searchKey = pendingKeyword.trim();
                        if (!TextUtils.isEmpty(searchKey)) {
                            GameSearchView presenter = (GameSearchView) getPresenter();
                            presenter.saveSearchHistory(searchKey);
                            tagView.setRecentTags(presenter.getSearchModes(), false);
                            resultView.setVisibility(View.GONE);
                            searchResultLayout.setVisibility(View.VISIBLE);
                            LiveSearchEvent searchEvent = new LiveSearchEvent();
                            searchEvent.searchKey = searchKey;
                            EventBus.getDefault().post(searchEvent);
                        }
                        KeyboardUtils.hideSoftInput(v);
                    }
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by the activity itself does not trigger a new suggestion request
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                // Debounce: each edit cancels the previous post and reposts searchRunnable 300 ms
                // later, so typing 'a', 'ab', 'abc' within 300 ms requests suggestions once, for
                // 'abc'. Clearing the box skips the request and returns to the home view.
                handler.removeCallbacks(searchRunnable);
                pendingKeyword = s.toString();
                if (TextUtils.isEmpty(pendingKeyword)) {
                    suggestLayout.setVisibility(View.GONE);
                    resultView.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }else {
                    suggestLayout.setVisibility(View.VISIBLE);
                    handler.postDelayed(searchRunnable, 300);
                }
            }
        });
        // Tag clicks commit a search like a suggestion click, but also sync pendingKeyword so a
        // later Enter or search action repeats this tag's keyword.
        tagView.setOnViewClickListener(new LiveSearchTagView.OnTagClickListener() {
            @Override
            public void onTextTagClick(String name) {
                searchKey = name;
                if (!TextUtils.isEmpty(searchKey)) {
                    GameSearchView presenter = (GameSearchView) getPresenter();
                    presenter.saveSearchHistory(searchKey);
                    tagView.setRecentTags(presenter.getSearchModes(), false);
                    resultView.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    LiveSearchEvent event = new LiveSearchEvent();
                    event.searchKey = searchKey;
                    EventBus.getDefault().post(event);
                }
                ignoreTextChange = true;
                LiveSearchActivity.this.pendingKeyword = name;
                searchEditText.setText(name);
                searchEditText.setSelection(searchEditText.length());
            }

            // Clearing all recent tags sends search type 1 to the presenter and empties the recent
            // section of the tag view.
            @Override
            public void onClearAll() {
                ((GameSearchView) getPresenter()).setSearchType(1);
                tagView.setRecentTags(null, false);
            }

            @Override
            public void onGameTagClick(String tagName, String tagId) {
                StatisticsAgent.getInstance().onEvent("06010209");
                HotLiveSearchActivity.startWithTag(
                        LiveSearchActivity.this, ConvertUtil.toLong(tagId), tagName, "", LiveApi.TAG_FILTER_GAME);
            }
        });
        // Posted rather than called directly, so the keyboard is hidden on a later pass of the
        // main loop, after onCreate returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(searchEditText);
            }
        });
        // Initial fill of the home view: history and tag modes are requested from the presenter
        // before its recent tags are read into the tag view.
        GameSearchView presenter = (GameSearchView) getPresenter();
        presenter.showHistory();
        presenter.refreshModes();
        tagView.setRecentTags(presenter.getSearchModes(), false);
        ((GameSearchView) getPresenter()).showEmptyView();
    }

    /**
     * Builds the five tab titles; their order fixes the pager positions used by PageAdapter,
     * onPageSelected and onTypeChanged: 0 all, 1 live, 2 users, 3 game, 4 video.
     */
    public String[] getTabTitles() {
        return new String[] {
                getString(R.string.gamelive_app_txt_all),
                getString(R.string.gamelive_btn_live),
                getString(R.string.gamelive_search_txt_users),
                getString(R.string.profile_txt_game),
                getString(R.string.my_collection_txt_video)
        };
    }

    /**
     * Drops every queued callback, including a pending searchRunnable, so no suggestion request
     * runs while the activity finishes; a null token removes all of them.
     */
    @Override
    public void onFinish() {
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {

        }
        super.onFinish();
    }

    /**
     * Shows, as a toast, the message that ErrorMessages maps the code to.
     */
    @Override
    public void onGameSearchError(int errCode) {
        ToastUtil.showToast(ErrorMessages.errorMessage(errCode));
    }

    /**
     * An empty list hides the hot search section; otherwise the list becomes the hot tags.
     */
    @Override
    public void onSearchModesLoaded(List<LiveSearchMode> modes) {
        if (modes.size() > 0) {
            tagView.setHotTags(modes);
        }else {
            tagView.hideHotSearch();
        }
    }

    /**
     * Updates the recent and hot sections independently, each hidden when its list is empty and
     * filled otherwise, so 0 history and 3 hot modes hides recent and shows 3 hot tags.
     */
    @Override
    public void onModesUpdated(List<LiveSearchMode> hotModes, List<LiveSearchMode> historyModes) {
        if (historyModes.size() == 0) {
            tagView.hideRecentSearch();
        }else {
            tagView.setRecentTags(historyModes, false);
        }
        if (hotModes.size() == 0) {
            tagView.hideHotSearch();
        }else {
            tagView.setHotTags(hotModes);
        }
    }

    /**
     * Non-empty rooms show the hot room title and list, and also go to the all tab if it exists
     * yet; if not, PageAdapter.instantiateItem pulls them from hotSearchAdapter later. An empty
     * list only hides the title and list, and the adapter keeps its previous items.
     */
    @Override
    public void onGameRoomsLoaded(List<GameLiveRoomItem> rooms) {
        if (rooms.size() > 0) {
            if (allFragment != null) {
                allFragment.setLiveRoomList(rooms);
            }
            randTitle.setVisibility(View.VISIBLE);
            hotSearchRecycler.setVisibility(View.VISIBLE);
            hotSearchAdapter.setItems(rooms);
        }else {
            randTitle.setVisibility(View.GONE);
            hotSearchRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Fills or hides the game tag section by the same empty-list rule as the other sections.
     */
    @Override
    public void onModesLoaded(List<LiveSearchMode> modes) {
        if (modes.size() == 0) {
            tagView.hideGameSearch();
        }else {
            tagView.setGameTags(modes);
        }
    }

    /**
     * Stores what the click handler reads: hasUserItem marks row 0 as the user entry, and
     * searchKey is the keyword these suggestions belong to.
     */
    @Override
    public void onSuggestionsLoaded(boolean hasUserItem, String searchKey, List<String> suggestions) {
        suggestAdapter.hasUserItem = hasUserItem;
        suggestAdapter.searchKey = searchKey;
        suggestAdapter.notifyDataSetChanged();
        suggestAdapter.setItems(suggestions);
    }

    /**
     * The waiting dialog is hidden first in every case; only error code 0 opens the room, with its
     * id converted to int and its status passed along.
     */
    @Override
    public void onGameRoomClicked(int errorCode, GameLiveRoomItem room) {
        showWaitingDialog(false);
        if (errorCode == 0) {
            LiveNavigator.openLiveCenterWithTag(this, ConvertUtil.toInt(room.iRoomID),
                    room.pcAdminHeadImg, room.pcAdminNickName, room.pcRoomCover, room.iStatus);
        }
    }

    /**
     * Tab fragments cached by PageAdapter; each stays null until getItem or instantiateItem first
     * sets it.
     */
    private IndexViewPager viewPager;
    private SearchLiveFragment liveFragment;
    private SearchUserFragment userFragment;
    private SearchGameFragment gameFragment;
    private SearchVideoFragment videoFragment;
    private SearchAllFragment allFragment;

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private PageAdapter pagerAdapter;
    View resultView;
    View searchResultLayout;
    ClearEditText searchEditText;
    LiveSearchTagView tagView;

    FrameLayout suggestLayout;
    private RecyclerView suggestRecycler;

    private RecyclerView hotSearchRecycler;
    private TextView randTitle;
    private GameLiveRoomAdapter hotSearchAdapter;

    SearchSuggestAdapter suggestAdapter;

    /**
     * Set just before the activity writes the text box itself; afterTextChanged clears it and
     * skips that one change.
     */
    boolean ignoreTextChange;
    /**
     * Last committed keyword, returned by getKeyword; null until the first search, and separate
     * from the text still being typed.
     */
    String searchKey;
    /**
     * Raw text of the box from the last user edit; starts as an empty string so the isEmpty checks
     * hold before any typing.
     */
    String pendingKeyword = "";
    /**
     * Handler bound to the thread that creates the activity; it runs the debounce and the deferred
     * keyboard hide, and is emptied in onFinish and onDestroy.
     */
    Handler handler = new Handler();
    // Requests suggestions for the typed text once typing pauses
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the request once finished is set or no text is pending; otherwise it sends the
            // trimmed text, so ' abc ' becomes 'abc'.
            if (finished || TextUtils.isEmpty(pendingKeyword)) {
                return;
            }
            ((GameSearchView) getPresenter()).setGameKeyword(pendingKeyword.trim());
        }
    };

    /**
     * FragmentStatePagerAdapter over the five tabs, whose fragments are cached in the activity
     * fields so the activity's callbacks can reach them.
     */
    public  class PageAdapter extends FragmentStatePagerAdapter {
        private String[] titles;
        private FragmentManager fragmentManager;
        public PageAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
            // Titles are fixed once here, so the page count stays at the length of getTabTitles.
            titles = getTabTitles();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The instance returned may be one the adapter restored from saved state rather than
            // one built by getItem, so the field and the activity link are reassigned from
            // whatever instance is actually shown.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                switch (position) {
                    case 0:
                        if (object instanceof SearchAllFragment) {
                            allFragment = (SearchAllFragment) object;
                            allFragment.searchParams = LiveSearchActivity.this;
                            // Hands over hot rooms that onGameRoomsLoaded delivered before this
                            // fragment existed, since that callback only forwards them when
                            // allFragment is set.
                            if (hotSearchAdapter != null) {
                                List<GameLiveRoomItem> items = hotSearchAdapter.items;
                                if (items != null && items.size() > 0) {
                                    allFragment.setLiveRoomList(items);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (object instanceof SearchLiveFragment) {
                            liveFragment = (SearchLiveFragment) object;
                            liveFragment.searchParams = LiveSearchActivity.this;
                        }
                        break;
                    case 2:
                        if (object instanceof SearchUserFragment) {
                            userFragment = (SearchUserFragment) object;
                            userFragment.keywordSource = LiveSearchActivity.this;
                        }
                        break;
                    case 3:
                        if (object instanceof SearchGameFragment) {
                            gameFragment = (SearchGameFragment) object;
                            gameFragment.searchHost = LiveSearchActivity.this;
                        }
                        break;
                    // Default covers position 4, the video tab, since getCount returns 5.
                    default:
                        if (object instanceof SearchVideoFragment) {
                            videoFragment = (SearchVideoFragment) object;
                            videoFragment.keywordSource = LiveSearchActivity.this;
                        }
                        break;
                }
            }
            return object;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment for a position or creates it once; any position above 3
            // maps to the video tab.
            if (position == 0) {
                if (allFragment == null) {
                    allFragment = new SearchAllFragment();
                }
                return allFragment;
            }else if (position == 1) {
                if (liveFragment == null) {
                    liveFragment = new SearchLiveFragment();
                }
                return liveFragment;
            }else if (position == 2) {
                if (userFragment == null) {
                    userFragment = new SearchUserFragment();
                }
                return userFragment;
            }else if (position == 3) {
                if (gameFragment == null) {
                    gameFragment = new SearchGameFragment();
                }
                return gameFragment;
            }else {
                if (videoFragment == null) {
                    videoFragment = new SearchVideoFragment();
                }
                return videoFragment;
            }
        }
    }

    /**
     * Repeats the onFinish cleanup here, emptying the handler once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
        }
    }

    /**
     * Hot room clicks open the room by id, without the waiting dialog or error code used by
     * onGameRoomClicked.
     */
    GameLiveRoomAdapter.OnRoomClickListener hotItemListener = new GameLiveRoomAdapter.OnRoomClickListener() {
        @Override
        public void onRoomClick(GameLiveRoomItem room) {
            LiveNavigator.openLiveCenterById(LiveSearchActivity.this,
                    ConvertUtil.toInt(room.iRoomID), room.pcAdminHeadImg, room.pcAdminNickName, room.pcRoomCover);
        }
    };

    /**
     * The presenter created here is the object that every getPresenter call in this class casts to
     * GameSearchView.
     */
    @Override
    public LifecycleHandler createPresenter() {
        return new SearchSuggestPresenter(this);
    }

    /**
     * Returns the committed searchKey, not the text in the box, so tabs holding this activity see
     * a keyword only after a search is committed.
     */
    @Override
    public String getKeyword() {
        return searchKey;
    }

    /**
     * Moves the pager to tab index type in the order of getTabTitles, so 3 shows the game tab.
     */
    @Override
    public void onTypeChanged(int type) {
        viewPager.setCurrentItem(type);
    }
}
