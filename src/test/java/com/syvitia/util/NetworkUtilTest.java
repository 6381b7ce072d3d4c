/*
 * Checks NetworkUtil against a ConnectivityManager shadowed by Robolectric. Each test sets the
 * active NetworkInfo on cm's shadow, then reads NetworkUtil's type number, name, Wi-Fi and
 * availability flags, or its device id, for the same context. setUp must run before each test so
 * that context and cm come from one application.
 */
package com.syvitia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network types the app branches on: 0 none, 1..3 mobile generations, 4 Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUtilTest {
    private Context context;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Sets cm's active network. The fourth argument always marks it available, so only connected
     * picks CONNECTED or DISCONNECTED; for example, (TYPE_WIFI, 0, false) gives an available but
     * disconnected Wi-Fi.
     */
    private void activeNetwork(int type, int subType, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subType, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void noConnectedNetworkIsTypeZeroAndUnavailable() {
        // A null active network means no network at all, which must give type 0 and not available.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetworkUtil.getNetworkType(context));
        assertFalse(NetworkUtil.isNetworkAvailable(context));

        // A Wi-Fi network that is present but not connected must still give 0, so the connection
        // state, not the type alone, decides the result.
        activeNetwork(ConnectivityManager.TYPE_WIFI, 0, false);
        assertEquals(0, NetworkUtil.getNetType(context));
    }

    @Test
    public void wifiIsTypeFourAndMobileGenerationsBelowIt() {
        activeNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
        assertEquals(4, NetworkUtil.getNetworkType(context));
        assertTrue(NetworkUtil.isWifiConnected(context));
        assertEquals("WIFI", NetworkUtil.getNetworkName(NetworkUtil.getNetworkType(context)));

        // Mobile subtypes rank by generation below Wi-Fi's 4: LTE gives 3, HSPA gives 2 and EDGE
        // gives 1.
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertEquals(3, NetworkUtil.getNetworkType(context));
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true);
        assertEquals(2, NetworkUtil.getNetworkType(context));
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertEquals(1, NetworkUtil.getNetworkInfo(context).netType);
        assertFalse(NetworkUtil.isWifiConnected(context));
        // A connected mobile network counts as available even though isWifiConnected is false.
        assertTrue(NetworkUtil.isNetworkAvailable(context));
    }

    @Test
    public void deviceIdIsStableAndFitsTheNativeSixteenByteField() {
        String id = NetworkUtil.getDeviceId(context);
        assertFalse(id.isEmpty());
        assertEquals(id, NetworkUtil.getDeviceId(context));
        // The 16-byte form starts with the id's characters, and its last byte is zero.
        byte[] field = NetworkUtil.getDeviceIdCompat(context);
        assertEquals(16, field.length);
        assertEquals(0, field[15]);
        assertEquals(id.charAt(0), (char) field[0]);
    }
}
