// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// reads the process's memory figures into the "android_mem_info" signal.
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;
import android.os.Debug;

import java.util.Map;
import java.util.concurrent.Callable;

final class DeviceMemInfoCallable implements Callable<DeviceMemInfoSignal> {
    static final DeviceMemInfoCallable instance = new DeviceMemInfoCallable();

    private DeviceMemInfoCallable() {
    }

    @Override
    public final DeviceMemInfoSignal call() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        Bundle memInfo = new Bundle();
        for (Map.Entry<String, String> stat : memoryInfo.getMemoryStats().entrySet()) {
            memInfo.putString(stat.getKey(), stat.getValue());
        }
        return new DeviceMemInfoSignal(memInfo);
    }
}
