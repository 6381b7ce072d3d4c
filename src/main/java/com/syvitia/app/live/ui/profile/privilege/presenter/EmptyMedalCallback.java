/*
 * Implements every MedalView.Callback method with an empty body, so a caller can hand the
 * presenter this callback and override only the results it handles. Each result that is not
 * overridden is dropped.
 */
package com.syvitia.app.live.ui.profile.privilege.presenter;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.response.GetMyFanClubMedalInfoResp;
import com.syvitia.android.aidlbean.response.SetMyFanClubMedalInfoResp;
import com.syvitia.app.live.ui.profile.privilege.model.FansMedalInfoWrap;
import com.syvitia.app.live.ui.profile.privilege.model.GoodsInfoWrap;

import java.util.List;

/**
 * Has no fields, so an instance holds no state between calls.
 */
public class EmptyMedalCallback implements MedalView.Callback {

    @Override
    public void onMedalSelected(boolean succeed, long[] result) {

    }

    @Override
    public void onFanClubMedalInfo(boolean failByRespNull, GetMyFanClubMedalInfoResp resp) {

    }

    @Override
    public void onFanClubMedalSet(int code, SetMyFanClubMedalInfoResp resp, boolean shouldShowResult) {

    }

    @Override
    public void onMedalsRemoved(boolean succeed, long reason, long[] datas) {

    }

    @Override
    public void onMedalsLoaded(boolean isSucceed, List<FansMedalInfoWrap> wraps, boolean clearWhenSucc, boolean hasMoreData, long total) {

    }

    /**
     * MedalPresenter passes the goods type in resultStatus.
     */
    @Override
    public void onGoodsLoaded(boolean isSucceed, List<GoodsInfoWrap> wraps, long resultStatus, boolean clearWhenSucc, boolean hasMoreData) {

    }

    @Override
    public void onGoodsUsed(int code, GoodsInfo info) {

    }
}
