/*
 * Constants for server addresses, storage paths, WeChat ids and request codes. SERVER comes from
 * the yilin.server system property when it is set, and BASE_URL and BANBEN_URL are built from it
 * once, when the class loads. FILE_DIR is also read from external storage at class load and ends
 * with a slash, so callers can append file names directly.
 */
package rjh.yilin.app;

import android.os.Environment;

/**
 * 全局常量
 */
public final class AppConstants {

    public final static boolean APP_DEBUG = false;

    public static final String APP_DOWN_URL="https://api.server.example/down.php";
    /*服务器地址，可用系统属性 yilin.server 指定*/
    public static final String SERVER = System.getProperty("yilin.server", "https://api.server.example");
    /*公共地址*/
    public static final String BASE_URL = SERVER + "/index.php/Home/";
    public static final String CACHE_DIR_NAME = "Project_Frame";

    /*Logo地址*/
    public static final String  LOGO_URL="https://cdn.server.example/logo.png";
    /*文件目录*/
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/YiLin/";
    //sp文件名
    public static final String SP_FILE_NAME = "project_sp";


    /*微信*/
    public static final String WX_ID = "YOUR_WX_APP_ID";

    public static final String WX_SHOP_ID = "YOUR_WX_MCH_ID";

    /*分享直播*/
    public static final String SHARE_ZHIBO ="http://api.server.example/index.php/Home/Zhibo/sharenew";

    /*分享关电*/
    public static final String SHARE_GUANDIAN ="https://api.server.example//index.php/Home/Share/blog/blogid/";

    public static final int REQUEST_CODE_MOST = 100;
    public static final int REQUEST_CODE_PICTURE=111;  //相册

    /*版本更新*/
        public static final String BANBEN_URL=SERVER + "/banben.php";


}
