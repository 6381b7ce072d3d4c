package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.model.ServiceCategoryItem;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.im.core.account.Bootstrap;

public final class ServicePresenter extends BaseSettingPresenter {

	ServiceView view;
	/**
	 * Set by CategoryLoadCallback; null until the first load arrives.
	 */
	ServiceCategoryItem[] categories;

	public ServicePresenter(ServiceView view) {
		this.view = view;
	}

	public interface ServiceView {
		void onCategoriesLoaded(int code, ServiceCategoryItem[] categories);
		void onServiceStart();
		void onServiceEnd();
	}


	public static void sendServiceMessage(long serviceType, String text){
		Bootstrap.getInstance().getAccountModule().sendMessage(serviceType, text);
	}

	public static long getServiceUid() {
		ChatMsgSender shareDbCache = ChatCoreService.getInstance().getChatSyncTask();
		// Looks up the service type for the fixed "10088@service" chat id.
		return shareDbCache.getServiceType("10088@service");
	}

	/**
	 * Linear search by id. Returns an empty string when categories are not loaded or no id
	 * matches.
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
