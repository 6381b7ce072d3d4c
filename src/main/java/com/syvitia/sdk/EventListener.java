/*
 * Receives each event name and message that IGGSDK.notifyListeners sends out.
 */
package com.syvitia.sdk;

public interface EventListener
{
    void onEvent(String eventName, String jsonString);
}
