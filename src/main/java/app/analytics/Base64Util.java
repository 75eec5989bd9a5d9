package app.analytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class Base64Util {
    /**
     * Filled once in the static block: A-Z, a-z, 0-9, then '+' and '/', giving the standard
     * 64-symbol alphabet.
     */
    public static char[] encodeTable = new char[64];
    public static byte[] decodeTable = new byte[128];

    static {
        char index = 65;
        int index2 = 0;
        while (index <= 'Z') {
            encodeTable[index2] = index;
            index++;
            index = (char)index;
            index2++;
        }
        char index3 = 'a';
        while (index3 <= 'z') {
            encodeTable[index2] = index3;
            index3++;
            index3 = (char)index3;
            index2++;
        }
        char index5 = '0';
        while (index5 <= '9') {
            encodeTable[index2] = index5;
            index5++;
            index5 = (char)index5;
            index2++;
        }
        encodeTable[index2] = '+';
        encodeTable[index2 + 1] = '/';
        // Entries stay -1 for chars outside the alphabet; indexes are char codes, which are all
        // below 128 here.
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            decodeTable[encodeTable[i]] = (byte)i;
        }
    }

    public static char[] encode(byte[] param) {
        return encodeWithLength(param, param.length);
    }

    public static char[] encodeWithLength(byte[] param, int length) {
        // Count of non-padding chars, e.g. 4 bytes give 6; the output is rounded up to 8, so two
        // '=' pad the end.
        int outputRealLen = (length * 4 + 2) / 3;
        char[] output = new char[(length + 2) / 3 * 4];
        int i = 0, j = 0;
        while (i < length) {
            int tmp0 = param[i++] & 0xff;
            // Missing trailing bytes read as 0, so the last group still forms four 6-bit codes
            // before padding is applied.
            int tmp1 = i < length ? param[i++] & 0xff : 0;
            int tmp2 = i < length ? param[i++] & 0xff : 0;
            int iCode = (tmp0 >>> 2);
            int ipCode = ((tmp0 & 0x3) << 4 | tmp1 >>> 4);
            int csCode = ((tmp1 & 0xf) << 2 | (tmp2 >>> 6));
            int plCode = tmp2 & 0x3f;
            output[j] = encodeTable[iCode];
            output[j + 1] = encodeTable[ipCode];
            output[j + 2] = j + 2 < outputRealLen ? encodeTable[csCode] : '=';
            output[j + 3] = j + 3 < outputRealLen ? encodeTable[plCode] : '=';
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
            // The Base64 text is URL-encoded, so '+', '/' and '=' become percent escapes; on
            // failure an empty string is returned.
            return URLEncoder.encode(new String(encode(str.getBytes("UTF-8"))),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

}
