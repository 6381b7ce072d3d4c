/*
 * Routes each posted Notification2 to the observers listed under its name in one shared instance,
 * calling them in list order on the posting thread.
 */
package com.syvitia.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class NotificationCenter
{
    private static NotificationCenter instance;

    public HashMap<String, ArrayList<Observer>> observers = new HashMap();

    public static NotificationCenter getInstance()
    {
        if (instance == null)
        {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public final void post(Notification2 notification)
    {
        String key = notification.name;
        Log.i("IGGNotificationCenter","containsKey:"+key);
        // A name with no list in the map is dropped silently.
        if (observers.containsKey(key))
        {
            Log.i("IGGNotificationCenter","containsKey:"+key);
            ArrayList<NotificationCenter.Observer> observers = this.observers.get(notification.name);

            // Observers must not change this list while being notified, or the ArrayList iterator
            // throws ConcurrentModificationException.
            Iterator<Observer> iterator = observers.iterator();
            while (iterator.hasNext())
            {
                iterator.next().onNotification(notification);
            }
        }
    }

    public interface Observer
    {
        void onNotification(Notification2 notification);
    }
}
