/*
 * Reads device facts for SdkConfig: Build fields for brand, model and OS release, display metrics
 * for screen size, the Android ID, and a coarse network label. A lazily created shared instance
 * serves the instance methods, while getAndroidId is static and is also used by getDeviceId.
 */
package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceInfo {

    public static DeviceInfo instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    //获取android id
    public String getDeviceId(Context context) {
        // A null id becomes "", and any other id gets a "TS_" prefix, so "abc123" becomes
        // "TS_abc123".
        String id = getAndroidId(context);
        if (id == null) {
            return "";
        }
        return "TS_" + id;
    }

    //获取品牌
    public String getBrand() {
        return Build.BRAND;
    }

    //获取手机类型
    public String getModel() {
        return Build.MODEL;
    }

    //获取OS版本号
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    //获取屏幕高度
    public String getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel count from the current display metrics, returned as a decimal string.
        return metrics.heightPixels + "";
    }

    //获取屏幕宽度
    public String getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "";
    }

    //获取android id
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //获取网络类型
    public String getNetworkType(Context context) {
        // Returned unchanged when there is no active network, or when its type is neither Wi-Fi
        // nor mobile.
        String netType = "没有网络";
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return netType;
        }

        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = info.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Because && binds tighter than ||, the roaming check applies only to LTE, EVDO_0 and
            // CDMA. UMTS, HSDPA, GPRS and EDGE match even while roaming. Roaming LTE and every
            // unlisted subtype reach the final branch and are reported as "2g".
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !telephonyManager.isNetworkRoaming()) {
                netType = "4g";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    && !telephonyManager.isNetworkRoaming()) {
                netType = "3g";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !telephonyManager.isNetworkRoaming()) {
                netType = "2g";
            } else {
                netType = "2g";
            }
        }
        return netType;
    }

}
