/*
 * Handles feedback submission for ServicePresenter: upload success or failure becomes
 * onServiceStart or onServiceEnd on the presenter's view. onPrepared sends the feedback to the
 * customer-service chat account. It stores the category id on the shared message sender and, per
 * user, in ChatConfig, then sends the category name as text and each picked image from ImagePicker
 * as an image message. At most one of these messages carries the auto-reply flag, and none does
 * once the user's service-status flag is true.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.text.TextUtils;

import com.syvitia.android.gamelive.ui.setting.feedback.FeedbackSubmitter;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;

import java.util.List;

 public final class ServiceChatListener implements FeedbackSubmitter.FeedbackListener {

	 final ServicePresenter presenter;

	 public ServiceChatListener(ServicePresenter presenter) {
		 this.presenter = presenter;
	 }

	 @Override
	 public void onUploadSuccess() {
		 if (presenter.view != null) {
			 presenter.view.onServiceStart();
		 }
	 }

	 @Override
	 public void onUploadFailed() {
		 if (presenter.view != null) {
			 presenter.view.onServiceEnd();
		 }
	 }

	 @Override
	 public void onPrepared(String categoryName, long categoryId) {
		 List<PickedImage> mObsList = ImagePicker.getInstance().items;
		 long time = System.currentTimeMillis();

		 String from = ModuleManager.getInstance().getAccountService().getUserName();

		 String clientMsgId = CardMsgHelper.buildKey("IGG_TEXT", from, "10088@service", time);
		 String key = "key_chat_service_status" + from;
		 // The per-user service-status flag, defaulting to false; when it is true, every message
		 // goes out with auto-reply 0.
		 boolean serviceStatus = ChatConfig.getInstance().getBoolean(key, false);
		 ChatMsgSender shareDbCache = ChatCoreService.getInstance().getChatMsgSender();
		 // only the last message sent gets the auto-reply flag, unless the service status is already set
		 int autoReply = (!serviceStatus && mObsList.size() == 0) ? 1 : 0;
		 // Set on the shared sender before any send in this method.
		 shareDbCache.cachedServiceType = categoryId;
		 AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
		 if (accountInfo != null) {
			 ChatConfig config = ChatConfig.getInstance();
			 // Persisted only when an account record exists, under a key ending in the user name.
			 config.putLong("key_chat_service_type" + accountInfo.getUserName(), categoryId);
			 config.save();
		 }
		 shareDbCache.sendTextMsg("10088@service", categoryName, 1, System.currentTimeMillis() / 1000L, clientMsgId, null, autoReply);

		 // 发送图片消息
		 int index = 0;
		 for (PickedImage image : mObsList) {
			 if (image != null && !TextUtils.isEmpty(image.path)) {
				 ChatMsg chatMsg = ChatCoreService.getInstance().getChatImgModule().createChatImgMsgWithPath(null, from, "10088@service",
						 image.path, 1, 1, 0);
				 if (!serviceStatus) {
					 // Recomputed for each image: 1 only when the index is the last position in
					 // the list. Example: three images give 0, 0, 1; if the last image has no path
					 // it is skipped, and no image gets the flag.
					 autoReply = mObsList.size() - 1 == index ? 1 : 0;
				 }
				 chatMsg.mMessageBean.iIsAutoReply = autoReply;
				 ChatCoreService.getInstance().getChatImgModule().sendImageMsg(chatMsg, 1,
						 image.path, false);
			 }
			 // The index advances for skipped entries too, so it stays aligned with positions in
			 // mObsList.
			 index++;
		 }
	 }
 }
