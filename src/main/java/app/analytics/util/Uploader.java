/*
 * Sends each report as a GET request to the configured server, with the data in the query, on one
 * background thread, so requests go out one at a time in the order upload was called.
 */
package app.analytics.util;

import app.analytics.Analytics;
import app.analytics.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报数据：一个后台线程按产生顺序发送，失败只记日志，不重试也不缓存
 */
public abstract class Uploader {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void upload(String data) {
        // data is appended as it is, so it must already be safe inside a URL query.
        final String url = Analytics.config.getServerUrl() + "?data=" + data;
        final int timeoutMs = Analytics.config.getTimeoutMs();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    // Reading the response code is what sends the request; openConnection alone
                    // does not connect.
                    Logger.log("TSAnalyticsSDK", "上报结果：" + connection.getResponseCode());
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
