/*
 * Fetches the advert list from the API, sorts the items into three public lists by position flag
 * and then notifies a listener; it also has static helpers that open a URL and parse jump data
 * from XML. loadAdvertList builds a GetAdvertisingListReq and sends it through ApiManager, wrapped
 * in the audience module's BaseResultListener. The reply arrives in the callback's deliver, which
 * fills homeTopAds, homeListAds and otherAds. Only after that does it call onLoaded, so callers
 * should read the lists from inside onLoaded.
 */
package com.syvitia.app.live.ui.advert.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.android.aidlbean.request.GetAdvertisingListReq;
import com.syvitia.android.aidlbean.response.GetAdvertisingListResp;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.AudienceModule;
import com.syvitia.app.live.ui.advert.AdvertView;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.XmlUtil;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.im.core.xml.model.AdvertisingInfo;
import com.syvitia.util.Logger;
import com.syvitia.util.xml.ResponseData;

import java.util.ArrayList;
import java.util.List;

public final class AdvertPresenter extends BaseLifecycleHandler implements AdvertView {

	/**
	 * Filled by deliver: items with position flag 1 go here, flag 2 goes to homeListAds, and every
	 * other flag goes to otherAds.
	 */
	public List<AdvertisingItem> homeTopAds = new ArrayList<AdvertisingItem>();
	public List<AdvertisingItem> homeListAds = new ArrayList<AdvertisingItem>();
	public List<AdvertisingItem> otherAds = new ArrayList<AdvertisingItem>();

	/**
	 * May be null; deliver checks it before calling onLoaded.
	 */
	AdvertLoadListener listener;

	public AdvertPresenter(AdvertLoadListener advertLoadListener) {
		listener = advertLoadListener;
	}

	/**
	 * 获取广告列表
	 * @param iPositionFlag 按位置筛选标识
	 *                      1 首页头部
	 *                      2 首页列表
	 *
	 * @param iCategoryId 按分类筛选
	 */
	public void loadAdvertList(final long iPositionFlag, final long iCategoryId){
		Logger.e("getAdvertisingList", "iPositionFlag:" + iPositionFlag+",iCategoryId:" + iCategoryId);

		final AudienceModule audienceModule = LiveModule.getInstance().getAudienceModule();
		final RequestCallback callback = new RequestCallback(getDelegateHelper()) {
			@Override
			public void deliver(int ret, Object tag) {
				// The tag is cast straight to the response type, so a tag of any other non-null
				// type throws ClassCastException.
				GetAdvertisingListResp data = (GetAdvertisingListResp) tag;
				// Only a zero ret with non-null data counts as success; any other reply changes no
				// list and fires no callback.
				if (ret == 0 && data != null) {
					Logger.e("getAdvertisingList onResult", "ret:" + ret + "iAdvertisingCount:" + data.iAdvertisingCount);
					// The lists are cleared only when the count is positive. A successful reply
					// with a count of 0 keeps the previous ads but still fires onLoaded.
					if (data.iAdvertisingCount > 0) {
						homeTopAds.clear();
						homeListAds.clear();
						otherAds.clear();
						// The loop walks ptAdvertisingList itself, not iAdvertisingCount; for
						// example, items with flags 1, 2 and 5 give one entry each in homeTopAds,
						// homeListAds and otherAds.
						for (AdvertisingItem advertisingItem : data.ptAdvertisingList) {
							if (advertisingItem.iPositionFlag == 1){
								Logger.e("getAdvertisingList advertisingItem", "POS_FLAG_HOMETOP:" + advertisingItem.pcAdvertisingImgUrl);
								homeTopAds.add(advertisingItem);
							}else if (advertisingItem.iPositionFlag == 2){
								Logger.e("getAdvertisingList advertisingItem", "POS_FLAG_HOMELIST:" + advertisingItem.pcAdvertisingImgUrl);
								homeListAds.add(advertisingItem);
							}else {
								otherAds.add(advertisingItem);
							}
						}
					}
					if(listener != null){
						listener.onLoaded();
					}
				}
			}
		};

		GetAdvertisingListReq advertisingInfo = new GetAdvertisingListReq();
		advertisingInfo.iPositionFlag = iPositionFlag;
		advertisingInfo.iCategoryId = iCategoryId;
		// The result listener is an inner-class instance bound to audienceModule and forwards the
		// reply to callback.
		ApiManager.getInstance().callApi(NetCmd.MM_GetAdvertisingList, advertisingInfo, audienceModule.new BaseResultListener(callback));
	}

	/**
	 * Opens an advert's jump URL (jump type 3) in the browser. Nothing happens for an empty URL
	 * or when no app can open it.
	 */
	public static void openUrl(android.content.Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) {
			return;
		}
		android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the
		// flag is added only in that case.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException ignored) {
		}
	}

	/**
	 * Returns null for empty input; otherwise it returns a new AdvertisingInfo whose jump fields
	 * are set only if parseXml calls the listener before it returns. If the XML has no jump
	 * element, the result keeps its default field values.
	 */
	public static AdvertisingInfo parseAdvertInfo(String advertisingUrl){
		if(TextUtils.isEmpty(advertisingUrl))
			return null;
		final AdvertisingInfo advertInfo = new AdvertisingInfo();
		XmlUtil.parseXml(advertisingUrl, new DefaultResultListener(){
			@Override
			public void onResult(ResponseData resp) {
				super.onResult(resp);
				// The element name is matched case-insensitively; if several jump elements appear,
				// each one overwrites the fields, so the last one wins.
				if ("jump".equalsIgnoreCase(resp.getName())){
					String type = resp.getAttributeValue("", "type");
					String url = resp.getAttributeValue("", "url");
					String pageid = resp.getAttributeValue("", "pageid");
					String param1 = resp.getAttributeValue("", "param1");
					String param2 = resp.getAttributeValue("", "param2");

					advertInfo.jumpType = ConvertUtil.toInt(type);
					advertInfo.jumpUrl = url;
					advertInfo.jumpPageId = ConvertUtil.toInt(pageid);
					advertInfo.jumpParam1 = param1;
					advertInfo.jumpParam2 = param2;
				}
			}
		});
		return advertInfo;
	}
}
