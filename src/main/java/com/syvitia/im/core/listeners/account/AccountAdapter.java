/*
 * Both methods do nothing, so subclasses override only the notice they care about.
 */
package com.syvitia.im.core.listeners.account;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.marker.MarkerCallback;

public class AccountAdapter implements ContactDelegate, MarkerCallback {
    public void onInit() {
    }

    public void onLevelChanged(int level) {
    }
}
