/*
 * Debug logging that writes to Logcat only when enabled. Messages longer than MAX_LEN bytes are
 * split into pieces, at line breaks where possible, because Logcat cuts off long entries.
 */
package app.analytics;

import android.util.Log;

public abstract class Logger {

    public static boolean enabled = false;

    //打印日志
    public static void log(String tag, String content) {
        if (enabled) {
            logChunked(tag, content, null);
        }
    }

    /**
     * </br>日志5长度限制 MAX_LEN = 4000</br>
     */
    private static final int MAX_LEN = 4000;

    /**
     * </br>分段打印日志</br>
     */
    public static void logChunked(String tag, String content, Throwable e) {
        try {
            if (null == content) {
                Log.i(tag, null, e);
                return;
            }
            // Lengths are counted in bytes of the platform default charset, not in characters.
            byte[] contentBytesAll = content.getBytes();
            long length = contentBytesAll.length;
            if (length <= MAX_LEN) { // 长度小于等于限制直接打印
                Log.i(tag, content, e);
                return;
            }
            int start = 0;
            int end = 0;
            // Loops until at most MAX_LEN bytes remain. For example, with 9000 bytes and no
            // newline, pieces 0–3999 and 4000–7999 are logged here, and the final 1000 bytes are
            // logged below.
            while (start < length - MAX_LEN) {
                end = findLineBreak(contentBytesAll, start);
                Log.i(tag, new String(contentBytesAll, start, end - start), null);
                // A piece shorter than MAX_LEN ended at a newline that findLineBreak found, so
                // skipping one byte keeps that newline out of the next piece.
                if (end - start < MAX_LEN) { // 舍弃换行符
                    end += 1;
                }
                start = end;
            }
            if (length > start) {
                Log.i(tag, new String(contentBytesAll, start, (int) length - start), e);
            }
        } catch (Exception le) {
            logException(le);
        }
    }

    /**
     * </b>查找换行符</br>
     */
    public static int findLineBreak(byte[] contentBytesAll, int start) {

        // Searches backwards from start plus MAX_LEN, capped at the last index, for a newline. It
        // returns the newline's index, or the cap when none is found.
        int end = Math.min(start + MAX_LEN, contentBytesAll.length - 1);
        for (int i = end; i > end - MAX_LEN; i--) {
            if (contentBytesAll[i] == '\n') {
                return i;
            }
        }
        return end;

    }

    public static void logException(Exception e) {
        if (enabled && e != null) {
            e.printStackTrace();
        }
    }


    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

}
