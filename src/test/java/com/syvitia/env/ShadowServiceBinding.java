package com.syvitia.env;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric setting for the app's runs: bindService reaches the app's own service as Android does.
 * Robolectric alone hands every ServiceConnection a null binder; here the intent is resolved against
 * the manifest, the service is created once (on the main thread), onBind is asked once per intent and
 * onServiceConnected gets that binder. Intents no app service answers, and actions a test declared
 * unbindable, keep Robolectric's behaviour.
 * A service the manifest puts in its own process (android:process) runs here in the app's: calls
 * through its binder's interface run "in" that process (currentProcess), so host stand-ins can keep
 * per-process state apart as a device would (the live socket service's native library and listener).
 * Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceBinding extends ShadowContextImpl {

    private static final Map<ComponentName, Service> services = new HashMap<>();
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
    private static final ThreadLocal<String> process = new ThreadLocal<>();

    /** The process the calling code runs in: a service's own while its binder is called, else null (the app's). */
    public static String currentProcess() {
        return process.get();
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        Class<? extends Service> type = info == null ? null : serviceClass(info.serviceInfo.name);
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        if (type == null || instrumentation.getUnbindableActions().contains(intent.getAction())) {
            return super.bindService(intent, connection, flags);
        }
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        Intent bound = new Intent(intent).setComponent(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            IBinder binder;
            synchronized (services) {
                Service service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService(type, bound).create().get();
                    services.put(name, service);
                }
                Intent.FilterComparison key = new Intent.FilterComparison(bound);
                if (!binders.containsKey(key)) {
                    IBinder made = service.onBind(bound);
                    String own = info.serviceInfo.processName;
                    boolean apart = made != null && own != null
                            && !own.equals(RuntimeEnvironment.getApplication().getApplicationInfo().processName);
                    binders.put(key, apart ? inProcess(made, own) : made);
                }
                binder = binders.get(key);
            }
            if (binder != null) {
                connection.onServiceConnected(name, binder);
            } else {
                connection.onNullBinding(name);
            }
        });
        return true;
    }

    /** The binder as the app's process sees it: its local interface's calls run in the service's process. */
    private static IBinder inProcess(IBinder binder, String processName) {
        ClassLoader loader = ShadowServiceBinding.class.getClassLoader();
        return (IBinder) Proxy.newProxyInstance(loader, new Class<?>[]{IBinder.class}, (p, m, args) -> {
            Object result = call(binder, m, args);
            if (!m.getName().equals("queryLocalInterface") || result == null) {
                return result;
            }
            List<Class<?>> types = new ArrayList<>();
            for (Class<?> c = result.getClass(); c != null; c = c.getSuperclass()) {
                for (Class<?> i : c.getInterfaces()) {
                    if (IInterface.class.isAssignableFrom(i)) {
                        types.add(i);
                    }
                }
            }
            return Proxy.newProxyInstance(loader, types.toArray(new Class<?>[0]), (q, n, a) -> {
                String caller = process.get();
                process.set(processName);
                try {
                    return call(result, n, a);
                } finally {
                    process.set(caller);
                }
            });
        });
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String className) {
        try {
            Class<?> type = Class.forName(className, false, ShadowServiceBinding.class.getClassLoader());
            return Service.class.isAssignableFrom(type) ? (Class<? extends Service>) type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Resetter
    public static void reset() {
        ShadowContextImpl.reset();
        synchronized (services) {
            services.clear();
            binders.clear();
        }
    }
}
