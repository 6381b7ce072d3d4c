/*
 * Works out the device id on a background thread and ends by calling the supplied IGGSDK.Callback.
 * A UUID already held by DeviceIdManager's storage wins. Otherwise a stored device UID is migrated
 * to JSON, or, when none is stored, a new id is built from the advertising id with the UDID as
 * fallback. Each branch sets sdk.deviceIdInfo and writes its JSON to DeviceStorage before finish
 * runs, so the callback sees the final value.
 */
package com.syvitia.sdk;

import android.text.TextUtils;
import android.util.Log;

final class DeviceIdTask implements Runnable
{
    final IGGSDK sdk;
    final DeviceStorage deviceStorage;
    final IGGSDK.Callback callback;

    DeviceIdTask(IGGSDK sdk, DeviceStorage deviceStorage, IGGSDK.Callback callback)
    {
        this.sdk = sdk;
        this.deviceStorage = deviceStorage;
        this.callback = callback;
    }

    /**
     * When EmulatorCheckCallback starts this on a new Thread, finish is invoked on that thread,
     * not the caller's.
     */
    @Override
    public final void run()
    {
        IGGSDK.DeviceIdInfo deviceIdInfo;
        // A fresh manager is built for each run; its own storage supplies the UUID, while
        // this.deviceStorage receives the results.
        DeviceIdManager deviceIdManager = new DeviceIdManager(this.sdk.application);
        String udid = deviceIdManager.deviceStorage.getUUID();

        if (!TextUtils.isEmpty(udid))
        {
            Log.e("IGGIdsManager", "get UUID(IGGDeviceStorage):".concat(String.valueOf(udid)));
        }
        else
        {
            IGGSDK.getInstance();
            udid = "";
        }

        if (udid != null)
        {
            if (!udid.equals(""))
            {
                Log.i("IGGSDK", "Not Emulator-uuid=".concat(String.valueOf(udid)));
                deviceIdInfo = new IGGSDK.DeviceIdInfo();
                deviceIdInfo.uuid = udid;
                this.sdk.deviceIdInfo = deviceIdInfo;
                this.deviceStorage.setDeviceUID(deviceIdInfo.toJson());
                this.callback.finish();
            }
            else
            {
                // An empty value means no id was stored yet; any other value, whether JSON or the
                // old comma list, is handed to loadOrCreate.
                String currentDeviceUID = this.deviceStorage.getDeviceUID();

                if (currentDeviceUID.equals(""))
                {
                    deviceIdInfo = new IGGSDK.DeviceIdInfo();
                    deviceIdInfo.gaid = deviceIdManager.getADID();

                    Log.i("IGGSDK", "TextUtils.isEmpty(iggDeviceIdInfo.gaid).");
                    // The UDID is fetched only when no advertising id is available, so the stored
                    // JSON carries gaid or uuid, never both.
                    if (TextUtils.isEmpty(deviceIdInfo.gaid))
                    {
                        deviceIdInfo.uuid = deviceIdManager.getUDID();
                    }
                    Log.i("IGGSDK", "TextUtils.isEmpty(iggDeviceIdInfo.gaid) end.");

                    this.deviceStorage.setDeviceUID(deviceIdInfo.toJson());
                    this.sdk.deviceIdInfo = deviceIdInfo;

                    Log.i("IGGSDK", " first currentDeviceUID:" + this.deviceStorage.getDeviceUID());
                }
                else
                {
                    deviceIdInfo = IGGSDK.DeviceIdFactory.loadOrCreate(this.sdk.application, currentDeviceUID);
                    // Writing the parsed info back replaces an old comma-separated value with
                    // JSON, so later runs take the JSON branch of loadOrCreate.
                    this.deviceStorage.setDeviceUID(deviceIdInfo.toJson());
                    this.sdk.deviceIdInfo = deviceIdInfo;
                }

                this.callback.finish();

                Log.e("IGGSDK", " two currentDeviceUID:" + this.deviceStorage.getDeviceUID());
                Log.e("IGGSDK", "FISRST IGGSDK.sharedInstance().getDeviceRegisterId():" + IGGSDK.getInstance().deviceIdInfo.toJson());
            }
        }
    }
}
