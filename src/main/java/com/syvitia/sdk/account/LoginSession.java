/*
 * Holds the signed-in account's state, rebuilt from the "igg_login_session" preferences and
 * published as the static currentSession. restoreAsCurrent reads each stored field into a new
 * instance, and setAccessKey writes the key back to the same preference file. Creating an instance
 * reads IGGSDK.getInstance().application, so the SDK must hold its application before this class
 * is used.
 */
package com.syvitia.sdk.account;

import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.util.DeviceInfoUtil;
import com.syvitia.util.PreferenceStorage;

public final class LoginSession {
    private LoginSession() {
    }

    public static LoginSession restoreAsCurrent() {
        PreferenceStorage sessionStorage = new PreferenceStorage(IGGSDK.getInstance().application, "igg_login_session");

        IGGSDKConstant.IGGLoginType loginType;
        try {
            // A stored name that is not an IGGLoginType constant throws IllegalArgumentException,
            // which falls back to NONE.
            loginType = IGGSDKConstant.IGGLoginType.valueOf(sessionStorage.getString("loginType"));
        } catch (IllegalArgumentException e) {
            loginType = IGGSDKConstant.IGGLoginType.NONE;
        }

        LoginSession session;
        (session = new LoginSession()).loginType = loginType;
        session.iggId = sessionStorage.getString("IGGId");
        session.accessKey = sessionStorage.getString("accesskey");
        session.hasBind = sessionStorage.getBoolean("hasBind");
        session.thirdPlatformAccessKey = sessionStorage.getString("thirdPlatformAccessKey");
        session.thirdPlatformId = sessionStorage.getString("thirdPlatformId");
        Log.d("IGGSession", "read local storage UTC Time:" + sessionStorage.getString("timetoverify"));
        // An empty stored time stays empty instead of going to parseUtcTime, which only sees
        // non-empty strings.
        if (!sessionStorage.getString("timetoverify").equals("")) {
            session.timeToVerify = DeviceInfoUtil.parseUtcTime(sessionStorage.getString("timetoverify"));
        } else {
            session.timeToVerify = "";
        }

        // Access keys are masked so that they never reach the log.
        Log.d("IGGSession", "restoreAsCurrent=>loginType: " + loginType.name() + "|IGGId: " + session.iggId + "|accesskey: ***" + "|hasBind: " + session.hasBind + "|timeToVerify(local):" + session.timeToVerify + "|thirdPlatformAccessKey:***" + "|thirdPlatformId:" + session.thirdPlatformId);
        // Replaces any earlier current session only after every field is filled.
        currentSession = session;
        return session;
    }

    /**
     * Updates the field and the stored preference together under the instance lock, so the next
     * restoreAsCurrent sees the new key.
     */
    public final synchronized void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        this.storage.putString("accesskey", this.accessKey);
    }

    public final synchronized String getIggId() {
        return this.iggId;
    }

    private String iggId;
    public static LoginSession currentSession;
    private boolean hasBind;
    private String thirdPlatformId;
    private String thirdPlatformAccessKey;
    private String timeToVerify;
    private PreferenceStorage storage = new PreferenceStorage(IGGSDK.getInstance().application, "igg_login_session");
    public String accessKey;
    public IGGSDKConstant.IGGLoginType loginType;
}
