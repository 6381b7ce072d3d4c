package com.syvitia.im.core.module;

import com.syvitia.im.core.EventCenter;

/**
 * The core's module that holds its event center.
 */
public class EventModule extends BaseModule {

    public final EventCenter eventCenter = new EventCenter();
}
