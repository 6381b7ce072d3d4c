/*
 * Gets a one-shot device location and hands it to registered LocationCallback listeners.
 * requestLocation picks an enabled provider and may return a recent cached fix at once. It asks
 * the fused Google Play location service first and falls back to single updates from the system
 * LocationManager; a fix from either source reaches onLocationChanged, which cancels both sources
 * and the timers before calling handleLocation. If nothing arrives within 20 seconds,
 * timeoutRunnable delivers the best cached location and schedules LocationTimeoutTask to tear down
 * updates 50 seconds later. handleLocation notifies waiting listeners on the UI thread and saves
 * the coordinates as the fallback for later calls.
 */
package com.syvitia.im.core.module.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.system.model.LocationInfo;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import org.acra.ACRA;

import bolts.Task;

/**
 * 定位模块
 */
public class LocationModule extends ManagerModule implements LocationListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Provider chosen by the most recent requestLocation call, or null when none was enabled;
     * hasProvider reads it.
     */
    private String provider;

    private LocationManager locationManager;

    private GoogleApiClient googleApiClient;
    private com.google.android.gms.location.LocationListener googleLocationCallback;
    private LocationRequest locationRequest;

    /**
     * Bound to the main looper, so the timeout and teardown runnables always run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * True from the start of a request until a cached fix is returned directly or listeners have
     * been notified once; handleLocation notifies nobody while it is false, so each request
     * delivers at most one result.
     */
    private boolean waitingForLocation = true;

    /**
     * Set whenever handleLocation obtains any non-null location, including the saved fallback
     * coordinates, so the three-minute reuse window is measured from that moment.
     */
    private long lastFixTime = 0; // 上次定位成功时间毫秒
    private long requestTime = 0; // 本次请求定位时间毫秒

    /**
     * Posted 20 seconds after a request that registered for updates; cancelled by
     * onLocationChanged when a real fix arrives first.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other pending copy of this runnable so a timeout is handled only once.
            mHandler.removeCallbacks(this);

            // A null argument makes handleLocation fall back to the last known or saved location,
            // so waiting listeners still get an answer.
            handleLocation(null);

            if (reconnectTask == null) {
                reconnectTask = new LocationTimeoutTask(LocationModule.this);
            } else {
                mHandler.removeCallbacks(reconnectTask);
            }
            // The single reconnectTask instance is reused and any earlier posting is removed, so
            // only one teardown is pending, 50 seconds after the timeout.
            mHandler.postDelayed(reconnectTask, 50 * 1000);
        }
    };
    private Runnable reconnectTask;

    /**
     * Guarded by listenersLock because requestLocation, handleLocation and the UI-thread
     * notification all touch it.
     */
    private List<LocationCallback> listeners = new ArrayList<LocationCallback>();
    private ReentrantLock listenersLock = new ReentrantLock();

    /**
     * A listener can also drop itself by returning false from onLocationResult; see
     * notifyListeners.
     */
    public final void removeListener(LocationCallback callback) {
        listenersLock.lock();
        try {
            listeners.remove(callback);
        } finally {
            listenersLock.unlock();
        }
    }

    /**
     * Lazily fetches the system service once; stays null until mContext has been set.
     */
    final void initLocationManager() {
        if (locationManager == null && mContext != null) {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Stops every system update, drops all listeners and cancels both posted runnables so nothing
     * keeps calling back into this module.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        removeLocationUpdates();

        listenersLock.lock();
        try {
            listeners.clear();
        } finally {
            listenersLock.unlock();
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(timeoutRunnable);
            mHandler.removeCallbacks(reconnectTask);
        }
    }

    /**
     * True only if the last requestLocation found an enabled provider.
     */
    public final boolean hasProvider() {
        return !TextUtils.isEmpty(provider);
    }

    /**
     * Tries sources in a fixed order: fused Google last location (only when the client is
     * connected), then the last known GPS, network and passive locations, then coordinates saved
     * by handleLocation. The first non-null one wins. Returns null only when every source is empty
     * and nothing has ever been saved.
     */
    @SuppressLint("MissingPermission")
    private LocationInfo resolveLastLocation() {
        Location location = getGoogleLastLocation();
        // Label used only in the log line below; it names the last provider tried, even when the
        // saved coordinates were used in the end.
        String type = "google api";
        if (location == null) {
            initLocationManager();

            if (locationManager != null) {
                try {
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        type = LocationManager.GPS_PROVIDER;
                    }
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        type = LocationManager.NETWORK_PROVIDER;
                    }
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                        type = LocationManager.PASSIVE_PROVIDER;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures such as missing permission are reported through ACRA and fall
                    // through to the saved coordinates instead of failing the request.
                    ACRA.getErrorReporter().handleException(e);
                }

            }
        }

        LocationInfo locationInfo;
        if (location != null) {
            locationInfo = new LocationInfo(location);
        } else {
            // 没有定位结果时使用本地保存的上次定位坐标
            Logger.e("LocationModule", "getLocationFromLocal");
            SystemConfig config = SystemConfig.getInstance();
            // -1000 lies outside every valid longitude and latitude, so it marks a value that was
            // never saved; both must be present to build a LocationInfo.
            float longitude = config.getFloat("longitude", -1000f);
            float latitude = config.getFloat("Latitude", -1000f);
            if (-1000f != longitude && -1000f != latitude) {
                locationInfo = new LocationInfo();
                locationInfo.fLongitude = longitude;
                locationInfo.fLatitude = latitude;
            } else {
                locationInfo = null;
            }
        }
        Logger.e("LocationModule", "getLastKnownLocation：" + type +
                        (locationInfo != null ? " log,lat:" + locationInfo.fLongitude + "," + locationInfo.fLatitude : ""));

        return locationInfo;
    }

    /**
     * Returns a location right away only when one can be given without waiting: a fix reused from
     * the last three minutes, or the best cached location when no provider is enabled. Otherwise
     * returns null and the result later reaches the listener through onLocationResult. Returns
     * null without doing anything when mContext is not set.
     */
    public final LocationInfo requestLocation(LocationCallback listener) {
        if (mContext == null) {
            return null;
        }

        initLocationManager();

        initLocationManager();

        String provider = null;
        if (locationManager != null) {
            List<String> providers = locationManager.getProviders(true);
            for (String p : providers) {
                Logger.e("LocationModule", "loc provider: " + p);
            }

            // Preference is GPS, then network, then passive; if none is enabled provider stays
            // null and the cached path below is taken.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {

                if (locationManager.isProviderEnabled((LocationManager.GPS_PROVIDER))) {
                    provider = LocationManager.GPS_PROVIDER;
                } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    provider = LocationManager.PASSIVE_PROVIDER;
                }
            }
        }
        // Overwrites the field on every call, so hasProvider reflects only the latest request.
        this.provider = provider;

        if (locationManager != null && !TextUtils.isEmpty(provider)) {
            waitingForLocation = true;

            requestTime = System.currentTimeMillis();

            // Example: last fix at time T, new request at T + 120000 ms; 120000 ≤ 180000, so the
            // cached location is returned and the listener is not registered. At T + 200000 ms the
            // listener is registered and waits for a fresh fix. A fresh fix is requested in both
            // cases.
            LocationInfo locationInfo = null;
            // 上次定位成功时间与当前请求时间在3分钟内的，直接用上次定位数据
            if (requestTime <= lastFixTime + 3 * 60 * 1000) {
                locationInfo = resolveLastLocation();
                if (locationInfo != null) {
                    waitingForLocation = false;
                }
            }
            // The contains check keeps a listener that calls repeatedly from being registered, and
            // notified, twice.
            if (waitingForLocation && listener != null) {
                listenersLock.lock();
                try {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                } finally {
                    listenersLock.unlock();
                }
            }

            Logger.e("LocationModule", "requestLocation");
            // Stays true on the Google path, so the 20-second timeout is armed there too.
            boolean requested = true;
            // Returns false both when Play services are unavailable and while the client is still
            // connecting, so system updates are requested in either case; onConnected may add
            // Google updates later, and whichever fix arrives first is used.
            if (!tryConnectGoogleApi()) {
                Logger.e("LocationModule", "request Location From System");
                boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isPassProviderEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

                if (isGPSProviderEnabled) {
                    requested = requestSingleProviderUpdate(LocationManager.GPS_PROVIDER);
                } else {
                    requested = false;
                }
                // || short-circuits. Network is requested only when GPS was not, and passive only
                // when neither of them succeeded.
                if (isNetProviderEnabled) {
                    requested = requested || requestSingleProviderUpdate(LocationManager.NETWORK_PROVIDER);
                }
                if (isPassProviderEnabled) {
                    requested = requested || requestSingleProviderUpdate(LocationManager.PASSIVE_PROVIDER);
                }
                // Nothing registered: remove any leftover registration, skip the timeout and
                // deliver the cached fallback to waiting listeners.
                if (!requested) {
                    removeLocationUpdates();
                    handleLocation(null);
                }
            }

            // Re-posting after removal restarts the 20-second window when requests overlap,
            // instead of stacking several timeouts.
            if (requested) {
                mHandler.removeCallbacks(timeoutRunnable);
                mHandler.postDelayed(timeoutRunnable, 20 * 1000);
            }

            return locationInfo;
        } else {
            // No provider: returns the cached location directly without registering the listener
            // or notifying anyone.
            Logger.e("LocationModule", "no location Provider");
            return resolveLastLocation();
        }
    }

    /**
     * Exceptions from the system service are swallowed so teardown never fails.
     */
    final void removeLocationUpdates() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null Looper makes the system deliver the single update on the calling thread's Looper.
     * Returns false on any Throwable, such as a missing permission, which lets requestLocation try
     * the next provider.
     */
    @SuppressLint("MissingPermission")
    private boolean requestSingleProviderUpdate(String providerName) {
        try {
            locationManager.requestSingleUpdate(providerName, this, null);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Reached both from the system LocationManager and, through googleLocationCallback, from the
     * fused Google provider.
     */
    @Override
    public void onLocationChanged(Location location) {
        Logger.e("LocationModule", "onLocationChanged: " + (location != null));

        // Both sources and both timers are cancelled before delivering, so a late fix from the
        // other source and the timeout do not trigger a second delivery.
        stopGoogleLocationUpdates();
        removeLocationUpdates();
        if (mHandler != null) {
            mHandler.removeCallbacks(timeoutRunnable);
            mHandler.removeCallbacks(reconnectTask);
        }

        handleLocation(new LocationInfo(location));
    }

    /**
     * Shared end point for real fixes, timeouts and the no-provider-registered case; a null
     * argument is replaced by resolveLastLocation.
     */
    private void handleLocation(LocationInfo locationInfo) {
        if (locationInfo == null) {
            locationInfo = resolveLastLocation();
        }

        if (locationInfo != null) {
            lastFixTime = System.currentTimeMillis();
        }

        // Delivery needs both a pending request and at least one listener; with an empty list
        // waitingForLocation stays true, so a later result in the same request can still be
        // delivered.
        if (waitingForLocation) {
            int size;
            listenersLock.lock();
            try {
                size = listeners.size();
            } finally {
                listenersLock.unlock();
            }
            if (size > 0) {
                waitingForLocation = false;

                notifyListeners(locationInfo);
            }
        }

        //本地保存 上次定位成功数据
        if (locationInfo != null) {
            // Stored as floats under the same keys resolveLastLocation reads back as its last
            // fallback.
            SystemConfig config = SystemConfig.getInstance();
            config.putFloat2("Latitude", (float) locationInfo.fLatitude);
            config.putFloat2("longitude", (float) locationInfo.fLongitude);
            config.applyEdits();
        }
    }

    /**
     * Runs the callbacks on the UI thread executor. They receive the same info, which may be null
     * when no location could be found.
     */
    private void notifyListeners(final LocationInfo info) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                listenersLock.lock();
                List<LocationCallback> listeners;
                try {
                    // Callbacks run on a copy taken under the lock, so they can call
                    // removeListener or requestLocation without changing the list being iterated.
                    listeners = new ArrayList<LocationCallback>(LocationModule.this.listeners);
                } finally {
                    listenersLock.unlock();
                }

                // 回调返回false的监听者移除
                List<LocationCallback> removelist = new ArrayList<LocationCallback>(listeners.size());
                for (LocationCallback listener : listeners) {
                    // Returning true keeps the listener registered for later deliveries; returning
                    // false unregisters it after this one.
                    if (listener != null && !listener.onLocationResult(info)) {
                        removelist.add(listener);
                    }
                }

                if (removelist.size() > 0) {
                    listenersLock.lock();
                    try {
                        LocationModule.this.listeners.removeAll(removelist);
                    } finally {
                        listenersLock.unlock();
                    }
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns true only when the client is already connected and Google updates were requested;
     * any Throwable yields false so the system providers take over.
     */
    private boolean tryConnectGoogleApi() {
        try {
            Logger.d("LocationModule", "tryConnect GoogleApi");

            boolean connected = false;
            if (isGoogleApiConnected()) {
                connected = true;
            } else {
                Context context = getContext();
                if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    // Built once: a single high-accuracy update, with interval 5000 ms and fastest
                    // interval 2000 ms.
                    if (locationRequest == null) {
                        locationRequest = new LocationRequest();
                        locationRequest.setNumUpdates(1);
                        locationRequest.setInterval(5000L);
                        locationRequest.setFastestInterval(2000L);
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    }
                    if (googleApiClient == null) {
                        googleApiClient = new GoogleApiClient.Builder(context)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(this)
                                .build();
                    }
                    Logger.d("LocationModule", "connecting GoogleApi");
                    // Connection finishes asynchronously and is reported to onConnected, which
                    // requests the updates at that point.
                    googleApiClient.connect();

                    if (!googleApiClient.isConnecting()) {
                        connected = isGoogleApiConnected();
                    } else {
                        connected = false;
                    }
                }
            }

            if (connected) {
                requestGoogleLocationUpdates();

                return true;
            } else {
                return false;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * A client that was never built counts as not connected.
     */
    private boolean isGoogleApiConnected() {
        return googleApiClient != null && googleApiClient.isConnected();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Returns null when the client is not connected or the call throws, so resolveLastLocation
     * moves on to the system providers.
     */
    @SuppressLint("MissingPermission")
    private Location getGoogleLastLocation() {
        if (isGoogleApiConnected()) {
            Logger.d("LocationModule", "GoogleApi: LastLocation");
            try {
                return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            } catch (Throwable ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    private void requestGoogleLocationUpdates() {
        // One listener instance is created and reused so stopGoogleLocationUpdates can remove
        // exactly the one that was registered.
        if (googleLocationCallback == null) {
            googleLocationCallback = new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Logger.d("LocationModule", "GoogleApi: onLocationChanged: " + location);
                    LocationModule.this.onLocationChanged(location);
                }
            };
        }
        Logger.d("LocationModule", "GoogleApi: requestLocationUpdates");
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, googleLocationCallback);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless the client is connected; also called by LocationTimeoutTask.
     */
    final void stopGoogleLocationUpdates() {
        if (isGoogleApiConnected()) {
            Logger.d("LocationModule", "GoogleApi: stop Location");
            try {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, googleLocationCallback);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Completes a connect started by tryConnectGoogleApi by requesting the fused updates.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Logger.d("LocationModule", "onConnected");
        requestGoogleLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // googleApi disconnected
    }

    /**
     * Return false to be removed from the listeners after this delivery, true to stay registered.
     */
    public interface LocationCallback {
        boolean onLocationResult(LocationInfo locationInfo);
    }
}
