/*
 * Supplies AdWebViewFactory objects through get(). One shared provider instance is created in the
 * static initializer and returned by getInstance, while each get() call constructs a new
 * AdWebViewFactory and passes it through zw.f.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class AdWebViewFactoryProvider implements zq {
    
	// shared Instance of AdWebViewFactoryProvider
    private static final AdWebViewFactoryProvider instance;
    
    public static AdWebViewFactoryProvider getInstance() {
        return AdWebViewFactoryProvider.instance;
    }
    
    @Override
    public final Object get() {
        return (AdWebViewFactory)zw.f(new AdWebViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    static {
        instance = new AdWebViewFactoryProvider();
    }
}
