/*
 * Fetches the list of live languages and sends the result to a LanguageListener. A failed request
 * or a null list goes to onLanguageSelected with the error code, and a successful list goes to
 * onLanguagesLoaded.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.golive.model.LanguageView;
import com.syvitia.app.live.ui.golive.model.LanguageView.LanguageListener;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.List;

public final class GoLiveListPresenter extends BaseLifecycleHandler implements LanguageView {

    LanguageListener view;

    public GoLiveListPresenter(LanguageListener view) {
        this.view = view;
    }

    @Override
    public final void refreshLanguages() {
        LiveModule.getInstance().getLiveApi().getLiveLangList(new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, Object data) {
                // The data is cast to a raw List, so the element type is not checked here.
                List languageList = (List) data;
                if (GoLiveListPresenter.this.view != null) {
                    // A zero error code with null data is treated as a failure, so
                    // onLanguageSelected receives 0.
                    if (errorCode != 0 || languageList == null) {
                        view.onLanguageSelected(errorCode);
                    } else {
                        view.onLanguagesLoaded(languageList);
                    }
                }
            }
        });
    }
}
