/*
 * Base for the setting presenters that adds one helper returning the current account record from
 * the module manager; callers in this package check that record for null.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;

public class BaseSettingPresenter extends BaseLifecycleHandler {


    public final AccountInfo getAccountInfo() {
        return ModuleManager.getInstance().getAccountInfo();
    }

}
