/*
 * Weekly ranking tab: rankType 0, 1 and 2 become codes 5, 8 and 2, others 0, and the pull title
 * shows the week refresh time the presenter stored.
 */
package com.syvitia.app.live.ui.ranking.item;

import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.LivePrefs;
import com.pocketsocial.streamcraft.R;

public class RankingWeeklyFragment extends RankingBaseFragment {

    @Override
    protected int getRankCode() {
        if (rankType == 0) {
            return 5;

        } else if (rankType == 1) {
            return 8;

        } else if (rankType == 2) {
            return 2;

        }
        return 0;
    }

    @Override
    protected String getRefreshTitle() {
        if (getActivity() == null) {
            return "";
        }

        long nextrefresh = LivePrefs.getLongPref(getActivity(), "live_ranking_refresh_week_time", 0L);
        if (nextrefresh == 0) {
            return null;
        }

        // The stored value is multiplied by 1000.0 before formatting, so 1500 becomes 1,500,000, a
        // milliseconds count.
        return getString(R.string.live_rank_txt_refresh2, DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", (long) (nextrefresh * 1000.0)));
    }
}
