package app.analytics;

/**
 * SDK 初始化数据
 */
public abstract class AppResources {
    //SharedPreferences 名称所用的资源 id
    public static int appNameRes = 2131755036;

}
