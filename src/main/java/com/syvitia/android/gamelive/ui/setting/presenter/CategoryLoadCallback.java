/*
 * Receives the service category list and stores it in ServicePresenter.categories, which
 * getCategoryName later searches. It then passes the code and the list to the view if one is set.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.model.ServiceCategoryItem;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

public final class CategoryLoadCallback extends RequestCallback<ServiceCategoryItem[]> {
	final ServicePresenter presenter;

	public CategoryLoadCallback(ServicePresenter presenter, CallbackRegistry delegate) {
		super(delegate);
		this.presenter = presenter;
	}

	@Override
	public final void deliver(int code, ServiceCategoryItem[] list) {
		// The list is stored before the view check and whatever the code is, so a failed load
		// replaces the previous list with whatever was delivered.
		presenter.categories = list;
		if (presenter.view != null) {
			presenter.view.onCategoriesLoaded(code, list);
		}
	}
}
