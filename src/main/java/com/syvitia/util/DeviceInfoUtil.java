package com.syvitia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the device and the app for the SDK's requests.
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /** The app's version name, or "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The country of the SIM, else of the network, else of the locale (e.g. "us"). */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimCountryIso())) {
                return tm.getSimCountryIso();
            }
            if (!TextUtils.isEmpty(tm.getNetworkCountryIso())) {
                return tm.getNetworkCountryIso();
            }
        }
        return Locale.getDefault().getCountry();
    }

    /**
     * The advertising id information of Google Play services; null when it cannot be read. Must
     * not be called on the main thread.
     */
    public static AdvertisingIdClient.Info getAdvertisingInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The app's label, used as the folder name of the app's files on external storage. */
    public static String getGameName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The advertising id of Google Play services, or "" when it cannot be read. Not on the main thread. */
    public static String getAdId(Context context) {
        AdvertisingIdClient.Info info = getAdvertisingInfo(context);
        return info == null || info.getId() == null ? "" : info.getId();
    }

    /** The device's current offset from UTC in whole hours (e.g. 8, -5). */
    public static int getTimezone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /** The device's country code (see getCountryCode). */
    public static String getCountry(Context context) {
        return getCountryCode(context);
    }

    /** The language of the app's current locale (e.g. "en"). */
    public static String getLanguage(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /** The device's hardware serial as the system reports it. */
    @SuppressWarnings("deprecation")
    public static String getSerialId() {
        return Build.SERIAL;
    }

    /** The app's version code, or 0 when the package cannot be read. */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time given in UTC, written in the device's time zone; text in
     * another form comes back unchanged.
     */
    public static String parseUtcTime(String utcTime) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utc.parse(utcTime);
            SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            local.setTimeZone(TimeZone.getDefault());
            return local.format(date);
        } catch (ParseException e) {
            return utcTime;
        }
    }
}
