/*
 * Multi-delegate module whose manager is a Bootstrap, exposed through getBootstrap as a typed
 * alias for getManager.
 */
package com.syvitia.im.core.module;

import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.ContactDelegate;

public class ConfigModule<T extends ContactDelegate> extends MultiModule<T, Bootstrap> {

	public final Bootstrap getBootstrap() {
		return super.getManager();
	}

}
