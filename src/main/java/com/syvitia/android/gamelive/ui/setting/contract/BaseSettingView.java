/*
 * An empty subclass that adds nothing to BaseLifecycleHandler.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;

public class BaseSettingView extends BaseLifecycleHandler {
}
