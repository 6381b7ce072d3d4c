/*
 * Holds the customer-service screen state: the ServiceView, and the category list that
 * CategoryLoadCallback fills and getCategoryName searches. Two static helpers work on the shared
 * chat message sender. One sends a text to the service account id under a given service type; the
 * other reads the service type stored for that id.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.android.aidlbean.model.ServiceCategoryItem;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.im.core.account.Bootstrap;

public final class ServicePresenter extends BaseSettingPresenter {

	ServiceView view;
	ServiceCategoryItem[] categories;

	public ServicePresenter(ServiceView view) {
		this.view = view;
	}

	public interface ServiceView {
		void onCategoriesLoaded(int code, ServiceCategoryItem[] categories);
		void onServiceStart();
		void onServiceEnd();
	}


	/**
	 * Sends a text to the customer-service account under the given category, as the feedback
	 * screen's first message does.
	 */
	public static void sendServiceMessage(long serviceType, String text){
		ChatMsgSender sender = ChatCoreService.getInstance().getChatMsgSender();
		// The service type is set on the sender before sending, in the same order
		// ServiceChatListener.onPrepared uses; this helper always passes auto-reply 0.
		sender.cachedServiceType = serviceType;
		String from = ModuleManager.getInstance().getAccountService().getUserName();
		long now = System.currentTimeMillis();
		sender.sendTextMsg("10088@service", text, 1, now / 1000L,
				CardMsgHelper.buildKey("IGG_TEXT", from, "10088@service", now), null, 0);
	}

	public static long getServiceUid() {
		ChatMsgSender shareDbCache = ChatCoreService.getInstance().getChatMsgSender();
		return shareDbCache.getServiceType("10088@service");
	}

	/**
	 * Searches the list by category id and returns the first match's name, or an empty string when
	 * no list is loaded or no entry matches.
	 */
	public final String getCategoryName(long categoryId) {
		if (categories != null) {
			for (ServiceCategoryItem categoryItem : categories) {
				if (categoryItem.iCategoryId == categoryId) {
					return categoryItem.tCategoryName.pcBuff;
				}
			}
		}
		return "";
	}

}
