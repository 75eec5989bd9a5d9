/*
 * Static store of the page, referrer, session and timing values that LifecycleTracker and
 * Analytics write, plus getters that pass device questions to DeviceInfo along with the stored
 * application context. getGuid reads the value that trackUser persisted, and getSessionDuration
 * combines the resume and pause times recorded by the lifecycle callbacks.
 */
package app.analytics;

import android.content.Context;

import app.analytics.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 统计数据都缓存这里
 */
public abstract class SdkConfig {
    /**
     * Evaluated when the class is first loaded. Analytics.getContext goes through the singleton,
     * so this class must not be touched before a successful Analytics.init.
     */
    public static Context appContext = Analytics.getContext();

    public enum EventType {pageview, session, event, user}


    //当前所在页面
    public static String currentPage = "";
    //上一个页面
    public static String previousPage = "";
    //上次来源页面
    public static String lastSourcePage = "";
    //入口页
    public static String entryPage = "";
    //当前页面url
    public static String currentUrl = "";
    //来源来源页面url
    public static String sourceUrl = "";
    //页面url
    public static String lastPageUrl = "";
    //进入页面来源
    public static String referrer = "";
    //最近一次进入页面来源
    public static String sessionReferrer = "";
    //当前用户id
    public static String userId = "";
    //会话id
    public static String sessionId = "";
    //开始时间
    public static String sessionStartTime = "";
    //恢复运行时间
    public static String resumeTime = "";
    //暂停时间
    public static String pauseTime = "";

    //获取设置唯一码
    public static String getGuid() {
        // Reads the "guid" preference that Analytics.trackUser writes, and returns "" when it is
        // missing or empty.
        String guid = Analytics.getPref("guid");
        return StringUtil.isEmpty(guid) ? "" : guid;
    }


    //获取品牌
    public static String getDeviceBrand() {
        return DeviceInfo.getInstance().getBrand();
    }

    //获取当前页面
    public static String getCurrentPage() {
        return currentPage;
    }


    //获取屏幕高度
    public static String getScreenHeight() {
        // The screen, ID and network getters pass the appContext captured at class load, not a
        // context supplied later.
        return DeviceInfo.getInstance().getScreenHeight(appContext);
    }

    public static String getSessionReferrer() {
        return sessionReferrer;
    }

    //获取android id
    public static String getDeviceId() {
        return DeviceInfo.getInstance().getDeviceId(appContext);
    }

    //获取屏幕宽度
    public static String getScreenWidth() {
        return DeviceInfo.getInstance().getScreenWidth(appContext);
    }

    public static String getOsVersion() {
        return DeviceInfo.getInstance().getOsVersion();
    }

    //获取最后进入的页面url
    public static String getLastPageUrl() {
        return lastPageUrl;
    }



    public static String getSessionStartTime() {
        return sessionStartTime;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }



    public static String getSourceUrl() {
        return sourceUrl;
    }

    //获取手机类型
    public static String getDeviceModel() {
        return DeviceInfo.getInstance().getModel();
    }

    //获取网络类型
    public static String getNetworkType() {
        return DeviceInfo.getInstance().getNetworkType(appContext);
    }


    //获取用户id
    public static String getUserId() {
        return userId;
    }


    //获取入口页面
    public static String getEntryPage() {
        return entryPage;
    }

    //获取上一编页面
    public static String getPreviousPage() {
        return previousPage;
    }

    //获取进入页面来源
    public static String getReferrer() {
        return referrer;
    }

    //获取会话时间
    public static String getSessionDuration() {
        // Both times must already be recorded as millisecond strings. For example, resume "1000"
        // and pause "3456" give 2456 ms, which is 2.456 s, rounded half-up to "2.46". If the
        // stored pause comes before the resume, the result is negative.
        String resume = SdkConfig.getResumeTime();
        String pause = SdkConfig.getPauseTime();
        double session = Double.parseDouble(pause) - Double.parseDouble(resume);
        double second = session / 1000;
        // new BigDecimal(double) keeps the exact binary value, so rounding acts on that value
        // rather than on the decimal that Double.toString would print.
        BigDecimal bigDecimal = new BigDecimal(second);
        //（四舍五入）
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        // String concatenation uses BigDecimal.toString, which keeps both decimal places, so 3
        // seconds prints as "3.00".
        return "" + bigDecimal;
    }

    public static String getPauseTime() {
        return pauseTime;
    }

    public static String getSessionId() {
        return sessionId;
    }


    public static String getResumeTime() {
        return resumeTime;
    }

    public static void setCurrentPage(String actPage) {
        SdkConfig.currentPage = actPage;
    }


    public static void setEntryPage(String entry) {
        SdkConfig.entryPage = entry;
    }


    public static void setPreviousPage(String previous) {
        previousPage = previous;
    }

    public static void setReferrer(String referrerPage) {
        referrer = referrerPage;
    }

    /**
     * LifecycleTracker also stores the session id here as a marker between a pause and the
     * following stop.
     */
    public static void setSessionReferrer(String sessionReferrer) {
        SdkConfig.sessionReferrer = sessionReferrer;
    }
}
