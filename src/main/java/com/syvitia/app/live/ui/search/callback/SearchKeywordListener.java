package com.syvitia.app.live.ui.search.callback;

/**
 * Receives search type changes and returns the current keyword when asked.
 */
public interface SearchKeywordListener {
    void onTypeChanged(int type);
    String getKeyword();
}
