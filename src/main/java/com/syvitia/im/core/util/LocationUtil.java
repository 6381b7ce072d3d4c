/*
 * Reverse-geocodes the latitude and longitude of a LocationInfo and writes the country, region,
 * city, sub-locality and street feature back into it, plus a dialling zone code looked up from the
 * country code. Only the first Geocoder result is used. The method returns true only when an
 * address was found and copied.
 */
package com.syvitia.im.core.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.model.Country;
import com.syvitia.im.core.module.system.model.LocationInfo;
import com.syvitia.util.Logger;

import java.io.IOException;
import java.util.List;

/**
 * 地理位置消息工具类
 */
public final class LocationUtil {

    private static final String TAG = "LocationUtil";

    /**
     * Returns false for null inputs, when no address is found, or on an IOException; in those
     * cases the position is left unchanged. The Geocoder lookup runs synchronously on the calling
     * thread.
     */
    public static boolean fillLocationInfo(Context context, LocationInfo position) {
        if (context == null || position == null) {
            return false;
        }
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocation(position.fLatitude, position.fLongitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);

                String areaCode = null;
                String country_code = address.getCountryCode();
                // The zone code comes from the notify service's country table keyed by the ISO
                // code; an unknown region leaves areaCode null, which is stored as "".
                Country country = ModuleManager.getInstance().getNotifyService().findCountryByRegion(country_code);
                if (country != null) {
                    areaCode = country.zoneCode;
                }
                String country_name = address.getCountryName();
                String province = address.getAdminArea();
                String city = address.getLocality();
                String subName = address.getSubLocality();

                // Empty or null parts are stored as "" so readers need no null checks. strAddress
                // is the one exception and keeps getFeatureName as is, which may be null.
                position.strAreaCode = TextUtils.isEmpty(areaCode) ? "" : areaCode;
                position.strCountryCode = TextUtils.isEmpty(country_code) ? "" : country_code;
                position.strCountry = TextUtils.isEmpty(country_name) ? "" : country_name;
                position.strProvince = TextUtils.isEmpty(province) ? "" : province;
                position.strCity = TextUtils.isEmpty(city) ? "" : city;
                position.strSubLocality = TextUtils.isEmpty(subName) ? "" : subName;
                position.strAddress = address.getFeatureName();
                Logger.e(TAG, "Country: " + country_name + " city: " + city);
                return true;
            }
            Logger.e(TAG, "get address by geocoder failed!");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
