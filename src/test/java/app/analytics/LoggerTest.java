/*
 * Tests how Logger splits long messages and that it writes nothing when disabled.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * The enabled flag is static, so each call sets it first.
     */
    private List<String> logged(boolean enabled, String content) {
        Logger.setEnabled(enabled);
        Logger.log("LoggerTest", content);
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LoggerTest")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void longMessagesAreSplitAtTheLimitOrTheLastLineBreak() {
        String a = "a".repeat(3000);
        String b = "b".repeat(3000);
        // 5000 characters with no line break come out as 4000 and 1000; 3000, a line break and
        // 3000 more split at the break, which is dropped.
        assertEquals(List.of(a + "a".repeat(1000), "a".repeat(1000)), logged(true, "a".repeat(5000)));
        // Logs for the tag pile up, so they are cleared between the two checks.
        ShadowLog.clear();
        assertEquals(List.of(a, b), logged(true, a + "\n" + b));
    }

    @Test
    public void nothingIsLoggedWhenDisabled() {
        assertTrue(logged(false, "hidden").isEmpty());
    }
}
