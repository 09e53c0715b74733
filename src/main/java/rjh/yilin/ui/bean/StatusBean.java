package rjh.yilin.ui.bean;

/**
 * Plain result of the posting calls: status 1 = OK, otherwise msg says why.
 */
public class StatusBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
