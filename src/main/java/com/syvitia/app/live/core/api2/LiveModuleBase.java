/*
 * Binds MultiModule's second type parameter to LiveModule for the live feature modules.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.MultiModule;

public class LiveModuleBase<T extends ContactDelegate> extends MultiModule<T, LiveModule> {
}
