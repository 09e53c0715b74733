package rjh.yilin.ui.bean;

/**
 * What opens a course detail: the course id and its type ("1" elective, "2" recommended,
 * "3" basic, "4" A计划). Not from the server.
 */
public class ClassIntentBean {

    private String cid;
    private String type;

    public ClassIntentBean(String cid, String type) {
        this.cid = cid;
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public String getType() {
        return type;
    }
}
