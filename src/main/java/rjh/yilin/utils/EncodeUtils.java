package rjh.yilin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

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
}
