/*
 * Hosts a SearchHotVideoFragment in a titled screen. start() packs a game id, load type, language
 * and data type into the Intent. onCreate reads them back, picks the title from the load type, and
 * forwards the same keys and values to the fragment as its arguments.
 */
package com.syvitia.app.live.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.ui.search.tab.SearchHotVideoFragment;
import com.pocketsocial.streamcraft.R;

public class HotLiveVideoMoreSearchActivity extends BaseActivity {
    private SearchHotVideoFragment searchFragment;
    private long gameId;
    private int loadType;
    private String searchLang;
    private long dataType;
    /**
     * These keys are used both for the Intent extras and for the fragment's argument Bundle.
     */
    public static String EXTRA_GAME_ID = "key_game_id";
    public static String EXTRA_LOAD_TYPE = "key_loadtype";
    public static String EXTRA_SEARCH_LANG = "key_searchlang";
    public static String EXTRA_DATA_TYPE = "key_data_type";

    public static void start(Context context, Long gameId, int video_type, String lang, long dataType) {
        Intent intent = new Intent(context, HotLiveVideoMoreSearchActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_LOAD_TYPE, video_type);
        intent.putExtra(EXTRA_SEARCH_LANG, lang);
        intent.putExtra(EXTRA_DATA_TYPE, dataType);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_search_more);

        // Missing extras read back as 0 for the numbers and null for the language.
        gameId = getIntent().getLongExtra(EXTRA_GAME_ID, 0);
        loadType = getIntent().getIntExtra(EXTRA_LOAD_TYPE, 0);
        searchLang = getIntent().getStringExtra(EXTRA_SEARCH_LANG);
        dataType = getIntent().getLongExtra(EXTRA_DATA_TYPE, 0);

        titleBar.setBackClickFinish(this);
        // The history title is used only when loadType equals LiveApi.VIDEO_TYPE_HISTORY; every
        // other type gets the upload-video title.
        if (loadType == LiveApi.VIDEO_TYPE_HISTORY) {
            titleBar.setTitle(getString(R.string.profile_welive_txt_history));
        } else {
            titleBar.setTitle(getString(R.string.live_list_txt_uploadvideo));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        searchFragment = new SearchHotVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(HotLiveVideoMoreSearchActivity.EXTRA_GAME_ID, gameId);
        bundle.putInt(HotLiveVideoMoreSearchActivity.EXTRA_LOAD_TYPE, loadType);
        bundle.putString(HotLiveVideoMoreSearchActivity.EXTRA_SEARCH_LANG, searchLang);
        bundle.putLong(EXTRA_DATA_TYPE, dataType);
        searchFragment.setArguments(bundle);
        // replace puts the fragment in fl_search_more, tagged with its class name.
        // commitAllowingStateLoss does not throw if the activity state was already saved. Each
        // onCreate, including after recreation, installs a fresh fragment.
        transaction.replace(R.id.fl_search_more, searchFragment, SearchHotVideoFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

}
