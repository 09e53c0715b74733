package rjh.yilin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 编码解码
 */
public class EncodeUtils {

    /**
     * URL 解码(UTF-8). null gives "". A '%' not followed by two hex digits is kept as it is,
     * because this also runs on what the user typed.
     */
    public static String urlDecode(String input) {
        if (input == null) return "";
        try {
            return URLDecoder.decode(input.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }

    /**
     * URL 编码(UTF-8): the form in which the server sends content back, so that urlDecode gives the
     * text again.
     */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }
}
