/*
 * Holds one shared component for the process and converts request parcels into per-request
 * adapters. The first call to create builds an AdsComponent from a context module, a service
 * module and default modules, then initializes the global ad services with the caller's context.
 * Later calls return the same instance and ignore their version info, context and providers.
 * Subclasses supply the renderer, signal generator, factories, executors and the request-specific
 * create step.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.UtilSetup;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.signals2.RequestAdapter;
import com.google.android.gms.ads.nonagon.request.component.RequestWrapper;
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorImpl;
import com.google.android.gms.internal.ads.AdSettings;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.ms;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public abstract class NonagonComponent implements RequestConverter {
    /**
     * Written once, inside create's synchronized block, and never reset in this class.
     */
    @GuardedBy("AppComponent.class") private static NonagonComponent instance;

    /**
     * Gets or builds the shared instance, then passes this call's adapter creator to its renderer,
     * so every call sets the creator on the same renderer even when the instance already existed.
     */
    public static NonagonComponent create(VersionInfoParcel versionInfo, IAdapterCreator adapterCreator, Context context, ServiceComponents.Providers providers) {
        NonagonComponent component = create(versionInfo, context, providers);
        component.getRenderer().setAdapterCreator(adapterCreator);
        return component;
    }

    // Builds the shared component once and initializes the global ad services alongside it.
    @Deprecated
    public static NonagonComponent create(VersionInfoParcel versionInfo, Context context, ServiceComponents.Providers providers) {
        // The class lock stops two threads from both seeing a null instance and building two
        // components.
        synchronized(NonagonComponent.class) {
            if(instance == null) {
                ComponentBuilder builder = new ComponentBuilder();
                ComponentContext.Builder contextBuilder = new ComponentContext.Builder();
                contextBuilder.versionInfo = versionInfo;
                // The caller's context is kept only weakly; ActivityContextProvider returns it
                // while it is still reachable.
                contextBuilder.weakContext = new WeakReference<>(context);
                // Uses the application context when getApplicationContext returns non-null,
                // otherwise the passed context itself; this is the strong context the other
                // providers fall back to.
                contextBuilder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                builder.contextModule = (ComponentContext) Preconditions.checkNotNull(new ComponentContext(contextBuilder));
                builder.adapterModule = (ServiceComponents) Preconditions.checkNotNull(new ServiceComponents(providers));
                // clientModule, settingsModule and msModule are filled with defaults only while
                // still null.
                if (builder.clientModule == null) {
                    builder.clientModule = new com.google.android.gms.ads.nonagon.bundle.ClientModule();
                }
                // contextModule and adapterModule are required; if either is null, an
                // IllegalStateException naming the missing class is thrown before any instance is
                // stored.
                if(builder.contextModule == null) {
                    throw new IllegalStateException(String.valueOf(ComponentContext.class.getCanonicalName()).concat(" must be set"));
                } else {
                    if(builder.settingsModule == null) {
                        builder.settingsModule = new NonagonModule2();
                    }

                    if (builder.adapterModule == null) {
                        throw new IllegalStateException(String.valueOf(ServiceComponents.class.getCanonicalName()).concat(" must be set"));
                    } else {
		                if (builder.msModule == null) {
                			builder.msModule = new ms();
            			}
                        // The instance is stored before the service initializers run, so if one of
                        // them throws, the instance stays set and later calls return it without
                        // retrying initialization.
                        instance = new AdsComponent(builder);
                        // Runs only on the first successful build, in the order shown, using the
                        // caller's original context rather than the application context; the util
                        // helper gets setUp before start.
                        AdSettings.initialize(context);
                        AdServices.getClientStore().initialize(context, versionInfo);
                        AdServices.getClickTracker().initialize(context);
                        AdServices.getUtilHelper().setUp(context);
                        AdServices.getUtilHelper().start(context);
                        UtilSetup.initialize(context);
                        AdServices.getEventHelper().initialize(context);
                        AdServices.getViewHelper().initialize(context);
                    }
                }
            }
            // Returned while still holding the lock, so a concurrent caller waits until the first
            // build and its initialization calls have finished.
            return instance;
        }
    }

    public abstract com.google.android.gms.ads.nonagon.signalgeneration.factory.SignalGeneratorFactory getSignalGeneratorFactory();

    public abstract SignalGeneratorImpl getSignalGenerator();

    public abstract com.google.android.gms.ads.nonagon.render.AdRenderer2 getRenderer();

    public abstract com.google.android.gms.ads.nonagon.ad.factory.core.AdFactory getAdFactory();

    public abstract Executor getBackgroundExecutor();

    public abstract Executor getLightweightExecutor();

    /**
     * Wraps the parcel in a RequestWrapper and passes it to the subclass's create step; the method
     * is final, so subclasses can change only that step.
     */
    @Override
    final public RequestAdapter convert(NonagonRequestParcel parcel) {
        return this.create(new RequestWrapper(parcel));
    }

    /**
     * Subclass hook that builds the per-request adapter from the wrapped parcel.
     */
    protected abstract RequestAdapter create(RequestWrapper request);
}
