/*
 * Mutable static values shared across the app, empty strings and IS_PAY 1 until assigned;
 * HttpInterceptor reads IMEI and VERSION_CODE on every request.
 */
package rjh.yilin.app;

public class AppConfig {
    public static String IMEI="";
    public static String VERSION_CODE="";
    public static String TOKEN="";
    public static String USER_ID="";
    public static String USER_NAME="";
    public static String USER_IMAGE="";
    public static String CID="";
    public static int IS_PAY=1;
    public static String PHONE="";
    public static final String BASE_URL = "http://gank.io/";
    public static  boolean isLoginHuanxin=false;  //环信是否已登录
}
