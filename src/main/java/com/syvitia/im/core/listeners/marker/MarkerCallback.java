/*
 * Adds no methods to ContactDelegate; AccountAdapter implements it.
 */
package com.syvitia.im.core.listeners.marker;

import com.syvitia.im.core.listeners.ContactDelegate;

public interface MarkerCallback extends ContactDelegate {
}
