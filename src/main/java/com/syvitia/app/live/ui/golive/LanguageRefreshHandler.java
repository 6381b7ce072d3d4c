/*
 * Handles pull-to-refresh on the language list: if isLogined2 passes, it asks the presenter to
 * refresh the languages; otherwise it ends loading through finishLoading.
 */
package com.syvitia.app.live.ui.golive;

import com.syvitia.app.live.ui.golive.model.LanguageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class LanguageRefreshHandler extends PtrDefaultHandler {
    final GoLiveLanguageActivity activity;
    LanguageRefreshHandler(GoLiveLanguageActivity activity){
        super();
        this.activity=activity;
    }


    @Override
    public final void onRefreshBegin(final PtrFrameLayout frame) {
        if (activity.isLogined2()) {
            ((LanguageView)activity.getPresenter()).refreshLanguages();
        } else {
            activity.finishLoading(false);
        }
    }
}
