/*
 * Monthly ranking tab: rankType 0, 1 and 2 become codes 6, 9 and 3, others 0, and the pull title
 * shows the month refresh time stored by the presenter.
 */
package com.syvitia.app.live.ui.ranking.item;

import com.syvitia.app.live.core.util.DateUtil;
import com.syvitia.app.live.core.util.LivePrefs;
import com.pocketsocial.streamcraft.R;

public class RankingMonthlyFragment extends RankingBaseFragment {

    @Override
    protected int getRankCode() {
        if (rankType == 0) {
            return 6;

        } else if (rankType == 1) {
            return 9;

        } else if (rankType == 2) {
            return 3;

        }
        return 0;
    }

    @Override
    protected String getRefreshTitle() {
        if (getActivity() == null) {
            return "";
        }

        long nextrefresh = LivePrefs.getLongPref(getActivity(), "live_ranking_refresh_month_time", 0L);
        // 0 means no time is stored yet; returning null then leaves the header title unchanged.
        if (nextrefresh == 0) {
            return null;
        }

        return getString(R.string.live_rank_txt_refresh3, DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", (long) (nextrefresh * 1000.0)));
    }
}
