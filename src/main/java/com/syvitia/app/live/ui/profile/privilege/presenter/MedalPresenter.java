/*
 * Runs the server calls behind the medal and goods screens and reports each outcome to the single
 * MedalView.Callback given at construction. Each request method builds a RequestCallback over the
 * lifecycle delegate helper and sends the request through FanMedalModule or ApiManager; deliver
 * treats code 0 with a non-null response as success. Goods paging and medal paging share the one
 * nextSkip offset: a refresh sends 0, a later page sends the stored value, and each successful
 * load overwrites it. Medal removal and selection also update the in-use medal kept by
 * FanMedalModule.
 */
package com.syvitia.app.live.ui.profile.privilege.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.FanMedalInfo;
import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.request.UseMyGoodsReq;
import com.syvitia.android.aidlbean.response.GetMyFanClubMedalInfoResp;
import com.syvitia.android.aidlbean.response.GetMyGoodsResp;
import com.syvitia.android.aidlbean.response.GetMyMedalListResp;
import com.syvitia.android.aidlbean.response.OpMyMedalResp;
import com.syvitia.android.aidlbean.response.SetMyFanClubMedalInfoResp;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.FanMedalModule;
import com.syvitia.app.live.core.api2.UseGoodsCallback;
import com.syvitia.app.live.ui.profile.privilege.model.FansMedalInfoWrap;
import com.syvitia.app.live.ui.profile.privilege.model.GoodsInfoWrap;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 展示勋章或者道具的 Presenter.
 */
public final class MedalPresenter extends BaseLifecycleHandler implements MedalView {

    /**当前的callback*/
    MedalView.Callback callback;
    /**服务器交互参数，下次偏移的起始位置*/
    long nextSkip = 0;

    public MedalPresenter(MedalView.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadGoods(final int goodsType, final boolean refresh) {
        LiveModule.getInstance().getFanMedalModule();
        //偏移值
        final long skip = refresh ? 0 : nextSkip;

        RequestCallback requestCallback = new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object callData) {
                // On success, a server iNextSkip of 0 means there are no more pages. The goods
                // type goes into the callback's resultStatus slot and refresh into clearWhenSucc.
                // The callback runs before nextSkip is stored, so code inside it still sees the
                // previous offset.
                GetMyGoodsResp resp = (GetMyGoodsResp) callData;

                // A failure reports hasMoreData as true and leaves nextSkip alone, so the next
                // non-refresh call asks for the same page again.
                if (code == 0 && resp != null) {
                    //返回的商品信息列表
                    ArrayList<GoodsInfo> list = resp.ptGoodsList != null ? new ArrayList<GoodsInfo>(Arrays.asList(resp.ptGoodsList)) : null;
                    //构造成显示列表实体
                    List wraps = buildGoodsList(list, refresh, goodsType, resp.pcUsingGoodsRecordId);
                    //是否还有更多数据
                    boolean hasMoreData = resp.iNextSkip != 0;
                    //回调到ui
                    callback.onGoodsLoaded(true, wraps, goodsType, refresh, hasMoreData);
                    //保存下次偏移的位置
                    nextSkip = resp.iNextSkip;
                } else {
                    //回调到ui
                    callback.onGoodsLoaded(false, null, goodsType, refresh, true);
                }
            }
        };

        // skip was fixed when this call was made, so a later change to nextSkip does not alter
        // this request.
        FanMedalModule.requestMyGoods(skip, goodsType, 0, new SimpleApiCallback(requestCallback));
    }

    @Override
    public final void useGoods(final GoodsInfo info) {
        FanMedalModule medalModule = LiveModule.getInstance().getFanMedalModule();
        RequestCallback requestCallback = new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object callData) {
                // Passes the raw result code on, so the callback decides what each nonzero code
                // means.
                callback.onGoodsUsed(code, info);
            }
        };
        // A null info sends nothing and never calls onGoodsUsed, so the caller gets no reply in
        // that case.
        if (info != null) {
            //调用使用商品接口
            UseMyGoodsReq req = new UseMyGoodsReq();
            req.iGoodsId = info.iGoodsId;
            req.iGoodsType = info.iGoodsType;
            req.pcRecordId = info.pcRecordId;
            ApiManager.getInstance().callApi(NetCmd.MM_UseMyGoods, req, new UseGoodsCallback(medalModule, requestCallback, info));
        }
    }

    @Override
    public final void loadMedals(final boolean refresh) {
        LiveModule.getInstance().getFanMedalModule();
        // Reads the same nextSkip that loadGoods writes, so unless refresh resets it to 0, the
        // offset used is the one left by whichever list loaded last.
        final long skip = refresh ? 0 : nextSkip;

        RequestCallback requestCallback = new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object callData) {
                GetMyMedalListResp resp = (GetMyMedalListResp) callData;

                // A null or empty ptList still counts as success but hands the callback a null
                // list. The total comes from iCount; a failure reports a total of 0 with
                // hasMoreData true.
                if (code == 0 && resp != null) {
                    List<FansMedalInfoWrap> list = null;
                    //勋章数据列表
                    List<FanMedalInfo> infos = resp.ptList != null ? Arrays.asList(resp.ptList) : null;

                    if (infos != null && !infos.isEmpty()) {
                        list = new ArrayList<>();
                        //界面显示包装类型
                        for (FanMedalInfo info : infos) {
                            FansMedalInfoWrap wrap = new FansMedalInfoWrap();
                            wrap.fanMedalInfo = info;
                            list.add(wrap);
                        }
                    }
                    //回调到ui
                    callback.onMedalsLoaded(true, list, refresh, resp.iNextSkip != 0, resp.iCount);
                    //保存下次偏移值
                    nextSkip = resp.iNextSkip;
                } else {
                    callback.onMedalsLoaded(false, null, refresh, true, 0);
                }
            }
        };
        FanMedalModule.requestMyMedalList(skip, new SimpleApiCallback(requestCallback));
    }

    @Override
    public final void removeMedals(final List<FansMedalInfoWrap> medals) {
        // A null or empty list returns at once, with no request and no onMedalsRemoved call.
        if (medals == null || medals.isEmpty()) {
            //删除列表为空，直接返回
            return;
        }

        //调用操作勋章接口[删除]
        long[] medalIds = new long[medals.size()];

        for (int i = 0; i < medals.size(); i++) {
            // Every wrap must carry a non-null fanMedalInfo, and the ids keep list order. Example:
            // wraps for medals 11 and 42 give {11, 42}.
            medalIds[i] = medals.get(i).fanMedalInfo.iMedalId;
        }
        LiveModule.getInstance().getFanMedalModule();
        // Operation 1 is the delete used here; selectMedal sends 0.
        FanMedalModule.operateMyMedal(medalIds, 1, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object callData) {
                OpMyMedalResp resp = (OpMyMedalResp) callData;
                if (code == 0 && resp != null) {
                    //删除选中的是否有在使用中的，则把在使用的标示置空
                    for (FansMedalInfoWrap info : medals) {
                        // Status 2 marks the medal in use, and one clear is enough, so the loop
                        // stops at the first match. The status is read from the wraps as loaded,
                        // not from the response.
                        if (info.fanMedalInfo.iMedalStatus == 2) {
                            //把当前正在使用的勋章置空
                            LiveModule.getInstance().getFanMedalModule().setInUseMedal(null);
                            break;
                        }
                    }

                    // The response count and id list go into the callback's reason and datas
                    // parameters.
                    callback.onMedalsRemoved(true, resp.iCount, resp.piMedalIdList);
                } else {
                    callback.onMedalsRemoved(false, 0, null);
                }
            }
        });
    }

    @Override
    public final void selectMedal(final FansMedalInfoWrap medal) {
        //调用操作勋章接口
        long[] medalIds = medal != null ? new long[] {medal.fanMedalInfo.iMedalId} : null;
        LiveModule.getInstance().getFanMedalModule();
        FanMedalModule.operateMyMedal(medalIds, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object callData) {
                OpMyMedalResp resp = (OpMyMedalResp) callData;

                // The callback runs before setInUseMedal, so code inside onMedalSelected that
                // reads the module's in-use medal still sees the old one.
                if (code == 0 && resp != null) {
                    //选中勋章成功，回调到ui
                    callback.onMedalSelected(true, resp.piMedalIdList);
                    //更新最新的选择的勋章
                    LiveModule.getInstance().getFanMedalModule().setInUseMedal(medal != null ? medal.fanMedalInfo : null);
                } else {
                    //选中勋章失败
                    callback.onMedalSelected(false, null);
                }
            }
        });
    }

    @Override
    public final void loadFanClubMedalInfo() {
        LiveModule.getInstance().getFanMedalModule();
        FanMedalModule.requestFanClubMedalInfo(new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object callData) {
                GetMyFanClubMedalInfoResp resp = (GetMyFanClubMedalInfoResp) callData;
                // The first callback argument is true only here, on code 0 with a response. On
                // failure, resp is passed as it is and may be null or a response with a nonzero
                // code.
                if (code == 0 && resp != null) {
                    //回调数据到ui
                    callback.onFanClubMedalInfo(true, resp);
                } else {
                    callback.onFanClubMedalInfo(false, resp);
                }
            }
        });
    }

    @Override
    public final void setFanClubMedalInfo(String pc_show_nick_name, long i_self_medal_level, String pc_self_medal_name, final boolean shouldShowResult) {
        LiveModule.getInstance().getFanMedalModule();
        FanMedalModule.setFanClubMedalInfo(pc_show_nick_name, i_self_medal_level, pc_self_medal_name, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object callData) {
                // There is no success check: the code and a possibly null response go straight to
                // the callback, with shouldShowResult echoed from the caller.
                SetMyFanClubMedalInfoResp resp = (SetMyFanClubMedalInfoResp) callData;
                //回调到ui
                callback.onFanClubMedalSet(code, resp, shouldShowResult);
            }
        });
    }

    @Override
    public final void refreshUserInfo() {
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        // Without a signed-in account, nothing is requested.
        if (account != null) {
            String name = account.getUserName();
            ModuleManager.getInstance().getContactManager().getProfile(name, false, null);
        }
    }

    @Override
    public final long getFollowedUserCount() {
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        if (account != null) {
            String name = account.getUserName();
            UserInfo info = ModuleManager.getInstance().getContactManager().getUserInfo(name);
            // Returns 0 when there is no account, no user info or no profile, so 0 can also mean
            // the count is not known.
            if (info != null && info.userProfile != null) {
                return info.userProfile.getIFollowedUserCount();
            }
        }
        return 0;
    }

    /**
     * 获取需要显示的商品对象列表.
     */
    private List buildGoodsList(List<GoodsInfo> list, boolean fromFirstPage, int goodsType, String usingGoodsRecordId) {
        // Returns null only for a later page with no goods. A first page always yields a list,
        // holding just the default entry when the server sent none.
        if (fromFirstPage || (list != null && !list.isEmpty())) {
            List<GoodsInfoWrap> wraps = new ArrayList<>();
            //当前时间
            long currentTime = System.currentTimeMillis();
            if (list != null) {
                for (GoodsInfo info : list) {
                    GoodsInfoWrap wrap = new GoodsInfoWrap();
                    //有效的剩余时间
                    wrap.timeRemain = info.iExpTime * 1000L - currentTime;
                    wrap.goodsInfo = info;
                    wraps.add(wrap);
                }
            }
            //如果是第一页，则需要在最前面增加一条默认的商品记录
            if (fromFirstPage) {
                GoodsInfo info = new GoodsInfo();
                info.iGoodsId = 0;
                info.iGoodsType  = goodsType;
                info.iValidateUnit = 4;
                info.pcTitle = getAppContext().getString(R.string.sc_privilege_txt_default);
                // iStatus is 2 when the server reports no goods record in use, and 1 otherwise.
                info.iStatus = TextUtils.isEmpty(usingGoodsRecordId) ? 2 : 1;

                //无限到期的
                GoodsInfoWrap wrap = new GoodsInfoWrap();
                wrap.goodsInfo = info;
                // Index 0 puts the default entry above the server's goods. Example: a refresh that
                // returns 3 goods yields 4 wraps, with the default first.
                wraps.add(0, wrap);
            }

            return wraps;
        }
        return null;
    }
}
