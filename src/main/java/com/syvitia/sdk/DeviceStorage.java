/*
 * Persists device id parts in the preference file IGGSDK_deviceUID_file under the keys deviceUID,
 * UUID, ADID, EmulatorFlag and UIID. DeviceIdTask and EmulatorCheckCallback write the JSON device
 * id through setDeviceUID, and DeviceIdTask reads it back to decide between building a new id and
 * migrating the stored one. Every setter is synchronized on this instance, so writers run one at a
 * time; the getters are not synchronized.
 */
package com.syvitia.sdk;

import android.content.Context;
import android.util.Log;

import com.syvitia.util.PreferenceStorage;

/**
 * <p>Local storage of DeviceId.</p>
 */
public final class DeviceStorage
{
    private PreferenceStorage storage;

    /**
     * <p>Constructs a new storage of device ids.</p>
     */
    public DeviceStorage(Context context)
    {
        // A null context is only logged; construction carries on and passes null to
        // PreferenceStorage.
        if (context == null)
        {
            Log.e("IGGDeviceStorage", "context\uff1a null");
        }

        storage = new PreferenceStorage(context, "IGGSDK_deviceUID_file");
    }

    /**
     * <p>Returns the DeviceUID in the storage.</p>
     */
    public final String getDeviceUID()
    {
        Log.i("IGGDeviceStorage", "Read current storage DeviceUID\uff1a " + this.storage.getString("deviceUID"));
        return this.storage.getString("deviceUID");
    }

    /**
     * <p>Sets the DeviceUID into the storage.</p>
     *
     * @param  value String, DeviceUID.
     */
    public final synchronized void setDeviceUID(String value)
    {
        // Null becomes empty, so this setter never stores null; DeviceIdTask treats an empty
        // stored UID as meaning no id yet.
        if (value == null)
        {
            value = "";
        }

        Log.i("IGGDeviceStorage", "Storage setDeviceUID\uff1a ".concat(String.valueOf(value)));
        this.storage.putString("deviceUID", value);
    }

    /**
     * <p>Sets UUID into the storage.</p>
     *
     * @param  value String, UUID.
     */
    public final synchronized void setUUID(String value)
    {
        if (value == null)
        {
            value = "";
        }

        Log.i("IGGDeviceStorage", "Storage uuid\uff1a ".concat(String.valueOf(value)));
        storage.putString("UUID", value);
    }

    public final String getUUID()
    {
        return this.storage.getString("UUID");
    }

    public final String getADID()
    {
        return this.storage.getString("ADID");
    }

    /**
     * Unlike the other string setters, this one stores the value without turning null into empty.
     */
    public final synchronized void setADID(String value)
    {
        this.storage.putString("ADID", value);
    }

    public final synchronized void setEmulatorFlag(boolean isEmulator)
    {
        Log.i("IGGDeviceStorage", "Storage setEmulatorFlag\uff1a true");
        this.storage.putBoolean("EmulatorFlag", true);
    }

    public final String getUIID()
    {
        return this.storage.getString("UIID");
    }

    public final synchronized void setUIID(String value)
    {
        if (value == null)
        {
            value = "";
        }

        Log.i("IGGDeviceStorage", "Storage UIID\uff1a ".concat(String.valueOf(value)));
        this.storage.putString("UIID", value);
    }
}
