/*
 * Gson model of the A计划 course list response: status and msg give the outcome, state applies to
 * the whole list, and there is one DataBean per course. Gson fills the private fields by
 * reflection, so their names must match the JSON keys. The class has only getters.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * A计划 course list (IndexApp/mustlist). state 1 = paid; study 3 = the previous course is not
 * finished yet.
 */
public class AjihuaBean {

    private int status;
    private String msg;
    private int state;
    /**
     * Null rather than an empty list when the server sends "", false or a non-list value here,
     * through PhpEmptyTypeAdapterFactory; callers must check for null.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String cname;
        private String num;
        private int study;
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

        public int getStudy() {
            return study;
        }

        public String getVideo() {
            return video;
        }

        public String getCover() {
            return cover;
        }
    }
}
