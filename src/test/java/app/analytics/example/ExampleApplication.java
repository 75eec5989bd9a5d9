package app.analytics.example;

import android.app.Application;

import app.analytics.Analytics;
import app.analytics.AnalyticsConfig;

/** An app that uses the SDK: it starts it when the app is created. */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Robolectric creates this application before any activity, so the SDK is set up before
        // the lifecycle reports.
        AnalyticsConfig config = new AnalyticsConfig(this, "example-key", "1.0.0", "example", true);
        // The custom server URL; the SDK adds /collection/i.
        config.setCustomServerUrl("http://collector.example");
        Analytics.init(config);
    }
}
