/*
 * Carries a name, by which NotificationCenter.post finds observers, and an untyped payload handed
 * to each of them.
 */
package com.syvitia.sdk;

public final class Notification2
{
    String name;
    public Object payload;
    private Object extra;

    public Notification2(String name, Object payload)
    {
        this(name, payload, null);
    }

    private Notification2(String name, Object payload, Object extra)
    {
        this.name = name;
        this.payload = payload;
        this.extra = null;
    }
}
