/*
 * Declares lifecycle callbacks that a host forwards by hand from its own matching methods. It also
 * declares listener registration on MultiModule objects, child handlers that share the host's
 * calls, a switch to disable callbacks and a release method. Registrations take a MultiModule
 * whose listener type must match the listener passed with it.
 */
package com.syvitia.app.framework.wl.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.MultiModule;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * 声明周期处理类,需要自己在各个onResume等生命周期方法里面去调用对应方法
 */
public interface LifecycleHandler {

    /**
     * 在这里创建需要重用的变量
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    <T extends ContactDelegate, CS extends BaseManager> void register(MultiModule<T, CS> module,
                                                                      T listenerData);

    <T extends ContactDelegate, CS extends BaseManager> void registerWithFlag(MultiModule<T, CS>module,
                                                                              T listenerData, boolean getMsg);

    /**
     * 释放内存
     */
    void release2();

    /**
     * 获取对应的helper
     */
    CallbackRegistry getDelegateHelper();

    void addChild(LifecycleHandler lifecycleHandler);

    void removeChild(LifecycleHandler lifecycleHandler);

    /**
     * 禁用回调
     */
    void disableCallbacks(boolean disable);
}
