package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.lang.ref.WeakReference;

/**
 * Configuration parameters shared by components.
 */
public class ComponentConfig {
    /**
     * The version information of the client SDK.
     */
    final VersionInfoParcel versionInfo;

    /**
     * The application context.
     */
    final Context context;

    /**
     * A weak reference to an application context.
     */
    final WeakReference<Context> weakContext;

    /**
     * The builder class for the configuration parameters.
     */
    public static final class Builder {
        /**
         * @see ComponentConfig#versionInfo
         */
        VersionInfoParcel versionInfo;

        /**
         * @see ComponentConfig#weakContext
         */
        WeakReference<Context> weakContext;

        /**
         * @see ComponentConfig#context
         */
        Context context;
    }

    /**
     * Copies the three builder fields once, so later changes to the builder do not reach this
     * config. Fields left unset in the builder stay null.
     */
    ComponentConfig(Builder builder) {
        versionInfo = builder.versionInfo;
        // context and weakContext are copied separately; nothing here requires them to refer to
        // the same Context.
        context = builder.context;
        weakContext = builder.weakContext;
    }
}
