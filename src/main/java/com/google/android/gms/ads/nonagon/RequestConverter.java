package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.nonagon.signals2.a;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface RequestConverter
{
    a convert(final NonagonRequestParcel request);
}
