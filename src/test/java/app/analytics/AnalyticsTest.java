/*
 * Tests the SDK end to end under Robolectric: each test calls Analytics, or drives an activity
 * through its lifecycle, and reads back the reports a CaptureServer receives, decoded to JSON.
 * Because reports leave one at a time from a single upload thread, collector.next returns them in
 * the order they were sent, which several tests assert. The SDK keeps its state in static fields,
 * so setUp resets them and runs init again before every test.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CaptureServer collector;
    private AnalyticsConfig config;

    @Before
    public void setUp() throws Exception {
        collector = new CaptureServer();
        // Analytics, LifecycleTracker and SdkConfig keep static state between tests; clearing the
        // activity count, session flag, user id and current URL stops one test's lifecycle run or
        // link from showing up in the next.
        LifecycleTracker.activityCount = 0;
        LifecycleTracker.sessionStarted = false;
        config = init("key1", "http://collector.example");
        SdkConfig.appContext = app;
        SdkConfig.userId = "";
        SdkConfig.currentUrl = "";
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    private AnalyticsConfig init(String appKey, String serverUrl) {
        AnalyticsConfig config = new AnalyticsConfig(app, appKey, "1.0", "store", true);
        config.setCustomServerUrl(serverUrl);
        Analytics.init(config);
        return config;
    }

    @Test
    public void initChoosesTheServerUrl() {
        // A custom URL gets /collection/i appended; the later cases expect a null URL to give the
        // https default host, the appKey qa1 with an empty URL to give the QA host, and a loopback
        // custom URL to give the default host as well.
        assertEquals("http://collector.example/collection/i", config.getServerUrl());
        assertEquals("https://collector.example/collection/i", init("key1", null).getServerUrl());
        assertEquals("https://collector-qa.example/collection/i", init("qa1", "").getServerUrl());
        assertEquals("https://collector.example/collection/i",
                init("key1", "http://127.0.0.1:8099").getServerUrl());
    }

    @Test
    public void initWithoutAppKeyLeavesNoInstance() {
        // Cleared first because setUp has already made an instance, which would hide whether a
        // missing key leaves one.
        Analytics.instance = null;
        Analytics.config = null;
        init(null, null);
        assertNull(Analytics.getInstance());
        init("", null);
        assertNull(Analytics.getInstance());
        // With no instance, trackUser logs this message under the TSAnalyticsSDK.checkUserInfo
        // tag.
        Analytics.trackUser(new UserInfo());
        assertEquals("AppKey 不能为空",
                ShadowLog.getLogsForTag("TSAnalyticsSDK.checkUserInfo").get(0).msg);
    }

    @Test
    public void trackUserSendsTheUserAndStoresTheGuid() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setNickname("Ann");
        user.setCity("Paris");
        user.setGuid("g1");
        Analytics.setUserId("u1");
        Analytics.trackUser(user);

        JSONObject report = collector.next();
        assertEquals("user", report.getString("type"));
        assertEquals("Ann", report.getString("nickname"));
        assertEquals("Paris", report.getString("city"));
        assertEquals("u1", report.getString("userId"));
        assertEquals("g1", report.getString("guid"));
        assertEquals("key1", report.getString("appKey"));
        assertEquals("store", report.getString("channel"));
        // The guid from UserInfo is also stored as a preference.
        assertEquals("g1", Analytics.getPref("guid"));
    }

    @Test
    public void trackEventSendsItsKeys() throws Exception {
        Analytics.trackEvent(new JSONObject().put("eventName", "buy").put("eventParam", "book"));

        JSONObject report = collector.next();
        assertEquals("event", report.getString("type"));
        assertEquals("buy", report.getString("eventName"));
        assertEquals("book", report.getString("eventParam"));
    }

    @Test
    public void trackPageViewSendsThePages() throws Exception {
        SdkConfig.setCurrentPage("Home");
        Analytics.setPreviousPage("Cart");
        Analytics.trackPageView();

        JSONObject report = collector.next();
        assertEquals("pageview", report.getString("type"));
        assertEquals("Home", report.getString("currentPage"));
        assertEquals("Cart", report.getString("previousPage"));
    }

    @Test
    public void sessionStartAndEndCarryTheirTimes() throws Exception {
        // The times are strings; 2234 minus 1000 is 1234, which the end report is expected to give
        // as duration 1.23.
        SdkConfig.resumeTime = "1000";
        SdkConfig.pauseTime = "2234";
        Analytics.trackStartSession();
        Analytics.trackEndSession();

        JSONObject start = collector.next();
        assertEquals("session", start.getString("type"));
        assertEquals("1000", start.getString("resumeTime"));
        JSONObject end = collector.next();
        assertEquals("session", end.getString("type"));
        assertEquals("2234", end.getString("pauseTime"));
        assertEquals("1.23", end.getString("duration"));
    }

    @Test
    public void lifecycleSendsLaunchStartPageViewAndBackground() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://offer/1"));
        // config.initialized is left false here, so no session reports are expected between the
        // page view and the background event, unlike the next test.
        Robolectric.buildActivity(Activity.class, link).create().start().resume().pause().stop();

        assertEquals("应用首次启动", collector.next().getString("eventName"));
        assertEquals("应用启动", collector.next().getString("eventName"));
        JSONObject pageView = collector.next();
        assertEquals("pageview", pageView.getString("type"));
        assertEquals("app://offer/1", pageView.getString("currentUrl"));
        assertEquals("应用进入后台", collector.next().getString("eventName"));
    }

    @Test
    public void lifecycleSendsSessionsOnceInitialized() throws Exception {
        // With initialized set, a session start report carrying resumeTime and an end report
        // carrying duration are expected between the page view and the background event.
        config.initialized = true;
        Robolectric.buildActivity(Activity.class).create().start().resume().pause().stop();

        assertEquals("应用首次启动", collector.next().getString("eventName"));
        assertEquals("应用启动", collector.next().getString("eventName"));
        assertEquals("pageview", collector.next().getString("type"));
        assertTrue(collector.next().has("resumeTime"));
        assertTrue(collector.next().has("duration"));
        assertEquals("应用进入后台", collector.next().getString("eventName"));
    }
}
