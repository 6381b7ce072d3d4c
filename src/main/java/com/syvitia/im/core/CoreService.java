package com.syvitia.im.core;

import android.content.Context;

import com.syvitia.im.core.listeners.AppConfig;
import com.syvitia.im.core.module.BaseManager;

/**
 * This is the single core entry point, obtained from ServiceLocator.getInstance(), which lazily
 * creates one shared implementation.
 */
public interface CoreService {

    AppConfig getConfig();

    void setConfig(AppConfig config);

    /**
     * @param context context
     */
    void init(Context context);

    /**
     * start() marks the service as started, and reset() clears that mark again.
     */
    void start();

    /**
     * 初始化并且启动
     *
     * @param context context
     */
    void initAndStart(Context context);

    /**
     * @return 是否已调用 start()
     */
    boolean isStarted();

    /**
     * 销毁所有已加载的模块并将状态置为未启动
     *
     * @param type type
     */
    void reset(String type);

    Context getContext();

    ModuleRegistry getModuleRegistry();

    <T extends BaseManager> T getModule(Class<T> moduleClass);
}
