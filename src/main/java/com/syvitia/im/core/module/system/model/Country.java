package com.syvitia.im.core.module.system.model;

/**
 * One entry of the countries list in assets (countries.json): name, English name, region code
 * and telephone zone code.
 */
public class Country {
    public String name;
    public String enName;
    public String region;
    public String zoneCode;
}
