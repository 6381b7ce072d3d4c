/*
 * Daily ranking tab: maps rankType 0, 1 and 2 to codes 4, 7 and 1, any other value to 0, and shows
 * a fixed pull title without a refresh time.
 */
package com.syvitia.app.live.ui.ranking.item;

import com.pocketsocial.streamcraft.R;

public class RankingDailyFragment extends RankingBaseFragment {

    @Override
    protected int getRankCode() {
        if (rankType == 0) {
            return 4;

        } else if (rankType == 1) {
            return 7;

        } else if (rankType == 2) {
            return 1;

        }
        return 0;
    }

    @Override
    protected String getRefreshTitle() {
        if (getActivity() == null) {
            return "";
        }
        return getString(R.string.live_rank_txt_refresh1);
    }
}
