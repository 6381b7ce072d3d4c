// Stand-in for the Google Play billing helper (receiver of the store's "purchases updated"
// broadcast): passes each broadcast on to its listener.
package com.android.trivialdrives.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface a {
        void receivedBroadcast();
    }

    private final a listener;

    public IabBroadcastReceiver(a listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.receivedBroadcast();
        }
    }
}
