/*
 * Creates modules lazily, with at most one instance per module class, and attaches each new one to
 * the given manager and context. After a module is created and stored, every ModuleListener
 * registered for that class is told it has loaded. Both maps are public: listeners are added from
 * outside under a lock on the listeners map, and CoreServiceImpl.reset destroys and clears the
 * modules map.
 */
package com.syvitia.im.core;

import android.content.Context;

import com.syvitia.util.DebugFlags;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.BaseModule;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.acra.ACRA;

public final class ModuleRegistry {

    /**
     * Keyed by the exact class passed to loadModule; reset empties it.
     */
    public final ConcurrentHashMap<Class <? extends BaseModule>, BaseModule> modules = new ConcurrentHashMap<>();
    /**
     * Not thread-safe by itself, so every access is wrapped in synchronized on this map.
     */
    public final android.support.v4.util.ArrayMap<Class <? extends BaseModule>, ArrayList<ModuleListener>> listeners = new android.support.v4.util.ArrayMap<>();


    public final <T extends BaseModule, CS extends BaseManager> T loadModule(Context context, Class<T> cls, CS manager) {
        BaseModule baseModule = modules.get(cls);
        if(baseModule == null){
            synchronized (modules){
                baseModule = modules.get(cls);
                // Re-checked under the lock so concurrent callers share one instance. On any
                // failure, null is returned and nothing is cached.
                if(baseModule == null)
                try {
                    baseModule = cls.newInstance();
                    baseModule.attach(manager, context);
                    modules.put(cls, baseModule);
                    if(baseModule != null) {
                        ArrayList<ModuleListener> moduleListeners;
                        synchronized (listeners) {
                            // The key is getClass(), which equals cls here because the instance
                            // came from cls.newInstance(). The list is iterated after the
                            // listeners lock is released, but still inside the modules lock.
                            moduleListeners = listeners.get(baseModule.getClass());
                        }
                        if (moduleListeners != null) {
                            for (ModuleListener listener : moduleListeners) {
                                listener.onModuleLoaded(baseModule);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Nested try, so a failure inside the error reporter is only logged and
                    // loadModule still returns (null).
                    try {
                        ACRA.getErrorReporter().handleException(e, DebugFlags.isDebug);
                    } catch (Throwable throwable){
                        Logger.e(throwable.getMessage());
                    }
                }
            }
        }
        return (T) baseModule;
    }

    public interface ModuleListener<T extends BaseModule> {
        void onModuleLoaded(T module);
    }
}
