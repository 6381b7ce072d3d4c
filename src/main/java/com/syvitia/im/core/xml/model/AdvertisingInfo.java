package com.syvitia.im.core.xml.model;

/**
 * Where an advert leads, read from the "jump" element of its jump description: the jump type, a
 * web address, an in-app page id and two page parameters.
 */
public class AdvertisingInfo {
    public int jumpType;
    public String jumpUrl;
    public int jumpPageId;
    public String jumpParam1;
    public String jumpParam2;
}
