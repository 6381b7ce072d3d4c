/*
 * Builds betting requests for a live room and sends each one through the shared ApiManager
 * instance under its own NetCmd command, with results going back through the caller's
 * RequestCallback. Apart from getBettingPermission, every method is static: it copies its
 * arguments into a new request object and wraps the listener in a SimpleApiCallback, so nothing is
 * kept between calls. Creating and modifying a betting use the same layout. In both, times are
 * divided by 1000 and the two option texts become options with ids 1 and 2. getBettingPermission
 * supplies its own ApiCallback, which turns the raw response into a BettingPermissionResult.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.android.aidlbean.request.AddBettingRequest;
import com.syvitia.android.aidlbean.request.AnnounceBettingRequest;
import com.syvitia.android.aidlbean.request.BettingPermissionRequest;
import com.syvitia.android.aidlbean.request.BettingRequest;
import com.syvitia.android.aidlbean.request.DelBettingRequest;
import com.syvitia.android.aidlbean.request.EndBettingRequest;
import com.syvitia.android.aidlbean.request.GetBettingDetailRequest;
import com.syvitia.android.aidlbean.request.GetBettingListRequest;
import com.syvitia.android.aidlbean.request.GetBettingRankingListRequest;
import com.syvitia.android.aidlbean.request.GetMoreBettingPointCouponsRequest;
import com.syvitia.android.aidlbean.request.GetPointCouponsRecordRequest;
import com.syvitia.android.aidlbean.request.ModBettingRequest;
import com.syvitia.android.aidlbean.response.AddBettingResponse;
import com.syvitia.android.aidlbean.response.AnnounceBettingResponse;
import com.syvitia.android.aidlbean.response.BettingPermissionResponse;
import com.syvitia.android.aidlbean.response.BettingResponse;
import com.syvitia.android.aidlbean.response.DelBettingResponse;
import com.syvitia.android.aidlbean.response.EndBettingResponse;
import com.syvitia.android.aidlbean.response.GetBettingDetailResponse;
import com.syvitia.android.aidlbean.response.GetBettingListResponse;
import com.syvitia.android.aidlbean.response.GetBettingRankingListResponse;
import com.syvitia.android.aidlbean.response.GetMoreBettingPointCouponsResponse;
import com.syvitia.android.aidlbean.response.GetPointCouponsRecordResponse;
import com.syvitia.android.aidlbean.response.ModBettingResponse;
import com.syvitia.app.live.core.model.BettingPermissionResult;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public class LiveBettingApi extends LiveModuleBase {

	public LiveBettingApi() {
		super();
	}

	/**
	 * Looks up one betting by its string id, which is sent together with the anchor uin.
	 */
	public static void getBettingDetail(long anchorUin, String llBettingId,
			RequestCallback<GetBettingDetailResponse> listener) {
		GetBettingDetailRequest request = new GetBettingDetailRequest();
		request.llBettingId = llBettingId;
		request.iAnchroUin = anchorUin;
		ApiManager.getInstance().callApi(NetCmd.MM_GetBettingDetail, request,
				new SimpleApiCallback<GetBettingDetailResponse>(listener));
	}

	/**
	 * The ranking is requested by room id alone, and no paging fields are set.
	 */
	public static void getBettingRankingList(long roomId,RequestCallback<GetBettingRankingListResponse> listener) {
		GetBettingRankingListRequest request = new GetBettingRankingListRequest();
		request.iRoomId = roomId;
		ApiManager.getInstance().callApi(NetCmd.MM_GetBettingRankingList, request,
				new SimpleApiCallback<GetBettingRankingListResponse>(listener));
	}

	/**
	 * chosenOp is narrowed to int by a plain cast, so values above Integer.MAX_VALUE wrap; for
	 * example, 4294967297 is sent as 1.
	 */
	public static void placeBet(String id, long amount, long chosenOp,
			RequestCallback<BettingResponse> listener) {
		BettingRequest req = new BettingRequest();
		req.dAmount = amount;
		req.iChosenOption = (int) chosenOp;
		req.llId = id;
		ApiManager.getInstance().callApi(NetCmd.MM_Betting, req,
				new SimpleApiCallback<BettingResponse>(listener));
	}

	public static void getPointCouponsRecord(long type, long skip,
			RequestCallback<GetPointCouponsRecordResponse> listener) {
		GetPointCouponsRecordRequest request = new GetPointCouponsRecordRequest();
		// Both time bounds are sent as 0 on every call, so callers can choose records only by type
		// and skip offset.
		request.iBeginTime = 0;
		request.iEndTime = 0;
		request.iFetchRecordType = type;
		request.iSkip = skip;
		ApiManager.getInstance().callApi(NetCmd.MM_GetPointCouponsRecord, request,
				new SimpleApiCallback<GetPointCouponsRecordResponse>(listener));
	}

	public static void getMoreBettingPointCoupons(long type, long skip,
			RequestCallback<GetMoreBettingPointCouponsResponse> listener) {
		GetMoreBettingPointCouponsRequest request = new GetMoreBettingPointCouponsRequest();
		request.iSkip = skip;
		// The page size is fixed at 50, so callers page by raising skip: 0, 50 and 100 fetch the
		// first three pages.
		request.iTake = 50;
		request.iFetchRecordType = type;
		ApiManager.getInstance().callApi(NetCmd.MM_GetMoreBettingPointCoupons, request,
				new SimpleApiCallback<GetMoreBettingPointCouponsResponse>(listener));
	}

	public static void getBettingList(long type, long skip, RequestCallback<GetBettingListResponse> listener) {
		GetBettingListRequest request = new GetBettingListRequest();
		// Unlike getMoreBettingPointCoupons, no take count is set here; only the type and the skip
		// offset go out.
		request.iGetType = type;
		request.iSkip = skip;
		// 分页获取
		ApiManager.getInstance().callApi(NetCmd.MM_GetBettingList, request, new SimpleApiCallback<GetBettingListResponse>(
				listener));
	}

	public static void addBetting(long begin_time, long end_time, String title,
			String optionA, String optionB, RequestCallback<AddBettingResponse> listener) {
		AddBettingRequest request = new AddBettingRequest();
		// Integer division drops the remainder, so a begin_time of 1700000999 is sent as 1700000.
		// Callers pass times in a unit a thousand times finer than the one the request carries.
		request.iBeginTime = begin_time / 1000;
		request.iEndTime = end_time / 1000;
		request.pcTitle = title;
		// A betting always goes out with exactly two options. optionA gets option id 1 and optionB gets
		// option id 2, in that order.
		request.iBettingOptionCount = 2;
		request.ptBettingOptionList = new BettingOption[2];
		request.ptBettingOptionList[0] = new BettingOption();
		request.ptBettingOptionList[0].pcOptionContent = optionA;
		request.ptBettingOptionList[0].iOptionId = 1;
		request.ptBettingOptionList[1] = new BettingOption();
		request.ptBettingOptionList[1].pcOptionContent = optionB;
		request.ptBettingOptionList[1].iOptionId = 2;
		ApiManager.getInstance().callApi(NetCmd.MM_AddBetting, request, new SimpleApiCallback<AddBettingResponse>(
				listener));
	}

	public static void deleteBetting(String id, RequestCallback<DelBettingResponse> listener) {
		DelBettingRequest request = new DelBettingRequest();
		request.llId = id;
		ApiManager.getInstance().callApi(NetCmd.MM_DelBetting, request, new SimpleApiCallback<DelBettingResponse>(
				listener));
	}

	/**
	 * Uses the same request layout as addBetting, plus the id of the betting to change. The option
	 * list is rebuilt from scratch with ids 1 and 2, so both option texts are sent again even when
	 * only the title or the times change.
	 */
	public static void modifyBetting(String id, long begin_time, long end_time, String title,
			String optionA, String optionB, RequestCallback<ModBettingResponse> listener) {
		ModBettingRequest request = new ModBettingRequest();
		request.llId = id;
		request.iBeginTime = begin_time / 1000;
		request.iEndTime = end_time / 1000;
		request.pcTitle = title;
		request.iBettingOptionCount = 2;
		request.ptBettingOptionList = new BettingOption[2];
		request.ptBettingOptionList[0] = new BettingOption();
		request.ptBettingOptionList[0].pcOptionContent = optionA;
		request.ptBettingOptionList[0].iOptionId = 1;
		request.ptBettingOptionList[1] = new BettingOption();
		request.ptBettingOptionList[1].pcOptionContent = optionB;
		request.ptBettingOptionList[1].iOptionId = 2;
		ApiManager.getInstance().callApi(NetCmd.MM_ModBetting, request, new SimpleApiCallback<ModBettingResponse>(
				listener));
	}
	
	/**
	 * Only the id is sent, because ending a betting needs no times or options.
	 */
	public static void endBetting(String id, RequestCallback<EndBettingResponse> listener) {
		EndBettingRequest request = new EndBettingRequest();
		request.llId = id;
		ApiManager.getInstance().callApi(NetCmd.MM_EndBetting, request, new SimpleApiCallback<EndBettingResponse>(
				listener));
	}
	
	/**
	 * Sends back the option count and option list from bettingInfo, and picks the winner by its
	 * array position op. The request carries that option's id, not op itself.
	 */
	public static void announceBetting(BettingInfo bettingInfo, int op, RequestCallback<AnnounceBettingResponse> listener) {
		AnnounceBettingRequest request = new AnnounceBettingRequest();
		request.llId = bettingInfo.llId;
		request.iBettingOptionCount = bettingInfo.iBettingOptionCount;
		request.ptBettingOptionList = bettingInfo.ptBettingOptionList;
		// An op at or past the end of the list sends 9999 instead of an option id. For a list
		// holding ids 1 and 2, op 0 sends 1 and op 2 sends 9999. bettingInfo and its option list
		// must be non-null, and op must not be negative.
		if(op >= bettingInfo.ptBettingOptionList.length) {
			request.iChosenOption = 9999;
		} else {
			request.iChosenOption = (int) bettingInfo.ptBettingOptionList[op].iOptionId;
		}
		ApiManager.getInstance().callApi(NetCmd.MM_AnnounceBetting, request, new SimpleApiCallback<AnnounceBettingResponse>(
				listener));
	}

	/**
	 * Unlike the other methods, this one needs a LiveBettingApi instance. Its anonymous
	 * ApiCallback converts the response itself instead of passing the raw response type through.
	 */
	public final void getBettingPermission(long type, long anchorUin, RequestCallback<BettingPermissionResult> listener){
		BettingPermissionRequest request = new BettingPermissionRequest();
		request.iBettingPermissionType = type;
		request.iAnchorUin = anchorUin;
		ApiManager.getInstance().callApi(NetCmd.MM_BettingPermission, request, new ApiCallback<Object, BettingPermissionResult>(
				listener) {
			@Override
			public final BettingPermissionResult convert(int errCode, String errMsg, int cmdId, Object data) {
				BettingPermissionResponse response = (BettingPermissionResponse) data;
				// A nonzero errCode or a null response makes convert return null instead of a
				// partly filled result. On success, errMsg is still copied into strErr next to the
				// permission value.
				if (errCode == 0 && response != null) {
					BettingPermissionResult res = new BettingPermissionResult();
					res.permission = response.iPermission;
					res.strErr = errMsg;
					return res;
				}
				return null;
			}
		});
	}

}
