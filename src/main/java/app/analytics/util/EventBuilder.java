/*
 * Assembles the JSON reports the SDK sends. Every builder goes through build, which first fills
 * the fields all reports share from Analytics, AnalyticsConfig and SdkConfig, then adds the
 * builder's own key and value pairs, so a pair with the same key as a shared field replaces it.
 * handleIntent builds nothing; it moves SdkConfig's current URL into the source URL, so a later
 * page view report carries both. stringify turns a built object into compact one-line text.
 */
package app.analytics.util;

import android.content.Intent;

import app.analytics.Analytics;
import app.analytics.AnalyticsConfig;
import app.analytics.Logger;
import app.analytics.SdkConfig;
import app.analytics.UserInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装上报数据
 */
public abstract class EventBuilder {

    public static String stringify(JSONObject json) {
        return json.toString();
    }

    /**
     * Its userId pair overwrites the shared userId taken from SdkConfig, so a user report carries
     * the id of the UserInfo passed in.
     */
    public static JSONObject buildUser(UserInfo userInfo) {
        return build(SdkConfig.EventType.user,
                "userId", userInfo.getUserId(),
                "nickname", userInfo.getNickname(),
                "gender", userInfo.getGender(),
                "age", userInfo.getAge(),
                "birthday", userInfo.getBirthday(),
                "email", userInfo.getEmail(),
                "province", userInfo.getProvince(),
                "city", userInfo.getCity(),
                "address", userInfo.getAddress());
    }

    public static JSONObject buildPageView() {
        return build(SdkConfig.EventType.pageview,
                "currentPage", SdkConfig.getCurrentPage(),
                "previousPage", SdkConfig.getPreviousPage(),
                "entryPage", SdkConfig.getEntryPage(),
                "referrer", SdkConfig.getReferrer(),
                "sessionReferrer", SdkConfig.getSessionReferrer(),
                "currentUrl", SdkConfig.getCurrentUrl(),
                "sourceUrl", SdkConfig.getSourceUrl());
    }

    /**
     * Start and end reports share the session type; they differ only in carrying resumeTime, or
     * pauseTime and duration.
     */
    public static JSONObject buildStartSession() {
        return build(SdkConfig.EventType.session, "resumeTime", SdkConfig.getResumeTime());
    }

    public static JSONObject buildEndSession() {
        return build(SdkConfig.EventType.session,
                "pauseTime", SdkConfig.getPauseTime(),
                "duration", SdkConfig.getSessionDuration());
    }

    // Copies in every key of the given event, such as eventName and eventParam.
    public static JSONObject buildEvent(JSONObject event) {
        JSONObject json = build(SdkConfig.EventType.event);
        try {
            // Keys are copied after the shared fields, so an event key such as type would replace
            // the shared value.
            for (Iterator<String> keys = event.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, event.get(key));
            }
        } catch (JSONException e) {
            // On a JSONException the keys copied before it stay, and the partly filled object is
            // still returned.
            Logger.logException(e);
        }
        return json;
    }

    // 处理启动 intent：打开应用的链接成为当前页面 url
    public static void handleIntent(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        SdkConfig.sourceUrl = SdkConfig.currentUrl;
        SdkConfig.currentUrl = intent.getData().toString();
    }

    // The fields every report carries, then the given key and value pairs.
    private static JSONObject build(SdkConfig.EventType type, String... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.name());
            json.put("appKey", Analytics.getAppKey());
            json.put("appVersion", Analytics.getAppVersion());
            json.put("channel", Analytics.getChannel());
            json.put("debug", Analytics.isDebugMode());
            json.put("sdk", AnalyticsConfig.pluginName);
            json.put("sdkVersion", AnalyticsConfig.pluginVersion);
            json.put("guid", SdkConfig.getGuid());
            json.put("userId", SdkConfig.getUserId());
            json.put("sessionId", SdkConfig.getSessionId());
            json.put("deviceId", SdkConfig.getDeviceId());
            json.put("androidId", Analytics.getAndroidIdOrUnknown());
            json.put("brand", SdkConfig.getDeviceBrand());
            json.put("model", SdkConfig.getDeviceModel());
            json.put("osVersion", SdkConfig.getOsVersion());
            json.put("screenWidth", SdkConfig.getScreenWidth());
            json.put("screenHeight", SdkConfig.getScreenHeight());
            json.put("networkType", SdkConfig.getNetworkType());
            // pairs must alternate key and value; an odd count reads past the end and throws
            // ArrayIndexOutOfBoundsException, which this catch does not stop.
            for (int i = 0; i < pairs.length; i += 2) {
                // In org.json a null value removes the key, so a missing value leaves that field
                // out of the report instead of writing null.
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return json;
    }
}
