/*
 * Treats null and zero-length character sequences as empty; any other object, a blank string such
 * as " " included, counts as non-empty.
 */
package rjh.yilin.utils;

/**
 * 判空
 */
public class ObjectUtils {

    /**
     * null 或空字符串为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        return obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
