/*
 * Receives the emulator check result and picks how the device id is obtained. Real devices, and
 * emulators under the LEGACY strategy when isKapouEmulator is false, go to a DeviceIdTask on a new
 * thread. Every other emulator gets a device id built from DeviceIdManager's UDID and flagged as
 * emulator, on the calling thread. Either path ends with the same IGGSDK.Callback.finish.
 */
package com.syvitia.sdk;

import android.util.Log;

import com.syvitia.util.PackageChecker;

public final class EmulatorCheckCallback implements PackageChecker.Callback
{
    final IGGSDK sdk;
    final DeviceIdManager deviceIdManager;
    final DeviceStorage deviceStorage;
    final IGGSDK.Callback callback;

    /**
     * <p>Constructs the callback that picks the device id source once the emulator check has finished.</p>
     */
    public EmulatorCheckCallback(IGGSDK sdk, DeviceIdManager deviceIdManager, DeviceStorage deviceStorage, IGGSDK.Callback callback)
    {
        this.sdk = sdk;
        this.deviceIdManager = deviceIdManager;
        this.deviceStorage = deviceStorage;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean isEmulator, boolean isKapouEmulator)
    {
        Log.i("IGGSDK", "isEmulator:".concat(String.valueOf(isEmulator)));
        Log.i("IGGSDK", "isKapouEmulator:".concat(String.valueOf(isKapouEmulator)));

        if (isEmulator)
        {
            if (this.sdk.deviceIdStrategy == IGGSDKConstant.DeviceIdStrategy.LEGACY)
            {
                Log.i("IGGSDK", "deviceIdStrategy == IGGSDKConstant.DeviceIdStrategy.LEGACY");
            }
            else
            {
                Log.i("IGGSDK", "deviceIdStrategy != IGGSDKConstant.DeviceIdStrategy.LEGACY");
            }

            boolean isGenerateFromUUID;

            // Worked cases for an emulator: LEGACY with isKapouEmulator false gives false and the
            // task path; LEGACY with it true, or STANDARD with either value, gives true and the
            // UDID path.
            if (this.sdk.deviceIdStrategy == IGGSDKConstant.DeviceIdStrategy.LEGACY && !isKapouEmulator)
            {
                isGenerateFromUUID = false;
            }
            else
            {
                isGenerateFromUUID = true;
            }

            Log.i("IGGSDK", "isGenerateFromUUID:".concat(String.valueOf(isGenerateFromUUID)));

            if (isGenerateFromUUID)
            {
                Log.i("IGGSDK", "Emulator-uuid as deviceid");
                String uuid = this.deviceIdManager.getUDID();

                // When getUDID returns null nothing is stored and sdk.deviceIdInfo keeps its
                // earlier value, yet finish still runs below.
                if (uuid != null)
                {
                    IGGSDK.DeviceIdInfo deviceIdInfo = new IGGSDK.DeviceIdInfo();
                    deviceIdInfo.isEmulator = true;
                    deviceIdInfo.uuid = uuid;
                    this.sdk.deviceIdInfo = deviceIdInfo;
                    // deviceIdInfo is assigned before its JSON is stored and before finish is
                    // called, so the callback reads the emulator id.
                    this.deviceStorage.setDeviceUID(deviceIdInfo.toJson());
                    Log.i("IGGSDK", "Emulator-uuid=".concat(String.valueOf(uuid)));
                    this.deviceStorage.setEmulatorFlag(true);
                }

                this.callback.finish();
            }
            else
            {
                Log.i("IGGSDK", "Emulator-device id as deviceid");
                new Thread(new DeviceIdTask(this.sdk, this.deviceStorage, this.callback)).start();
            }
        }
        else
        {
            new Thread(new DeviceIdTask(this.sdk, this.deviceStorage, this.callback)).start();
        }
    }
}
