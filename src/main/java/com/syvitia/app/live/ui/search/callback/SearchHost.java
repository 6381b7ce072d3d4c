package com.syvitia.app.live.ui.search.callback;

/**
 * Maps a position to an index and reports how many pages there are.
 */
public interface SearchHost {
    int resolveIndex(int position);
    int getPageCount();
}
