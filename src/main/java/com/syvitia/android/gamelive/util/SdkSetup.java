/*
 * Declares the SdkSetup type, which has no fields or methods.
 */
package com.syvitia.android.gamelive.util;

public final class SdkSetup {
}
