/*
 * Multi-delegate module whose manager is ModuleManager, returned typed by getModuleManager.
 */
package com.syvitia.im.core.module;

import com.syvitia.im.core.listeners.ContactDelegate;

public class ManagerModule<T extends ContactDelegate> extends MultiModule<T, ModuleManager> {

	public final ModuleManager getModuleManager() {
		return super.getManager();
	}

}
