/*
 * Keeps payment settings in the payment_message preference file: a retry interval, which reads as
 * 0 when the key is absent, and boolean flags under keys the caller chooses.
 */
package com.syvitia.sdk.payment.utils;

import android.content.Context;

import com.syvitia.util.PreferenceStorage;

public class IGGPaymentStorage {
    private PreferenceStorage storage;

    public static final String storagePushName = "payment_message";

    public IGGPaymentStorage(Context context) {
        storage = new PreferenceStorage(context, storagePushName);
    }

    public int currentRetryInterval() {
        return storage.sharedPreferences.getInt("retry_interval", 0);
    }

    /**
     * Only setters are serialized; currentRetryInterval reads sharedPreferences directly without
     * taking this lock.
     */
    public synchronized void setRetryInterval(int interval) {
        storage.putInt("retry_interval",interval);
    }

    public boolean readFlag(String key) {
        return storage.getBoolean(key);
    }

    public void setFlag(String key, boolean value) {
        storage.putBoolean(key,value);
    }
}
