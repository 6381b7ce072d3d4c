/*
 * Empty class with no members and no behavior.
 */
package com.google.android.gms.ads.nonagon.futures;

final class EmptyHolder {
}
