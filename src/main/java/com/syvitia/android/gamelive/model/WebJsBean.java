/*
 * Holds two strings, a title and an image URL, with no behavior.
 */
package com.syvitia.android.gamelive.model;

public class WebJsBean {
    public String title;
    public String imgUrl;
}
