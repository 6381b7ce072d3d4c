/*
 * Holds a position's latitude and longitude, copied from an Android Location or set directly, plus
 * address text fields that stay null until a caller assigns them.
 */
package com.syvitia.im.core.module.system.model;

import android.location.Location;

/**
 * A position: its coordinates and, once reverse-geocoded, its address parts.
 */
public class LocationInfo {
    public double fLatitude;
    public double fLongitude;
    public String strAreaCode;
    public String strCountryCode;
    public String strCountry;
    public String strProvince;
    public String strCity;
    public String strSubLocality;
    public String strAddress;

    public LocationInfo() {
    }

    /**
     * Copies only the coordinates; every address field is left null.
     */
    public LocationInfo(Location location) {
        this.fLatitude = location.getLatitude();
        this.fLongitude = location.getLongitude();
    }
}
