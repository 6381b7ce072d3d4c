/*
 * Adds nothing to ContactDelegate, but gives it a concrete class that can be instantiated.
 */
package com.syvitia.im.core.listeners.contact;

import com.syvitia.im.core.listeners.ContactDelegate;

public class EmptyContactCallback implements ContactDelegate {
}
