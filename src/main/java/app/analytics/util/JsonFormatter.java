package app.analytics.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 格式化 JSON，供调试日志使用
 */
public abstract class JsonFormatter {

    // Text that is not a JSON object comes back as it was.
    public static String format(String json) {
        try {
            // Each nesting level is indented by four spaces. A JSON array also comes back
            // unchanged.
            return new JSONObject(json).toString(4);
        } catch (JSONException e) {
            return json;
        }
    }
}
