/*
 * Runs a three-tab search screen (channels, clip, video) for a game or tag, with a title bar that
 * can be scrolled away, a follow button and a popup filter for time range, game tag and language.
 * onCreate reads the launch extras, builds the pager, the dimming mask and the popup, then asks
 * the presenter for languages and tags. The SearchFilterView callbacks at the end fill the popup,
 * the title and the follow icon. Filter state lives in package-private fields that the three
 * provider classes read whenever a fragment queries them. Confirming the filter commits the
 * pending choices and refreshes each tab fragment that exists.
 */
package com.syvitia.app.live.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.GridSpacingDecoration;
import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.ad.PreloadRequest;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.app.live.ui.search.adapter.SearchLangAdapter;
import com.syvitia.app.live.ui.search.callback.SearchHost;
import com.syvitia.app.live.ui.search.page.SearchFilterView;
import com.syvitia.app.live.ui.search.presenter.SearchFilterPresenter;
import com.syvitia.app.live.ui.search.tab.LiveClipListAutoPlayFragment;
import com.syvitia.app.live.ui.search.tab.SearchClipLiveFragment;
import com.syvitia.app.live.ui.search.tab.SearchHotLiveFragment;
import com.syvitia.app.live.ui.search.tab.SearchHotVideoFragment;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.RequestSimpleListener;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class HotLiveSearchActivity extends BaseActivity implements View.OnClickListener, SearchHost, SearchFilterView.FilterListener {

    private RelativeLayout titleBarLayout;

    /**
     * Upper bound for how far resolveIndex may pull the title bar up.
     */
    private int titleBarHeight;
    private PressedImageButton followButton;
    PressedImageButton filterButton;
    OfficeTextView titleView;
    private HorizontalDrawable titleDrawable;
    /**
     * Bounds of the language icon drawn to the right of the title.
     */
    private static final int iconWidth = DisplayUtil.dp2px(13.0F);
    private static final int iconHeight = DisplayUtil.dp2px(9.0F);

    private long gameId;
    private String gameName;
    private String gameIcon;

    /**
     * Kind of id carried by gameId; it is compared with TAG_FILTER_NONE, TAG_FILTER_GAME and
     * TAG_FILTER_TAG to choose the follow button, the title text and whether game tags are shown.
     */
    private long dataType = LiveApi.TAG_FILTER_NONE;
    private boolean fromDiscovery;
    private boolean isFollow;
    private boolean fromHomeHotGame;

    private String[] strFilterDate;
    /**
     * Index shared by arrFilterDate and strFilterDate; it starts at the third entry (the recent24h
     * label), and a negative value means no time filter.
     */
    int screenPosFilterDate = 2;
    private List<LiveSearchMode> listFilterDate = new ArrayList<>();
    int[] arrFilterDate;
    /**
     * Index into listFilterGame of the chosen game tag, -1 when none; read by resolveTagId and
     * getTagName.
     */
    int screenPosFilterGame = -1;
    List<LiveSearchMode> listFilterGame = new ArrayList<>();
    /**
     * Shown page: 0 is channels, 1 is clip and 2 is video, in the order of getTabTitles.
     */
    int currentTabIndex;

    /**
     * An empty code means all languages: the providers send ALL_LANG_CODE and the title shows the
     * global label.
     */
    String langCode;
    private String langName;

    PopupWindow popupWindow;
    SearchLangAdapter langAdapter;
    /**
     * Set only when onLanguagesLoaded receives loadType false; onClick reloads languages once this
     * is two minutes old.
     */
    private long lastRefeshTime;
    TabPagerAdapter pagerAdapter;
    // dimming overlay shown behind the filter popup
    View maskView;

    /**
     * Null until the pager builds the page; set by getItem on first creation or by instantiateItem
     * when a fragment is restored.
     */
    SearchHotLiveFragment hotLiveFragment;
    SearchHotVideoFragment hotVideoFragment;
    SearchClipLiveFragment clipLiveFragment;

    @Override
    public final LifecycleHandler createPresenter() {
        return new SearchFilterPresenter(this);
    }

    /**
     * Plain game launch: dataType stays TAG_FILTER_NONE, so a positive gameId shows the follow
     * button.
     */
    public static void start(Context context, Long gameId, String gameName, String gameIcon) {
        Intent intent = new Intent(context, HotLiveSearchActivity.class);
        intent.putExtra("key_game_id", gameId);
        intent.putExtra("key_game_name", gameName);
        intent.putExtra("key_game_icon", gameIcon);
        context.startActivity(intent);
    }
    /**
     * The default language is used only when no source language is stored; the home hot game flag
     * is always written as true.
     */
    public static void startFromHomeHotGame(Context context, Long gameId, String gameName,
                                                   String gameIcon, String defLangCode,boolean isfromHomeHotgame) {
        Intent intent = new Intent(context, HotLiveSearchActivity.class);
        intent.putExtra("key_game_id", gameId);
        intent.putExtra("key_game_name", gameName);
        intent.putExtra("key_game_icon", gameIcon);
        intent.putExtra("key_def_search_lang", defLangCode);
        intent.putExtra("key_is_from_home_hot_game", true);
        context.startActivity(intent);
    }

    /**
     * Tag id from the launch, or gameId for a game-type launch; resolveTagId falls back to it when
     * no game tag is chosen.
     */
    long tagId;

    public static void startFromDiscovery(Context context, Long gameId, String gameName,
                                                   String gameIcon, long dataType, String defLangCode, boolean isfromDiscovery) {
        Intent intent = new Intent(context, HotLiveSearchActivity.class);
        intent.putExtra("key_game_id", gameId);
        intent.putExtra("key_game_name", gameName);
        intent.putExtra("key_game_icon", gameIcon);
        intent.putExtra("key_data_type", dataType);
        intent.putExtra("key_def_search_lang", defLangCode);
        intent.putExtra("key_is_from_discovery", isfromDiscovery);
        context.startActivity(intent);
    }
    /**
     * The tag key is stored as both game id and tag id, so onCreate takes the tagId > 0 branch.
     */
    public static void startWithTag(Context context, Long tagKey, String tagName, String tagIcon, long tagType) {
        Intent intent = new Intent(context, HotLiveSearchActivity.class);
        intent.putExtra("key_game_id", tagKey);
        intent.putExtra("key_tag_id", tagKey);
        intent.putExtra("key_game_name", tagName);
        intent.putExtra("key_game_icon", tagIcon);
        intent.putExtra("key_data_type", tagType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search_hot);

        // The two arrays run in parallel: entry i of arrFilterDate is the sort type sent for label
        // i of strFilterDate, and initPopupWindow builds the time tags from both.
        arrFilterDate = new int[]{LiveApi.SORT_TYPE_5, LiveApi.SORT_TYPE_4, LiveApi.SORT_TYPE_3, LiveApi.SORT_TYPE_2};
        strFilterDate = new String[]{
                getResources().getString(R.string.live_filter_txt_recent30d),
                getResources().getString(R.string.live_filter_txt_recent7d),
                getResources().getString(R.string.live_filter_txt_recent24h),
                getResources().getString(R.string.live_filter_txt_recent1h)
        };

        Intent intent = getIntent();
        gameId = intent.getLongExtra("key_game_id", 0);
        gameName = intent.getStringExtra("key_game_name");
        gameIcon = intent.getStringExtra("key_game_icon");
        dataType = intent.getLongExtra("key_data_type", LiveApi.TAG_FILTER_NONE);
        tagId = intent.getLongExtra("key_tag_id", 0);
        String defLangCode = intent.getStringExtra("key_def_search_lang");
        fromDiscovery = intent.getBooleanExtra("key_is_from_discovery", false);
        fromHomeHotGame = intent.getBooleanExtra("key_is_from_home_hot_game", false);

        // A launch tag id overrides gameId, and a game-type launch reuses the game id as the tag
        // id; for example, startWithTag with key 42 gives gameId = tagId = 42.
        if (tagId > 0) {
            gameId = tagId;
        } else if (LiveApi.TAG_FILTER_GAME == dataType){
            tagId = gameId;
        }
        // Seeds onTagsLoaded so the launch tag is preselected once the tag list arrives.
        lastTagId = tagId;
        langCode = LanguageUtil2.getSourceLanguage();
        langName = SystemConfig.getInstance().getString(LanguageUtil2.buildLanguageKey("key_source_language_name_%1$d"), "");

        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);

        titleBarLayout = (RelativeLayout) findViewById(R.id.ic_title);
        followButton = (PressedImageButton) findViewById(R.id.iv_title_bar_follow_right);
        followButton.setOnClickListener(this);
        View followLayout = findViewById(R.id.title_bar_follow_right_btn);
        filterButton = (PressedImageButton) findViewById(R.id.iv_title_bar_filter_right);
        filterButton.setOnClickListener(this);
        findViewById(R.id.rl_title_bar_back).setOnClickListener(this);

        // With no game, the title falls back to the generic hot live label.
        if (gameId <= 0) {
            gameName = getResources().getString(R.string.welive_list_title_hotlive);
        }

        titleView = (OfficeTextView) findViewById(R.id.title_bar_title);

        titleView.setText(getTitleText());
        titleView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
        // A drawable with two slots; imageLoadListener later puts the language icon into slot 0.
        titleDrawable = new HorizontalDrawable(new Drawable[2], DisplayUtil.dp2px(5.0F), 2);

        // The launch default applies only when no source language is stored, so a stored choice
        // wins.
        if (TextUtils.isEmpty(langCode) && !TextUtils.isEmpty(defLangCode)) {
            langCode = defLangCode;
        }

        PagerSlidingTabStrip mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        IndexViewPager mViewPager = (IndexViewPager) findViewById(R.id.pager);

        getTabTitles();

        // Keeps all three pages alive, so switching tabs does not destroy the fragments held in
        // the fields.
        mViewPager.setOffscreenPageLimit(3);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When leaving the clip page, its adapter is released before currentTabIndex moves
                // on.
                if (currentTabIndex == 1 && clipLiveFragment != null) {
                    clipLiveFragment.releaseAdapter();
                }

                currentTabIndex = position;
                Fragment fragment = null;
                switch (position) {
                case 0:
                    fragment = hotLiveFragment;
                    break;

                case 2:
                    fragment = hotVideoFragment;
                    break;

                case 1:
                    fragment = clipLiveFragment;
                    break;
                }
                // Only LiveBaseSearchFragment pages are refreshed here, with false as the first
                // argument, whereas onFilterConfirm passes true.
                if (fragment instanceof LiveBaseSearchFragment) {
                    LiveBaseSearchFragment searchFragment = (LiveBaseSearchFragment) fragment;
                    searchFragment.refreshData(false, System.currentTimeMillis());
                    filterButton.setVisibility(View.VISIBLE);
                }
                // Reloads the language list for the new tab's type without reloading the tags.
                refreshForTab();
            }
        });
        mTabLayout.setViewPager(mViewPager);

        // Follow state is checked and the follow control shown only for a plain game launch with a
        // positive gameId.
        if (gameId > 0 && dataType == LiveApi.TAG_FILTER_NONE) {
            ((SearchFilterView)getPresenter()).checkFollowed(gameId);
            followLayout.setVisibility(View.VISIBLE);
        }
        // The mask is added to the decor view so its semi-transparent black covers the whole
        // window, title bar included; onClick shows it with the popup and onFilterDismiss hides
        // it.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        maskView = new View(this);
        maskView.setVisibility(View.GONE);
        maskView.setBackgroundColor(0x80000000);
        decorView.addView(maskView);

        initPopupWindow();

        // Queues an ad preload for the space id from LiveConfigCache before the lists load.
        List<PreloadRequest> preloadRequests = new ArrayList<>();
        preloadRequests.add(new PreloadRequest(1, LiveConfigCache.getAdSpaceIdType1()));
        AdManager.InstanceHolder.instance.preloadAds(this, preloadRequests);

        // The first load is for the channels tab and is the only call that also fetches the game
        // tags.
        loadSearchData(SearchFilterPresenter.TYPE_LIVE, true);
    }

    /**
     * A non-positive gameId is sent as 0; withTag is true only from onCreate, so tab switches
     * refresh the languages alone.
     */
    private void loadSearchData(long loadType, boolean withTag) {
        ((SearchFilterView) getPresenter()).loadLanguageList(gameId > 0 ? gameId : 0, langCode);

        ((SearchFilterView) getPresenter()).loadLanguages(loadType, gameId > 0 ? gameId : 0, langCode, dataType);

        if (withTag) {
            ((SearchFilterView) getPresenter()).loadTags();
        }
    }

    LiveHotSearchTagView hotTagView;

    /**
     * Builds the popup once: full width and 85% of the screen height (a 2000 px screen gives 1700
     * px), focusable, and closed by an outside touch.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(this);
        popupWindow.setOnDismissListener(new HotLiveSearchDismissListener(this));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        int screenHeight = DisplayUtil.getScreenHeight();
        popupWindow.setHeight((int) (screenHeight * 0.85));

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background)));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_hotlive_filter_search, null);

        hotTagView = (LiveHotSearchTagView) view.findViewById(R.id.live_search_tag);
        hotTagView.setTagClickText(getResources().getString(R.string.live_filter_txt_unabletag));
        TextView tvFilter = (TextView) view.findViewById(R.id.tv_filter);
        tvFilter.setOnClickListener(new HotLiveSearchClickListener(this));
        popupWindow.setContentView(view);

        // Runs once, so listFilterDate holds one time tag per sort type, with the sort type kept
        // as a string in gameTagId.
        for (int i = 0; i < arrFilterDate.length; i++) {
            LiveSearchMode searchMode = new LiveSearchMode();
            searchMode.setContent(strFilterDate[i]);
            searchMode.gameTagId = String.valueOf(arrFilterDate[i]);
            listFilterDate.add(searchMode);
        }
        hotTagView.setTimeTags(listFilterDate, screenPosFilterDate);

        // The language grid has three columns spaced 10 dp apart; a tap only highlights an item
        // until it is confirmed.
        langAdapter = new SearchLangAdapter(this, gameName);
        langAdapter.itemClickListener = new HotLiveSearchItemListener(this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_lang);
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DisplayUtil.dp2px(10.0F)));
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(langAdapter);
    }

    /**
     * The filter icon shows its empty variant only when neither a time nor a game tag is chosen.
     */
    void onFilterDismiss() {
        StatisticsAgent.getInstance().onEvent("06010208");
        if (screenPosFilterDate < 0 && screenPosFilterGame < 0) {
            filterButton.setImageResource(R.drawable.ic_search_filter_null);
        } else {
            filterButton.setImageResource(R.drawable.ic_search_filter);
        }
        maskView.setVisibility(View.GONE);
        // drop a language that was picked but not confirmed
        if (langAdapter.highlightIndex != -1) {
            langAdapter.highlightIndex = -1;
            langAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Commits the popup: the time and game positions are stored first, then any highlighted
     * language is applied and isSel moves from selectedIndex to it. The fields must be set before
     * the fragments refresh, because their providers read langCode and resolveTagId at that
     * moment.
     */
    void onFilterConfirm(View view) {
        StatisticsAgent.getInstance().onEvent("06010207");
        screenPosFilterDate = hotTagView.getiFitTimeSelected();
        screenPosFilterGame = hotTagView.getiGameTagSelected();
        int pendingPosition = langAdapter.highlightIndex;
        if (pendingPosition >= 0) {
            applyLanguage(langAdapter.items.get(pendingPosition));
            langAdapter.items.get(langAdapter.selectedIndex).isSel = false;
            langAdapter.items.get(pendingPosition).isSel = true;
            langAdapter.highlightIndex = -1;
            langAdapter.notifyDataSetChanged();
        }
        popupWindow.dismiss();
        if (hotLiveFragment != null) {
            hotLiveFragment.refreshData(true, System.currentTimeMillis());
        }
        if (clipLiveFragment != null) {
            clipLiveFragment.refreshData(true, System.currentTimeMillis());
        }
        if (hotVideoFragment != null) {
            hotVideoFragment.refreshData(true, System.currentTimeMillis());
        }
        // The title is rebuilt after the refresh because a new game tag changes getTagName's
        // result.
        titleView.setText(getTitleText());
    }

    /**
     * Records the tapped position as pending only; nothing applies until onFilterConfirm.
     */
    void onLangItemSelected(SearchLangInfo langInfo, int position) {
        langAdapter.highlightIndex = position;
        langAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the language in the fields and in LanguageUtil2, the store onCreate reads from,
     * updates the title, then fetches the icon asynchronously for imageLoadListener.
     */
    final void applyLanguage(SearchLangInfo langInfo) {
        langCode = langInfo.getPcLang();
        langName = langInfo.getPcLangName();
        LanguageUtil2.setSourceLanguage(langCode);
        LanguageUtil2.setSourceLanguageName(langName);
        titleView.setText(getTitleText());
        ImageShow.getInstance().downloadImageByBitmap(getApplicationContext(), langInfo.getPcLangIconUrl(), imageLoadListener);
    }

    /**
     * Does nothing once finished is set or there is no title view, so a late image does not touch
     * a closed screen.
     */
    private RequestSimpleListener imageLoadListener = new RequestSimpleListener() {
        @Override
        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
            if (!finished && titleView != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setBounds(0, 0, iconWidth, iconHeight);
                // Replaces slot 0 of the shared drawable and notifies it before attaching it again
                // as the right compound drawable.
                titleDrawable.getDrawables()[0] = bitmapDrawable;
                titleDrawable.notifyChanged();
                titleView.setCompoundDrawables(null, null, titleDrawable, null);
            }
            return false;
        }
    };

    /**
     * Formats welive_list_title_boundsymbol with the tag name and either the language name or,
     * when langCode is empty, the global label.
     */
    final String getTitleText() {
        if (TextUtils.isEmpty(langCode)) {
            return getResources().getString(R.string.welive_list_title_boundsymbol, getTagName(), getResources().getString(R.string.welive_list_title_global));
        }
        return getResources().getString(R.string.welive_list_title_boundsymbol, getTagName(), langName);
    }

    /**
     * For game-tag launches this uses the chosen tag's text; with no choice or an empty list, and
     * for every other launch, it uses gameName.
     */
    private String getTagName() {
        if (dataType == LiveApi.TAG_FILTER_GAME) {
            if (listFilterGame.size() > 0 && screenPosFilterGame >= 0) {
                return listFilterGame.get(screenPosFilterGame).getContent();
            }
        } else {
            return gameName;
        }
        return gameName;
    }

    /**
     * Tab 0 maps to TYPE_LIVE, tab 1 to TYPE_CLIP, and any other index to TYPE_VIDEO.
     */
    final void refreshForTab() {
        long filterType;
        if (currentTabIndex == 0) {
            filterType = SearchFilterPresenter.TYPE_LIVE;
        } else if (currentTabIndex == 1) {
            filterType = SearchFilterPresenter.TYPE_CLIP;
        } else {
            filterType = SearchFilterPresenter.TYPE_VIDEO;
        }
        loadSearchData(filterType, false);
    }

    /**
     * Last tag id resolved; onTagsLoaded uses it to reselect the same tag in a new list.
     */
    long lastTagId;

    /**
     * A chosen game tag wins over the launch tagId. For example, with gameTagId "7" at
     * screenPosFilterGame 1, this returns 7 and stores it in lastTagId.
     */
    long resolveTagId() {
        if (listFilterGame.size() > 0 && screenPosFilterGame >= 0) {
            lastTagId = ConvertUtil.toLong(listFilterGame.get(screenPosFilterGame).gameTagId);
            return lastTagId;
        }
        return tagId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_follow_right) {
            // Following needs a login; the waiting dialog stays up until onFollowError answers.
            if (isLogined2()) {
                showWaitingDialog(true);
                ((SearchFilterView)getPresenter()).followGame(gameId, gameName, gameIcon, isFollow);
            } else {
                ToastUtil.showToastRes(R.string.announcement_network_txt);
            }
        } else if (v.getId() == R.id.rl_title_bar_back) {
            finish();
        } else if (v.getId() == R.id.iv_title_bar_filter_right) {
            StatisticsAgent.getInstance().onEvent("06010206");
            // Passes the committed positions back to the tag view before the popup is shown.
            hotTagView.setTimeTags(screenPosFilterDate);
            hotTagView.setGameTags(screenPosFilterGame);

            maskView.setVisibility(View.VISIBLE);
            popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Integer minutes: 150000 ms elapsed gives 2 and reloads, while 119999 ms gives 1 and
            // does not; an empty grid always reloads.
            if (langAdapter.getItemCount() <= 0 || (System.currentTimeMillis() - lastRefeshTime) / (1000 * 60) >= 2) {
                refreshForTab();
            }
        }
    }

    public final String[] getTabTitles() {
        return new String[]{getString(R.string.live_list_title_channels), getString(R.string.live_profile_txt_clip), getString(R.string.my_collection_txt_video)};
    }

    public final void setFollow(boolean isFollow) {
        if (isFollow) {
            this.isFollow = true;
            followButton.setImageResource(R.drawable.ic_live_profile_followed);
        } else {
            this.isFollow = false;
            followButton.setImageResource(R.drawable.ic_live_profile_follow);
        }
    }

    /**
     * Creates each page fragment once, links it to this activity as its scrollHelper and to a
     * provider that reads the live filter state, and hands it the launch values as arguments; only
     * the channels page gets the home hot game flag.
     */
    public final class TabPagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles;

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getTabTitles();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public final int getCount() {
            return titles.length;
        }

        @Override
        public final Fragment getItem(int item) {
            Fragment result = null;
            switch (item) {
            case 0:
                if (hotLiveFragment == null) {
                    hotLiveFragment = new SearchHotLiveFragment();
                    if (hotLiveFragment != null) {
                        hotLiveFragment.scrollHelper = HotLiveSearchActivity.this;
                        hotLiveFragment.tagProvider = new HotLiveTagProvider(HotLiveSearchActivity.this);
                        // Arguments are attached only if the fragment has none yet.
                        if (hotLiveFragment.getArguments() == null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_game_id", gameId);
                            bundle.putString("key_game_name", gameName);
                            bundle.putLong("key_data_type", dataType);
                            bundle.putBoolean("key_is_from_discovery", fromDiscovery);
                            bundle.putBoolean("key_is_from_home_hot_game",fromHomeHotGame);
                            hotLiveFragment.setArguments(bundle);
                        }
                    }
                }
                result = hotLiveFragment;
                break;

            case 1:
                if (clipLiveFragment == null) {
                    clipLiveFragment = new SearchClipLiveFragment();
                    if (clipLiveFragment != null) {
                        clipLiveFragment.scrollHelper = HotLiveSearchActivity.this;
                        clipLiveFragment.tagProvider = new HotClipTagProvider(HotLiveSearchActivity.this);
                        if (clipLiveFragment.getArguments() == null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_game_id", gameId);
                            bundle.putString("key_game_name", gameName);
                            bundle.putLong("key_data_type", dataType);
                            bundle.putBoolean("key_is_from_discovery", fromDiscovery);
                            clipLiveFragment.setArguments(bundle);
                        }
                    }
                }
                result = clipLiveFragment;
                break;

            case 2:
                if (hotVideoFragment == null) {
                    hotVideoFragment = new SearchHotVideoFragment();
                    if (hotVideoFragment != null) {
                        hotVideoFragment.scrollHelper = HotLiveSearchActivity.this;
                        hotVideoFragment.listener = new HotVideoKeywordProvider(HotLiveSearchActivity.this);
                        if (hotVideoFragment.getArguments() == null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_game_id", gameId);
                            bundle.putString("key_game_name", gameName);
                            bundle.putLong("key_data_type", dataType);
                            bundle.putBoolean("key_is_from_discovery", fromDiscovery);
                            hotVideoFragment.setArguments(bundle);
                        }
                    }
                }
                result = hotVideoFragment;
                break;

            default:
                break;
            }

            return result;
        }

        /**
         * On restore, FragmentStatePagerAdapter can return a fragment that the system rebuilt
         * without calling getItem, so the fields are pointed at the instance actually shown.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                switch (position) {
                case 0:
                    if (item instanceof SearchHotLiveFragment) {
                        hotLiveFragment = (SearchHotLiveFragment) item;
                    }
                    break;

                case 2:
                    if (item instanceof SearchHotVideoFragment) {
                        hotVideoFragment = (SearchHotVideoFragment) item;
                    }
                    break;

                case 1:
                    if (item instanceof SearchClipLiveFragment) {
                        clipLiveFragment = (SearchClipLiveFragment) item;
                    }
                    break;
                }
            }
            return item;
        }
    }

    /**
     * When the auto-play clip fragment is attached, it sees Back first: true lets the normal back
     * handling run, and false makes the activity swallow the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(LiveClipListAutoPlayFragment.fragmentTag);
            if (fragment instanceof LiveClipListAutoPlayFragment) {
                // call fragment onKeyPress
                if (((LiveClipListAutoPlayFragment) fragment).onKeyDown(keyCode, event)) {
                    return super.onKeyDown(keyCode, event);
                }
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clamps the offset to the range 0..titleBarHeight and hides that much of the title bar
     * through a negative top margin; with a 48 px bar, 60 gives 48, -5 gives 0 and 20 gives 20. It
     * returns the applied offset.
     */
    @Override
    public final int resolveIndex(int i) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
        int pos = i > titleBarHeight ? titleBarHeight : i;
        pos = pos < 0 ? 0 : pos;
        lp.topMargin = -pos;
        titleBarLayout.setLayoutParams(lp);
        return pos;
    }

    /**
     * Returns the raw top margin, which after resolveIndex lies between -titleBarHeight and 0.
     */
    @Override
    public final int getPageCount() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
        return lp.topMargin;
    }

    @Override
    public final void onFollowChecked(boolean followed) {
        setFollow(followed);
    }

    /**
     * An empty list keeps the previous tags. The tag whose id equals lastTagId is preselected, and
     * when none matches, screenPosFilterGame keeps its old value; tag-type launches do not show
     * game tags.
     */
    @Override
    public final void onTagsLoaded(List<LiveSearchMode> tags) {
        if (tags.size() > 0) {
            listFilterGame = tags;

            if (lastTagId > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    if (ConvertUtil.toLong(tags.get(i).gameTagId) == lastTagId) {
                        screenPosFilterGame = i;
                        break;
                    }
                }
            }
            if (dataType != LiveApi.TAG_FILTER_TAG) {
                hotTagView.setGameTags(listFilterGame, screenPosFilterGame, true);
            }
        }
    }

    /**
     * Replaces the grid items, then applies the suggested language only when none is set or it
     * matches the current code, so a different choice is not overwritten.
     */
    @Override
    public final void onLanguagesLoaded(List<SearchLangInfo> langList, boolean loadType, SearchLangInfo search) {
        if (!loadType) {
            lastRefeshTime = System.currentTimeMillis();
        }
        langAdapter.setItems(langList);
        String curLangCode = langCode;
        if (search != null && (TextUtils.isEmpty(curLangCode) || curLangCode.equals(search.getPcLang()))) {
            applyLanguage(search);
        }
    }

    /**
     * errCode 0 counts as success: the follow state flips and the toast and icon follow it; any
     * other code shows the mapped error text.
     */
    @Override
    public final void onFollowError(int errCode) {
        showWaitingDialog(false);
        if (errCode == 0) {
            isFollow = !isFollow;
            if (isFollow) {
                ToastUtil.showToastRes(R.string.me_game_txt_alattention);
                followButton.setImageResource(R.drawable.ic_live_profile_followed);
            } else {
                ToastUtil.showToastRes(R.string.me_game_txt_canceltis);
                followButton.setImageResource(R.drawable.ic_live_profile_follow);
            }
        } else {
            ToastUtil.showToast(ErrorMessages.errorMessage(errCode));
        }
    }
}
