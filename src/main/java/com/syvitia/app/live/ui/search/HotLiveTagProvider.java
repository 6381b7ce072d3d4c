/*
 * Gives the channels tab the activity's current language code, or ALL_LANG_CODE when it is empty,
 * and the tag id from resolveTagId, both read at each call; the fragment's setHasMore calls go to
 * the activity's setFollow.
 */
package com.syvitia.app.live.ui.search;

import android.text.TextUtils;

import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.ui.search.tab.SearchHotLiveFragment;

final class HotLiveTagProvider implements SearchHotLiveFragment.TagProvider {
    final HotLiveSearchActivity activity;

    HotLiveTagProvider(HotLiveSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setHasMore(boolean hasMore) {
        this.activity.setFollow(hasMore);
    }

    @Override
    public final String getTagKey() {
        return TextUtils.isEmpty(this.activity.langCode) ? LiveApi.ALL_LANG_CODE : this.activity.langCode;
    }

    @Override
    public final long getTagId() {
        return this.activity.resolveTagId();
    }
}
