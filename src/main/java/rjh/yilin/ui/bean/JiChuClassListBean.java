/*
 * Holds the parsed basic-course list: a status, one money flag for the whole list, and one entry
 * per course with id, name, count text, unlock state, video and cover.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Basic courses (BasicsCourse/index). money "1" shows the "unlock all" image; a course with
 * state 1 is unlocked.
 */
public class JiChuClassListBean {

    private int status;
    /**
     * A string, not a number, so only the exact text "1" has the meaning above.
     */
    private String money;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String cname;
        private String num;
        /**
         * An int, so a course whose reply has no state reads as 0 and is not unlocked.
         */
        private int state;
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

        public int getState() {
            return state;
        }

        public String getVideo() {
            return video;
        }

        public String getCover() {
            return cover;
        }
    }
}
