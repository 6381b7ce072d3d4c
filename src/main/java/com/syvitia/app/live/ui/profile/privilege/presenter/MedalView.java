/*
 * Declares the presenter operations for the medal and goods screens, and the Callback through
 * which their asynchronous results come back. MedalPresenter implements the operations, and
 * EmptyMedalCallback gives an empty Callback.
 */
package com.syvitia.app.live.ui.profile.privilege.presenter;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.response.GetMyFanClubMedalInfoResp;
import com.syvitia.android.aidlbean.response.SetMyFanClubMedalInfoResp;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.ui.profile.privilege.model.FansMedalInfoWrap;
import com.syvitia.app.live.ui.profile.privilege.model.GoodsInfoWrap;

import java.util.List;

public interface MedalView extends LifecycleHandler {

    /**
     * When reload is true, loading starts from the first page; when false, it continues from the
     * stored offset.
     */
    void loadGoods(int goodsType, boolean reload);

    void useGoods(GoodsInfo goodsInfo);

    void loadMedals(boolean reload);

    void removeMedals(List<FansMedalInfoWrap> deleteSelectedMedals);

    void selectMedal(FansMedalInfoWrap wrap);

    void loadFanClubMedalInfo();

    void setFanClubMedalInfo(String pc_show_nick_name, long i_self_medal_level, String pc_self_medal_name, boolean shouldShowResult);

    void refreshUserInfo();

    long getFollowedUserCount();

    /**
     * Results arrive through these methods after each request completes; for the list methods, a
     * failed load brings a null list.
     */
    interface Callback {

        /**
         * MedalPresenter passes the goods type as resultStatus.
         */
        void onGoodsLoaded(boolean isSucceed, List<GoodsInfoWrap> wraps, long resultStatus, boolean clearWhenSucc, boolean hasMoreData);

        void onMedalsLoaded(boolean isSucceed, List<FansMedalInfoWrap> wraps, boolean clearWhenSucc, boolean hasMoreData, long total);

        void onMedalsRemoved(boolean succeed, long reason, long[] datas);

        void onMedalSelected(boolean succeed, long[] datas);

        void onFanClubMedalInfo(boolean failByRespNull, GetMyFanClubMedalInfoResp resp);

        void onFanClubMedalSet(int code, SetMyFanClubMedalInfoResp resp, boolean shouldShowResult);

        void onGoodsUsed(int code, GoodsInfo goods);
    }
}
