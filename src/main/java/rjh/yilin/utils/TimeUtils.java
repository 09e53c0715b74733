/*
 * Formats epoch times with the device's default locale and time zone, building a new
 * SimpleDateFormat on each call.
 */
package rjh.yilin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 毫秒 -> "yyyyMMddHHmmssSSS",没有空格和冒号,可用在文件名里
     */
    public static String millis2String(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 秒(字符串) -> "yyyy-MM-dd HH:mm". null or text that is not a number gives "".
     */
    public static String Secondmillis2String(String seconds) {
        if (ObjectUtils.isEmpty(seconds)) return "";
        try {
            // Whitespace around the number is trimmed before it is scaled from seconds to
            // milliseconds, so " 1700000000 " becomes 1700000000000.
            long millis = Long.parseLong(seconds.trim()) * 1000;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
