/*
 * Settles a gift send once the server answers. On success it takes the server's remaining coin or
 * silver, releases the reservation for the units sent and updates free-gift counters. It also
 * counts the send in SystemConfig, handles a fan-club upgrade and the fan-club gift display, and
 * raises the profile's intimacy in the cached contributor list. On failure it shows an error,
 * hands back the reservation for the whole batch and routes some codes to their own view prompts.
 * It shares the preUseCoin and preUseSilver reservations on anchorInfo with showGiftEffect, which
 * raised them before the send.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.response.SendLiveGiftResp;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

import java.util.Collections;

class SendGiftCallback extends RequestCallback {
    final LiveBottomPresenter presenter;
    final Gifts gift;
    /**
     * Filled from onGiftSend's currentNum minus preNum; for example, 5 and 2 give 3.
     */
    final int freeCount;
    final long studioId;
    /**
     * Filled from onGiftSend's totalNum argument.
     */
    final int sentNum;
    /**
     * Filled from onGiftSend's currentNum. On failure this whole count is handed back.
     */
    final int totalNum;
    /**
     * Filled from onGiftSend's groupCount.
     */
    final int comboNum;
    /**
     * Filled from onGiftSend's preNum. On failure it goes back to the room's free-gift count.
     */
    final int prevNum;

    SendGiftCallback(LiveBottomPresenter presenter, CallbackRegistry c, Gifts gift, int freeCount, long studioId,
                     int sentNum, int totalNum, int comboNum, int prevNum) {
        super(c);
        this.presenter = presenter;
        this.gift = gift;
        this.freeCount = freeCount;
        this.studioId = studioId;
        this.sentNum = sentNum;
        this.totalNum = totalNum;
        this.comboNum = comboNum;
        this.prevNum = prevNum;
    }

    @Override
    public void deliver(int iCode, Object reslut) {
        SendLiveGiftResp resp = (SendLiveGiftResp) reslut;
        if (iCode == 0) {
            // The server's remaining amount replaces the local value. The reservation is released
            // for the units the server reports as sent; for example, silver 10 with iSendNums 3
            // releases 30.
            if (RoomHelper.hasSignFlag4(gift)) {
                presenter.anchorInfo.setDTotalSilver(resp.dLeftSilver);
                presenter.anchorInfo.preUseSilver -= ((double) (gift.silver * resp.iSendNums));
            } else {
                presenter.anchorInfo.setFBalance(resp.dLeftCoin);
                presenter.anchorInfo.preUseCoin -= (gift.coin * (double) resp.iSendNums);
            }
            if (presenter.view != null) {
                // The shown balances are the server figures minus whatever is still reserved for
                // sends not yet answered.
                presenter.view.updateBalance(NumberFormatUtil.formatDecimalTrim(presenter.anchorInfo.getFBalance() - presenter.anchorInfo.preUseCoin),
                        NumberFormatUtil.formatDecimalTrim(presenter.anchorInfo.getDTotalSilver() - presenter.anchorInfo.preUseSilver));
            }
            boolean isFreeGift = RoomHelper.isFreeGift(gift);
            if (isFreeGift) {
                EventRouter.track("gift_free", 1, null);
                // Free units the server did not count as successful are iSendNums minus
                // iSendSuccCount. Up to freeCount of them go to advanceProgress in unitMs steps,
                // the rest to this room's count, and all of them to addBonus. For example,
                // freeCount 2, iSendNums 5 and iSendSuccCount 1 give 4 units: 2 to progress and 2
                // to the room.
                int iSendNum = (int) (resp.iSendNums - resp.iSendSuccCount);
                int freeGiftNum;
                if (freeCount > 0) {
                    freeGiftNum = Math.min(freeCount, iSendNum);// 正常发送
                } else {
                    freeGiftNum = 0;
                }
                FreeGiftManager freeGiftManager = FreeGiftManager.getInstance(presenter.getAppContext());
                freeGiftManager.advanceProgress(freeGiftNum * FreeGiftManager.unitMs);
                freeGiftManager.addFreeGiftCount(iSendNum - freeGiftNum, studioId);
                freeGiftManager.addBonus(iSendNum);
                EventRouter.track("gift_free", 2, null);
            } else {
                EventRouter.track("gift", 1, null);
                EventRouter.track("gift", 2, null);
            }
            SystemConfig config = SystemConfig.getInstance();
            String tag = "app_grade_condition_watch_live_count";
            String username = ModuleManager.getInstance().getAccountInfo().getUserName();
            String key = tag + username;
            // The key includes the account user name, so each account keeps its own count. Each
            // successful send adds one and commits at once.
            long watchCount = config.getLong(key, 0) + 1;
            config.putLong(key, watchCount);
            config.commit();

            if (resp.iBeFanClubMember == 1) {// 升级为铁粉
                if (presenter.view != null) {
                    presenter.view.showFanClubJoined(presenter.roomModel.nickname);
                }

                RoomAudienceModel audienceModel = presenter.getCurrentAudience();
                if (audienceModel != null) {
                    // Sets bit 5 (value 32) of the local studioflag, so later reads of this model
                    // see the change without a reload.
                    audienceModel.studioflag |= 1 << 5;
                    if (presenter.view != null) {
                        presenter.view.onLevelChanged(audienceModel.lv);
                        presenter.view.onPageClosed();
                    }
                }
            }
            // showGiftEffect returns before displaying the fan-club gift, so its display model is
            // built here after the server confirms. The start is sentNum minus totalNum plus 1;
            // for example, 5 and 5 give 1.
            if (resp.iGiftId == presenter.roomModel.iBeFanClubMemberId) {
                RecvGiftModel recvGiftModel = presenter.buildRecvGift(presenter.getCurrentAudience(), gift, sentNum - totalNum + 1, totalNum, comboNum);
                if (presenter.view != null) {
                    presenter.view.onGiftSent(recvGiftModel);
                    if (RoomHelper.hasSignFlag2(recvGiftModel.gift)) {
                        presenter.view.onGiftReceived(recvGiftModel);
                    }
                }
            }
            if (resp.iAddIntimacy <= 0) {// 判断贡献值
                return;
            }

            // Only an existing entry for the profile is updated; no entry is added when it is
            // missing.
            boolean isSearch = false;
            for (ContributionInfo contribution : presenter.contributions) {
                if (contribution.iUin == presenter.anchorInfo.getICAUId()) {// 更新贡献值
                    contribution.iIntimacy += resp.iAddIntimacy;
                    isSearch = true;
                    break;
                }
            }

            if (isSearch) {
                // Re-sorts by intimacy, highest first, and finds the entry's 1-based position. For
                // example, moving to second of three gives 2.
                Collections.sort(presenter.contributions, new ContributionIntimacyComparator(this));
                long mIndex = 0;
                for (ContributionInfo contribution : presenter.contributions) {
                    mIndex++;
                    if (contribution.iUin == presenter.anchorInfo.getICAUId()) {
                        break;
                    }
                }
                if (presenter.view != null) {
                    presenter.view.showContributionPage(iCode, presenter.contributions, true, mIndex, presenter.fansCount, presenter.roomModel.selfaudience);
                }
            }
            return;
        } else if (iCode == -385 || iCode == -386 || iCode == -387 || iCode == -388 || iCode == -383 || iCode == -476 || iCode == -480) {
            ErrorMessages.showErrorToast(iCode);
        } else if (iCode != -391 && iCode != -481) {
            ToastUtil.showToastRes(R.string.live_scene_toast_errorcode6);
        }
        // The reservation is handed back only while a view is attached.
        if (presenter.view != null) {
            if (RoomHelper.isFreeGift(gift)) {
                FreeGiftManager freeGiftManager = FreeGiftManager.getInstance(presenter.getAppContext());
                // Hands back this batch's free units: freeCount units to progress, prevNum to the
                // room count and totalNum to the bonus.
                freeGiftManager.advanceProgress(freeCount * FreeGiftManager.unitMs);
                freeGiftManager.addFreeGiftCount(prevNum, studioId);
                freeGiftManager.addBonus(totalNum);
            } else if (RoomHelper.hasSignFlag4(gift)) {
                // Releases the whole reservation for the batch, silver times totalNum, because
                // nothing was confirmed as sent.
                presenter.anchorInfo.preUseSilver -= (double) (gift.silver * totalNum);
                presenter.view.updateBalance(NumberFormatUtil.formatDecimalTrim(presenter.anchorInfo.getFBalance() - presenter.anchorInfo.preUseCoin),
                        NumberFormatUtil.formatDecimalTrim(presenter.anchorInfo.getDTotalSilver() - presenter.anchorInfo.preUseSilver));
            } else {
                presenter.anchorInfo.preUseCoin -= gift.coin * (double) totalNum;
                presenter.view.updateBalance(NumberFormatUtil.formatDecimalTrim(presenter.anchorInfo.getFBalance() - presenter.anchorInfo.preUseCoin),
                        NumberFormatUtil.formatDecimalTrim(presenter.anchorInfo.getDTotalSilver() - presenter.anchorInfo.preUseSilver));
            }

            if (iCode == -391) {
                presenter.view.onSubscriptionRequired();
            } else if (iCode == -481) {
                presenter.view.showGiftUnavailable();
            } else if (iCode == -463) {
                // -463 reports a silver shortage equal to one gift's silver price.
                if (presenter.view != null) {
                    presenter.view.showSilverShortage(gift.silver);
                }
            }
        }
    }
}
