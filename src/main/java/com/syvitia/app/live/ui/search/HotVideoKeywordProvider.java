/*
 * Gives the video tab the activity's current language code as its keyword, or ALL_LANG_CODE when
 * empty, and the tag id from resolveTagId, reading both at every call rather than caching them.
 */
package com.syvitia.app.live.ui.search;

import android.text.TextUtils;

import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.ui.search.tab.SearchHotVideoFragment;

final class HotVideoKeywordProvider implements SearchHotVideoFragment.KeywordProvider {
    final HotLiveSearchActivity activity;

    HotVideoKeywordProvider(HotLiveSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getKeyword() {
        return TextUtils.isEmpty(this.activity.langCode) ? LiveApi.ALL_LANG_CODE : this.activity.langCode;
    }

    @Override
    public final long getTagId() {
        return this.activity.resolveTagId();
    }
}
