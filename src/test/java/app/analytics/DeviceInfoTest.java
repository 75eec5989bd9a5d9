/*
 * Tests DeviceInfo under Robolectric: the network type it names for a given active network, and
 * the device id built from the Android ID.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DeviceInfo deviceInfo = DeviceInfo.getInstance();

    private String networkType(NetworkInfo info) {
        // Sets the active network on Robolectric's shadow ConnectivityManager, so getNetworkType
        // reads this info; null means no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
        return deviceInfo.getNetworkType(app);
    }

    @Test
    public void networkTypeNamesWifiMobileAndNone() {
        assertEquals("wifi", networkType(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // A mobile network of type LTE is expected to read as 4g.
        assertEquals("4g", networkType(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true,
                NetworkInfo.State.CONNECTED)));
        // null, no active network, gives this text rather than an empty string.
        assertEquals("没有网络", networkType(null));
    }

    @Test
    public void deviceIdPrefixesTheAndroidId() {
        // With no Android ID set the device id is empty, not the prefix alone; once the ID is abc
        // it becomes TS_abc.
        assertEquals("", deviceInfo.getDeviceId(app));
        // Robolectric keeps Settings.System apart; Android reads this key from Settings.Secure.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("TS_abc", deviceInfo.getDeviceId(app));
    }
}
