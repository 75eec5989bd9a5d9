/*
 * Global switches that LifecycleTracker checks before sending each automatic event.
 */
package app.analytics;

public abstract class FeatureFlags {
    public static boolean trackAppFirstLaunch = true;
    public static boolean trackAppStart = true;
    public static boolean trackAppBackground = true;
    public static boolean trackPageView = true;
}
