package com.syvitia.app.live.ui.search;

import com.syvitia.app.live.ui.search.adapter.SearchLangAdapter;
import com.syvitia.im.core.dao.model.SearchLangInfo;

/**
 * The type Hot live search item listener.
 */
final class HotLiveSearchItemListener implements SearchLangAdapter.OnLangClickListener {

    // Member variables ---------------------------------------------------------------------------

    private final HotLiveSearchActivity activity;

    // Constructors -------------------------------------------------------------------------------

    /**
     * Instantiates a new Hot live search item listener.
     *
     * @param hotLiveSearchActivity the hot live search activity
     */
    public HotLiveSearchItemListener(HotLiveSearchActivity hotLiveSearchActivity) {
        // Holds the activity so language item clicks from the adapter reach it.
        activity = hotLiveSearchActivity;
    }

    // SearchLangAdapter.OnLangClickListener ------------------------------------------------------

    @Override
    public final void onItemClick(SearchLangInfo item, int intent) {
        // Passes the item and its int argument through unchanged. The activity reads both.
        activity.onLangItemSelected(item, intent);
    }
}
