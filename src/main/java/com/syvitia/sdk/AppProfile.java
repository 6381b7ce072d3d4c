/*
 * Holds an initialized flag and an app_profile preference store, built from IGGSDK's application
 * when constructed.
 */
package com.syvitia.sdk;

import com.syvitia.util.PreferenceStorage;

public final class AppProfile
{
    public static AppProfile instance;

    public boolean initialized;
    public PreferenceStorage storage = new PreferenceStorage(IGGSDK.getInstance().application, "app_profile");
}
