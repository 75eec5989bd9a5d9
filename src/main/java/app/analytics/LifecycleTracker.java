/*
 * Derives app-level events from activity callbacks. A static count of started activities shows
 * when the app comes to the foreground or goes fully to the background, and those moments send
 * start and background events through Analytics.trackEvent. Session ids, page values and referrer
 * values live in SdkConfig's static fields, which these callbacks rewrite in the order created,
 * started, resumed, paused, stopped. A fresh session id is made on every resume that is not the
 * first one after a foreground start, so moving to another activity also begins a new id.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.util.EventBuilder;
import app.analytics.util.StringUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听应用的生命周期
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Cached from the singleton at construction. Analytics.init creates the singleton before
     * registering this callback.
     */
    public Analytics analytics;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; zero or less means no
     * activity is started.
     */
    public static int activityCount;

    /**
     * Set when a foreground start has already made a session id, so the following resume keeps
     * that id. It is cleared after each resume.
     */
    public static boolean sessionStarted;
    public static String lastReferrer = "";
    public static String lastSessionReferrer = "";

    public LifecycleTracker() {
        analytics = Analytics.getInstance();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs on every creation while no activity is started, not only on the process's first
        // launch. It makes the session id that onActivityStarted and onActivityResumed then keep.
        if (activityCount <= 0) {     //应用生命周期开始
            sessionStarted = true;

            SdkConfig.sessionId = UUID
                    .randomUUID()
                    .toString();//产生会话id
            SdkConfig.setCurrentPage(activity.getClass().getName());
            //设置当前会话的首个请求referrer为空
            SdkConfig.setReferrer("");
            SdkConfig.setSessionReferrer("");

            if (FeatureFlags.trackAppFirstLaunch) {
                JSONObject objEvent = new JSONObject();
                try {
                    objEvent.put("eventName", "应用首次启动");
                    Analytics.trackEvent(objEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        if (AnalyticsConfig.unregisterOnDestroy) {
            ((Application) SdkConfig.appContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Stored as a millisecond string, which SdkConfig.getSessionDuration parses against
        // resumeTime.
        SdkConfig.pauseTime = System.currentTimeMillis() + ""; //当前毫秒时间

        if (analytics.getConfig().isInitialized()) {
            Analytics.trackEndSession();
        }
        resetReferrers();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //应用退出或者结束，重新生成sessionId
        if (!sessionStarted) {
            // Trace: launching activity A makes id 1 in onActivityCreated and keeps it through
            // started and resumed. Opening B then skips the count-zero branches, so B's resume
            // finds sessionStarted false and makes id 2.
            SdkConfig.sessionId = UUID
                    .randomUUID()
                    .toString();//产生会话id
        }

        //最后一页为空则自动填入当前页
        if (StringUtil.isEmpty(SdkConfig.getLastPageUrl())) {
            SdkConfig.setCurrentPage(activity.getClass().getName());
        }


        SdkConfig.resumeTime = System.currentTimeMillis() + "";

        if (FeatureFlags.trackPageView) {
            Analytics.trackPageView();
        }

        if (analytics.getConfig().isInitialized()) {
            Analytics.trackStartSession();
        }

        sessionStarted = false;
        // Saved as fallbacks that onActivityStopped uses when its own source values are empty.
        lastReferrer = SdkConfig.getReferrer();
        lastSessionReferrer = SdkConfig.getSessionReferrer();


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        //最后一页为空则自动填入当前页
        if (StringUtil.isEmpty(SdkConfig.getLastPageUrl())) {
            SdkConfig.setCurrentPage(activity.getClass().getName());
        }
        //应用生命周期开始
        if (activityCount <= 0) {
            if (!sessionStarted) {
                SdkConfig.sessionId = UUID
                        .randomUUID()
                        .toString();//产生会话id
            }
            sessionStarted = true;


            if (FeatureFlags.trackAppStart) {
                JSONObject objEvent = new JSONObject();
                try {
                    objEvent.put("eventName", "应用启动");
                    Analytics.trackEvent(objEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Intent intent = activity.getIntent();
        //处理启动 intent
        EventBuilder.handleIntent(intent);

        // Counted after the check above, so the first activity sees zero.
        activityCount++;
    }


    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented first, so stopping the last started activity reaches zero and triggers the
        // background event below.
        activityCount--;

        // The referrer comes from SdkConfig's session start time value when that is non-empty,
        // otherwise from the value saved at the last resume.
        String startUrl = SdkConfig.getSessionStartTime();
        //当前值有效则取之，否则取上次保存的referrer
        if (StringUtil.isNotEmpty(startUrl)) {
            SdkConfig.setReferrer(startUrl);
        } else if (StringUtil.isNotEmpty(lastReferrer)) {
            SdkConfig.setReferrer(lastReferrer);
        }

        String currentUrl = SdkConfig.getCurrentUrl();

        if (StringUtil.isNotEmpty(currentUrl)) {
            SdkConfig.setSessionReferrer(currentUrl);
        } else if (StringUtil.isNotEmpty(lastSessionReferrer)) {
            SdkConfig.setSessionReferrer(lastSessionReferrer);
        }
        //如果会话id等于sessionReferrer，置为空
        if (SdkConfig.getSessionId().equals(SdkConfig.getSessionReferrer())) {
            SdkConfig.setReferrer("");
            SdkConfig.setSessionReferrer("");
        }
        //所有Activity全部进入后台，则发送应用进入后天事件
        if (activityCount <= 0) {
            if (FeatureFlags.trackAppBackground) {
                JSONObject objEvent = new JSONObject();
                try {
                    objEvent.put("eventName", "应用进入后台");
                    // org.json removes the key when the value is null, so this event carries no
                    // eventParam entry.
                    objEvent.put("eventParam", null);
                    Analytics.trackEvent(objEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        resetReferrers();

    }

    //重置refer
    public void resetReferrers() {
        // Stores the session id as sessionReferrer, the marker that onActivityStopped checks, and
        // makes the current page the referrer for the next page.
        SdkConfig.setEntryPage("");
        SdkConfig.setSessionReferrer(SdkConfig.getSessionId());
        SdkConfig.setReferrer(SdkConfig.getCurrentPage());//页面切换的referrer
    }

}
