/*
 * Keeps a local list of message keywords in step with the server. clearTags loads the full list
 * and replaces the local copy. setTagInput adds one keyword through operation 1, and showTags
 * removes keywords through operation 2; each updates the local list from the per-item results and
 * pushes it to the TagCallback. Failures of the add and remove requests are shown as toasts rather
 * than passed to the view, while the load path reports its code.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.model.KeywordItem;
import com.syvitia.android.aidlbean.response.OpStudioMsgKeywordResponse;
import com.syvitia.android.gamelive.ui.setting.contract.TagView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveStateModule;
import com.syvitia.im.core.listeners.RequestCallback;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class KeywordPresenter extends BaseLifecycleHandler implements TagView {
	TagCallback view;

	public KeywordPresenter(TagCallback view) {
		this.view = view;
	}

	/**
	 * Local copy that the add and remove callbacks edit in place; the view receives this same list
	 * object each time.
	 */
	List<String> keywords = new ArrayList<String>();

	@Override
	public void clearTags() {
		LiveStateModule liveStateModule = LiveModule.getInstance().getStateModule();
		RequestCallback listener = new RequestCallback(getDelegateHelper()) {
			@Override
			public final void deliver(int code, Object object) {
				List resList = (List) object;
				// On success the local list is replaced wholesale; on failure it is left as it was
				// and the view gets the code with a null list.
				if (code == 0) {
					keywords.clear();
					keywords.addAll(resList);
					if (view != null) {
						view.onTagsChanged(code, resList, false);
					}
				} else {
					if (view != null) {
						view.onTagsChanged(code, null, false);
					}
				}
			}
		};
		// requests the studio message keyword list
		liveStateModule.getKeywords(listener);
	}

	@Override
	public void setTagInput(final String tag) {
		// The single keyword is wrapped in a list because operateKeywords takes a list.
		final List<String> objects = new ArrayList<String>();
		objects.add(tag);
		LiveModule.getInstance().getStateModule();
		RequestCallback listener = new RequestCallback(getDelegateHelper()) {
			@Override
			public final void deliver(int code, Object object) {
				OpStudioMsgKeywordResponse basicResponse = (OpStudioMsgKeywordResponse) object;
				// Each item result with iRet 0 inserts the tag at the front and refreshes the
				// view; an item with a non-zero iRet shows that error instead.
				if (code == 0 && basicResponse.ptList != null) {
					for (KeywordItem keywordItem : basicResponse.ptList) {
						if (keywordItem.iRet == 0) {
							keywords.add(0, tag);
							if (view != null) {
								view.onTagsLoaded(keywords, false);
							}
						}else{
							ErrorMessages.showError(keywordItem.iRet);
						}
					}
				} else {
					// Code -503 gets its own toast resource; any other failure shows the generic
					// error for its code.
					if (code == -503) {
						ToastUtil.showToastRes(R.string.sc_txt_block_keyword_limit);
					}else{
						ErrorMessages.showError(code);
					}
				}
			}
		};
		LiveStateModule.operateKeywords(1, objects, listener);
	}

	@Override
	public void showTags(List<String> objects) {
		LiveModule.getInstance().getStateModule();
		RequestCallback listener = new RequestCallback(getDelegateHelper()) {
			@Override
			public final void deliver(int code, Object object) {
				OpStudioMsgKeywordResponse basicResponse = (OpStudioMsgKeywordResponse) object;
				if (code == 0 && basicResponse.ptList != null) {
					// errCode keeps the last non-zero item result. Successful items are removed by
					// their keyword text and failed ones stay in the list. Example: removing "a"
					// and "b" where "b" fails leaves "b" in the list, refreshes the view, then
					// shows one failure toast.
					int errCode = 0;
					for (KeywordItem keywordItem : basicResponse.ptList) {
						if (keywordItem.iRet == 0) {
							keywords.remove(keywordItem.pcKeyword);
						}else{
							errCode = keywordItem.iRet;
						}
					}
					if (view != null) {
						// Whenever the request itself succeeded, the view is refreshed even if
						// some items failed, so it shows what was actually removed.
						view.onTagsLoaded(keywords, true);
					}
					if (errCode != 0){
						ToastUtil.showToastRes(R.string.sc_livenotice_txt_operating_failure);
					}
				} else {
					ErrorMessages.showError(code);
				}
			}
		};
		LiveStateModule.operateKeywords(2, objects, listener);
	}
}
