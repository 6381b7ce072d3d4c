/*
 * Extends the base request with which native formats were requested, the native ad options, and
 * per-format flags keyed by custom format name.
 */
package com.google.android.gms.ads.mediation;

import java.util.Map;

public interface NativeMediationAdRequest extends MediationAdRequest {
    boolean isAppInstallAdRequested();

    boolean isContentAdRequested();

    boolean isCustomAdRequested();

    boolean isCustomRenderingRequested();

    com.google.android.gms.ads.formats.NativeAdOptions getNativeAdOptions();

    Map<String, Boolean> getCustomFormatOptions();
}
