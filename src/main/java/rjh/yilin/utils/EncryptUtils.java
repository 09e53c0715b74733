/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 upper-case hex
 * characters, two per byte.
 */
package rjh.yilin.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密
 */
public class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * MD5,大写十六进制(32位)。null gives "".
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) return "";
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes(Charset.forName("UTF-8")));
            char[] hex = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The unsigned shift and the mask give the high nibble: byte 0xAB gives 0xA here,
                // the next line gives 0xB, and together they write "AB".
                hex[i * 2] = HEX_DIGITS[(bytes[i] >>> 4) & 0x0f];
                hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
