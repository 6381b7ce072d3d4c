/*
 * Screen modes; EXPAND lists one conversation's matches.
 */
package com.syvitia.app.bundle.chat.ui.setting.search;

public enum LocalSearchType {
    SEARCH_CHAT_LOG,
    SEARCH_CHAT_LOG_FORSET,
    SEARCH_CHAT_LOG_EXPAND;
}
