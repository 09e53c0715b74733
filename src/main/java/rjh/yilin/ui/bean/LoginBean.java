package rjh.yilin.ui.bean;

/**
 * Login and register result (LoginApp/logon, Register/join). ostatus is the pay state.
 */
public class LoginBean {

    private int status;
    private String msg;
    private String token;
    private String uid;
    private int ostatus;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public int getOstatus() {
        return ostatus;
    }
}
