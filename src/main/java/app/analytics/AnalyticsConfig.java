/*
 * Holds the SDK's settings. Analytics.configureServerUrl reads the app key and custom URL from it
 * and fills serverUrl through setServerUrl. The static fields are shared across all instances, and
 * LifecycleTracker reads unregisterOnDestroy.
 */
package app.analytics;

import android.content.Context;

/**
 * SDK 配置
 */
public class AnalyticsConfig {
    public Context context;
    public String appKey;
    public boolean enabled;
    /**
     * Starts false in the constructor, and LifecycleTracker sends session start and end events
     * only while it is true.
     */
    public boolean initialized;
    public String serverUrl = "";
    public String customServerUrl;
    public String channel;
    public String appVersion;
    /**
     * Request timeout in milliseconds, defaulting to 2000.
     */
    public int timeoutMs = 2000;
    /**
     * When true, LifecycleTracker unregisters itself on the first destroyed activity.
     */
    public static boolean unregisterOnDestroy = false;

    public static String pluginName = "ts_flutter_plugin";
    public static String pluginVersion = "0.0.1";

    public AnalyticsConfig(Context context, String appKey , String appVersion , String channel , boolean enabled ) {
        this.context = context;
        this.appKey =appKey;
        this.enabled = enabled;
        this.appVersion = appVersion;
        this.channel = channel;
        this.initialized = false;
    }

    public String getAppKey() {
        return appKey;
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    //  获取自定义 server_url
    public String getCustomServerUrl() {
        return customServerUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setServerUrl(String url) {
        this.serverUrl = url + "/collection/i";
    }

    public void setCustomServerUrl(String url) {
        this.customServerUrl = url;
    }

}
