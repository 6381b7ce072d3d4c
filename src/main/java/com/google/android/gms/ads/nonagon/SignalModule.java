/*
 * Empty class with no members; EmptySetProvider.create takes an instance.
 */
package com.google.android.gms.ads.nonagon;

public final class SignalModule
{
}
