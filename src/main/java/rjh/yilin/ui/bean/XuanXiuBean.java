/*
 * Holds the parsed elective-course reply: a status, a message and the course list. Each course has
 * id, name, count text, video and cover but, unlike the basic-course list, no unlock state.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Elective courses (Index/elective); the list comes under "all".
 */
public class XuanXiuBean {

    private int status;
    private String msg;
    /**
     * The field name is the reply's key, so renaming it would leave the list null.
     */
    private List<AllBean> all;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<AllBean> getAll() {
        return all;
    }

    public static class AllBean {
        private String cid;
        private String cname;
        private String num;
        private String video;
        private String cover;

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getNum() {
            return num;
        }

        public String getVideo() {
            return video;
        }

        public String getCover() {
            return cover;
        }
    }
}
