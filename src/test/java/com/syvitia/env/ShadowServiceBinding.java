package com.syvitia.env;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric setting for the app's runs: bindService reaches the app's own service as Android does.
 * Robolectric alone hands every ServiceConnection a null binder; here the intent is resolved against
 * the manifest, the service is created once (on the main thread), onBind is asked once per intent and
 * onServiceConnected gets that binder. Intents no app service answers, and actions a test declared
 * unbindable, keep Robolectric's behaviour.
 * Registered in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceBinding extends ShadowContextImpl {

    private static final Map<ComponentName, Service> services = new HashMap<>();
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();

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
                    binders.put(key, service.onBind(bound));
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
