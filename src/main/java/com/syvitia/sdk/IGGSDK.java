/*
 * Keeps process-wide SDK state in one lazily created instance: app configuration fields, free-form
 * parameters, the listener list and the resolved device id. DeviceIdTask and EmulatorCheckCallback
 * write deviceIdInfo, and Urls reads getFamily to choose partner or default hosts. DeviceIdInfo
 * carries the id parts and round-trips them through JSON. DeviceIdFactory turns a stored value,
 * either JSON or an older comma list, into a DeviceIdInfo.
 */
package com.syvitia.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class IGGSDK
{
    private static IGGSDK instance;

    public Application application;
    /**
     * Listeners that notifyListeners calls in list order.
     */
    public List<EventListener> windows;
    public String baseCdnUrl;
    public String gameId;
    public String gamePrefix;
    public String appTag;
    /**
     * May stay null; callers read it through getFamily, which falls back to IGG.
     */
    public IGGSDKConstant.IGGFamily family;
    public IGGSDKConstant.IGGIDC idc;
    /**
     * Written by DeviceIdTask and EmulatorCheckCallback before they call finish.
     */
    public DeviceIdInfo deviceIdInfo;
    /**
     * Set to STANDARD by the constructor; EmulatorCheckCallback changes how emulators are handled
     * when this is LEGACY.
     */
    public IGGSDKConstant.DeviceIdStrategy deviceIdStrategy;
    public IGGSDKConstant.IGGIDC fallbackIdc;
    public String sdkVersion;
    public boolean enabled;
    /** The app's secret: it signs translation and payment gateway requests. */
    public String appSecret;
    public String defaultAppSecret;
    public String publicKey;
    public IGGSDKConstant.IGGIDC serviceIdc;
    public boolean debugMode;
    /** The host app's package name, set by the app at start-up. */
    public String packageName;
    /** Free-form SDK parameters set by the app (for example "gameId"). */
    private final java.util.Map<String, String> parameters = new java.util.HashMap<String, String>();

    private boolean initialized = false;
    private PaymentStrategy paymentStrategy = PaymentStrategy.NEW_STRATEGY;

    private IGGSDK()
    {
        windows = new ArrayList();
        deviceIdStrategy = IGGSDKConstant.DeviceIdStrategy.STANDARD;
    }

    /**
     * Backed by a HashMap, so setting a key again replaces its value, and getParameter returns
     * null for a key that was never set.
     */
    public void setParameter(String key, String value)
    {
        parameters.put(key, value);
    }

    public String getParameter(String key)
    {
        return parameters.get(key);
    }

    /**
     * Return the single instance of {@link IGGSDK}.
     * <p>
     * @return The singleton IGGSDK
     */
    public static synchronized IGGSDK getInstance()
    {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null)
        {
            instance = new IGGSDK();
        }

        return instance;
    }

    public final void notifyListeners(String eventName, String message)
    {
        // size is read on each pass, so a listener added during onEvent is called in the same
        // round.
        for (int i = 0; i < windows.size(); i ++)
        {
            windows.get(i).onEvent(eventName, message);
        }
    }

    public final IGGSDKConstant.IGGFamily getFamily()
    {
        if (this.family == null)
        {
            return IGGSDKConstant.IGGFamily.IGG;
        }

        return this.family;
    }

    /**
     * Completion hook that device id resolution calls when it ends.
     */
    public interface Callback
    {
        void finish();
    }

    public enum PaymentStrategy
    {
        LEGACY_STRATEGY,
        NEW_STRATEGY,
    }

    /**
     * Device id parts: uuid, advertising id and emulator flag.
     */
    public static final class DeviceIdInfo
    {
        public String uuid;
        public String gaid;
        public boolean isEmulator;

        /**
         * Precedence: an emulator id always uses uuid, even when gaid is set; otherwise a
         * non-empty gaid wins and uuid is the fallback. For example, gaid "g1" and uuid "u1" on a
         * non-emulator give "g1".
         */
        public final String getGuestDeviceId()
        {
            String format;

            if (this.isEmulator)
            {
                format = this.uuid;
                Log.i("IGGSDK", "toGuestDeviceId uuid:".concat(String.valueOf(format)));
            }
            else if (!TextUtils.isEmpty(this.gaid))
            {
                format = this.gaid;
                Log.i("IGGSDK", "toGuestDeviceId gaid:".concat(String.valueOf(format)));
            }
            else
            {
                format = this.uuid;
                Log.i("IGGSDK", "toGuestDeviceId uuid:".concat(String.valueOf(format)));
            }

            return format;
        }

        /**
         * is_emulator is always written, uuid and gaid only when non-empty; for example uuid "u1",
         * gaid null and no emulator give {"is_emulator":false,"uuid":"u1"}. A JSONException from
         * any put is only printed, so that key is left out.
         */
        public final String toJson()
        {
            JSONObject jsonObject = new JSONObject();

            try
            {
                jsonObject.put("is_emulator", this.isEmulator);
            }
            catch (JSONException jsonException)
            {
                jsonException.printStackTrace();
            }

            if (!TextUtils.isEmpty(this.uuid))
            {
                try
                {
                    jsonObject.put("uuid", this.uuid);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(this.gaid))
            {
                try
                {
                    jsonObject.put("gaid", this.gaid);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            return jsonObject.toString();
        }

        /**
         * Keys absent from the JSON keep the defaults of a new instance (null strings, false
         * flag). Text that does not parse, or a value of the wrong type, is printed and stops
         * reading there, returning whatever fields were set before it.
         */
        public static IGGSDK.DeviceIdInfo fromJson(String jsonStr)
        {
            IGGSDK.DeviceIdInfo deviceIdInfo = new IGGSDK.DeviceIdInfo();

            try
            {
                JSONObject json = new JSONObject(jsonStr);

                if (json.has("is_emulator"))
                {
                    deviceIdInfo.isEmulator = json.getBoolean("is_emulator");
                }

                if (json.has("uuid"))
                {
                    deviceIdInfo.uuid = json.getString("uuid");
                }

                if (json.has("gaid"))
                {
                    deviceIdInfo.gaid = json.getString("gaid");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            return deviceIdInfo;
        }
    }

    /**
     * Builds a {@link DeviceIdInfo} from a stored device id.
     */
    public static final class DeviceIdFactory
    {
        /**
         * Makes the new format device id info via a given context and an old format
         * DeviceId String.
         * <p>
         * @param  context The given context.
         * @param  oldDeviceId The old format deviceId, may be null.
         * @return The new format device id info.
         */
        public static DeviceIdInfo loadOrCreate(Context context, String oldDeviceId)
        {
            DeviceIdInfo result;
            DeviceIdManager deviceIdManager;

            // Null or empty input yields an empty DeviceIdInfo from the else branch.
            if (!TextUtils.isEmpty(oldDeviceId))
            {
                boolean isJsonStr = false;

                try
                {
                    // Parsing here is only a probe: any text the JSONObject constructor accepts
                    // goes to fromJson.
                    new JSONObject(oldDeviceId);
                    isJsonStr = true;
                }
                catch (JSONException e) {}

                if (isJsonStr)
                {
                    DeviceIdInfo deviceIdInfo = DeviceIdInfo.fromJson(oldDeviceId);

                    return deviceIdInfo;
                }

                // Old format: comma separated key=value pairs
                String[] deviceIdObjects = oldDeviceId.split(",");
                String gaid = "";
                String uuid = "";

                for (int i = 0; i < deviceIdObjects.length; i ++)
                {
                    // Each piece is split on "=", so a piece without one is skipped and "uuid=a=b"
                    // keeps only "a"; keys other than uuid and gaid are ignored. For example
                    // "uuid=u1,gaid=g1" gives uuid "u1" and gaid "g1".
                    String[] pair = deviceIdObjects[i].split("=");

                    if (pair.length < 2)
                    {
                        continue;
                    }

                    String keyName = pair[0];
                    String keyValue = pair[1];

                    if ("uuid".equals(keyName))
                    {
                        uuid = keyValue;
                    }

                    if ("gaid".equals(keyName))
                    {
                        gaid = keyValue;
                    }
                }

                // Without a stored gaid, the advertising id is fetched fresh; only when that is
                // also empty is uuid replaced by getUDID, dropping any parsed uuid.
                if (TextUtils.isEmpty(gaid))
                {
                    deviceIdManager = new DeviceIdManager(context);
                    gaid = deviceIdManager.getADID();
                    if (TextUtils.isEmpty(gaid))
                    {
                        uuid = deviceIdManager.getUDID();
                    }
                }

                // isEmulator is never set on this path, so it stays false.
                DeviceIdInfo deviceIdInfo = new DeviceIdInfo();

                deviceIdInfo.gaid = gaid;
                deviceIdInfo.uuid = uuid;

                Log.i("IGGSDK", "createNewFormatDeviceId:" + deviceIdInfo.getGuestDeviceId());

                result = deviceIdInfo;
            }
            else
            {
                Log.i("IGGSDK", "createNewFormatDeviceId:");
                result = new DeviceIdInfo();
            }

            return result;
        }
    }
}
