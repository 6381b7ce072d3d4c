/*
 * Empty, package-private final class with no members.
 */
package com.google.android.gms.ads.nonagon;

final class NonagonModule {}
