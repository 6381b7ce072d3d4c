/*
 * Supplies three device identifiers, each looked up in order and cached in DeviceStorage. getUIID
 * returns the stored value, or makes and stores a random UUID. getUDID and getADID first try
 * storage, then a file under the game's folder on external storage, and only then create a value:
 * a random UUID for the UDID, the Google advertising ID for the ADID. Both file readers need the
 * write-external-storage permission and mounted storage, and return an empty string on any miss,
 * which the callers treat as a signal to try the next source.
 */
package com.syvitia.sdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.util.DeviceInfoUtil;
import com.syvitia.util.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

public final class DeviceIdManager {
    /**
     * Backing store for all three ids, built from the same context in the constructor, so every
     * getter reads and writes one storage.
     */
    DeviceStorage deviceStorage;
    Context context;

    public DeviceIdManager(Context context) {
        this.context = context;
        this.deviceStorage = new DeviceStorage(context);
    }

    /**
     * Never returns an empty value: an empty or missing stored UIID is replaced by a fresh random
     * UUID, which is stored so later calls return the same string.
     */
    public final String getUIID() {
        String uiid;
        if (!TextUtils.isEmpty(uiid = this.deviceStorage.getUIID())) {
            Log.e("IGGIdsManager", "create UIID(IGGDeviceStorage):" + uiid);
            return uiid;
        } else {
            uiid = UUID.randomUUID().toString();
            this.deviceStorage.setUIID(uiid);
            return uiid;
        }
    }

    public final String getUDID() {
        String uuid;
        if (!TextUtils.isEmpty(uuid = this.deviceStorage.getUUID())) {
            Log.e("IGGIdsManager", "create UUID(IGGDeviceStorage):" + uuid);
            return uuid;
        } else {
            // A UDID read from the file is returned without being written to storage, so until
            // storage holds one the file is read again on every call.
            if (!TextUtils.isEmpty(uuid = this.loadUuidFromSdcard())) {
                Log.e("IGGIdsManager", "create UUID(File ExternalStorage):" + uuid);
            } else {
                uuid = UUID.randomUUID().toString();
                this.deviceStorage.setUUID(uuid);
                IGGSDK.getInstance();
            }

            return uuid;
        }
    }

    public final String getADID() {
        String adid;
        if (!TextUtils.isEmpty(adid = this.deviceStorage.getADID())) {
            Log.e("IGGIdsManager", "create ADID(IGGDeviceStorage):" + adid);
            return adid;
        } else {
            if (!TextUtils.isEmpty(adid = this.loadAdidFromSdcard())) {
                Log.e("IGGIdsManager", "create ADID(File ExternalStorage):" + adid);
            } else {
                // Reset because the file reader returned an empty string; if no advertising info
                // is available the method returns null, and only a non-empty advertising ID is
                // stored.
                adid = null;
                com.google.android.gms.ads.identifier.AdvertisingIdClient.Info advertisingInfo;
                if ((advertisingInfo = DeviceInfoUtil.getAdvertisingInfo(this.context)) != null) {
                    adid = advertisingInfo.getId();
                }

                if (!TextUtils.isEmpty(adid)) {
                    this.deviceStorage.setADID(adid);
                    IGGSDK.getInstance();
                }
            }

            return adid;
        }
    }

    private String loadUuidFromSdcard() {
        if (!PermissionUtil.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return "";
        } else {
            String uuid = "";
            // The storage state must equal "mounted"; otherwise the file is skipped and the empty
            // default is returned.
            if (Environment.getExternalStorageState().equals("mounted")) {
                Log.i("IGGIdsManager", "sdcard path:" + Environment.getExternalStorageDirectory() + "/");
                File file;
                // Path is the external storage root, then the name from
                // DeviceInfoUtil.getGameName, then gameinfo.properties; a missing file counts as
                // no saved UDID.
                if (!(file = new File(Environment.getExternalStorageDirectory() + "/" + DeviceInfoUtil.getGameName(this.context) + "//gameinfo.properties")).exists()) {
                    return "";
                }

                try (FileInputStream stream = new FileInputStream(file)) {
                    // Sizes the buffer from available() and reads once, so the whole file text,
                    // decoded with the platform default charset, becomes the id as it is,
                    // including any trailing newline.
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    stream.close();
                    Log.i("IGGIdsManager", "restore uuid:" + new String(buffer));
                    uuid = new String(buffer);
                } catch (Exception e) {
                    // Any read failure yields an empty string, which getUDID treats like a missing
                    // file.
                    uuid = "";
                    Log.e("IGGIdsManager", "restore uuid fail!");
                    e.printStackTrace();
                }
            }

            return uuid;
        }
    }

    private String loadAdidFromSdcard() {
        if (!PermissionUtil.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return "";
        } else {
            String adid = "";
            if (Environment.getExternalStorageState().equals("mounted")) {
                Log.i("IGGIdsManager", "sdcard path:" + Environment.getExternalStorageDirectory() + "/");
                File file;
                // Same layout as the UDID file, but named adid.info inside the game folder.
                if (!(file = new File(Environment.getExternalStorageDirectory() + "/" + DeviceInfoUtil.getGameName(this.context) + "//adid.info")).exists()) {
                    return "";
                }

                try (FileInputStream stream = new FileInputStream(file)) {
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    stream.close();
                    Log.i("IGGIdsManager", "restore adid:" + new String(buffer));
                    adid = new String(buffer);
                } catch (Exception e) {
                    adid = "";
                    Log.e("IGGIdsManager", "restore adid fail!");
                    e.printStackTrace();
                }
            }

            return adid;
        }
    }
}
