/*
 * ContactDelegate base whose onText does nothing until a subclass overrides it.
 */
package com.syvitia.im.core.listeners.text;

import com.syvitia.im.core.listeners.ContactDelegate;

public class StringCallback implements ContactDelegate {

    public void onText(String text) {

    }
}
