/*
 * Empty class with no members; ConfigProvider takes an instance in its constructor.
 */
package com.google.android.gms.ads.nonagon;

public final class NonagonModule2
{
}
