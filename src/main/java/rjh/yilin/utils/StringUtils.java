package rjh.yilin.utils;

/**
 * 字符串
 */
public class StringUtils {

    /**
     * 文件后缀,含点,如 ".jpg";没有后缀时为 ""
     */
    public static String subFile_suffix(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot) : "";
    }

    /**
     * 上传用的文件名 (答卷): "Android/Task/" + time + "_" + the file's name without its suffix + suffix,
     * e.g. "Android/Task/20240102030405006_IMG_1.jpg". The time keeps two uploads from sharing a name;
     * the folder matches the app's other uploads (Android/Guandian, Android/User).
     */
    public static String subFile_suffix(String path, String suffix) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        return "Android/Task/" + TimeUtils.millis2String(System.currentTimeMillis()) + "_" + name + suffix;
    }
}
