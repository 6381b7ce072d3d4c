/*
 * Holds the process-wide core state: an application context, a started flag, a cache of one
 * manager per class, and a ModuleRegistry of loaded modules. init stores the context, and start
 * then hands that stored context to ApiManager.init, so init must run first or ApiManager gets
 * whatever context is already held (null if none was ever stored). getModule creates managers
 * lazily and attaches each one to this service. reset destroys every cached manager and module,
 * empties the module map, clears ApiManager's pending callbacks and marks the service as not
 * started.
 */
package com.syvitia.im.core;

import android.content.Context;

import com.syvitia.util.DebugFlags;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.AppConfig;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.BaseModule;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

import org.acra.ACRA;

final class CoreServiceImpl implements CoreService {

    private AppConfig config;
    /**
     * Static, so it is shared by every instance of this class; init with a null argument leaves
     * the previous value in place.
     */
    private static Context mContext;
    private boolean mStarted = false;
    private final ConcurrentHashMap<Class<? extends BaseManager>, BaseManager> services = new ConcurrentHashMap<>();

    private ModuleRegistry registry = new ModuleRegistry();

    @Override
    public final void init(Context aContext) {
        if(aContext != null){
            mContext = ActivityContextUtil.getApplicationContext(aContext);
        }
    }

    @Override
    public final void start() {
        Bootstrap.getInstance();
        ApiManager.init(mContext);
        // Set only after ApiManager.init returns, so if that call throws, isStarted stays false.
        mStarted = true;
    }

    @Override
    public final void initAndStart(Context aContext) {
        init(aContext);
        start();
    }

    @Override
    public final boolean isStarted() {
        return mStarted;
    }

    @Override
    public final Context getContext() {
        return mContext;
    }

    @Override
    public final void reset(String aType) {
        Logger.e("ServiceManager", "reset: "+aType);
        ApiManager.getInstance().pendingCallbacks.clear();
        synchronized (services){
            for(BaseManager manager: services.values()) {
                // Managers get onDestroy but stay in the services map, so a later getModule
                // returns the same destroyed instance rather than a new one.
                manager.onDestroy();
            }
        }
        synchronized (registry.modules){
            for (BaseModule manager: registry.modules.values()) {
                manager.onDestroy();
            }
            // Clearing the map makes the next ModuleRegistry.loadModule build a fresh module
            // instead of returning the destroyed one.
            registry.modules.clear();
        }
        mStarted = false;
        System.gc();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends BaseManager> T getModule(Class<T> cls) {
        // Double-checked lookup: the lock-free get covers the common case, and the second get
        // inside the lock stops two threads from both creating the same manager.
        BaseManager baseManager = services.get(cls);
        if(baseManager == null){
            synchronized (services){
                baseManager = services.get(cls);
                if(baseManager == null)
                    try {
                        baseManager = cls.newInstance();
                        // Attach runs before put, so a lock-free get never sees a manager that is
                        // not attached. If creation throws (for example, no public no-arg
                        // constructor), the error goes to ACRA, nothing is cached, null is
                        // returned and the next call tries again.
                        baseManager.attach(this);
                        services.put(cls, baseManager);
                    } catch (Exception e) {
                        ACRA.getErrorReporter().handleException(e, DebugFlags.isDebug);
                    }
            }
        }
        return (T) baseManager;
    }

    @Override
    public final AppConfig getConfig() {
        return config;
    }

    @Override
    public final ModuleRegistry getModuleRegistry() {
        return registry;
    }

    @Override
    public final void setConfig(AppConfig config) {
        this.config = config;
    }
}
