package app.analytics.util;

import android.content.Context;

import app.analytics.DeviceInfo;

/**
 * 获取设备标识
 */
public abstract class DeviceIdHelper {

    // The Android ID, or null when none is found.
    public static String getId(Context context) {
        // Unlike DeviceInfo.getDeviceId, no TS_ prefix is added here.
        return DeviceInfo.getAndroidId(context);
    }
}
