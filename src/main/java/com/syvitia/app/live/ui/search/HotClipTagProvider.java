/*
 * Supplies the clip tab with the activity's current filter values, reading them at every call so a
 * refresh after the popup closes sees the latest choices.
 */
package com.syvitia.app.live.ui.search;

import android.text.TextUtils;

import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.ui.search.tab.SearchClipLiveFragment;

final class HotClipTagProvider implements SearchClipLiveFragment.ClipTagProvider {
    final HotLiveSearchActivity activity;

    HotClipTagProvider(HotLiveSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getTagName() {
        return TextUtils.isEmpty(this.activity.langCode) ? LiveApi.ALL_LANG_CODE : this.activity.langCode;
    }

    @Override
    public final int getTagType() {
        // A negative position means no time filter; otherwise it indexes the sort types built in
        // onCreate, so the default position 2 yields SORT_TYPE_3.
        return this.activity.screenPosFilterDate < 0 ? LiveApi.SORT_TYPE_DEFAULT : this.activity.arrFilterDate[this.activity.screenPosFilterDate];
    }

    @Override
    public final long getTagId() {
        return this.activity.resolveTagId();
    }
}
