/*
 * Holds the parsed prepay reply of an order: status and message, then the seven fields of a WeChat
 * pay request (app id, partner id, prepay id, package, nonce, timestamp and sign), each kept as
 * the text the server sent.
 */
package rjh.yilin.ui.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat APP-pay parameters of an order (NewWeiPayApp2/AppPrePayProcess), copied into a PayReq.
 */
public class WxOrderInfo {

    private int status;
    private String msg;
    private String appid;
    private String partnerid;
    private String prepayid;
    // "package" is a Java keyword.
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as text so it reaches the PayReq exactly as it was received.
     */
    private String timestamp;
    private String sign;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
