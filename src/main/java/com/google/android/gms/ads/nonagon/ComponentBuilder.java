/*
 * Carries the five modules that AdsComponent's constructor reads; every field starts null and can
 * be set only from within this package.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.ms;

public final class ComponentBuilder {
    c contextModule;
    com.google.android.gms.ads.nonagon.b.c clientModule;
    n settingsModule;
    b_2 adapterModule;
    ms msModule;

    ComponentBuilder() {}
}
