/*
 * Checks Base64Util against the JDK encoder and its URL-safe escaping.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64UtilTest {

    @Test
    public void encodeMatchesTheJdkWhateverTheLastGroupHolds() {
        // 4, 5 and 6 bytes leave 1, 2 and 0 bytes in the last group of three, covering both
        // padding cases and none.
        for (String text : new String[] {"abcd", "abcde", "abcdef"}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            assertEquals(Base64.getEncoder().encodeToString(bytes), new String(Base64Util.encode(bytes)));
        }
    }

    @Test
    public void encodeUrlSafeEscapesPlusSlashAndPadding() {
        assertEquals("w7w%2Fw7w%2BPw%3D%3D", Base64Util.encodeUrlSafe("ü?ü>?"));
    }
}
