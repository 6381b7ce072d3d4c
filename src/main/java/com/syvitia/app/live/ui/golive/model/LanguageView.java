/*
 * Lifecycle-bound contract that refreshes the language list; LanguageListener receives the loaded
 * LiveLangBean list and the selected position.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveLangBean;

import java.util.List;

public interface LanguageView extends LifecycleHandler {
    void refreshLanguages();

    public interface LanguageListener {
        void onLanguageSelected(int position);

        void onLanguagesLoaded(List<LiveLangBean> languages);
    }
}
