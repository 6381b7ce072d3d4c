/*
 * Continuation that runs after the cache files are deleted. It clears ImageShow's in-memory cache
 * with the app context, then reports onSecurityClosed to the view if one is attached. It ignores
 * the task it receives and returns null.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.imageshow.ImageShow;

public final class ClearMemoryTask implements Continuation {

    final SettingPresenter presenter;

    public ClearMemoryTask(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object then(Task task) throws Exception {
        ImageShow.getInstance().clearMemory(presenter.getAppContext());
        if (presenter.view != null) {
            presenter.view.onSecurityClosed();
        }
        return null;
    }
}
