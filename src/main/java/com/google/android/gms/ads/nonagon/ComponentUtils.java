/*
 * An empty package-private final class with no fields or methods.
 */
package com.google.android.gms.ads.nonagon;

final class ComponentUtils {}
