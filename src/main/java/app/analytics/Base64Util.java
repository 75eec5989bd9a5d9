/*
 * Standard Base64 encoder whose lookup table is built once in a static block, plus a helper that
 * Base64-encodes a string's UTF-8 bytes and then URL-encodes the result for upload. decodeTable
 * maps each alphabet character back to its 6-bit value and holds -1 for every other ASCII code.
 */
package app.analytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class Base64Util {
    public static char[] encodeTable = new char[64];
    public static byte[] decodeTable = new byte[128];

    static {
        char upper = 'A';
        int position = 0;
        while (upper <= 'Z') {
            encodeTable[position] = upper;
            upper++;
            position++;
        }
        char lower = 'a';
        while (lower <= 'z') {
            encodeTable[position] = lower;
            lower++;
            position++;
        }
        char digit = '0';
        while (digit <= '9') {
            encodeTable[position] = digit;
            digit++;
            position++;
        }
        encodeTable[position] = '+';
        encodeTable[position + 1] = '/';
        // -1 marks characters outside the alphabet, and the next loop overwrites the 64 valid
        // entries.
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            decodeTable[encodeTable[i]] = (byte)i;
        }
    }

    public static char[] encode(byte[] data) {
        return encodeWithLength(data, data.length);
    }

    /**
     * Encodes the first length bytes three at a time into four characters, treating missing bytes
     * as zero and padding with '='. outputRealLen counts the characters that carry data: for
     * length 1 it is 2, so two '=' follow; for length 2 it is 3, so one '=' follows; for length 3
     * it is 4, so there is no padding.
     */
    public static char[] encodeWithLength(byte[] data, int length) {
        int outputRealLen = (length * 4 + 2) / 3;
        char[] output = new char[(length + 2) / 3 * 4];
        int i = 0, j = 0;
        while (i < length) {
            int byte0 = data[i++] & 0xff;
            int byte1 = i < length ? data[i++] & 0xff : 0;
            int byte2 = i < length ? data[i++] & 0xff : 0;
            // Splits 24 bits into four 6-bit indexes: the top six bits of byte0, then its low two
            // bits with byte1's high four, then byte1's low four bits with byte2's high two, then
            // byte2's low six.
            int code0 = (byte0 >>> 2);
            int code1 = ((byte0 & 0x3) << 4 | byte1 >>> 4);
            int code2 = ((byte1 & 0xf) << 2 | (byte2 >>> 6));
            int code3 = byte2 & 0x3f;
            output[j] = encodeTable[code0];
            output[j + 1] = encodeTable[code1];
            output[j + 2] = j + 2 < outputRealLen ? encodeTable[code2] : '=';
            output[j + 3] = j + 3 < outputRealLen ? encodeTable[code3] : '=';
            j += 4;
        }
        return output;
    }

    /**
     * auto urlEncode
     *
     * @param str string before base64
     * @return string after edcode and urlEncode
     */
    public static String encodeUrlSafe(String str) {
        try {
            // URL-encoding turns '+', '/' and '=' into percent escapes so the payload can travel
            // as a form or query value. On an encoding error the method returns an empty string.
            return URLEncoder.encode(new String(encode(str.getBytes("UTF-8"))),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

}
