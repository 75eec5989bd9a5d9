/*
 * Static entry point for an analytics SDK. init wires up logging, the collector URL, the shared
 * config and a SharedPreferences store, then creates the singleton and registers a
 * LifecycleTracker so that activity callbacks drive automatic events. Each track method builds a
 * JSON payload with EventBuilder, logs it pretty-printed when logging is on, Base64-encodes and
 * URL-encodes it through Base64Util, and hands it to Uploader. The static getters read through
 * getInstance, so they need an init call that got past the app key check; until then the singleton
 * is null.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.util.DeviceIdHelper;
import app.analytics.util.EventBuilder;
import app.analytics.util.JsonFormatter;
import app.analytics.util.StringUtil;
import app.analytics.util.Uploader;

import org.json.JSONObject;

/**
 * 数据上报 SDK（Android）
 *
 */
public class Analytics {
    /**
     * Set only by init, and only after a non-empty app key has passed the check.
     */
    public static Analytics instance;
    /**
     * Shared by all static methods. Both init and the constructor overwrite it, so the last config
     * given wins.
     */
    public static AnalyticsConfig config;
    // 数据缓存集合
    public static SharedPreferences prefs;


    public Analytics(AnalyticsConfig config) {
        Analytics.config = config;
    }

    /**
     * Returns null until init has passed the app key check, and every getter below dereferences
     * this result.
     */
    public static synchronized Analytics getInstance() {
        return instance;
    }


    public AnalyticsConfig getConfig() {
        return config;
    }

    /**
     * 初始化 embedded SDK
     * @param config  AnalyticsConfig 对象
     */
    public static void init(AnalyticsConfig config) {
        Context context = config.getContext();
        // Logging is switched on before the URL check so that its warning about an invalid
        // server_url can appear.
        Logger.setEnabled(config.isEnabled());
        configureServerUrl(config);
        Analytics.config = config;
        // Config and prefs are set before the app key check, so trackUser's key check, getPref
        // and putPref work even if init returns early.
        prefs = context.getSharedPreferences("SP_" + AppResources.appNameRes,
                Context.MODE_PRIVATE);
        // An empty key stops here: no singleton is created and no lifecycle callbacks are
        // registered, so no automatic events are produced.
        if (StringUtil.isEmpty(config.getAppKey())) {
            Logger.log("TSAnalyticsSDK", "AppKey 不能为空");
            return;
        }

        // Must exist before the tracker is registered, because LifecycleTracker caches
        // getInstance() in its constructor.
        instance = new Analytics(config);

        // 监听活动状态
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleTracker());
    }

    public static void configureServerUrl(AnalyticsConfig config) {
        String defaultUrl;
        if (StringUtil.isNotEmpty(config.getAppKey()) && config.getAppKey().contains("qa")) {
            defaultUrl = "https://collector-qa.example";
        } else {
            defaultUrl = "https://collector.example";
        }
        String customServerUrl = config.getCustomServerUrl();
        // Allows an optional http or https scheme, one or more dot-terminated labels of letters,
        // digits or hyphens, and a final label of at least two letters, with no path, port or
        // trailing slash.
        String regex = "^(http(s)?:\\/\\/)?([0-9a-zA-Z-]{1,}\\.)+([a-zA-Z]{2,})$";
        if (StringUtil.isEmpty(customServerUrl)) {
            customServerUrl = defaultUrl;
        }
        // setServerUrl appends the collection path, so the stored URL is always this base plus
        // "/collection/i".
        if (!customServerUrl.matches(regex)) {
            Logger.log("TSAnalyticsSDK", "初始化参数 server_url 无效，已使用默认 server_url");
            config.setServerUrl(defaultUrl);
        } else {
            config.setServerUrl(customServerUrl);
        }
    }

    /** 更新 User */
    public static void trackUser(UserInfo userInfo) {
        if (StringUtil.isEmpty(config.getAppKey())) {
            Logger.log("TSAnalyticsSDK.checkUserInfo", "AppKey 不能为空");
            return;
        }
        // Persists the static UserInfo guid rather than anything read from the userInfo argument,
        // under the key that SdkConfig.getGuid reads back.
        putPref("guid", UserInfo.getGuid());
        String userStr = EventBuilder.stringify(EventBuilder.buildUser(userInfo));
        Logger.log("track_user：", JsonFormatter.format(userStr));
        Uploader.upload(Base64Util.encodeUrlSafe(userStr));
    }

    /** 上报页面事件 */
    public static void trackPageView() {
        String vResult = EventBuilder.stringify(EventBuilder.buildPageView());
        Logger.log("track_pageview：", JsonFormatter.format(vResult));
        Uploader.upload(Base64Util.encodeUrlSafe(vResult));
    }

    /** 上报开始会话事件 */
    public static void trackStartSession() {
        String eResult = EventBuilder.stringify(EventBuilder.buildStartSession());
        Logger.log("track_start_session：", JsonFormatter.format(eResult));
        Uploader.upload(Base64Util.encodeUrlSafe(eResult));
    }

    /** 上报结束会话事件 */
    public static void trackEndSession() {
        String eResult = EventBuilder.stringify(EventBuilder.buildEndSession());
        Logger.log("track_end_session：", JsonFormatter.format(eResult));
        Uploader.upload(Base64Util.encodeUrlSafe(eResult));
    }

    /**
     * 上报自定义事件
     * @param event 自定义事件参数
     */
    public static void trackEvent(JSONObject event) {
        String eEvent = EventBuilder.stringify(EventBuilder.buildEvent(event));
        Logger.log("track_event：", JsonFormatter.format(eEvent));
        Uploader.upload(Base64Util.encodeUrlSafe(eEvent));
    }

    /**
     * Writes SdkConfig's static fields directly, and init does not reset them.
     */
    public static void setUserId(String id) {
        SdkConfig.userId = id;
    }

    public static void setPreviousPage(String page) {
        SdkConfig.setPreviousPage(page);
    }

    public static String getAppKey() {
        return Analytics.getInstance().getConfig().getAppKey();
    }

    /**
     * Returns the same enabled flag that init passes to Logger.setEnabled.
     */
    public static boolean isDebugMode() {
        return Analytics.getInstance().getConfig().isEnabled();
    }

    public static Context getContext() {
        return Analytics.getInstance().getConfig().getContext();
    }

    public static String getChannel() {
        return Analytics.getInstance().getConfig().getChannel();
    }

    public static String getAppVersion() {
        return Analytics.getInstance().getConfig().getAppVersion();
    }

    /**
     * Falls back to the literal "未取到" when DeviceIdHelper returns an empty id, so callers get a
     * placeholder instead of an empty value.
     */
    public static String getAndroidIdOrUnknown() {
        String deviceId = DeviceIdHelper.getId(getContext());

        if (StringUtil.isEmpty(deviceId)) {
            return "未取到";
        }
        return deviceId;
    }

    /**
     * commit() writes synchronously on the calling thread. prefs is assigned in init, so init must
     * have run before this is called.
     */
    public static void putPref(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Returns "" for a missing key, and like putPref it depends on init having set prefs.
     */
    public static String getPref(String key) {
        return prefs.getString(key, "");
    }


}
