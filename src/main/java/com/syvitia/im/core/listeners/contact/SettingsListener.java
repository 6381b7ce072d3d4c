package com.syvitia.im.core.listeners.contact;

import com.syvitia.im.core.listeners.ContactDelegate;

/**
 * Listener type of the settings sync module.
 */
public interface SettingsListener extends ContactDelegate {
}
