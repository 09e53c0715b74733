package rjh.yilin.ui.bean;

/**
 * Latest app version (banben.php): num is compared with the versionCode, content is the update
 * text, download the apk url.
 */
public class VerisonBean {

    private int num;
    private String content;
    private String download;

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getDownload() {
        return download;
    }
}
