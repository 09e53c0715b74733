package rjh.yilin.ui.bean;

/**
 * A new pay order (Order2/index): its id and the amount shown before paying.
 */
public class WxOrderBean {

    private int status;
    private String msg;
    private String oid;
    private String money;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getOid() {
        return oid;
    }

    public String getMoney() {
        return money;
    }
}
