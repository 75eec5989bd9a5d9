/*
 * Tells whether a string is empty, counting null as empty too.
 */
package app.analytics.util;

/**
 * 字符串工具
 */
public abstract class StringUtil {

    // null 或 "" 视为空
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
