package app.analytics.example;

import app.analytics.Analytics;
import app.analytics.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the example app under Robolectric, as the README's "Run the example" shows; surefire's
 * default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // The lifecycle reports: first launch, start, page view, background.
        Robolectric.buildActivity(ExampleActivity.class).create().start().resume().pause().stop();

        // This is set before trackUser, so the user report's common userId field is already
        // user-1.
        Analytics.setUserId("user-1");
        UserInfo user = new UserInfo();
        user.setUserId("user-1");
        user.setNickname("Ann");
        user.setCity("Lyon");
        Analytics.trackUser(user);

        Analytics.trackEvent(new JSONObject().put("eventName", "purchase").put("eventParam", "book"));

        // Gives the uploads, which leave on a background thread, time to leave.
        Thread.sleep(3000);
    }
}
